/*
 * Tests each EwmActivity page end to end. The test fills the fields and taps the action, after
 * which the label must read "生成中" and the spinner must show. A second tap saves, and the test
 * waits for the screen to finish with the success toast. It then decodes the only new file in
 * App's save path with the given ZXing reader. decode, saved and savedSince are public static so
 * other tests can reuse them.
 */
package com.obnolin.qrcde.fragment;

import static com.obnolin.qrcde.ViewIds.*;
import static com.obnolin.qrcde.fragment.MakeScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.Reader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;
import com.google.zxing.qrcode.QRCodeReader;
import com.obnolin.qrcde.App;
import com.obnolin.qrcde.Reset;
import com.obnolin.qrcde.activty.EwmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrPagesTest {
    /**
     * Copies the ARGB pixels into RGBLuminanceSource, binarizes them with HybridBinarizer, and
     * lets the reader decode. ZXing throws if no code is found, which fails the test.
     */
    public static String decode(Bitmap b, Reader r) throws Exception {
        int w = b.getWidth(), h = b.getHeight(), px[] = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        return r.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }

    public static List<File> saved() {
        File[] l = new File(App.getInstance().getSavePath()).listFiles();
        // A missing directory gives null, which is returned as an empty list. The copy into an
        // ArrayList matters because savedSince removes from it, and a list from Arrays.asList
        // cannot shrink.
        return l == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(l));
    }

    /** The code in each picture saved since before, read from the file as stored. */
    public static List<String> savedSince(List<File> before, Reader r) throws Exception {
        List<File> after = saved();
        // Files compare by path, so this leaves only the files that appeared after the snapshot.
        after.removeAll(before);
        List<String> codes = new ArrayList<>();
        for (File f : after) codes.add(decode(BitmapFactory.decodeFile(f.getPath()), r));
        return codes;
    }

    /** Fills the fields of page pos, taps to show the code, taps to save it; returns the code read from the saved file as stored. */
    static String make(int pos, int btn, int spin, Reader r, Object... fields) throws Exception {
        EwmActivity e = ewm(pos);
        View p = page(e, pos);
        // fields alternates view id and text. For example, (ET_NUMBER, "10086", ET_CONTENT, "hi")
        // fills two views.
        for (int i = 0; i < fields.length; i += 2) ((TextView) p.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        TextView b = p.findViewById(btn);
        b.performClick();
        idle();
        assertEquals(View.VISIBLE, p.findViewById(spin).getVisibility());
        assertEquals("生成中", b.getText().toString());
        // Gives the code 4000 ms of looper time to finish making before the save tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        // Taken after the first tap, so only the file written by the save tap counts.
        List<File> before = saved();
        b.performClick();
        // Saving finishes the screen. The test waits up to 500 rounds of 20 ms real sleep plus 300
        // ms of looper time.
        for (int i = 0; i < 500 && !e.isFinishing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(e.isFinishing());
        assertEquals("保存成功，可在相册中查看", ShadowToast.getTextOfLatestToast());
        List<String> codes = savedSince(before, r);
        assertEquals(1, codes.size());
        return codes.get(0);
    }

    @Test
    public void textPage() throws Exception {
        assertEquals("你好 qr", make(0, TV_QR_SAVE, IV_LODING, new QRCodeReader(), ET_CONTENT, "你好 qr"));
    }

    @Test
    public void websitePage() throws Exception {
        assertEquals("https://a.b/c", make(1, TV_QR_SAVE, IV_LODING, new QRCodeReader(), ET_CONTENT, "https://a.b/c"));
    }

    @Test
    public void smsPage() throws Exception {
        // The SMS page saves labelled lines instead of the raw number and text.
        assertEquals("短信号码：10086\n短信内容：hi", make(2, TV_QR_SAVE, IV_LODING, new QRCodeReader(), ET_NUMBER, "10086", ET_CONTENT, "hi"));
    }

    @Test
    public void wifiPage() throws Exception {
        // The Wi-Fi page uses its own button, spinner and field ids, and saves the account and
        // password as labelled lines.
        assertEquals("账号：home\n密码：pw", make(3, tvAction, iv_loding, new QRCodeReader(), etName, "home", etPassword, "pw"));
    }

    @Test
    public void barcodePage() throws Exception {
        // Page 4 draws a Code 128 barcode, so a Code128Reader decodes it.
        assertEquals("AB-12", make(4, TV_QR_SAVE, IV_LODING, new Code128Reader(), ET_CONTENT, "AB-12"));
    }

    /** Each page: empty input toasts; then text is entered and the screen is left while the code is made. */
    @Test
    public void emptyInputToasts_leavingWhileMaking() throws Exception {
        Reset.all();
        ActivityController<EwmActivity> c = Robolectric.buildActivity(EwmActivity.class).setup();
        EwmActivity e = c.get();
        idle();
        // Parallel arrays: the action button and first field of pages 0 to 4.
        int[] btns = {TV_QR_SAVE, TV_QR_SAVE, TV_QR_SAVE, tvAction, TV_QR_SAVE}, fields = {ET_CONTENT, ET_CONTENT, ET_CONTENT, etName, ET_CONTENT};
        for (int i = 0; i < 5; i++) {
            // Cleared so that the toast checked next must come from this tap.
            ShadowToast.reset();
            TextView b = page(e, i).findViewById(btns[i]);
            b.performClick();
            idle();
            assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
            assertNotEquals("生成中", b.getText().toString());
            ((TextView) page(e, i).findViewById(fields[i])).setText("x");
            b.performClick();
            idle();
            assertEquals("生成中", b.getText().toString());
            // Moves on to the next page while this page's code is still being made.
            e.findViewById(btnNext).performClick();
        }
        // Destroys the screen while codes are still being made. The 4000 ms idle then runs any
        // work still pending, and the test passes if none of it throws.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
    }
}
