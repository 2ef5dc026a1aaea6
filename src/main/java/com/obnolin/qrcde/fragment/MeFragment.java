/*
 * Shows a profile page: it supplies its layout id and an initView hook to BaseFragment, and its
 * topBar and username fields are filled by MeFragment_ViewBinding before initView uses them.
 */
package com.obnolin.qrcde.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.obnolin.qrcde.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

public class MeFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.username)
    TextView username;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_ui;
    }

    @Override
    protected void initView() {
        // topBar must already be bound here; only the title is set, and username is left as the
        // layout defines it.
        topBar.setTitle("我的");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
