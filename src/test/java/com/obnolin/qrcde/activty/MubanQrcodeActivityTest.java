/*
 * Exercises the QR editing screen, which is always opened with content "hello 二维码". One test walks
 * the five tabs (colour, logo, text, template, background) and checks the preview after each
 * choice. The other checks that saving from the top bar is immediate the first time and goes
 * through an ad dialog the second time. The helpers share the fields a and ctl set by open. They
 * read the rendered bitmap and background resource ids, select a tab and return its fragment's
 * view, and answer an image-pick request with a small red PNG.
 */
package com.obnolin.qrcde.activty;

import static com.obnolin.qrcde.ViewIds.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.qrcode.QRCodeReader;
import com.obnolin.qrcde.c.AdConfig;
import com.obnolin.qrcde.c.BaseAdActivity;
import com.obnolin.qrcde.fragment.*;
import com.obnolin.qrcde.util.SharedPrefsUtils;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import erwei.edit.qrcde.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MubanQrcodeActivityTest {
    MubanQrcodeActivity a;
    ActivityController<MubanQrcodeActivity> ctl;

    /**
     * Lets posted UI work and fragment transactions run by advancing the main looper 100 ms.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    MubanQrcodeActivity open(Intent i) {
        // The same content extra is added whatever else the intent holds; the controller is kept
        // so a test can drive the lifecycle through destroy before opening again.
        ctl = Robolectric.buildActivity(MubanQrcodeActivity.class, i.putExtra("content", "hello 二维码"));
        return a = ctl.setup().get();
    }

    Bitmap qr() {
        return ((BitmapDrawable) ((ImageView) a.findViewById(qrcodeImage)).getDrawable()).getBitmap();
    }

    /**
     * Selects tab i and idles so its fragment is attached, then returns the view of the first
     * fragment of type c, or null if none is attached.
     */
    View tab(int i, Class<?> c) {
        ((QMUITabSegment) a.findViewById(tabSegment)).selectTab(i);
        idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (c.isInstance(f)) return f.getView();
        return null;
    }

    /**
     * Resource id that Robolectric records for the drawable the view's background was created
     * from.
     */
    static int res(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /**
     * Consumes the pending ACTION_PICK request and answers it with RESULT_OK and a file Uri to a
     * freshly written 40x30 red PNG; the width of 40 is what the background check reads back.
     */
    void picked() throws Exception {
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File f = new File(a.getCacheDir(), "p.png");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    @Test
    public void previewFollowsEachTab() throws Exception {
        open(new Intent().putExtra("imgResId", R.mipmap.muban2));
        assertEquals(R.mipmap.muban2, res(a.findViewById(qrcodeFrame)));
        Bitmap b = qr();
        assertEquals(650, b.getWidth());
        assertEquals(650, b.getHeight());
        assertEquals("hello 二维码", QrPagesTest.decode(b, new QRCodeReader()));
        // Walks the diagonal from the corner to the first black pixel, giving a point d inside a
        // dark module; (0,0) lies in the white quiet zone, so the two points sample foreground and
        // background.
        int d = 0;
        while (b.getPixel(d, d) != Color.BLACK) d++;
        assertEquals(Color.WHITE, b.getPixel(0, 0));

        View c = tab(0, ColorFragment.class);
        // After white is chosen on the foreground side, the module at d turns white; switching to
        // the background side and picking black then turns the corner black.
        c.findViewById(whiteColor).performClick();
        assertEquals(Color.WHITE, qr().getPixel(d, d));
        c.findViewById(backgroundTab).performClick();
        c.findViewById(blackColor).performClick();
        assertEquals(Color.BLACK, qr().getPixel(0, 0));
        assertEquals(Color.WHITE, qr().getPixel(d, d));
        View picker = c.findViewById(colorPicker);
        // Touches the picker at x 0 and a quarter of its height; the checks only require full red
        // with equal green and blue below 200.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, picker.getHeight() / 4f, 0));
        int bg = qr().getPixel(0, 0);
        assertEquals(255, Color.red(bg));
        assertTrue(Color.green(bg) < 200 && Color.green(bg) == Color.blue(bg));

        View l = tab(1, LogoFragment.class);
        // Snapshot without a logo. option2 changes it and optionNone restores it pixel for pixel.
        // option1 asks for an image, which picked() supplies.
        Bitmap plain = qr();
        l.findViewById(option2).performClick();
        assertFalse(qr().sameAs(plain));
        l.findViewById(optionNone).performClick();
        assertTrue(qr().sameAs(plain));
        l.findViewById(option1).performClick();
        picked();
        assertFalse(qr().sameAs(plain));

        View t = tab(2, TextFragment.class);
        TextView bottom = a.findViewById(bottomText);
        // Confirming with empty input only toasts and leaves the bottom text hidden.
        t.findViewById(confirmButton).performClick();
        assertEquals("请先输入文本内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, bottom.getVisibility());
        ((EditText) t.findViewById(contentInput)).setText("底部");
        t.findViewById(confirmButton).performClick();
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals("底部", bottom.getText().toString());
        t.findViewById(whiteColor).performClick();
        assertEquals(Color.WHITE, bottom.getCurrentTextColor());

        View m = tab(3, TemplateFragment.class);
        m.findViewById(option1).performClick();
        assertEquals(R.mipmap.muban1, res(a.findViewById(qrcodeFrame)));
        m.findViewById(optionNone).performClick();
        // With no template, the frame background falls back to a white ColorDrawable.
        assertEquals(Color.WHITE, ((ColorDrawable) a.findViewById(qrcodeFrame).getBackground()).getColor());

        View g = tab(4, BackgroundFragment.class);
        View preview = a.findViewById(previewLayout);
        g.findViewById(option2).performClick();
        assertEquals(R.mipmap.qrbg1, res(preview));
        g.findViewById(optionNone).performClick();
        assertEquals(Color.WHITE, ((ColorDrawable) preview.getBackground()).getColor());
        g.findViewById(option1).performClick();
        picked();
        // The picked image, 40 pixels wide, becomes the preview's background bitmap.
        assertEquals(40, ((BitmapDrawable) preview.getBackground()).getBitmap().getWidth());
    }

    /**
     * Decodes each image saved since the snapshot with ZXing's QR reader and returns the decoded
     * texts.
     */
    static List<String> savedSince(List<File> before) throws Exception {
        return QrPagesTest.savedSince(before, new QRCodeReader());
    }

    /**
     * Clicks the view carrying QMUI's qmui_dialog_edit_right_icon id, which starts the save, then
     * idles.
     */
    void complete() throws Exception {
        a.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        idle();
    }

    /**
     * Polls up to 100 times, each a 50 ms real sleep plus 100 ms of looper time, so work on other
     * threads can finish; it fails if the activity is still not finishing after about 5 s.
     */
    void waitClosed() throws Exception {
        for (int i = 0; i < 100 && !a.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(a.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void completeSavesFirstAtOnceThenThroughAdGate() throws Exception {
        // The test's assertions tie these settings to the flow: isUsed2 false lets the first save
        // through at once, and adMode 2 with prompts on puts a dialog before the second save.
        SharedPrefsUtils.getDefault().putBoolean("isUsed2", false);
        AdConfig.adsBlocked = false;
        AdConfig.adMode = 2;
        BaseAdActivity.adPromptEnabled = true;
        List<File> before = QrPagesTest.saved();
        open(new Intent());
        complete();
        waitClosed();
        assertEquals(Arrays.asList("hello 二维码"), savedSince(before));
        // Destroys the first activity before opening the second, so the dialog and finish state
        // read next belong to the new one.
        ctl.pause().stop().destroy();
        open(new Intent());
        complete();
        AlertDialog ad = (AlertDialog) ShadowDialog.getLatestDialog();
        // Still one file: the second save waits on the dialog's positive button, and the screen
        // stays open.
        assertEquals(1, savedSince(before).size());
        assertFalse(a.isFinishing());
        ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitClosed();
        assertEquals(Arrays.asList("hello 二维码", "hello 二维码"), savedSince(before));
    }

    /**
     * Restores the two statics this class changes, so later tests start from adMode 0 with prompts
     * enabled.
     */
    @After
    public void reset() {
        AdConfig.adMode = 0;
        BaseAdActivity.adPromptEnabled = true;
    }
}
