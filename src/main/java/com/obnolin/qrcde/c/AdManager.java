/*
 * Wraps one TTAdNative instance to load interstitial, full-screen video and banner ads. It reports
 * completion through EventBus: AdClosedEvent drives the onAdClosed of whichever BaseAdActivity or
 * BaseAdFragment asked, and AdDialogClosedEvent clears their adShowing flag. Callers must call
 * setActivity before a show method, because every dialog and ad is displayed on that stored
 * activity. After a video closes, a replacement is preloaded into fullScreenAd, so the next reward
 * can be shown without waiting.
 */
package com.obnolin.qrcde.c;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obnolin.qrcde.App;

import org.greenrobot.eventbus.EventBus;

import erwei.edit.qrcde.R;

import java.util.List;

public class AdManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AdManager instance;
    /**
     * The host of every ad and dialog is whatever was set last, so a show call after another
     * screen's setActivity appears on that screen.
     */
    private Activity activity;
    /**
     * A preloaded video; null means nothing is ready, so the next showFullScreenVideo loads one
     * and shows it straight away.
     */
    private TTFullScreenVideoAd fullScreenAd;

    private TTAdNative adNative;

    private AdManager() {
        adNative = AdManager2.get().createAdNative(App.getContext());
    }

    /**
     * The event carries no data. Subscribers decide who reacts by comparing their class name with
     * BaseAdActivity.lastAdActivity.
     */
    private void postAdCloseEvent() {
        EventBus.getDefault().post(new AdClosedEvent());
    }

    private void postAdDialogCloseEvent() {
        EventBus.getDefault().post(new AdDialogClosedEvent());
    }

    /**
     * Retries creating adNative on every call while it is still null, so an early failed creation
     * can recover later.
     */
    public static AdManager getInstance() {
        if (instance == null)
            instance = new AdManager();
        if (instance.adNative == null)
            instance.adNative = AdManager2.get().createAdNative(App.getContext());
        return instance;
    }

    /**
     * Shows the cached video if one exists; otherwise it falls back to loadFullScreenVideo(true),
     * which shows the video on arrival.
     */
    private void showFullScreenVideo() {
        if (fullScreenAd == null) {
            loadFullScreenVideo(true);
        } else {
            fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d("广告TAG", "Callback --> FullVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                }

                @Override
                public void onAdClose() {
                    Log.d("广告TAG", "Callback --> FullVideoAd close");
                    // Cleared before the next preload so the same ad object is never shown twice.
                    fullScreenAd = null;
                    postAdCloseEvent();
                    loadFullScreenVideo(false);
                }

                @Override
                public void onVideoComplete() {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete");
                }

                @Override
                public void onSkippedVideo() {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                }
            });
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * 加载并展示插屏广告
     */
    public void showInterstitial() {
        // Posting the dialog-closed event even when nothing is shown lets subscribers reset
        // adShowing, which loadInterstitial has just set.
        if (adNative == null || !AdConfig.adsAllowed || AdConfig.adsBlocked) {
            postAdDialogCloseEvent();
            return;
        }

        // Requests a vertical template view of 500 by 500 dp, using the interstitial code id
        // rather than the video one.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getInterstitialCodeId())
                .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size,单位dp
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL) //横竖屏可以用TTAdConstant.HORIZONTAL 或者 TTAdConstant.VERTICAL
                .build();

        // 请求广告
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Only logs the failure.
                Log.i("广告TAG", "插屏广告，" + code + " : " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Shown as soon as it loads and never cached, unlike loadFullScreenVideo(false).
                ad.showFullScreenVideoAd(activity);
            }


            @Override
            public void onFullScreenVideoCached() {

            }


            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    /**
     * When open is true, the ad is shown when it arrives, and a load failure is reported as a
     * close so the waiting screen can carry on. When open is false, the ad is only stored in
     * fullScreenAd for later.
     */
    public void loadFullScreenVideo(boolean open) {
        // 请求广告
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getVideoCodeId())
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("广告TAG", "全屏视频广告，" + code + " : " + message);
                // Only the showing path posts an event. A failed preload stays silent and leaves
                // fullScreenAd as it was.
                if (open)
                    postAdCloseEvent();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (!open)
                    fullScreenAd = ad;
                else {
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d("广告TAG", "Callback --> FullVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d("广告TAG", "Callback --> FullVideoAd close");
                            postAdCloseEvent();
                            // Each closed video triggers a silent preload, so the cache refills
                            // after every viewing.
                            loadFullScreenVideo(false);
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d("广告TAG", "Callback --> FullVideoAd complete");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                        }
                    });
                    ad.showFullScreenVideoAd(activity);
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    /**
     * Returns this so the call can be chained with a show method.
     */
    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * 加载并展示横幅广告
     */
    public void showBanner(ViewGroup bannerContainer) {
        // Unlike the other entry points, this returns without posting any event, because nothing
        // waits on banners.
        if (adNative == null || !AdConfig.adsAllowed || AdConfig.adsBlocked)
            return;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId())
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(600, 90) //期望模板广告view的size,单位dp

                .build();

        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Returns quietly when the list is empty or its first entry is null, leaving the
                // container untouched.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    return;
                }
                TTNativeExpressAd ttNativeExpressAd = ads.get(0);
                // The banner rotates every 3000 ms.
                ttNativeExpressAd.setSlideIntervalTime(3000);//设置轮播时间

                //设置广告的交互监听
                ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The container is emptied before the view is added, so repeated loads
                        // replace the old banner instead of stacking it.
                        if (bannerContainer != null) {
                            bannerContainer.removeAllViews();
                            bannerContainer.addView(view);
                        }
                    }
                });

                DislikeInfo dislikeInfo = ttNativeExpressAd.getDislikeInfo();
                // The dislike dialog is attached only when the ad supplies at least one filter
                // word.
                if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                    DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                    dislikeDialog.setFilterWordListener(new DislikeDialog.FilterWordSelectListener() {
                        @Override
                        public void onSelected(FilterWord word) {
                            // Choosing any reason removes the banner from its container.
                            bannerContainer.removeAllViews();
                        }
                    });
                    dislikeDialog.setDismissListener(new DislikeDialog.DismissListener() {
                    });

                    ttNativeExpressAd.setDislikeDialog(dislikeDialog);
                }
                // Rendering is what leads to onRenderSuccess above, which is where the view is
                // finally placed.
                ttNativeExpressAd.render();
            }
        });
    }

    /**
     * 激励广告
     */
    public void showRewardDialog() {
        // Besides the shared gates, this also needs adPromptEnabled. When any gate fails, it posts
        // the close event at once, so the caller's onAdClosed runs without a prompt.
        if (adNative == null || !AdConfig.adsAllowed || AdConfig.adsBlocked || !BaseAdActivity.adPromptEnabled) {
            postAdCloseEvent();
            return;
        }

        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("观看广告可以解锁所有功能哦！")
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton("观看广告", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The flag is static and is cleared before the video plays, so every later
                        // call in this process skips the prompt and goes straight to the close
                        // event.
                        BaseAdActivity.adPromptEnabled = false;
                        AdManager.this.showFullScreenVideo();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This only dismisses the dialog; no event is posted from here.
                        dialog.cancel();
                    }
                })
                .create().show();
    }
}
