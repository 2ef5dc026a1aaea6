/*
 * Scans codes either live through the camera preview or from an image picked from the gallery.
 * initScanner starts a DefaultCameraScan with this activity as its result callback. The first live
 * result, or any non-empty text decoded from a gallery image, opens SmTiaomaResultActivity with
 * that text and type 1, then finishes. Gallery access first checks storage permissions through
 * EasyPermissions, reruns the check once they are granted, then decodes the chosen bitmap on a new
 * thread and posts the outcome back to the UI thread. A flashlight view toggles the torch.
 */
package com.obnolin.qrcde.activty;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.camera.view.PreviewView;

import butterknife.BindView;

import com.obnolin.qrcde.c.BaseAdActivity;
import com.obnolin.qrcde.util.CameraStoragePermission;
import com.king.zxing.ViewfinderView;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.ICameraControl;
import com.king.zxing.util.CodeUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

import com.google.zxing.Result;

import java.io.IOException;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SaoErweimaActivity extends BaseAdActivity implements CameraScan.OnScanResultCallback {

    @BindView(R.id.previewView)
    PreviewView previewView;
    @BindView(R.id.viewfinderView)
    ViewfinderView viewfinderView;
    @BindView(R.id.ivFlashlight)
    ImageView ivFlashlight;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private String scanResult;
    /**
     * Turns false after the first live result, so later frames do not open a second result screen.
     */
    private boolean scanEnabled = true;

    private CameraScan capture;


    /**
     * Starts a new thread on every call; no pool is reused.
     */
    private void runInBackground(Runnable runnable) {
        new Thread(runnable).start();
    }

    private void initScanner() {
        DefaultCameraScan cameraScan = new DefaultCameraScan(this, previewView);
        capture = cameraScan;
        cameraScan.setOnScanResultCallback(this);
        cameraScan.setVibrate(false);
        cameraScan.startCamera();

        // Looks ivFlashlight up again by the id from getFlashlightViewId, so a different id
        // returned there picks another view; 0 skips the click hook.
        int id = getFlashlightViewId();
        if (id != 0) {
            ivFlashlight = findViewById(id);
            if (ivFlashlight != null) {
                ivFlashlight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFlashlightClick();
                    }
                });
            }
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onAlbumClick(View view) {
        checkExternalStoragePermissions();
    }

    /**
     * Null means no code was found or the image could not be read; an empty string does nothing,
     * and the screen stays open.
     */
    private void handleScanResult(String text) {
        if (text != null) {
            if (!text.isEmpty()) {
                Intent starter = new Intent(SaoErweimaActivity.this, SmTiaomaResultActivity.class);
                starter.putExtra("result", text);
                starter.putExtra("type", 1);
                startActivity(starter);
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(activity, "扫描有误，或图片无条码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs off the UI thread; the result is posted back because handleScanResult shows toasts and
     * starts an activity.
     */
    private void decodeQrFromBitmap(Bitmap bitmap) {
        String text = CodeUtils.parseCode(bitmap);
        runOnUiThread(() -> handleScanResult(text));
    }

    /**
     * Request code 2 links the grant callback back to this method.
     */
    @AfterPermissionGranted(2)
    private void checkExternalStoragePermissions() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openGallery();

            //Manifest.permission.READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE permissions are required.
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_external_storage), 2, perms);
        }

    }

    private void decodeGalleryImage(Intent data) {

        try {
            // The bitmap is loaded on the calling thread. An unreadable image gets the same message
            // as one without a code.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            runInBackground(() -> decodeQrFromBitmap(bitmap));
        } catch (IOException e) {
            e.printStackTrace();
            handleScanResult(null);
        }

    }

    /**
     * Request code 2 routes the picked image to decodeGalleryImage in onActivityResult.
     */
    private void openGallery() {
        Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        String type = "image/*";
        innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, type);
        startActivityForResult(innerIntent, 2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.saoerweima_activity;
    }

    @Override
    protected void initView() {


        topbar.setTitle("二维码扫描");

        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        topbar.addRightTextButton("相册", R.id.topbar_right_btn).setOnClickListener(this::onAlbumClick);

        initScanner();
        // Toggles once at startup: it reads isTorchEnabled, sets the opposite and updates the
        // icon's selected state to match.
        toggleFlashlight();
        CameraStoragePermission.requestCameraAndStorage(activity);
        showBannerAds(bannerView, findViewById(R.id.bannerView2));
    }

    //获取要绑定的闪光灯视图id

    public int getFlashlightViewId() {
        return R.id.ivFlashlight;
    }

    protected void onFlashlightClick() {
        toggleFlashlight();
    }

    /**
     * Does nothing until initScanner has set capture.
     */
    protected void toggleFlashlight() {
        ICameraControl camera = capture;
        if (camera != null) {
            boolean isTorchOn = camera.isTorchEnabled();
            capture.enableTorch(!isTorchOn);
            if (ivFlashlight != null) {
                ivFlashlight.setSelected(!isTorchOn);
            }
        }
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        if (scanEnabled) {
            scanResult = result.getText();
            Intent starter=new Intent(activity, SmTiaomaResultActivity.class);
            starter.putExtra("result", scanResult);
            starter.putExtra("type", 1);
            scanEnabled = false;
            startActivity(starter);
            finish();
            Log.d("TAG", "onScanResultCallback: " + scanResult);
        }
        return scanEnabled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
            // Cancelled picks and null data are ignored. Request 1 shows the parsed scan result
            // through showTip, and request 2 decodes a gallery pick.
            if (resultCode == RESULT_OK && data != null) {
                if (requestCode == 1) {
                    showTip(CameraScan.parseScanResult(data));
                } else if (requestCode == 2) {
                    decodeGalleryImage(data);
                }
            }
    }

    // Handed on so that @AfterPermissionGranted(2) reruns checkExternalStoragePermissions.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        // capture is set by initScanner during initView and released before the superclass
        // teardown.
        capture.release();
        super.onDestroy();
    }
}
