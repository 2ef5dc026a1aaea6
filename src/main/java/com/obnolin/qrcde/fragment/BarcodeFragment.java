/*
 * Turns typed text into a CODE_128 barcode and then saves a snapshot of it to the gallery, with
 * one button driving both steps. The generated flag chooses the step inside onAdClosed: before it
 * is set, a press checks the input, hides the field, spins a loading image and builds the bitmap,
 * showing it when the spin ends. After it is set, a press saves. Saving draws the displayed
 * container on the main thread, writes the file on a worker thread, then returns to the main
 * thread to report and close the activity.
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
import com.google.zxing.BarcodeFormat;
import com.king.zxing.util.CodeUtils;
import com.quexin.pickmedialib.MediaUtils;

import erwei.edit.qrcde.R;

public final class BarcodeFragment extends BaseAdFragment {


    /**
     * Set only once the barcode is on screen; until then each press takes the generate path, and
     * from then on each press saves.
     */
    private boolean generated;

    private int foregroundColor = Color.parseColor("#2D52BD");
    private int backgroundColor = Color.parseColor("#00ffffff");


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tm;
    }

    @Override
    protected void initListener() {
        super.initListener();
        findView(ViewIds.TV_QR_SAVE).setOnClickListener(v -> checkAdThenRun());
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Posted to the save button's queue so the branch runs on the main thread, where all the
        // view work below must happen.
        findView(ViewIds.TV_QR_SAVE).post(() -> {
            if (generated) {
                startSave();
            } else {
                String code = ((EditText) findView(ViewIds.ET_CONTENT)).getText().toString();
                // An empty field stops here with a prompt; one character is enough to pass this
                // check.
                if (code.length() > 0) {
                    showGenerating();
                    generateBarcode(code);
                } else {
                    Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Looks the id up in this fragment's layout and gives null while the fragment has no view.
     */
    private View findView(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    private void showGenerating() {
        ((TextView) findView(ViewIds.TV_QR_SAVE)).setText("生成中");
        findView(ViewIds.ET_CONTENT).setVisibility(View.GONE);
        findView(ViewIds.IV_LODING).setVisibility(View.VISIBLE);
        // Pivot at half the width and half the height of the image itself, so it spins in place.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(1000);
        // One run plus two repeats makes three 1000 ms turns after a 10 ms offset, 3010 ms in all,
        // which the 3100 ms delay in generateBarcode just outlasts.
        rotate.setRepeatCount(2);
        rotate.setStartOffset(10);
        ((ImageView) findView(ViewIds.IV_LODING)).startAnimation(rotate);
    }

    private void generateBarcode(String content) {
        // Encoded at once, on the main thread, as an 800 by 200 CODE_128 image; only its display
        // waits for the spinner.
        Bitmap codeBitmap = CodeUtils.createBarCode(content, BarcodeFormat.CODE_128,
                800, 200, null, false);
        // Show the result once the loading animation has run
        findView(ViewIds.IV_LODING).postDelayed(() -> {
            // The page's view is gone once the screen is left or the page scrolled away.
            if (getView() == null)
                return;
            ((ImageView) findView(ViewIds.IV_LODING)).setImageBitmap(codeBitmap);
            generated = true;
            ((TextView) findView(ViewIds.TV_QR_SAVE)).setText("保存条码");
        }, 3100);
    }

    private void startSave() {
        showLoading("正在保存");
        // Saves what FLT_QR shows, not codeBitmap directly.
        // Drawn here on the main thread; only the file is written on the worker.
        Bitmap bitmap = BitmapHelper.getViewBitmap(findView(ViewIds.FLT_QR));
        new Thread(() -> {
            // A null snapshot skips the write and goes straight to the failure message.
            if (bitmap != null) {
                MediaUtils.saveBitmap(activity, bitmap, App.getInstance().getSavePath());
                // Back through runOnUiThread because hiding the loading view, the toast and finish
                // all touch the UI.
                activity.runOnUiThread(() -> onSaveSuccess());
            } else {
                activity.runOnUiThread(() -> onSaveFailure());
            }
        }).start();
    }

    private void onSaveSuccess() {
        hideLoading();
        Toast.makeText(getActivity(), "保存成功，可在相册中查看", Toast.LENGTH_SHORT).show();
        // Success closes the hosting activity; failure leaves the screen open so saving can be
        // tried again.
        activity.finish();
    }

    private void onSaveFailure() {
        hideLoading();
        Toast.makeText(getActivity(), "保存失败，请重试", Toast.LENGTH_SHORT).show();
    }
}
