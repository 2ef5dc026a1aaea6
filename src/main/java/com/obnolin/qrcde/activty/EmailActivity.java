/*
 * Builds labeled text from an email address, subject and body, then passes it to
 * MubanQrcodeActivity and closes. Address and subject must be non-empty before anything is built;
 * the body may be blank.
 */
package com.obnolin.qrcde.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnolin.qrcde.ViewIds;
import com.obnolin.qrcde.c.BaseAdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

public final class EmailActivity extends BaseAdActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).setTitle("邮箱");
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(view -> {
            closeActivity(EmailActivity.this, view);
        });
    }

    private static final void closeActivity(EmailActivity emailActivity, View it) {
        emailActivity.finish();
    }

    public final void generateClick(View v) {
        if (((EditText) findViewById(ViewIds.etEmail)).getText().toString().length() == 0) {
            Toast.makeText(this.activity, "请输入邮箱地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // The body field is not checked, so an empty body still yields its label with nothing
        // after it.
        if (((EditText) findViewById(ViewIds.etSubject)).getText().toString().length() == 0) {
            Toast.makeText(this.activity, "请输入邮件主题", Toast.LENGTH_SHORT).show();
            return;
        }
        // Unlike the business card text, this text has no newline after its last field.
        String str = ("邮箱地址：" + ((EditText) findViewById(ViewIds.etEmail)).getText() +
                "\n邮件主题：" + ((EditText) findViewById(ViewIds.etSubject)).getText()) +
                "\n邮件内容：" + ((EditText) findViewById(ViewIds.etEmailContent)).getText();
        MubanQrcodeActivity.starter.start(this.activity, str);
        // Finishing removes the form from the back stack once the QR screen has started.
        finish();
    }
}
