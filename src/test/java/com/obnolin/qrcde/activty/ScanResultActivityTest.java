/*
 * Checks the scan result screen. The content extra is shown, and one sibling of the text copies it
 * to the clipboard. Another sibling starts a ZXing SCAN request whose result replaces the text,
 * while a cancelled scan or an empty text changes nothing. The helpers pick the copy and rescan
 * views by child indexes 2 and 3 of the text's parent, so reordering that layout breaks them.
 */
package com.obnolin.qrcde.activty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnolin.qrcde.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanResultActivityTest {
    ScanResultActivity a;
    TextView text;

    void open(String content) {
        a = Robolectric.buildActivity(ScanResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class).putExtra("content", content)).setup().get();
        text = a.findViewById(ViewIds.contentText);
    }

    void click(int child) {
        ((ViewGroup) text.getParent()).getChildAt(child).performClick();
    }

    /**
     * Returns the request intent so the test can deliver a result against it.
     */
    Intent rescan() {
        click(3);
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        return scan;
    }

    CharSequence clip() {
        return a.getSystemService(ClipboardManager.class).getText();
    }

    @Test
    public void showsCopiesAndRescans() {
        open("first text");
        assertEquals("first text", text.getText().toString());
        click(2);
        assertEquals("first text", clip().toString());
        // An OK result carrying SCAN_RESULT replaces the shown text and toasts 扫描成功.
        shadowOf(a).receiveResult(rescan(), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "second"));
        assertEquals("second", text.getText().toString());
        assertEquals("扫描成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelKeepsTextAndEmptyIsNotCopied() {
        open("kept");
        shadowOf(a).receiveResult(rescan(), Activity.RESULT_CANCELED, null);
        assertEquals("kept", text.getText().toString());
        assertEquals("取消扫描", ShadowToast.getTextOfLatestToast());
        text.setText("");
        click(2);
        // Copying empty text leaves the clipboard unset and shows no toast; the single toast
        // counted is the cancel one.
        assertNull(clip());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
