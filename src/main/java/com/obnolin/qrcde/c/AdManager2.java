package com.obnolin.qrcde.c;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obnolin.qrcde.App;
import com.obnolin.qrcde.util.SharedPrefsUtils;

/**
 * Ad SDK start-up and the personalised-ads setting.
 */
public class AdManager2 {
    private static final String KEY_PERSONALIZED = "personalized";

    /**
     * The SDK's manager; usable once init has succeeded.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Starts the SDK. The app id is the one LauncherActivity stores as the feed id (the config's
     * "appName" entry); the result goes to callback.
     */
    public static void init(TTAdSdk.InitCallback callback) {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(AdConfig.getFeedCodeId())
                .build();
        TTAdSdk.init(App.getContext(), config, callback);
    }

    /**
     * 个性化推荐，默认开启。Kept in SharedPrefsUtils, so it survives a restart.
     */
    public static boolean isPersonalizedEnabled() {
        return SharedPrefsUtils.getDefault().getBooleanOrDefault(KEY_PERSONALIZED, true);
    }

    public static void setPersonalizedEnabled(boolean enabled) {
        SharedPrefsUtils.getDefault().putBoolean(KEY_PERSONALIZED, enabled);
    }
}
