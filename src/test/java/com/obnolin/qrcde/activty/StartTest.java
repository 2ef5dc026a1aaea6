/*
 * Tests the startup path in two steps. StartActivity shows a consent dialog. LauncherActivity
 * posts a key to the server and applies the JSON reply to AdConfig, BaseAdActivity and UMConfigure
 * before it starts MainActivity. Before each test, shared state is reset and RxHttp is rebuilt
 * with an interceptor that keeps each request's path but sends it to this test's MockWebServer.
 * launch() queues the replies, waits until MainActivity is started, checks that exactly one
 * request was made per reply, and returns the last request body, which the tests read as the key
 * the splash asked for.
 */
package com.obnolin.qrcde.activty;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obnolin.qrcde.MainActivity;
import com.obnolin.qrcde.Reset;
import com.obnolin.qrcde.c.AdConfig;
import com.obnolin.qrcde.c.BaseAdActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import erwei.edit.qrcde.R;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import rxhttp.wrapper.param.RxHttp;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, which
     * up() starts and down() shuts down.
     */
    MockWebServer server = new MockWebServer();
    /**
     * Kept in a field so splash() can inspect the launcher's views after launch() returns.
     */
    LauncherActivity launcher;

    @Before
    public void up() throws Exception {
        Reset.all();
        server.start();
        // ApiConfig.baseUrl is read once a JVM: send the app's requests to this test's server
        RxHttp.init(new OkHttpClient.Builder().addInterceptor(c -> c.proceed(c.request().newBuilder()
                .url(server.url(c.request().url().encodedPath())).build())).build());
    }

    @After
    public void down() throws Exception {
        server.shutdown();
    }

    /**
     * Advances Robolectric's main-looper clock by 100 ms and runs every task that falls due in
     * that window.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static Activity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /**
     * Idles first so that delayed navigation fires. Reading the next started intent consumes it,
     * so each started screen is reported only once.
     */
    static String next(Activity a) {
        idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void consent() {
        // Declining starts nothing and finishes the screen.
        Activity a = start();
        click(BUTTON_NEGATIVE);
        assertNull(next(a));
        assertTrue(a.isFinishing());
        a = start();
        // Shown dialogs add up across starts, so a total of 2 means the second start asked for
        // consent again after the refusal.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        click(BUTTON_POSITIVE);
        assertEquals(LauncherActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
        a = start();
        // The count stays at 2 after consent was given, so the third start shows no dialog and
        // goes straight to the launcher.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(LauncherActivity.class.getName(), next(a));
    }

    /** Runs the splash against the given answers (null: HTTP 500) and returns the last key asked for. */
    String launch(String... answers) throws Exception {
        // Counted up front because rules() calls launch() many times against the same server.
        int before = server.getRequestCount();
        for (String s : answers)
            server.enqueue(s == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(s));
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        String main = null;
        // Waits at most 250 rounds, each a 20 ms real sleep plus 100 ms of looper time, until
        // MainActivity is started.
        for (int i = 0; i < 250 && main == null; i++) {
            Thread.sleep(20);
            main = next(launcher);
        }
        assertEquals(MainActivity.class.getName(), main);
        // With three null answers, for example, the splash must make exactly three requests.
        assertEquals(answers.length, server.getRequestCount() - before);
        String key = null;
        // Recorded requests are taken in order and only the last body is kept. Each launch takes
        // exactly its own requests, so later launches stay aligned with the queue.
        for (String s : answers) key = server.takeRequest().getBody().readUtf8();
        return key;
    }

    /**
     * Builds the reply with single quotes that are turned into double quotes. For example, cfg(0,
     * 2, "'a':'b'") gives {"code":200,"closeAd":0,"vacation":2,"obj":{"a":"b"}}.
     */
    String cfg(int closeAd, int vacation, String obj) throws Exception {
        return launch(("{'code':200,'closeAd':" + closeAd + ",'vacation':" + vacation + ",'obj':{" + obj + "}}").replace('\'', '"'));
    }

    @Test
    public void splash() throws Exception {
        AdConfig.setFeedCodeId("1");
        // Cleared first so that the final assertion proves the launcher itself set AUTO page
        // collection.
        UMConfigure.AUTO_ACTIVITY_PAGE_COLLECTION = null;
        // Reply fields map as follows: appName to feed, huawei to splash, vivo to video, xiaomi to
        // interstitial, oppo to banner. status 1 with meizu 1 gives ad mode 1, and baidu 3 gives
        // an interval of 180000 ms.
        assertEquals("key=erwei.edit.qrcde", cfg(0, 2, "'appName':'F','huawei':'S','vivo':'V','xiaomi':'I','oppo':'B','status':'1','meizu':'1','baidu':'3'"));
        assertEquals("F S V I B", AdConfig.getFeedCodeId() + " " + AdConfig.getSplashCodeId() + " " + AdConfig.getVideoCodeId()
                + " " + AdConfig.getInterstitialCodeId() + " " + AdConfig.getBannerCodeId());
        assertFalse(AdConfig.adsBlocked);
        assertEquals(1, AdConfig.adMode);
        assertEquals(180000, BaseAdActivity.adIntervalMs);
        assertEquals(MobclickAgent.PageMode.AUTO, UMConfigure.AUTO_ACTIVITY_PAGE_COLLECTION);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.splash_container).getVisibility());
    }

    @Test
    public void serverFails() throws Exception {
        AdConfig.setFeedCodeId("F");
        AdConfig.setSplashCodeId("S");
        // Three HTTP 500 replies must lead to exactly three requests, the last one sending key=F
        // after the feed id was set to F.
        assertEquals("key=F", launch(null, null, null));
    }

    boolean blocked(int closeAd, String obj) throws Exception {
        cfg(closeAd, 0, obj);
        return AdConfig.adsBlocked;
    }

    int mode(int vacation, String obj) throws Exception {
        cfg(0, vacation, obj);
        return AdConfig.adMode;
    }

    @Test
    public void rules() throws Exception {
        AdConfig.setFeedCodeId("F");
        AdConfig.setSplashCodeId("S");
        // Only the obj fields change between cases. status 0 with vivo 1.8 blocks ads, while vivo
        // 1.7, or a missing status, does not. closeAd 1 blocks ads, and so does closeAd -1.
        assertTrue(blocked(0, "'status':'0','vivo':'1.8'"));
        assertFalse(blocked(0, "'status':'0','vivo':'1.7'"));
        assertFalse(blocked(0, "'vivo':'1.8'"));
        assertTrue(blocked(1, ""));
        assertTrue(blocked(-1, "'vivo':'1.8'"));
        // baidu 5 sets an interval of 300000 ms. A non-numeric baidu leaves it at 300000 ms.
        assertEquals(2, mode(2, "'status':'1','baidu':'5'"));
        assertEquals(300000, BaseAdActivity.adIntervalMs);
        assertEquals(0, mode(2, "'status':'0','baidu':'x'"));
        assertEquals(300000, BaseAdActivity.adIntervalMs);
        // With status 0, meizu 1 gives mode 1. With vacation 0, meizu 2 gives mode 2.
        assertEquals(1, mode(2, "'status':'0','meizu':'1'"));
        assertEquals(2, mode(0, "'meizu':'2'"));
        // With an empty splash id, the request sends key=erwei.edit.qrcde again.
        AdConfig.setSplashCodeId("");
        assertEquals("key=erwei.edit.qrcde", cfg(0, 0, ""));
    }
}
