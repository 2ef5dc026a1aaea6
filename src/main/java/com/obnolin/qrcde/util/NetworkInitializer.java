/*
 * Sets up the RxHttp network layer once with the application: an OkHttp client that keeps cookies
 * in a folder under the external cache, with 10-second connect, read and write timeouts, plus
 * debug logging and a response cache.
 */
package com.obnolin.qrcde.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

import okhttp3.OkHttpClient;

public class NetworkInitializer {

    static {
        new OkHttpClient.Builder().build();
    }

    public static void init(Application application) {
        File cookieDir = new File(application.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cookieDir))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        RxHttp.init(okHttpClient);
        RxHttp.setDebug(true, true);
        // 100 * 1000 gives 100000 bytes of cache, and ONLY_NETWORK makes requests go to the
        // network by default. The next line leaves the time parameter out of cache keys.
        RxHttpPlugins.setCache(new File(application.getExternalCacheDir(), "RxHttpCache"), 100 * 1000, CacheMode.ONLY_NETWORK);
        RxHttpPlugins.setExcludeCacheKeys("time");
    }

}
