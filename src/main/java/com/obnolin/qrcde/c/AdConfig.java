/*
 * Holds process-wide ad settings in static fields. These are the SDK code ids, read through
 * getters and replaced through setters, plus the flags that AdManager and BaseAdActivity check
 * before any ad is requested.
 */
package com.obnolin.qrcde.c;

/**
 * 广告配置
 */
public class AdConfig {
    /**
     * Public and mutable, unlike the code ids, which go through accessors.
     */
    public static String appKey = "YOUR_APP_KEY";
    private static String feedCodeId = "YOUR_FEED_CODE_ID";
    private static String splashCodeId = "YOUR_SPLASH_CODE_ID";
    /**
     * 视频广告
     */
    private static String videoCodeId = "YOUR_VIDEO_CODE_ID";
    /**
     * 插屏广告
     */
    private static String interstitialCodeId = "YOUR_INTERSTITIAL_CODE_ID";
    /**
     * 横幅广告
     */
    private static String bannerCodeId = "YOUR_BANNER_CODE_ID";
    /**
     * AdManager checks this before each interstitial, banner or reward request; false suppresses
     * all three.
     */
    public static boolean adsAllowed = true;
    /**
     * True makes BaseAdActivity skip banners and run onAdClosed directly, and makes AdManager
     * refuse every request.
     */
    public static boolean adsBlocked = false;

    /*
     *  0:不看广告进入程序
     *  1:插屏广告
     *  2:插屏+激励广告
     */
    public static int adMode = 0;

    /**
     * AdManager calls the getters on every request, so a setter takes effect from the next load
     * onward.
     */
    public static String getFeedCodeId() {
        return feedCodeId;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static String getInterstitialCodeId() {
        return interstitialCodeId;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static String getVideoCodeId() {
        return videoCodeId;
    }

    public static void setFeedCodeId(String feedCodeId) {
        AdConfig.feedCodeId = feedCodeId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        AdConfig.bannerCodeId = bannerCodeId;
    }

    public static void setInterstitialCodeId(String interstitialCodeId) {
        AdConfig.interstitialCodeId = interstitialCodeId;
    }

    // 该值不保存
    public static void setIgnoredCodeId(String codeId) {
    }

    public static void setSplashCodeId(String splashCodeId) {
        AdConfig.splashCodeId = splashCodeId;
    }

    public static void setVideoCodeId(String videoCodeId) {
        AdConfig.videoCodeId = videoCodeId;
    }

}
