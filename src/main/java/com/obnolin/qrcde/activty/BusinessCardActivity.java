/*
 * Turns a contact form into labeled multi-line text and hands it to MubanQrcodeActivity for QR
 * generation. initView sets the title and back button. generateClick requires name and phone,
 * builds the text from all six fields, starts the next screen and then closes this one.
 */
package com.obnolin.qrcde.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnolin.qrcde.ViewIds;
import com.obnolin.qrcde.c.BaseAdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

public final class BusinessCardActivity extends BaseAdActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_card;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).setTitle("名片");
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(view -> {
            closeActivity(BusinessCardActivity.this, view);
        });
    }

    private static final void closeActivity(BusinessCardActivity businessCardActivity, View it) {
        businessCardActivity.finish();
    }

    public final void generateClick(View v) {
        // Only name and phone are checked; company, position, email and address may be blank and
        // still appear with their labels and empty values.
        if (((EditText) findViewById(ViewIds.etName)).getText().toString().length() == 0) {
            Toast.makeText(this.activity, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (((EditText) findViewById(ViewIds.etPhone)).getText().toString().length() == 0) {
            Toast.makeText(this.activity, "请输入电话", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each value follows a fixed Chinese label and ends with a newline: name A and phone 1
        // give text that starts with the name label, A, a newline, the phone label, 1, and a
        // newline.
        String str = "姓名：" + ((EditText) findViewById(ViewIds.etName))
                .getText() + "\n电话：" + ((EditText) findViewById(ViewIds.etPhone))
                .getText() + "\n公司："
                + ((EditText) findViewById(ViewIds.etCompany)).getText() + "\n职位："
                + ((EditText) findViewById(ViewIds.etPosition)).getText() + "\n邮箱："
                + ((EditText) findViewById(ViewIds.etEmail)).getText() + "\n地址：" +
                ((EditText) findViewById(ViewIds.etAddress)).getText() + "\n";
        MubanQrcodeActivity.starter.start(this.activity, str);
        // Finishing after the start takes the form off the back stack, so backing out of the QR
        // screen does not return here.
        finish();
    }
}
