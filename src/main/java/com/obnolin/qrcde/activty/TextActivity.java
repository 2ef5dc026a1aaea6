/*
 * Collects free text and passes it to MubanQrcodeActivity along with the image id it was started
 * with. TextLauncher packs that id into the intent, initView reads it back to choose the title,
 * and generateClick forwards both the text and the id.
 */
package com.obnolin.qrcde.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnolin.qrcde.ViewIds;
import com.obnolin.qrcde.c.BaseAdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

/**
 * 简单输入
 */
public final class TextActivity extends BaseAdActivity {

    /**
     * The only TextLauncher, because its constructor is private; callers use
     * TextActivity.starter.start(...).
     */
    public static final TextLauncher starter = new TextLauncher();
    /**
     * -1 means no image was supplied. In that case the title reads "文本" instead of "二维码内容".
     */
    private int imgResId = -1;


    private static final void onBackClicked(TextActivity textActivity, View it) {
        textActivity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findViewById(ViewIds.topBarId)).addLeftBackImageButton().setOnClickListener(view -> onBackClicked(TextActivity.this, view));

        // The default of -1 matches the field's initial value, so a missing extra behaves like an
        // explicit -1.
        this.imgResId = getIntent().getIntExtra("imgResId", -1);
        ((QMUITopBarLayout) findViewById(ViewIds.topBarId)).setTitle(this.imgResId != -1 ? "二维码内容" : "文本");
    }

    public final void generateClick(View v) {
        String content = ((EditText) findViewById(ViewIds.textInputId)).getText().toString();
        // Only zero length is rejected, so text made of spaces alone still counts as content.
        boolean notEmpty = (content.length() > 0);
        if (notEmpty) {
            MubanQrcodeActivity.starter.startWithImage(this.activity, content, this.imgResId);
            // Finishing here means that going back from the next screen skips this input page.
            finish();
        } else {
            Toast.makeText(this.activity, "请输入内容", Toast.LENGTH_SHORT).show();
        }
    }

    public static final class TextLauncher {
        /**
         * Private so that starter is the only instance.
         */
        private TextLauncher() {
        }

        /**
         * Each call builds a new intent carrying only "imgResId"; the text is entered later on the
         * screen itself.
         */
        public final void start(Context context, int imgResId) {
            Intent intent = new Intent(context, TextActivity.class);
            intent.putExtra("imgResId", imgResId);
            context.startActivity(intent);
        }
    }
}
