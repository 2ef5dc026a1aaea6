/*
 * Fills a static about screen: initView titles the top bar, makes its back button finish the
 * activity, and writes a fixed version label, while the other bound text views keep what the
 * layout gives them.
 */
package com.obnolin.qrcde.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obnolin.qrcde.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @BindView(R.id.tvKefu)
    TextView tvKefu;

    @BindView(R.id.tvDesc)
    TextView tvDesc;


    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void initView() {
        topBar.setTitle("关于我们");
        topBar.addLeftBackImageButton().setOnClickListener(view -> {
            onBackClick(view);
        });

        // The version is a literal, not read from package info, so it changes only when this line
        // is edited.
        tvVersion.setText("V1.8");
    }

    private void onBackClick(View view) {
        finish();
    }

}
