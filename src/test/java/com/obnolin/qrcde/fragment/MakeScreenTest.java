/*
 * Tests MainActivity's make-a-code chooser: qibtype toggles between a card list with arrows and
 * six shortcut buttons, and every card and shortcut opens EwmActivity at its own page. The file
 * also covers EwmActivity's six-page pager, its buttons and its scan result, storage and camera
 * permission answers, and that MainActivity's animations end once it is destroyed. The static
 * helpers start, ewm, page, click, idle, next and answer are imported by the other tests in this
 * package. start() resets shared state before building, so each screen begins from the same static
 * values.
 */
package com.obnolin.qrcde.fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimationHandler;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.*;

import com.google.zxing.integration.android.IntentIntegrator;
import com.obnolin.qrcde.MainActivity;
import com.obnolin.qrcde.Reset;
import com.obnolin.qrcde.activty.EwmActivity;
import com.obnolin.qrcde.activty.SaoErweimaActivity;
import com.obnolin.qrcde.activty.ScanResultActivity;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import erwei.edit.qrcde.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MakeScreenTest {
    static final String STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    /**
     * Shortcut buttons in page order. Shortcut i must open EwmActivity with pos i.
     */
    static final int[] qibs = {R.id.qib1, R.id.qib2, R.id.qib3, R.id.qib4, R.id.qib5, R.id.qib6};

    /**
     * Advances the main looper by 300 ms of virtual time, running all tasks due in that window.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static <T extends Activity> T start(Class<T> c, Intent i) throws Exception {
        Reset.all();
        T a = Robolectric.buildActivity(c, i).setup().get();
        idle();
        return a;
    }

    static EwmActivity ewm(int pos) throws Exception {
        return start(EwmActivity.class, new Intent().putExtra("pos", pos));
    }

    /**
     * Looks the page up by the tag FragmentPagerAdapter gives its fragments,
     * "android:switcher:<pager id>:<position>", so it finds only pages the adapter has already
     * added.
     */
    static View page(FragmentActivity a, int i) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView();
    }

    @Test
    public void toggleAndArrows() throws Exception {
        MainActivity a = start(MainActivity.class, null);
        View rv = a.findViewById(R.id.rv);
        // On pass 0 the shortcuts are hidden and the list and left arrow are shown. The tap at the
        // end of each pass flips this, and after two passes the list mode is back.
        for (int n = 0; n < 2; n++) {
            for (int id : qibs) assertEquals(n == 0 ? GONE : VISIBLE, a.findViewById(id).getVisibility());
            assertEquals(n == 0 ? VISIBLE : GONE, rv.getVisibility());
            assertEquals(n == 0 ? VISIBLE : GONE, a.findViewById(R.id.qibleft).getVisibility());
            click(a, R.id.qibtype);
        }
        LinearLayoutManager lm = (LinearLayoutManager) ((RecyclerView) rv).getLayoutManager();
        // Eight taps are more than the list needs, so the last visible item must stay at 5 and the
        // first at 0.
        for (int i = 0; i < 8; i++) click(a, R.id.qibright);
        assertEquals(5, lm.findLastVisibleItemPosition());
        for (int i = 0; i < 8; i++) click(a, R.id.qibleft);
        assertEquals(0, lm.findFirstVisibleItemPosition());
    }

    @Test
    public void cardsAndShortcutsOpenTheirPage() throws Exception {
        // Granting storage first lets a card tap go straight to EwmActivity without a permission
        // request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity a = start(MainActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.rv);
        String[] labels = new String[6];
        // Expected label colour for each of the six cards, in list order.
        int[] colours = {0xff226697, 0xff8b4617, 0xff3671ba, 0xffdc353a, 0xff2d52bd, 0xfffb953e};
        Intent next = null;
        for (int i = 0; i < 6; i++) {
            rv.scrollToPosition(i);
            idle();
            View card = rv.getLayoutManager().findViewByPosition(i);
            labels[i] = ((TextView) card.findViewById(R.id.tv_type)).getText().toString();
            assertEquals(colours[i], ((TextView) card.findViewById(R.id.tv_type)).getCurrentTextColor());
            card.performClick();
            idle();
            next = shadowOf(a).getNextStartedActivity();
            assertEquals(EwmActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(i, next.getIntExtra("pos", -1));
        }
        // The last intent carries pos 5, so the pager opens on page 5. The loop then steps back to
        // page 0 and checks that each page shows its card's label.
        EwmActivity e = start(EwmActivity.class, next);
        assertEquals(5, ((QMUIViewPager) e.findViewById(R.id.viewPager)).getCurrentItem());
        for (int i = 5; i >= 0; i--) {
            idle();
            ArrayList<View> found = new ArrayList<>();
            page(e, i).findViewsWithText(found, labels[i], View.FIND_VIEWS_WITH_TEXT);
            assertFalse(labels[i], found.isEmpty());
            click(e, R.id.btnPrevious);
        }
        click(a, R.id.qibtype);
        for (int i = 0; i < 6; i++) {
            // Each shortcut must pass its own index as "pos".
            click(a, qibs[i]);
            assertEquals(i, shadowOf(a).getNextStartedActivity().getIntExtra("pos", -1));
        }
    }

    @Test
    public void shakeEndsWithTheScreen() throws Exception {
        Reset.all();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Reset.idle(100);
        // Setup starts at least six animations, and 2500 ms after destroy none may still be
        // running.
        assertTrue(AnimationHandler.getAnimationCount() >= 6);
        c.pause().stop().destroy();
        Reset.idle(2500);
        assertEquals(0, AnimationHandler.getAnimationCount());
    }

    @Test
    public void deniedStorageShowsDialog_scanNeedsCamera() throws Exception {
        MainActivity a = start(MainActivity.class, null);
        shadowOf(a.getApplication()).denyPermissions(STORAGE, "android.permission.CAMERA");
        // qib2 asks for storage. Refusing it starts no screen and leaves a QMUIDialog showing.
        click(a, R.id.qibtype);
        click(a, R.id.qib2);
        answer(a, false);
        assertNull(next(a));
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUIDialog && ShadowDialog.getLatestDialog().isShowing());
        // The scan button asks for a permission, and granting it opens SaoErweimaActivity.
        click(a, R.id.qibsm);
        answer(a, true);
        assertEquals(SaoErweimaActivity.class.getName(), next(a));
    }

    /**
     * Skips started intents that have no component, such as the permission request, and returns
     * the first explicit screen's class name. Every intent read is consumed.
     */
    static String next(Activity a) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            if (i.getComponent() != null) return i.getComponent().getClassName();
        return null;
    }

    /**
     * Takes the pending permission request intent, reads its names, and grants them in the shadow
     * app when asked. It then sends back results of 0 (granted) or -1 (denied) for each name as
     * the activity result.
     */
    static void answer(Activity a, boolean grant) {
        Intent req = shadowOf(a).getNextStartedActivity();
        String x = "android.content.pm.extra.REQUEST_PERMISSIONS_", names[] = req.getStringArrayExtra(x + "NAMES");
        if (grant) shadowOf(a.getApplication()).grantPermissions(names);
        int[] res = new int[names.length];
        java.util.Arrays.fill(res, grant ? 0 : -1);
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra(x + "NAMES", names).putExtra(x + "RESULTS", res));
        idle();
    }

    /**
     * Previous on page 0 stays at 0. Next clamps at 5, so taps 1 to 7 give 1, 2, 3, 4, 5, 5, 5,
     * and one Previous then gives 4.
     */
    @Test
    public void pagerStaysInRange_backCloses_scanResult() throws Exception {
        EwmActivity e = ewm(0);
        QMUIViewPager pager = e.findViewById(R.id.viewPager);
        click(e, R.id.btnPrevious);
        assertEquals(0, pager.getCurrentItem());
        for (int i = 1; i < 8; i++) {
            click(e, R.id.btnNext);
            assertEquals(Math.min(i, 5), pager.getCurrentItem());
        }
        click(e, R.id.btnPrevious);
        assertEquals(4, pager.getCurrentItem());
        pager.setCurrentItem(1);
        click(e, R.id.btnPrevious);
        assertEquals(0, pager.getCurrentItem());
        // A cancelled scan toasts, and a successful one forwards "SCAN_RESULT" as "content" to
        // ScanResultActivity.
        e.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertEquals("取消扫描", ShadowToast.getTextOfLatestToast());
        e.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "hello"));
        Intent next = shadowOf(e).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hello", next.getStringExtra("content"));
        click(e, R.id.btnBack);
        assertTrue(e.isFinishing());
    }
}
