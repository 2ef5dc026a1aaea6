/*
 * Robolectric tests that drive MainActivity's pager tabs: each test builds the activity, selects a
 * tab through the QMUITabSegment, looks up that page's fragment view and then clicks views, dialog
 * buttons and list rows. The checks cover shown drawables, started intents, toasts and files on
 * disk. The fields c and main are set by tab, and started reads main, so tab must run before any
 * started call. Tests that need AdConfig flags set them before opening a tab, and the last test
 * calls ListMinFinder directly.
 */
package com.obnolin.qrcde.fragment;

import static org.junit.Assert.*;
import static com.obnolin.qrcde.Reset.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnolin.qrcde.App;
import com.obnolin.qrcde.MainActivity;
import com.obnolin.qrcde.Reset;
import com.obnolin.qrcde.ViewIds;
import com.obnolin.qrcde.activty.*;
import com.obnolin.qrcde.c.AdConfig;
import com.obnolin.qrcde.util.ListMinFinder;
import com.obnolin.qrcde.util.ListMinFinder.Item;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import erwei.edit.qrcde.R;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * Set on every tab call; settings calls tab twice, so the second call replaces both fields.
     */
    ActivityController<MainActivity> c;
    MainActivity main;

    /**
     * Runs both before and after each test, so what Reset.all clears does not pass from one test
     * to the next; the storage permission is granted again after each reset.
     */
    @Before
    @After
    public void reset() throws Exception {
        Reset.all();
        shadowOf(App.getInstance()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    /**
     * Builds and sets up a fresh MainActivity, selects tab i and returns the root view of that
     * page's fragment. The tag has the form FragmentPagerAdapter gives its pages,
     * 'android:switcher:' plus the pager id and the item id, and the lookup uses the position as
     * the item id. requireView throws if the fragment has no view.
     */
    View tab(int i) {
        c = Robolectric.buildActivity(MainActivity.class).setup();
        main = c.get();
        ((QMUITabSegment) main.findViewById(ViewIds.tabSegment)).selectTab(i);
        idle(1000);
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + ViewIds.viewPager + ":" + i).requireView();
    }

    /**
     * Resource id that Robolectric's drawable shadow records for the image's drawable; tests
     * compare it with R.mipmap ids.
     */
    static int shown(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Depth-first search that checks v itself before its children, in child order; returns the
     * first TextView whose text matches exactly (contentEquals also takes a styled CharSequence),
     * or null when none does.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Clicks the view showing text in the latest dialog; throws NullPointerException when there is
     * no dialog or no view matches.
     */
    static void click(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        idle(500);
    }

    /**
     * Robolectric removes the intent it returns from its queue, so each call gives the next unread
     * start, or null when none is left; assertNull(started()) therefore checks only starts since
     * the previous call.
     */
    Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void templates() {
        AdConfig.adMode = 1;
        View v = tab(1);
        ImageView iv = v.findViewById(R.id.iv);
        RecyclerView rv = v.findViewById(R.id.rv);
        assertEquals(R.mipmap.muban1, shown(iv));
        // Rows 1 and 2 must already be laid out, or findViewHolderForAdapterPosition gives null
        // and the chained call throws.
        assertTrue(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv).getBackground() instanceof ColorDrawable);
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv1).getVisibility());
        v.findViewById(R.id.qibright).performClick();
        idle(500);
        assertEquals(R.mipmap.muban2, shown(iv));
        // From muban2, two steps left end at muban1, so left stops at the first template instead
        // of wrapping.
        v.findViewById(R.id.qibleft).performClick();
        v.findViewById(R.id.qibleft).performClick();
        idle(500);
        assertEquals(R.mipmap.muban1, shown(iv));
        // Tapping row 4 selects muban3, so a row's position is not the template's number.
        rv.findViewHolderForAdapterPosition(4).itemView.performClick();
        idle(500);
        assertEquals(R.mipmap.muban3, shown(iv));
        // Ten steps right from muban3 would pass muban9; the image stops there instead.
        for (int k = 0; k < 10; k++) v.findViewById(R.id.qibright).performClick();
        idle(500);
        assertEquals(R.mipmap.muban9, shown(iv));
        // The use button starts TextActivity with the shown template's resource id as the imgResId
        // extra; 0 is the default read when the extra is absent.
        v.findViewById(R.id.qibljsy).performClick();
        idle(100);
        Intent i = started();
        assertEquals(TextActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(R.mipmap.muban9, i.getIntExtra("imgResId", 0));
    }

    @Test
    public void rewardGate() {
        // With adMode 2 and ads blocked, TextActivity starts at once and no dialog is shown.
        AdConfig.adMode = 2;
        AdConfig.adsBlocked = true;
        View use = tab(1).findViewById(R.id.qibljsy);
        use.performClick();
        idle(100);
        assertNotNull(started());
        assertNull(ShadowDialog.getLatestDialog());
        AdConfig.adsBlocked = false;
        // With ads allowed the click opens a dialog instead; cancelling it starts nothing.
        use.performClick();
        click("取消");
        assertNull(started());
        use.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Confirming starts nothing at once; the start appears only after idle(500) and carries
        // the first template.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNull(started());
        idle(500);
        assertEquals(R.mipmap.muban1, started().getIntExtra("imgResId", 0));
    }

    @Test
    public void works() throws Exception {
        // Two images and a text file go into the save folder before the tab opens.
        File dir = new File(App.getInstance().getSavePath()), a = new File(dir, "a.png"), b = new File(dir, "b.jpg");
        dir.mkdirs();
        Files.write(a.toPath(), new byte[]{1});
        Files.write(b.toPath(), new byte[]{1});
        Files.write(new File(dir, "c.txt").toPath(), new byte[]{1});
        View v = tab(2);
        RecyclerView list = v.findViewById(R.id.list);
        assertEquals(View.GONE, v.findViewById(R.id.iv_empty).getVisibility());
        // Only two rows appear, so c.txt is left out of the list.
        assertEquals(2, list.getChildCount());
        list.getChildAt(0).performClick();
        idle(300);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定要删除吗？"));
        click("取消");
        assertTrue(a.exists() && b.exists());
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        idle(300);
        click("删除");
        // Exactly one file is gone; XOR is used because the test does not fix which file row 0
        // holds.
        assertTrue(a.exists() ^ b.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, v.findViewById(R.id.iv_empty).getVisibility());
        // Deleting the last file leaves both gone and shows the empty view.
        list.getChildAt(0).performClick();
        idle(300);
        click("删除");
        assertFalse(a.exists() || b.exists());
        assertEquals(View.VISIBLE, v.findViewById(R.id.iv_empty).getVisibility());
    }

    @Test
    public void worksEmpty() throws Exception {
        // The tab opens on an empty save folder; a file written afterwards shows up only once the
        // activity is paused and resumed.
        View v = tab(2);
        assertEquals(View.VISIBLE, v.findViewById(R.id.iv_empty).getVisibility());
        File dir = new File(App.getInstance().getSavePath());
        dir.mkdirs();
        Files.write(new File(dir, "a.png").toPath(), new byte[]{1});
        c.pause().resume();
        assertEquals(View.GONE, v.findViewById(R.id.iv_empty).getVisibility());
    }

    @Test
    public void me() {
        assertEquals("我的", ((QMUITopBarLayout) tab(4).findViewById(R.id.topbar)).getTopBar().getTitle().toString());
    }

    @Test
    public void settings() throws Exception {
        View v = tab(5);
        // opens[k] is the activity expected from a click on ids[k]; policy and layoutPrivacy both
        // open PrivacyActivity.
        Class<?>[] opens = {FeedbackActivity.class, PrivacyActivity.class, PrivacyActivity.class, AboutActivity.class};
        int[] ids = {R.id.feedback, R.id.policy, R.id.layoutPrivacy, R.id.about};
        for (int k = 0; k < 4; k++) {
            v.findViewById(ids[k]).performClick();
            idle(100);
            Intent i = started();
            assertEquals(opens[k].getName(), i.getComponent().getClassName());
            // 2 - k gives type 1 for policy (k = 1) and type 0 for layoutPrivacy (k = 2).
            if (k == 1 || k == 2) assertEquals(2 - k, i.getIntExtra("type", -1));
        }
        ImageView toggle = v.findViewById(R.id.qib_user_notice);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        // Works from either starting state: on records whether the open icon is shown, and the
        // checks after the click expect the other icon and the matching toast.
        boolean on = shown(toggle) == R.mipmap.icon_set_notice_open;
        toggle.performClick();
        assertEquals(on ? R.mipmap.icon_set_notice_close : R.mipmap.icon_set_notice_open, shown(toggle));
        assertEquals(on ? "个性化推荐已关闭" : "个性化推荐已开启", ShadowToast.getTextOfLatestToast());
        // After the activity is destroyed and Reset.prefs runs, a new activity must still show the
        // flipped icon, so the choice outlives the activity.
        c.destroy();
        Reset.prefs();
        toggle = tab(5).findViewById(R.id.qib_user_notice);
        assertEquals(on ? R.mipmap.icon_set_notice_close : R.mipmap.icon_set_notice_open, shown(toggle));
    }

    @Test
    public void minFinder() {
        // The second arguments are 5, 3, 3, 4; the lowest, 3, is held by keys 2 and 3, and the
        // expected key 3 means a tie goes to the later item. In the second list the first item,
        // with 2, wins.
        assertEquals(3, ListMinFinder.findMin(Arrays.asList(new Item(1, 5), new Item(2, 3), new Item(3, 3), new Item(4, 4))).key);
        assertEquals(1, ListMinFinder.findMin(Arrays.asList(new Item(1, 2), new Item(2, 7))).key);
    }
}
