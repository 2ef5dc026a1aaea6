/*
 * Gates entry to LauncherActivity behind the consent dialog. Agreeing opens LauncherActivity and
 * disagreeing just closes this screen. When ConsentHelper reports that no dialog was shown, the
 * screen moves on at once.
 */
package com.obnolin.qrcde.activty;

import android.content.Intent;

import com.obnolin.qrcde.base.BaseActivity;
import com.obnolin.qrcde.view.ConsentHelper;

import erwei.edit.qrcde.R;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {

        boolean dialogShown = ConsentHelper.showConsentDialog(this, new ConsentHelper.ConsentListener() {
            @Override
            public void onAgree() {
                startActivity(new Intent(StartActivity.this, LauncherActivity.class));
                finish();
            }

            @Override
            public void onDisagree() {
                finish();
            }
        });

        // A false return means no dialog is waiting for an answer, so neither listener will fire
        // and this branch must start LauncherActivity itself.
        if (!dialogShown) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }

}
