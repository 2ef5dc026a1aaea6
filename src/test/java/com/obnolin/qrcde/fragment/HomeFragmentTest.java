/*
 * Tests that taps inside MainActivity's HomeFragment page start their screen exactly 200 ms later:
 * six menu entries, a template list item that passes its image resource, and a scan icon. The scan
 * icon starts CaptureActivity for a result and then forwards the scanned text to
 * ScanResultActivity.
 */
package com.obnolin.qrcde.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.obnolin.qrcde.MainActivity;
import com.obnolin.qrcde.ViewIds;
import com.obnolin.qrcde.activty.*;

import erwei.edit.qrcde.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Idles 199 ms and checks that nothing has started, then idles 1 ms more and returns the
     * intent. This pins the delay to exactly 200 ms.
     */
    static Intent after200(MainActivity m, View v) {
        v.performClick();
        idle(199);
        assertNull(shadowOf(m).getNextStartedActivity());
        idle(1);
        return shadowOf(m).getNextStartedActivity();
    }

    @Test
    public void menuTemplateAndScan() {
        ShadowChoreographer.setPaused(true);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) m.findViewById(ViewIds.viewPager)).setCurrentItem(3, false);
        idle(100);
        // Drops intents started during setup so that each later read belongs to one tap.
        shadowOf(m).clearNextStartedActivities();
        View root = null;
        for (Fragment f : m.getSupportFragmentManager().getFragments())
            if (f instanceof HomeFragment) root = f.getView();
        // Parallel arrays: menu i must open screen i, in this order.
        int[] menus = {R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4, R.id.menu5, R.id.menu6};
        Class<?>[] screens = {BusinessCardActivity.class, NetAddrActivity.class, TextActivity.class,
                EmailActivity.class, WifiActivity.class, ShortMsgActivity.class};
        for (int i = 0; i < 6; i++)
            assertEquals(screens[i].getName(), after200(m, root.findViewById(menus[i])).getComponent().getClassName());

        RecyclerView list = root.findViewById(R.id.list);
        // The template at adapter position 2 opens TextActivity and passes muban3 under
        // "imgResId".
        Intent t = after200(m, list.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(TextActivity.class.getName(), t.getComponent().getClassName());
        assertEquals(R.mipmap.muban3, t.getIntExtra("imgResId", -1));

        root.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        idle(200);
        // The scan icon starts CaptureActivity for a result, using the integrator's request code.
        ShadowActivity.IntentForResult scan = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
        // A successful result with Intents.Scan.RESULT "hello" must start ScanResultActivity with
        // "hello" under "content".
        shadowOf(m).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "hello"));
        Intent r = shadowOf(m).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), r.getComponent().getClassName());
        assertEquals("hello", r.getStringExtra("content"));
    }
}
