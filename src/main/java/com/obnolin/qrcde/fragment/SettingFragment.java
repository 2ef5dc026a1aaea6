package com.obnolin.qrcde.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnolin.qrcde.activty.AboutActivity;
import com.obnolin.qrcde.activty.FeedbackActivity;
import com.obnolin.qrcde.activty.PrivacyActivity;
import com.obnolin.qrcde.c.AdManager2;
import com.obnolin.qrcde.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initView() {
        // The icon mirrors the personalization flag stored in AdManager2, so reopening the screen
        // shows the last saved state.
        qib_user_notice.setImageResource(AdManager2.isPersonalizedEnabled() ? R.mipmap.icon_set_notice_open : R.mipmap.icon_set_notice_close);
        // The toggle is shown only when the channel string resource equals one specific literal;
        // in every other build it is GONE and takes no space.
        qib_user_notice.setVisibility("vivo".equals(getString(R.string.channel)) ? View.VISIBLE : View.GONE);
    }

    /**
     * A single handler serves every clickable row; SettingFragment_ViewBinding attaches it to each
     * id, and the switch dispatches on the clicked view's id.
     */
    @OnClick
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.qib_user_notice: {
                // The flag is read fresh on each tap, and the icon, the stored value and the toast
                // are all flipped together so the UI matches what AdManager2 now holds.
                if (AdManager2.isPersonalizedEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdManager2.setPersonalizedEnabled(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdManager2.setPersonalizedEnabled(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.policy:
                // The policy row passes 1 and the privacy row below passes 0; PrivacyActivity
                // decides what each value displays.
                PrivacyActivity.start(getContext(), 1);
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.start(getContext(), 0);
                break;
            case R.id.about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
        }
    }
}
