/*
 * Tests the scan screen. A scan result opens SmTiaomaResultActivity only once, and the torch
 * button follows a fake camera's torch state. The album button asks for storage permissions before
 * opening the picker, and a picked image is either decoded or rejected with a toast. The tests
 * reach private fields of the capture object by reflection and poll the main looper while
 * background work finishes. The decode test replaces Robolectric's MediaStore bitmap shadow with
 * one that calls the framework method, so the PNG written to the cache dir is actually read.
 */
package com.obnolin.qrcde.activty;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.lifecycle.MutableLiveData;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.util.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import erwei.edit.qrcde.R;

@RunWith(RobolectricTestRunner.class)
public class SaoErweimaActivityTest {
    /**
     * Order matters: the permission request is compared element by element against this array.
     */
    static final String[] PERMS = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    /**
     * Looks up a field declared on the object's runtime class only, not on its superclasses; a
     * missing name throws NoSuchFieldException.
     */
    static Field f(Object o, String n) throws Exception {
        Field x = o.getClass().getDeclaredField(n);
        x.setAccessible(true);
        return x;
    }

    /**
     * Up to 200 rounds of a 50 ms sleep plus a main-looper idle, about 10 s; on timeout it returns
     * quietly, so callers assert afterwards.
     */
    static void until(BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 200 && !c.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The type extra is read with default 0, so a missing extra fails the check against 1.
     */
    static void assertDetail(Intent i, String text) {
        assertEquals(SmTiaomaResultActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(text, i.getStringExtra("result"));
        assertEquals(1, i.getIntExtra("type", 0));
    }

    static SaoErweimaActivity open() {
        SaoErweimaActivity a = Robolectric.buildActivity(SaoErweimaActivity.class).setup().get();
        // Drops activities started during setup, so later reads see only what the test caused.
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    @Test
    public void scanResultOpensDetailOnce() throws Exception {
        SaoErweimaActivity a = open();
        Object cap = f(a, "capture").get(a);
        // Waits for the camera provider future before taking the callback, so the capture setup
        // has finished.
        java.util.concurrent.Future<?> started = (java.util.concurrent.Future<?>) f(cap, "mCameraProviderFuture").get(cap);
        until(started::isDone);
        assertTrue(started.isDone());
        CameraScan.OnScanResultCallback cb = (CameraScan.OnScanResultCallback) f(cap, "mOnScanResultCallback").get(cap);
        cb.onScanResultCallback(new Result("hello 1", null, null, BarcodeFormat.QR_CODE));
        assertDetail(shadowOf(a).getNextStartedActivity(), "hello 1");
        assertTrue(a.isFinishing());
        // A second result after the activity has finished must start nothing.
        cb.onScanResultCallback(new Result("again", null, null, BarcodeFormat.QR_CODE));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void torchButtonFlipsWithTorch() throws Exception {
        SaoErweimaActivity a = open();
        Object cap = f(a, "capture").get(a);
        MutableLiveData<Integer> torch = new MutableLiveData<>(0);
        // One dynamic proxy implements Camera, CameraInfo and CameraControl, so any other method,
        // such as a request for camera info or control, returns the proxy itself.
        // enableTorch(true) sets the LiveData to 1, and enableTorch(false) sets it to 0.
        f(cap, "mCamera").set(cap, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{Camera.class, CameraInfo.class, CameraControl.class}, (p, m, args) -> {
                    switch (m.getName()) {
                        case "getTorchState": return torch;
                        case "hasFlashUnit": return true;
                        case "enableTorch": torch.setValue((Boolean) args[0] ? 1 : 0); return null;
                        default: return p;
                    }
                }));
        View b = a.findViewById(R.id.ivFlashlight);
        b.performClick();
        assertEquals(1, (int) torch.getValue());
        // The button's selected state mirrors the torch: selected while on, cleared when off.
        assertTrue(b.isSelected());
        b.performClick();
        assertEquals(0, (int) torch.getValue());
        assertFalse(b.isSelected());
    }

    @Test
    public void albumAsksStorageThenOpensPicker() {
        SaoErweimaActivity a = open();
        a.findViewById(R.id.topbar_right_btn).performClick();
        // The album click only requests permissions, with request code 2; no picker is started
        // yet.
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(2, r.requestCode);
        assertArrayEquals(PERMS, r.requestedPermissions);
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(a.getApplication()).grantPermissions(PERMS);
        // new int[2] is two zeros, which equal PackageManager.PERMISSION_GRANTED, so both
        // permissions report as granted.
        a.onRequestPermissionsResult(2, PERMS, new int[2]);
        assertEquals(Intent.ACTION_PICK, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * Grants permissions up front and writes bmp as a PNG named after its hash code. It clicks the
     * album button and answers the picker with that file's Uri. Clearing started activities first
     * leaves only what the result causes.
     */
    static SaoErweimaActivity pick(Bitmap bmp) throws Exception {
        SaoErweimaActivity a = open();
        shadowOf(a.getApplication()).grantPermissions(PERMS);
        File file = new File(a.getCacheDir(), bmp.hashCode() + ".png");
        try (FileOutputStream o = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        a.findViewById(R.id.topbar_right_btn).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).clearNextStartedActivities();
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return a;
    }

    // the framework's own getBitmap in place of Robolectric's blank stand-in
    @Implements(MediaStore.Images.Media.class)
    public static class RealGetBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri uri) {
            return reflector(Real.class).getBitmap(cr, uri);
        }

        @ForType(MediaStore.Images.Media.class)
        interface Real {
            @Static @Direct Bitmap getBitmap(ContentResolver cr, Uri uri);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = RealGetBitmap.class)
    public void pickedImageIsDecoded() throws Exception {
        // A 400 px QR from CodeUtils with no logo, so decoding should give back the exact URL.
        SaoErweimaActivity a = pick(CodeUtils.createQRCode("https://example.org/q?id=7", 400, null));
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertDetail(shadowOf(a).getNextStartedActivity(), "https://example.org/q?id=7");

        // A plain white image holds no code: the result is the error toast, and nothing is
        // started.
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        SaoErweimaActivity b = pick(blank);
        String e = "扫描有误，或图片无条码";
        until(() -> e.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(e, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(b).getNextStartedActivity());
    }
}
