/*
 * Drives a full launch under Robolectric against a config server running in a child JVM. The
 * server's reported port becomes the api.baseUrl system property before the test runs. The one
 * test clicks through the consent dialog and follows the activity that was started. It then polls
 * until a MainActivity intent appears and prints the tab titles and the ad settings left in
 * AdConfig and BaseAdActivity. The server is started once for the class and destroyed after it.
 */
package com.obnolin.qrcde;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.obnolin.qrcde.activty.StartActivity;
import com.obnolin.qrcde.c.AdConfig;
import com.obnolin.qrcde.c.BaseAdActivity;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

/**
 * Starts the app as a user does, in its host (Robolectric), against the config server stand-in:
 * mvn -B -ntp -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * (not one of the tests: the name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The child gets port argument 0 and the data file path; stderr is merged into stdout, so
        // the first line read below may come from either stream.
        server = new ProcessBuilder("java", "stubs/server/ConfigServer.java", "0", "stubs/server/config-data.properties")
                .redirectErrorStream(true).start();
        // Blocks until the child writes its first line; stripping every non-digit gives the port,
        // so "port 54321" becomes "54321". If the child exits without output, readLine returns
        // null and replaceAll throws.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        System.setProperty("api.baseUrl", "http://127.0.0.1:" + line.replaceAll("\\D", "") + "/m/");
        System.out.println("config server stand-in: " + System.getProperty("api.baseUrl"));
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Test
    public void start() throws Exception {
        // MainFrament's button shakes without end: frames run only as the clock is advanced
        ShadowChoreographer.setPaused(true);
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("StartActivity: consent dialog shown");
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Advances the main looper 100 ms so the work posted by the click runs before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity launcher = next(start);
        // the config fetch runs on another thread; the hand-over follows 500 ms later
        Intent main = null;
        // Each round sleeps 50 ms of real time so the fetch thread can progress, then advances
        // looper time so the delayed hand-over can fire. With 100 rounds, that is about 5 s of
        // wall clock before giving up with main still null.
        for (int i = 0; i < 100 && main == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            main = shadowOf(launcher).getNextStartedActivity();
        }
        MainActivity mainActivity = (MainActivity) Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The tab count and titles read here are whatever MainActivity built during setup.
        QMUITabSegment tabs = mainActivity.findViewById(ViewIds.tabSegment);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(' ').append(tabs.getTab(i).getText());
        }
        System.out.println("reached " + mainActivity.getClass().getSimpleName() + ", tabs:" + titles);
        System.out.println("ad settings: feed=" + AdConfig.getFeedCodeId() + " splash=" + AdConfig.getSplashCodeId()
                + " video=" + AdConfig.getVideoCodeId() + " interstitial=" + AdConfig.getInterstitialCodeId()
                + " banner=" + AdConfig.getBannerCodeId() + " adsBlocked=" + AdConfig.adsBlocked
                + " adMode=" + AdConfig.adMode + " adIntervalMs=" + BaseAdActivity.adIntervalMs);
    }

    /**
     * Takes the next intent started from the given activity, resolves its component class by name,
     * and builds that activity through full setup with the same intent. If nothing was started,
     * the intent is null and getComponent throws NullPointerException.
     */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        System.out.println(from.getClass().getSimpleName() + " -> " + intent.getComponent().getShortClassName());
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Rethrows the checked lookup failure unchecked so callers need no throws clause for
            // it.
            throw new IllegalStateException(e);
        }
    }
}
