/*
 * Encodes the entered text as a QR code and then saves a snapshot of it, using one button for both
 * steps. The generated flag decides the step in onAdClosed. Before it is set, a press validates
 * the field, hides it behind a spinning image, encodes the text at once with this fragment's
 * colors, and shows the result after a delay sized to the spin. After it is set, a press draws the
 * displayed container on the main thread, writes it on a worker thread, and reports on the main
 * thread, where success closes the activity.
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

public final class WebsiteQrFragment extends BaseAdFragment {


    /**
     * True only after the QR image is shown; it switches the button from generating to saving.
     */
    private boolean generated;

    /**
     * Passed to the encoder along with the background colour below.
     */
    private int foregroundColor = Color.parseColor("#226697");
    /**
     * A 00 alpha in #AARRGGBB gives a fully transparent background.
     */
    private int backgroundColor = Color.parseColor("#00ffffff");
    // Logo drawn into the QR code; never set, so no logo is used
    private Bitmap logoBitmap;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wb;
    }

    @Override
    protected void initListener() {
        super.initListener();
        findView(ViewIds.TV_QR_SAVE).setOnClickListener(v -> checkAdThenRun());
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Routed through the button's queue so the branch below runs on the main thread.
        findView(ViewIds.TV_QR_SAVE).post(() -> {
            if (generated) {
                startSave();
            } else {
                String code = ((EditText) findView(ViewIds.ET_CONTENT)).getText().toString();
                // Only emptiness is checked; the text is encoded exactly as typed, with no check
                // on its format.
                if (code.length() > 0) {
                    showGenerating();
                    generateQr(code);
                } else {
                    Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Null whenever the fragment has no view.
     */
    private View findView(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    private void showGenerating() {
        ((TextView) findView(ViewIds.TV_QR_SAVE)).setText("生成中");
        findView(ViewIds.ET_CONTENT).setVisibility(View.GONE);
        findView(ViewIds.IV_LODING).setVisibility(View.VISIBLE);
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(1000);
        rotate.setRepeatCount(2);
        // One run and two repeats of 1000 ms, after a 10 ms offset, take 3010 ms, which the 3100
        // ms delay in generateQr just outlasts.
        rotate.setStartOffset(10);
        ((ImageView) findView(ViewIds.IV_LODING)).startAnimation(rotate);
    }

    private void generateQr(String content) {
        // Built synchronously on the main thread from the colour fields and logoBitmap; only
        // showing it is delayed.
        Bitmap qrBitmap = QrCodeGenerator.encode(content,
                650, 650, "UTF-8", "H", "1",
                foregroundColor, backgroundColor, this.logoBitmap, 0.2f, null);
        // Show the result once the loading animation has run
        findView(ViewIds.IV_LODING).postDelayed(() -> {
            // The page's view is gone once the screen is left or the page scrolled away.
            if (getView() == null)
                return;
            ((ImageView) findView(ViewIds.IV_LODING)).setImageBitmap(qrBitmap);
            // The next press will now save the displayed container.
            generated = true;
            ((TextView) findView(ViewIds.TV_QR_SAVE)).setText("保存二维码");
        }, 3100);
    }

    private void startSave() {
        showLoading("正在保存");
        // Snapshots FLT_QR as displayed rather than the generated bitmap.
        // Drawn here on the main thread; only the file is written on the worker.
        Bitmap bitmap = BitmapHelper.getViewBitmap(findView(ViewIds.FLT_QR));
        new Thread(() -> {
            // Without a snapshot nothing is written and the failure message is shown.
            if (bitmap != null) {
                MediaUtils.saveBitmap(activity, bitmap, App.getInstance().getSavePath());
                // Results come back through runOnUiThread because hiding the loading view, the
                // toast and finish need the UI thread.
                activity.runOnUiThread(() -> onSaveSuccess());
            } else {
                activity.runOnUiThread(() -> onSaveFailure());
            }
        }).start();
    }

    private void onSaveSuccess() {
        hideLoading();
        Toast.makeText(getActivity(), "保存成功，可在相册中查看", Toast.LENGTH_SHORT).show();
        // Success closes the activity, while failure leaves it open for another try.
        activity.finish();
    }

    private void onSaveFailure() {
        hideLoading();
        Toast.makeText(getActivity(), "保存失败，请重试", Toast.LENGTH_SHORT).show();
    }

}
