/*
 * Shows a scanned result as text and as a freshly drawn code image. initView reads the "type" and
 * "result" extras, puts the text in tv_result and starts a background thread. That thread builds
 * either a CODE_128 barcode or a QR code bitmap, and runOnUiThread hands it back to iv_tmResult.
 * The copy button puts the same text on the clipboard, and the shared ad banners are requested
 * last.
 */
package com.obnolin.qrcde.activty;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.king.zxing.util.CodeUtils;
import com.obnolin.qrcde.c.BaseAdActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

/**
 * 扫描类型   0代表条码   1代表二维码
 */
public class SmTiaomaResultActivity extends BaseAdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.iv_tmResult)
    ImageView iv_tmResult;
    @BindView(R.id.start)
    QMUIAlphaImageButton start;
    @BindView(R.id.ib_copy)
    QMUIAlphaImageButton ib_copy;
    @BindView(R.id.tv_result)
    TextView tv_result;
    /**
     * 0 selects the barcode path; every other value, including the default of 1 when the extra is
     * absent, selects the QR path.
     */
    private int resultType;
    /**
     * Kept in a field so the copy button can reach the text after initView has finished.
     */
    private String resultText;

    /**
     * Drawing the bitmap runs on a new thread so the main thread stays free. The thread must not
     * touch views itself, which is why createBarcode posts the result back with runOnUiThread.
     */
    private void startCodeThread(String resultText) {
        new Thread(() -> {
            // 生成条形码
            createBarcode(resultText);
        }).start();
    }

    private void startQrThread(String resultText) {
        new Thread(() -> {
            // 生成二维码
            createQrCode(resultText);
        }).start();
    }


    /**
     * Draws the barcode at 800 by 200 pixels with no encoding hints, then returns to the UI thread
     * only to set the image.
     */
    private void createBarcode(String barcodeData) {
        // 使用zxing库生成条形码
        Bitmap barcodeBitmap = CodeUtils.createBarCode(barcodeData, BarcodeFormat.CODE_128, 800, 200, null, true);
        // 在主线程中显示生成的条形码
        runOnUiThread(() -> showBarcodeImage(barcodeBitmap));
    }

    private void createQrCode(String qrCodeData) {
        // Draws a 600 pixel QR code with no logo, then sets it on the UI thread in the same way as
        // the barcode path.
        Bitmap qrCodeBitmap = CodeUtils.createQRCode(qrCodeData, 600, null);
        runOnUiThread(() -> showQrImage(qrCodeBitmap));
    }


    /**
     * The annotation lists no ids. The actual wiring is in the view binding, which routes both the
     * start button and ib_copy here. The start button falls through to default and does nothing.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_copy:
                // Copies whatever resultText holds when the button is pressed, which is the
                // "result" extra read in initView.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(resultText);
                Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.smtiaoma_activity;
    }

    @Override
    protected void initView() {
        topbar.setTitle("扫描详情");
        topbar.addLeftBackImageButton().setOnClickListener(v -> onBackClicked(v));

        // If "type" is missing, the default of 1 makes the screen treat the result as a QR code.
        resultType = getIntent().getIntExtra("type", 1);
        if (resultType == 0) {
            resultText = getIntent().getStringExtra("result");
            tv_result.setText(resultText);

            // The thread is started before the start button's icon is set, but the bitmap still
            // reaches the view only through the UI thread.
            startCodeThread(resultText);
            start.setImageResource(R.mipmap.start_tiaoma_icon);

        } else {
            resultText = getIntent().getStringExtra("result");
            tv_result.setText(resultText);
            startQrThread(resultText);
            start.setImageResource(R.mipmap.start_erweima_icon);

        }

        //显示广告
        showBannerAds(findViewById(R.id.bannerView), findViewById(R.id.bannerView2));
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void showQrImage(Bitmap qrCodeBitmap) {
        iv_tmResult.setImageBitmap(qrCodeBitmap);
    }

    private void showBarcodeImage(Bitmap barcodeBitmap) {
        iv_tmResult.setImageBitmap(barcodeBitmap);
    }
}
