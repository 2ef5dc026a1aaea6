/*
 * Builds a QR code from a phone number and a message and then saves a snapshot of it, with one
 * button used for both steps. The generated flag decides what onAdClosed does: before it is set,
 * the two fields are joined under fixed labels, checked, hidden behind a spinning image and
 * encoded with this fragment's colors. After it is set, the shown container is drawn on the main
 * thread and written to the save path on a worker thread. The result comes back on the main
 * thread, which either closes the activity or keeps it open for another try.
 */
package com.obnolin.qrcde.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnolin.qrcde.App;
import com.obnolin.qrcde.ViewIds;
import com.obnolin.qrcde.c.BaseAdFragment;
import com.obnolin.qrcde.util.BitmapHelper;
import com.obnolin.qrcde.util.QrCodeGenerator;
import com.quexin.pickmedialib.MediaUtils;

import erwei.edit.qrcde.R;

public final class SmsQrFragment extends BaseAdFragment {


    /**
     * Becomes true only after the QR image is displayed; it is what turns the next press into a
     * save.
     */
    private boolean generated;

    /**
     * The foreground colour here and the background on the next line are both handed to the QR
     * encoder.
     */
    private int foregroundColor = Color.parseColor("#3671BA");
    /**
     * In the #AARRGGBB form the leading 00 alpha makes the background fully transparent.
     */
    private int backgroundColor = Color.parseColor("#00ffffff");
    // Logo drawn into the QR code; never set, so no logo is used
    private Bitmap logoBitmap;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dx;
    }

    @Override
    protected void initListener() {
        super.initListener();
        findView(ViewIds.TV_QR_SAVE).setOnClickListener(v -> checkAdThenRun());
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Run through the button's queue so the UI work happens on the main thread.
        findView(ViewIds.TV_QR_SAVE).post(() -> {
            if (generated) {
                startSave();
            } else {
                // The number and message go under fixed labels with a newline between them, and
                // this combined text is what gets encoded.
                String code = "短信号码：" +
                        ((EditText) findView(ViewIds.ET_NUMBER)).getText()
                        + "\n短信内容："
                        + ((EditText) findView(ViewIds.ET_CONTENT)).getText();
                // The lengths are compared against the labels alone, so filling either field is
                // enough: number "123" with an empty message is 3 longer and proceeds, while two
                // empty fields give equal lengths and show the prompt.
                if (code.length() > "短信号码：\n短信内容：".length()) {
                    showGenerating();
                    generateQr(code);
                } else {
                    Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Gives null when the fragment has no view at the moment.
     */
    private View findView(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    private void showGenerating() {
        ((TextView) findView(ViewIds.TV_QR_SAVE)).setText("生成中");
        // Both inputs are hidden while the spinner is shown.
        findView(ViewIds.ET_NUMBER).setVisibility(View.GONE);
        findView(ViewIds.ET_CONTENT).setVisibility(View.GONE);
        findView(ViewIds.IV_LODING).setVisibility(View.VISIBLE);
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(1000);
        // Three 1000 ms turns (one run, two repeats) plus the 10 ms offset come to 3010 ms, just
        // under the 3100 ms display delay.
        rotate.setRepeatCount(2);
        rotate.setStartOffset(10);
        ((ImageView) findView(ViewIds.IV_LODING)).startAnimation(rotate);
    }

    private void generateQr(String content) {
        // Encoded straight away on the main thread with foregroundColor, backgroundColor and
        // logoBitmap; the delayed block below only puts it on screen.
        Bitmap qrBitmap = QrCodeGenerator.encode(content,
                650, 650, "UTF-8", "H", "1",
                foregroundColor, backgroundColor, this.logoBitmap, 0.2f, null);
        // Show the result once the loading animation has run
        findView(ViewIds.IV_LODING).postDelayed(() -> {
            // The page's view is gone once the screen is left or the page scrolled away.
            if (getView() == null)
                return;
            ((ImageView) findView(ViewIds.IV_LODING)).setImageBitmap(qrBitmap);
            ((TextView) findView(ViewIds.TV_QR_SAVE)).setText("保存二维码");
            generated = true;
        }, 3100);
    }

    private void startSave() {
        showLoading("正在保存");
        // Captures the FLT_QR container as shown rather than the generated bitmap.
        // Drawn here on the main thread; only the file is written on the worker.
        Bitmap bitmap = BitmapHelper.getViewBitmap(findView(ViewIds.FLT_QR));
        new Thread(() -> {
            // With no snapshot nothing is written and failure is reported.
            if (bitmap != null) {
                MediaUtils.saveBitmap(activity, bitmap, App.getInstance().getSavePath());
                // Reporting goes back to the UI thread, where the loading view, toast and activity
                // can be touched.
                activity.runOnUiThread(() -> onSaveSuccess());
            } else {
                activity.runOnUiThread(() -> onSaveFailure());
            }
        }).start();
    }

    private void onSaveSuccess() {
        hideLoading();
        Toast.makeText(getActivity(), "保存成功，可在相册中查看", Toast.LENGTH_SHORT).show();
        // On success the activity closes; on failure it stays so the user can press save again.
        activity.finish();
    }

    private void onSaveFailure() {
        hideLoading();
        Toast.makeText(getActivity(), "保存失败，请重试", Toast.LENGTH_SHORT).show();
    }

}
