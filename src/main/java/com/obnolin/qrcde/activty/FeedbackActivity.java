/*
 * Shows a feedback form with a contact field, a content field and a banner ad. On submit, if both
 * fields are blank after trimming it shows an error toast and stays open. Otherwise it shows a
 * success toast and finishes.
 */
package com.obnolin.qrcde.activty;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnolin.qrcde.c.BaseAdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

public class FeedbackActivity extends BaseAdActivity {

    @BindView(R.id.etContent)
    EditText etContent;

    @BindView(R.id.etContent1)
    EditText etContent1;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;


    @BindView(R.id.bannerView)
    FrameLayout bannerView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        // The back button takes a custom icon but QMUI's standard left-back id.
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(view -> {
                    onBackClick(view);
                });
        showBannerAds(bannerView, (ViewGroup) findViewById(R.id.bannerView2));

    }

    private void onBackClick(View view) {
        finish();

    }

    @OnClick({R.id.btnSubmit})
    public void onViewClick(View v) {
        // The binding routes only btnSubmit here, so this check just confirms that id.
        if (v.getId() == R.id.btnSubmit) {
            String contact = etContent1.getText().toString();
            String content = etContent.getText().toString();
            // Filling either field is enough, and whitespace-only input counts as empty: a blank
            // contact with content "hi" passes.
            if (contact.trim().isEmpty() && content.trim().isEmpty()) {
                Toast.makeText(activity, "未输入内容", Toast.LENGTH_SHORT).show();
                return;
            } else {
                Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }


}
