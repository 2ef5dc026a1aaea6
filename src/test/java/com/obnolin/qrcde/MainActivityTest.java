/*
 * Opens MainActivity under Robolectric and taps each bottom tab from the last to the first. For
 * each tab it checks that the pager moved to that page, that the page shows the expected fragment
 * class, and that this fragment is resumed and visible.
 */
package com.obnolin.qrcde;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Sends one event at (5, 5) in the view's own coordinates, so it lands inside the tab.
     */
    static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
    }

    @Test
    public void tabs() throws Exception {
        Reset.all();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab views are taken as the children of the segment's first child, in the order they
        // were added.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(ViewIds.tabSegment)).getChildAt(0);
        ViewPager pager = main.findViewById(ViewIds.viewPager);
        String[] names = {"MainFrament", "Tab2Frament", "Tab3Frament", "HomeFragment", "MeFragment", "SettingFragment"};
        // Counting down makes every tap change the page, starting with a jump from page 0 to page
        // 5.
        for (int i = 5; i >= 0; i--) {
            Reset.idle(500);
            touch(tabs.getChildAt(i), MotionEvent.ACTION_DOWN);
            touch(tabs.getChildAt(i), MotionEvent.ACTION_UP);
            Reset.idle(500);
            Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(names[i], f.getClass().getSimpleName());
            // The adapter resumes only the current page, so this also checks that the page switch
            // reached the fragment's lifecycle.
            assertTrue(f.isResumed() && f.requireView().isShown());
        }
    }
}
