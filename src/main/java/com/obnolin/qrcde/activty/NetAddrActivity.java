/*
 * Takes a web address typed by the user, with buttons that append their own label to it, and opens
 * the QR editor for that text.
 */
package com.obnolin.qrcde.activty;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obnolin.qrcde.ViewIds;
import com.obnolin.qrcde.c.BaseAdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

import kotlin.jvm.internal.Intrinsics;

public final class NetAddrActivity extends BaseAdActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_addr;
    }
    
    @Override
    protected void initView() {
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).setTitle("网址");
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(view -> {
            NetAddrActivity.this.finish();
        });
    }

    /**
     * The view must be a Button, because its label is added to the end of the current input; for
     * example, "abc" plus ".com" gives "abc.com".
     */
    public final void btnClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        String str = ((Button) view).getText().toString();
        ((EditText) findViewById(ViewIds.urlInput)).setText(((EditText) findViewById(ViewIds.urlInput)).getText() + str);
    }

    public final void generateClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        String string = ((EditText) findViewById(ViewIds.urlInput)).getText().toString();
        // Any non-empty text is passed on as typed and this screen closes, while empty input only
        // shows a prompt and keeps the screen open.
        if (string.length() > 0) {
            MubanQrcodeActivity.starter.start(this.activity, string);
            finish();
            return;
        }
        Toast.makeText(this.activity, "请输入网址信息", Toast.LENGTH_SHORT).show();
    }
}
