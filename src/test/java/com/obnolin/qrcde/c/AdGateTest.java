/*
 * Tests how FeedbackActivity gates banner and interstitial ads through static fields on AdConfig
 * and BaseAdActivity. open() builds the screen and counts each child added under the content root
 * as a shown interstitial. check() calls showBannerAds and compares the child counts of both
 * banner containers and that interstitial count, all as totals since open(). A final test covers
 * how SharedPrefsUtils maps pref names to files.
 */
package com.obnolin.qrcde.c;

import static com.obnolin.qrcde.Reset.idle;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import com.obnolin.qrcde.Reset;
import com.obnolin.qrcde.activty.FeedbackActivity;
import com.obnolin.qrcde.util.SharedPrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import erwei.edit.qrcde.R;

@RunWith(RobolectricTestRunner.class)
public class AdGateTest {
    FeedbackActivity a;
    ViewGroup b1, b2;
    int shown;

    /**
     * Runs both before and after each test so that static ad and pref state never leaks between
     * tests.
     */
    @Before
    @After
    public void setUp() throws Exception {
        Reset.all();
    }

    void open() {
        a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        idle(100);
        b1 = a.findViewById(R.id.bannerView);
        b2 = a.findViewById(R.id.bannerView2);
        ((ViewGroup) a.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            // Any view added straight under the content root is taken as an interstitial.
            public void onChildViewAdded(View parent, View child) {
                shown++;
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    /**
     * The expected values are totals since open(), not changes made by this one call.
     */
    void check(int banner, int banner2, int interstitial) {
        a.showBannerAds(b1, b2);
        idle(100);
        assertArrayEquals(new int[]{banner, banner2, interstitial}, new int[]{b1.getChildCount(), b2.getChildCount(), shown});
    }

    @Test
    public void bannersOnScreen() {
        // Mode 1 fills both banner containers as soon as the screen opens.
        AdConfig.adMode = 1;
        open();
        assertEquals(1, b1.getChildCount());
        assertEquals(1, b2.getChildCount());
    }

    @Test
    public void gates() {
        // Blocked ads, or ads that are not allowed, show nothing at all.
        AdConfig.adsBlocked = true;
        open();
        check(0, 0, 0);
        AdConfig.adsBlocked = false;
        AdConfig.adsAllowed = false;
        check(0, 0, 0);
        AdConfig.adsAllowed = true;
        // The last ad was 60 s short of one full interval ago, so the time gate still holds
        // everything back.
        BaseAdActivity.lastAdShowTime = System.currentTimeMillis() - BaseAdActivity.adIntervalMs + 60000;
        check(0, 0, 0);
        // Exactly one interval has passed, which is enough for the first banner only.
        BaseAdActivity.lastAdShowTime = System.currentTimeMillis() - BaseAdActivity.adIntervalMs;
        check(1, 0, 0);
        // Mode 1 with a last show time of 0 adds the second banner and one interstitial.
        AdConfig.adMode = 1;
        BaseAdActivity.lastAdShowTime = 0;
        check(1, 1, 1);
    }

    @Test
    public void blankPrefNamesShareOneFile() {
        // Null, "", and whitespace-only names all resolve to the default instance, while "other"
        // uses a separate store that lacks "k".
        SharedPrefsUtils.getInstance(null).putBoolean("k", true);
        assertSame(SharedPrefsUtils.getDefault(), SharedPrefsUtils.getInstance(" \t"));
        assertTrue(SharedPrefsUtils.getInstance("").getBoolean("k"));
        assertFalse(SharedPrefsUtils.getInstance("other").getBoolean("k"));
    }
}
