/*
 * Tests screens that load from HTTP or show fixed text: the privacy and user agreement pages, the
 * feedback form, and the about page. Before each test Reset.all clears shared statics and a
 * MockWebServer starts. RxHttp then gets an OkHttp client whose interceptor sends every request to
 * the same path on that server, and the server shuts down after each test.
 */
package com.obnolin.qrcde.activty;

import static com.obnolin.qrcde.Reset.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.obnolin.qrcde.Reset;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import erwei.edit.qrcde.R;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import rxhttp.wrapper.param.RxHttp;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Reset.all();
        server.start();
        // ApiConfig.baseUrl is read once a JVM: send the app's requests to this test's server
        RxHttp.init(new OkHttpClient.Builder().addInterceptor(c -> c.proceed(c.request().newBuilder()
                .url(server.url(c.request().url().encodedPath())).build())).build());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    static String title(android.app.Activity a) {
        return ((QMUITopBarLayout) a.findViewById(R.id.topbar)).getTopBar().getTitle().toString();
    }

    ShadowWebView privacy(int type) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
        PrivacyActivity a = Robolectric.buildActivity(PrivacyActivity.class, i).setup().get();
        ShadowWebView w = shadowOf((WebView) a.findViewById(R.id.webView));
        // Polls up to 100 times, each a 50 ms sleep plus 20 ms of looper time, until the WebView
        // has either loaded a URL or loaded data with a base URL.
        for (int k = 0; k < 100 && w.getLastLoadedUrl() == null && w.getLastLoadDataWithBaseURL() == null; k++) {
            Thread.sleep(50);
            idle(20);
        }
        // Type 0 is the privacy page and any other type is the user agreement, as the title shows.
        assertEquals(type == 0 ? "隐私政策" : "用户协议", title(a));
        return w;
    }

    @Test
    public void privacyFromServer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"obj\":{\"privContent\":\"<p>政策正文</p>\"}}"));
        assertEquals("政策正文", privacy(0).getLastLoadDataWithBaseURL().data.trim());
        // The single request's body must carry the umengid parameter with the app's package name.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("umengid=erwei.edit.qrcde"));
    }

    @Test
    public void privacyFallbacks() throws Exception {
        // Three bad answers are queued: HTTP 500, an empty privContent, and code 0. Each falls
        // back to the bundled privacy file.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"obj\":{\"privContent\":\"\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        for (int k = 0; k < 3; k++)
            assertEquals("file:///android_asset/privacy_policy.html", privacy(0).getLastLoadedUrl());
        assertEquals("file:///android_asset/user_agreement.html", privacy(1).getLastLoadedUrl());
        // Only the three queued requests reached the server, so the type 1 page loads its bundled
        // file without a request.
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void feedback() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.etContent)).setText("  ");
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.etContent1)).setText("13800000000");
        idle(100);
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void about() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", title(a));
        // The version text shown on the about page is asserted exactly.
        assertEquals("V1.8", ((TextView) a.findViewById(R.id.tvVersion)).getText().toString());
    }
}
