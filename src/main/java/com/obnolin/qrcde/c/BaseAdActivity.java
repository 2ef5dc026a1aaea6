/*
 * Base screen that runs ads and reacts to their close events. It registers with EventBus for its
 * whole life so adClose and adDialogClose can be delivered. showBannerAds requests an interstitial
 * and banners at most once per adIntervalMs across all screens. checkAdThenRun either asks
 * AdManager for a reward video (mode 2) or calls onAdClosed directly.
 */
package com.obnolin.qrcde.c;

import android.os.Bundle;
import android.view.ViewGroup;

import com.obnolin.qrcde.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 这个类处理插屏广告和横幅广告
 */
public abstract class BaseAdActivity extends BaseActivity {

    //全局参数，主要用于插屏展示活动。
    public static boolean adPromptEnabled = true; // 是否启用广告提示
    /**
     * 1000 × 60 × 60 × 1 = 3,600,000 ms, which is one hour.
     */
    public static long adIntervalMs = 1000 * 60 * 60 * 1; // 插屏间隔时间（1小时）
    public static long lastShownTime = 0;

    /**
     * 确保广告关闭时能正确处理回调。
     */
    public static String lastAdActivity;

    /**
     * Static, so the hourly limit is shared by every screen. The starting value of 0 lets the
     * first call in a process pass, since the current time minus 0 is far above one hour.
     */
    public static long lastAdShowTime = 0;

    /**
     * 是否显示广告
     */
    protected boolean adShowing = false;

    /**
     * Mode 0 requests no interstitial and leaves adShowing false.
     */
    private void loadInterstitial() {
        if (AdConfig.adMode == 0)
            return;
        // Set before the request; adDialogClose clears it when AdManager reports that it showed
        // nothing.
        this.adShowing = true;
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        adManager.showInterstitial();
    }

    private void loadBanner(ViewGroup container) {
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        adManager.showBanner(container);
    }

    /**
     * 当广告关闭时自动调用。
     */
    protected void onAdClosed() {
    }

    /**
     * 展示对应的广告。
     */
    protected void showBannerAds(ViewGroup banner, ViewGroup container) {
        if (AdConfig.adsBlocked) return;
        // If the last showing was 1,800,000 ms ago, that is below 3,600,000, so neither the
        // interstitial nor any banner is requested.
        if (System.currentTimeMillis() - lastAdShowTime >= adIntervalMs) {
            lastAdShowTime = System.currentTimeMillis();
            loadInterstitial();
            // The second container gets a banner only in modes 1 and 2, while the first container
            // gets one in every mode.
            if (AdConfig.adMode != 0)
                loadBanner(container);
            loadBanner(banner);
        }
    }

    /**
     * 检查并展示广告。
     */
    protected void checkAdThenRun() {
        if (AdConfig.adsBlocked) {
            onAdClosed();
            return;
        }
        // The class name is recorded so that, of all the subscribers, only this kind of screen
        // acts on the coming close event.
        lastAdActivity = this.getClass().getName();
        // Modes 0 and 1 run the gated action immediately, with no reward ad.
        if (AdConfig.adMode == 2) {
            AdManager adManager = AdManager.getInstance();
            adManager.setActivity(this);
            adManager.showRewardDialog();
        } else onAdClosed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdClosedEvent e) {
        // The first matching subscriber clears lastAdActivity, so the same event never runs
        // onAdClosed a second time in another instance.
        if (this.getClass().getName().equals(lastAdActivity)) {
            lastAdActivity = null;
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogClosedEvent e) {
        if (adShowing) {
            adShowing = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, with the matching unregister in onDestroy, limits event delivery to
        // the time between creation and destruction.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
