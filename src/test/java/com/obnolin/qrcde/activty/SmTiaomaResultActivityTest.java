/*
 * Robolectric tests for the code result screen: each opens it with "result" and "type" extras,
 * waits for its image view to get a bitmap, and decodes that bitmap with CodeUtils to check both
 * the format and the text. Native graphics mode gives the bitmap real pixels, which decoding
 * needs.
 */
package com.obnolin.qrcde.activty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.king.zxing.util.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import erwei.edit.qrcde.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmTiaomaResultActivityTest {

    /**
     * Runs the full create, start and resume setup on an explicit intent carrying the text under
     * "result" and the code kind under "type".
     */
    static SmTiaomaResultActivity open(String text, int type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SmTiaomaResultActivity.class);
        return Robolectric.buildActivity(SmTiaomaResultActivity.class, i.putExtra("result", text).putExtra("type", type)).setup().get();
    }

    /**
     * Polls up to 200 times, sleeping 50 ms of real time and then idling the main looper, so about
     * ten seconds at most. The image can land after setup, and the loop stops as soon as a
     * drawable appears.
     */
    static Result drawn(SmTiaomaResultActivity a) throws InterruptedException {
        ImageView iv = a.findViewById(R.id.iv_tmResult);
        for (int i = 0; i < 200 && iv.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return CodeUtils.parseCodeResult(((BitmapDrawable) iv.getDrawable()).getBitmap());
    }

    @Test
    public void showsQrAndCopies() throws Exception {
        // Type 1 must show the raw text and draw a QR code that decodes back to that same string.
        SmTiaomaResultActivity a = open("WIFI:S:home;P:pw;;", 1);
        assertEquals("WIFI:S:home;P:pw;;", ((TextView) a.findViewById(R.id.tv_result)).getText().toString());
        Result r = drawn(a);
        assertEquals(BarcodeFormat.QR_CODE, r.getBarcodeFormat());
        assertEquals("WIFI:S:home;P:pw;;", r.getText());
        // Tapping copy must put the shown text on the system clipboard.
        a.findViewById(R.id.ib_copy).performClick();
        assertEquals("WIFI:S:home;P:pw;;", ((ClipboardManager) a.getSystemService(ClipboardManager.class)).getText().toString());
    }

    @Test
    public void typeZeroDrawsCode128() throws Exception {
        // Type 0 draws a Code 128 barcode instead of a QR code.
        Result r = drawn(open("ABC-12345", 0));
        assertEquals(BarcodeFormat.CODE_128, r.getBarcodeFormat());
        assertEquals("ABC-12345", r.getText());
    }
}
