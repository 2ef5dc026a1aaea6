/*
 * Collects a WIFI account and password and turns them into plain text for MubanQrcodeActivity.
 * generateClick checks the account, then the password, and stops at the first empty field with a
 * toast. After that it builds the text and closes this screen.
 */
package com.obnolin.qrcde.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnolin.qrcde.ViewIds;
import com.obnolin.qrcde.c.BaseAdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

/**
 * wifi
 */
public final class WifiActivity extends BaseAdActivity {

    private static final void onBackClicked(WifiActivity wifiActivity, View it) {
        wifiActivity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findViewById(ViewIds.topBarId)).setTitle("无线WIFI");
        ((QMUITopBarLayout) findViewById(ViewIds.topBarId)).addLeftBackImageButton().setOnClickListener(view1 -> onBackClicked(WifiActivity.this, view1));
    }

    public final void generateClick(View v) {
        String message;

        // The account is checked first, so when both fields are empty only "请输入账号" is shown.
        if (((EditText) findViewById(ViewIds.accountId)).getText().toString().length() == 0) {
            message = "请输入账号";

            Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();

            return;
        }

        if (((EditText) findViewById(ViewIds.passwordId)).getText().toString().length() == 0) {
            message = "请输入密码";
            Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();

            return;
        }

        // For an account of "home" and a password of "1234", the content becomes the two lines
        // "账号：home" and "密码：1234".
        String content = "账号：" + ((EditText) findViewById(ViewIds.accountId)).getText() + "\n密码：" + ((EditText) findViewById(ViewIds.passwordId)).getText();
        MubanQrcodeActivity.starter.start(this.activity, content);
        finish();
    }
}
