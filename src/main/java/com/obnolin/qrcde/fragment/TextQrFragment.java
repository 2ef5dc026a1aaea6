/*
 * Encodes free text as a QR code and saves a snapshot of it, with the same button first generating
 * and later saving. Which step runs is picked in onAdClosed by the generated flag. Generating
 * checks the field, swaps it for a spinning image, builds the bitmap with this fragment's colors
 * right away and shows it after a delay that covers the spin. Saving draws the displayed container
 * on the main thread, writes it on a worker thread and comes back to the main thread to hide the
 * loading view and report.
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

public final class TextQrFragment extends BaseAdFragment {


    /**
     * Only set once the QR image is visible; before that a press generates, after it a press
     * saves.
     */
    private boolean generated;

    /**
     * This colour and the background below go into the encoder.
     */
    private int foregroundColor = Color.parseColor("#8B4617");
    /**
     * The 00 alpha in #AARRGGBB makes this background fully transparent.
     */
    private int backgroundColor = Color.parseColor("#00ffffff");
    // Logo drawn into the QR code; never set, so no logo is used
    private Bitmap logoBitmap;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wz;
    }

    @Override
    protected void initListener() {
        super.initListener();
        findView(ViewIds.TV_QR_SAVE).setOnClickListener(v -> checkAdThenRun());
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Posted to the button's queue so everything inside runs on the main thread.
        findView(ViewIds.TV_QR_SAVE).post(() -> {
            if (generated) {
                startSave();
            } else {
                String content = ((EditText) findView(ViewIds.ET_CONTENT)).getText().toString();
                // Empty text shows the prompt; any non-empty text is encoded as typed.
                if (content.length() > 0) {
                    showGenerating();
                    generateQr(content);
                } else {
                    Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Null when the fragment currently has no view.
     */
    private View findView(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    private void showGenerating() {
        ((TextView) findView(ViewIds.TV_QR_SAVE)).setText("生成中");
        findView(ViewIds.ET_CONTENT).setVisibility(View.GONE);
        findView(ViewIds.IV_LODING).setVisibility(View.VISIBLE);
        // Rotates about the center of the image itself.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(1000);
        // Three 1000 ms turns, from one run and two repeats, plus the 10 ms start offset total
        // 3010 ms, which the 3100 ms delay in generateQr covers.
        rotate.setRepeatCount(2);
        rotate.setStartOffset(10);
        ((ImageView) findView(ViewIds.IV_LODING)).startAnimation(rotate);
    }

    private void generateQr(String content) {
        // Encoding happens immediately on the main thread using the colour fields and logoBitmap;
        // the delay only holds back the display.
        Bitmap qrBitmap = QrCodeGenerator.encode(content,
                650, 650, "UTF-8", "H", "1",
                foregroundColor, backgroundColor, this.logoBitmap, 0.2f, null);
        // Show the result once the loading animation has run
        findView(ViewIds.IV_LODING).postDelayed(() -> {
            // The page's view is gone once the screen is left or the page scrolled away.
            if (getView() == null)
                return;
            ((ImageView) findView(ViewIds.IV_LODING)).setImageBitmap(qrBitmap);
            // From here the next press saves what is displayed.
            generated = true;
            ((TextView) findView(ViewIds.TV_QR_SAVE)).setText("保存二维码");
        }, 3100);
    }

    private void startSave() {
        showLoading("正在保存");
        // Snapshots the FLT_QR container as displayed, not the generated bitmap.
        // Drawn here on the main thread; only the file is written on the worker.
        Bitmap bitmap = BitmapHelper.getViewBitmap(findView(ViewIds.FLT_QR));
        new Thread(() -> {
            // When no snapshot could be drawn, the write is skipped and failure is shown.
            if (bitmap != null) {
                MediaUtils.saveBitmap(activity, bitmap, App.getInstance().getSavePath());
                // Back to the UI thread because hideLoading, finish and the toast act on views and
                // the activity.
                activity.runOnUiThread(() -> onSaveSuccess());
            } else {
                activity.runOnUiThread(() -> onSaveFailure());
            }
        }).start();
    }

    private void onSaveSuccess() {
        hideLoading();
        // Success closes the activity; failure keeps the screen so saving can be retried.
        activity.finish();
        Toast.makeText(getActivity(), "保存成功，可在相册中查看", Toast.LENGTH_SHORT).show();
    }

    private void onSaveFailure() {
        hideLoading();
        Toast.makeText(getActivity(), "保存失败，请重试", Toast.LENGTH_SHORT).show();
    }

}
