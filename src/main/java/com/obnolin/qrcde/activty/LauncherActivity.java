/*
 * Runs the launch screen. It fetches remote settings, stores ad unit ids and ad switches in
 * AdConfig and BaseAdActivity statics, then either shows a full-screen splash ad or goes straight
 * to MainActivity. initView picks one of two config requests, and each one ends, after up to three
 * attempts, in proceedToAd. proceedToAd waits 500 ms and calls initAdSdk, which starts analytics
 * and the ad SDK, after which loadSplashAd shows the ad in the container. A blocked state, a
 * failed init, a failed load or render, and the ad's close all end in goToMain, which opens the
 * main screen once and finishes this one.
 */
package com.obnolin.qrcde.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obnolin.qrcde.MainActivity;
import com.obnolin.qrcde.c.AdConfig;
import com.obnolin.qrcde.c.AdManager2;
import com.obnolin.qrcde.c.BaseAdActivity;
import com.obnolin.qrcde.c.ScreenUtils;
import com.obnolin.qrcde.base.BaseActivity;
import com.obnolin.qrcde.entity.AdConfigModel;
import com.obnolin.qrcde.entity.ApiConfig;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import erwei.edit.qrcde.R;

import java.util.Map;

import io.reactivex.rxjava3.observers.DefaultObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class LauncherActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Counts attempts of whichever config request is running. It starts at 1, so onError retries
     * twice and moves on after the third failure. Both request methods share it, but initView
     * starts only one of them.
     */
    private int retryCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before the window gets any content, so this
        // call and the fullscreen flag come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  // 不显示标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initView() {
        // When the launcher intent only brings an existing task to the front, the splash is not
        // run again and this activity just closes.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Resets the shared ad timing state so a fresh launch starts with no recorded ad shows and
        // with the ad prompt switched on.
        BaseAdActivity.lastShownTime = 0;
        BaseAdActivity.lastAdShowTime = 0;
        BaseAdActivity.adPromptEnabled = true;
        // With no usable ids cached (the feed id is "1" or the splash id is empty), the fallback
        // request fetches every ad unit id by a fixed key. Otherwise the feed id itself is used as
        // the lookup key.
        if ("1".equals(AdConfig.getFeedCodeId()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            fetchConfigFallback();
        } else {
            fetchConfig();
        }
    }

    private void fetchConfig() {
        RxHttpFormParam request = RxHttp.postForm(ApiConfig.queryConfigByKey);
        request.add("key", AdConfig.getFeedCodeId());
        request.asClass(AdConfigModel.class)
                .to(RxLife.to(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    public void onComplete() {
                    }

                    public void onNext(AdConfigModel response) {
                        if (response.getCode() == AdConfigModel.SUCCESSCODE) {
                            Map<String, String> config = response.getObj();
                            if (config != null) {
                                String status = config.get("status");
                                // Status "0" together with "1.8" in the entry stored under the
                                // channel name blocks ads outright. Any other answer goes to the
                                // rule below.
                                if ("0".equals(status) && "1.8".equalsIgnoreCase(config.get(LauncherActivity.this.getString(R.string.channel)))) {
                                    AdConfig.adsBlocked = true;
                                } else {
                                    String channel = LauncherActivity.this.getString(R.string.channel);
                                    // The ternary binds last, so the test is (closeAd == -1 ||
                                    // channel is neither listed name). If true, ads are blocked
                                    // only when the entry under the channel name is "1.8". If
                                    // false, closeAd decides: a listed channel with closeAd 1
                                    // blocks ads, and with closeAd 0 does not.
                                    AdConfig.adsBlocked = response.getCloseAd() == -1 || !("huawei".equals(channel) || "vivo".equals(channel)) ? "1.8".equalsIgnoreCase(config.get(LauncherActivity.this.getString(R.string.channel))) : response.getCloseAd() == 1;
                                }
                                // adMode starts from vacation and drops to 0 when status is "0",
                                // and then the mode entry wins. For example, status "0" with mode
                                // "2" ends as 2, while any other mode value leaves the earlier
                                // result.
                                AdConfig.adMode = response.getVacation();
                                if ("0".equals(status)) {
                                    AdConfig.adMode = 0;
                                }
                                String mode = config.get("meizu");
                                if ("1".equals(mode)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(mode)) {
                                    AdConfig.adMode = 2;
                                }
                                String interval = config.get("baidu");
                                if (!TextUtils.isEmpty(interval)) {
                                    try {
                                        // The entry holds minutes and is stored as milliseconds,
                                        // so "5" becomes 5 * 60 * 1000 = 300000. Text that is not
                                        // a number is caught and leaves the previous interval in
                                        // place.
                                        BaseAdActivity.adIntervalMs = Integer.parseInt(interval) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // Without a settings map, or with a non-success code, only closeAd
                                // decides: 1 blocks ads and any other value leaves them on.
                                AdConfig.adsBlocked = response.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adsBlocked = response.getCloseAd() == 1;
                        }
                        LauncherActivity.this.proceedToAd();
                    }

                    public void onError(Throwable e) {
                        // Trace: the first failure raises the count from 1 to 2 and retries, and
                        // the second raises it from 2 to 3 and retries. The third sees 3 > 2 and
                        // moves on with AdConfig unchanged.
                        if (LauncherActivity.this.retryCount > 2) {
                            LauncherActivity.this.proceedToAd();
                            return;
                        }
                        LauncherActivity.this.retryCount++;
                        LauncherActivity.this.fetchConfig();
                    }
                });
    }

    private void initAnalytics() {
        // Analytics is set up only when ads are allowed, using the app key and the channel
        // resource as the channel name.
        UMConfigure.init(this, AdConfig.appKey, getString(R.string.channel), 1, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initAdSdk() {
        if (AdConfig.adsBlocked) {
            goToMain();
            return;
        }
        initAnalytics();
        Log.i("广告TAG", "开始初始化");
        // If the SDK reports an earlier successful init, the init call is skipped and the ad loads
        // at once.
        if (TTAdSdk.isInitSuccess()) {
            Log.i("广告TAG", "初始化成功1");
            loadSplashAd();
            return;
        }
        AdManager2.init(new TTAdSdk.InitCallback() {
            public void success() {
                Log.i("广告TAG", "初始化成功");
                LauncherActivity.this.loadSplashAd();
            }

            public void fail(int code, String msg) {
                Log.i("广告TAG", "初始化失败");
                // A failed init also sets the shared blocked flag, rather than only leaving this
                // screen.
                AdConfig.adsBlocked = true;
                LauncherActivity.this.goToMain();
            }
        });
    }

    private void loadSplashAd() {
        // The image size is given in screen pixels and the express view size in dp, and both cover
        // the full screen.
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        float expressWidth = ScreenUtils.getScreenWidthDp(this);
        float expressHeight = ScreenUtils.pxToDp(this, height);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getSplashCodeId()).setExpressViewAcceptedSize(expressWidth, expressHeight).setImageAcceptedSize(width, height).build();
        TTAdNative adNative = AdManager2.get().createAdNative(this);
        // The final argument, 3500, is the load wait in milliseconds. Nothing happens on load
        // success, because the ad is shown once rendering succeeds.
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            public void onSplashLoadSuccess() {
            }

            public void onSplashLoadFail(CSJAdError csjAdError) {
                LauncherActivity.this.goToMain();
            }

            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    return;
                }
                // The container is made visible and the ad view is attached to it. From here on,
                // only the ad's close leads on to the main screen.
                LauncherActivity.this.mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(LauncherActivity.this.mSplashContainer);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d("\u5e7f\u544aTAG", "onAdShow");
                    }

                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.d("\u5e7f\u544aTAG", "onAdClicked");
                    }

                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        LauncherActivity.this.goToMain();
                    }
                });
            }

            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                LauncherActivity.this.goToMain();
            }
        }, 3500);
    }

    /**
     * Requests settings by a fixed key and copies the returned ad unit ids into AdConfig. It then
     * applies the same blocking, mode and interval rules as fetchConfig, except that status "0"
     * does not block ads outright here.
     */
    private void fetchConfigFallback() {
        RxHttpFormParam request = RxHttp.postForm(ApiConfig.queryConfigByKey);
        request.add("key", "erwei.edit.qrcde");
        request.asClass(AdConfigModel.class)
                .to(RxLife.to(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    public void onComplete() {
                    }

                    public void onNext(AdConfigModel response) {
                        if (response.getCode() == AdConfigModel.SUCCESSCODE) {
                            Map<String, String> config = response.getObj();
                            if (config != null) {
                                // Each id comes from its own entry, and a missing entry passes
                                // null to its setter. An empty splash id later makes proceedToAd
                                // block ads.
                                AdConfig.setFeedCodeId(config.get("appName"));
                                AdConfig.setSplashCodeId(config.get("huawei"));
                                AdConfig.setVideoCodeId(config.get("vivo"));
                                AdConfig.setInterstitialCodeId(config.get("xiaomi"));
                                AdConfig.setBannerCodeId(config.get("oppo"));
                                AdConfig.setIgnoredCodeId(config.get("three"));

                                String channel = LauncherActivity.this.getString(R.string.channel);
                                AdConfig.adsBlocked = response.getCloseAd() == -1 || !("huawei".equals(channel) || "vivo".equals(channel)) ? "1.8".equalsIgnoreCase(config.get(LauncherActivity.this.getString(R.string.channel))) : response.getCloseAd() == 1;

                                AdConfig.adMode = response.getVacation();
                                if ("0".equals((config.get("status")))) {
                                    AdConfig.adMode = 0;
                                }
                                String mode = config.get("meizu");
                                if ("1".equals(mode)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(mode)) {
                                    AdConfig.adMode = 2;
                                }
                                String interval = config.get("baidu");
                                if (!TextUtils.isEmpty(interval)) {
                                    try {
                                        BaseAdActivity.adIntervalMs = Integer.parseInt(interval) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                AdConfig.adsBlocked = response.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adsBlocked = response.getCloseAd() == 1;
                        }
                        LauncherActivity.this.proceedToAd();
                    }

                    public void onError(Throwable e) {
                        if (LauncherActivity.this.retryCount > 2) {
                            LauncherActivity.this.proceedToAd();
                            return;
                        }
                        LauncherActivity.this.retryCount++;
                        LauncherActivity.this.fetchConfigFallback();
                    }
                });
    }

    private void proceedToAd() {
        // Without a splash ad id there is nothing to load, so ads are blocked whatever the server
        // said.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adsBlocked = true;
        }
        // initAdSdk runs 500 ms later, through a Handler on the current thread's looper.
        new Handler().postDelayed(this::initAdSdk, 500);
    }

    private void goToMain() {
        // Once the user has left the splash, a late timer or ad callback opens nothing.
        if (isFinishing())
            return;
        startActivity(new Intent(this, MainActivity.class));
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    public void finish() {
        super.finish();
        // Every finish of this screen, including the brought-to-front case, happens with no
        // transition animation.
        overridePendingTransition(0, 0);
    }
}
