package com.bytedance.bdtracker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.view.NativeInteractionView2;

import java.util.List;

/**
 * 头条广告加载器
 */
public class CsjAdLoader extends BaseAd {

    /**
     * 穿山甲激励视频广告
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * 穿山甲插屏广告
     */
    private TTInteractionAd interactionAd;
    /**
     * 穿山甲全屏视频
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * 开屏广告
     */
    private TTSplashAd splashAd;
    /**
     * 横幅
     */
    private View bannerView;
    private AdDialog splashDialog;
    private AdDialog adDialog;
    /**
     * 原生广告
     */
    private AdDataWrapper nativeAd;
    /**
     * 插屏模板广告
     */
    private TTNativeExpressAd interactionExpressAd;
    /**
     * 模板信息流广告
     */
    private TTNativeExpressAd expressAd;
    /**
     * 模板draw广告
     */
    private TTNativeExpressAd expressDrawAd;
    /**
     * banner模板广告
     */
    private TTNativeExpressAd bannerExpressAd;
    /**
     * 模板信息流广告渲染后的视图
     */
    private View expressView;

    public CsjAdLoader(Activity activity, AdSdkProvider provider, PositionConfigBean.PositionConfigItem adItem, AdListener listener, AdContainerConfig adStyle, String spaceId) {
        super(activity, provider, adItem, listener, adStyle, spaceId);
    }

    @Override
    public void doLoad() {
        LogUtil.logInfo(null, "穿山甲广告开始加载 adType: " + adType);
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Shared slot for the types that do not build their own: one ad, deep links on, a
        // 1080x1920 image, orientation 1.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("")
                .setOrientation(1)
                .build();
        // adType picks the SDK load call and which field holds the result. show2 relies on that
        // mapping to decide how to display it.
        switch (adType) {
            case 1:
                adNative.loadInteractionAd(slot, new TTAdNative.InteractionAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtil.logErrorMessage(null, "CSJLoader onError, code: " + i + ", message: " + s);
                        onLoadFailed2();
                        reportLoadFail(i + "-" + s);
                    }

                    @Override
                    public void onInteractionAdLoad(TTInteractionAd ad) {
                        LogUtil.logInfo(null, "CSJLoader onInteractionAdLoad");
                        // loaded is set before the listener is notified, so a show2 call made from
                        // onAdLoaded will find the ad ready.
                        loaded = true;
                        interactionAd = ad;

                        interactionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                LogUtil.logInfo(null, "CSJLoader onAdClicked");
                                if (null != listener) {
                                    listener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdShow() {
                                LogUtil.logInfo(null, "CSJLoader onAdShow");
                                if (null != listener) {
                                    listener.onAdShowed();
                                }
                            }

                            @Override
                            public void onAdDismiss() {
                                LogUtil.logInfo(null, "CSJLoader onAdDismiss");
                                if (null != listener) {
                                    listener.onAdClosed();
                                }
                            }
                        });

                        // Interaction type 4 is the only case where a download listener is
                        // attached. The listener only logs progress.
                        if (interactionAd.getInteractionType() == 4) {
                            interactionAd.setDownloadListener(new TTAppDownloadListener() {
                                @Override
                                public void onIdle() {
                                    LogUtil.logInfo(null, "CSJLoader onIdle");
                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    LogUtil.logInfo(null, "CSJLoader onDownloadActive");
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                    LogUtil.logInfo(null, "CSJLoader onDownloadPaused");
                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                    LogUtil.logInfo(null, "CSJLoader onDownloadFailed");
                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    LogUtil.logInfo(null, "CSJLoader onDownloadFinished");
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {
                                    LogUtil.logInfo(null, "CSJLoader onInstalled");
                                }
                            });
                        }
                        if (null != listener) {
                            listener.onAdLoaded();
                        }
                    }
                });
                break;
            case 2:
                adNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtil.logErrorMessage(null, "CSJLoader onError, code: " + i + ", message: " + s);
                        onLoadFailed2();
                        reportLoadFail(i + "-" + s);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        LogUtil.logInfo(null, "CSJLoader onRewardVideoAdLoad");
                        loaded = true;
                        rewardVideoAd = ad;

                        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                LogUtil.logInfo(null, "CSJLoader onAdShow");
                                if (null != listener) {
                                    listener.onAdShowed();
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                LogUtil.logInfo(null, "CSJLoader onAdVideoBarClick");
                                if (null != listener) {
                                    listener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdClose() {
                                LogUtil.logInfo(null, "CSJLoader onAdClose");
                                if (null != listener) {
                                    // Both close callbacks fire, video close first, so listeners
                                    // for either one see the close.
                                    listener.onVideoAdClosed();
                                    listener.onAdClosed();
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                LogUtil.logInfo(null, "CSJLoader onVideoComplete");
                                if (null != listener) {
                                    listener.onVideoFinish();
                                }
                            }

                            @Override
                            public void onVideoError() {
                                LogUtil.logInfo(null, "CSJLoader onVideoError");
                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                LogUtil.logInfo(null, "CSJLoader onRewardVerify");
                                if (rewardVerify && null != listener) {
                                    listener.onRewardFinish();
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                            }
                        });

                        // The download listener for reward videos only logs and does not change ad
                        // state.
                        rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                                LogUtil.logInfo(null, "CSJLoader onIdle");
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                LogUtil.logInfo(null, "CSJLoader onDownloadActive");
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                LogUtil.logInfo(null, "CSJLoader onDownloadPaused");
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                LogUtil.logInfo(null, "CSJLoader onDownloadFailed");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                LogUtil.logInfo(null, "CSJLoader onDownloadFinished");
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                LogUtil.logInfo(null, "CSJLoader onInstalled");
                            }
                        });

                        if (null != listener) {
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onRewardVideoCached() {

                    }
                });
                break;
            case 4:
            case 11: // 卖量信息流广告
                adNative.loadFeedAd(slot, new TTAdNative.FeedAdListener() {

                    @Override
                    public void onError(int i, String s) {
                        LogUtil.logInfo(null, "CSJLoader onError");
                        onLoadFailed2();
                        reportLoadFail(i + "-" + s);
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> list) {
                        //广告回来了,其实是有广告组，但是我们只需要一个！
                        LogUtil.logInfo(null, "CSJLoader onFeedAdLoad");
                        // The SDK can return an empty list. It is treated as a failure so the
                        // listener is not told an ad loaded with no data.
                        if (null == list || list.isEmpty()) {
                            onLoadFailed2();
                            return;
                        }
                        // Only the first ad of the batch is used. Types 4 and 11 store it in
                        // adItem and are shown inline; type 11 also turns on the sell style in
                        // showInline.
                        AdDataWrapper data = new AdDataWrapper(list.get(0), listener);
                        adItem = data;
                        loaded = true;

                        if (null != listener) {
                            listener.onAdLoaded();
                        }
                    }
                });
                break;
            case 5:
                adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtil.logErrorMessage(null, "CSJLoader onError, code: " + i + ", message: " + s);
                        onLoadFailed2();
                        reportLoadFail(i + "-" + s);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        LogUtil.logInfo(null, "CSJLoader onFullScreenVideoAdLoad");
                        loaded = true;
                        fullScreenVideoAd = ad;
                        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                LogUtil.logInfo(null, "CSJLoader onAdShow");
                                if (null != listener) {
                                    listener.onAdShowed();
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                LogUtil.logInfo(null, "CSJLoader onAdVideoBarClick");
                                if (null != listener) {
                                    listener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdClose() {
                                LogUtil.logInfo(null, "CSJLoader onAdClose");
                                if (null != listener) {
                                    listener.onVideoAdClosed();
                                    listener.onAdClosed();
                                }

                            }

                            @Override
                            public void onVideoComplete() {
                                LogUtil.logInfo(null, "CSJLoader onVideoComplete");
                                if (null != listener) {
                                    listener.onVideoFinish();
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                                LogUtil.logInfo(null, "CSJLoader onSkippedVideo");
                            }
                        });
                        if (null != listener) {
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        LogUtil.logInfo(null, "CSJLoader onFullScreenVideoCached");
                    }
                });
                break;
            case 6:
            case 10:
            case 13:
                // Native types 6, 10 and 13 ask for a 600x257 image with native ad type 2. Type 21
                // below uses the same request with native ad type 1.
                adNative.loadNativeAd(new AdSlot.Builder()
                        .setCodeId(adId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(600, 257)
                        .setNativeAdType(2)
                        .setAdCount(1)
                        .build(), new TTAdNative.NativeAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        onLoadFailed2();
                        reportLoadFail(i + "-" + s);
                    }

                    @Override
                    public void onNativeAdLoad(List<TTNativeAd> list) {
                        if (list == null || list.isEmpty()) {
                            onLoadFailed2();
                            reportLoadFail("加载广告数据为null");
                            return;
                        }
                        TTNativeAd ad = list.get(0);
                        // Types 6 and 10 keep the data in nativeAd, which show2 displays as an
                        // interaction view. Type 13 keeps it in adItem, which show2 renders
                        // inline.
                        if (adType == 13) {
                            adItem = new AdDataWrapper(ad, listener);
                        } else {
                            nativeAd = new AdDataWrapper(ad, listener);
                        }
                        LogUtil.logInfo(null, "CSJLoader onNativeAdLoad");
                        loaded = true;
                        if (null != listener) {
                            listener.onAdLoaded();
                        }
                    }
                });
                break;
            case 7:
            case 14:
                // Types 7 and 14 share one load; show2 decides between container and dialog. The
                // last argument is the load timeout in ms.
                adNative.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        onLoadFailed2();
                        reportLoadFail(i + "-" + s);
                        LogUtil.logInfo(null, "CSJLoader onError");
                    }

                    // A splash timeout is treated like a load error, so the next source can be
                    // tried.
                    @Override
                    public void onTimeout() {
                        onLoadFailed2();
                        reportLoadFail("Timeout");
                        LogUtil.logInfo(null, "CSJLoader Timeout");
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        LogUtil.logInfo(null, "CSJLoader onSplashAdLoad");
                        loaded = true;
                        splashAd = ad;

                        if (null != listener) {
                            listener.onAdLoaded();
                        }

                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {
                                LogUtil.logInfo(null, "CSJLoader onAdClicked");
                                if (null != listener) {
                                    listener.onAdClicked();
                                }

                            }

                            @Override
                            public void onAdShow(View view, int i) {
                                LogUtil.logInfo(null, "CSJLoader onAdShow");
                                if (null != listener) {
                                    listener.onAdShowed();
                                }
                            }

                            // Skipping closes the ad and, for the dialog style, dismisses the
                            // dialog that show2 opened.
                            @Override
                            public void onAdSkip() {
                                if (null != listener) {
                                    listener.onAdClosed();
                                }
                                if (splashDialog != null && splashDialog.isShowing()) {
                                    splashDialog.dismiss();
                                }
                            }

                            // Normal splash countdown end is reported as video finish; for the
                            // dialog style it also dismisses the dialog that show2 opened and
                            // reports the close, as a skip does.
                            @Override
                            public void onAdTimeOver() {
                                if (null != listener) {
                                    listener.onVideoFinish();
                                }
                                if (splashDialog != null && splashDialog.isShowing()) {
                                    splashDialog.dismiss();
                                    if (null != listener) {
                                        listener.onAdClosed();
                                    }
                                }
                            }
                        });
                    }
                }, 5000);
                break;
            case 8:
                adNative.loadDrawFeedAd(slot, new TTAdNative.DrawFeedAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        onLoadFailed2();
                        reportLoadFail(i + "-" + s);
                        LogUtil.logInfo(null, "CSJLoader onError");
                    }

                    @Override
                    public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                        if (list == null || list.isEmpty()) {
                            onLoadFailed2();
                            reportLoadFail("加载广告数据为null");
                            return;
                        }
                        // Every returned draw ad gets the activity for app downloads, but only the
                        // first one is kept.
                        for (TTDrawFeedAd ad : list) {
                            ad.setActivityForDownloadApp(activity);
                        }
                        TTDrawFeedAd ad = list.get(0);
                        // Unlike the template draw ad, this draw video may be interrupted.
                        ad.setCanInterruptVideoPlay(true);
                        adItem = new AdDataWrapper(ad, listener);
                        loaded = true;

                        if (null != listener) {
                            listener.onAdLoaded();
                        }
                    }
                });
                break;
            case 9:
                adNative.loadBannerAd(new AdSlot.Builder()
                        .setCodeId(adId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setImageAcceptedSize(application.getResources().getDisplayMetrics().widthPixels,
                                application.getResources().getDimensionPixelOffset(R.dimen.sceneadsdk_csj_banner_ad_height))
                        .build(), new TTAdNative.BannerAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        onLoadFailed2();
                        reportLoadFail(i + "-" + s);
                        LogUtil.logInfo(null, "CSJLoader onError");
                    }

                    @Override
                    public void onBannerAdLoad(TTBannerAd ad) {
                        View view = ad.getBannerView();
                        // A banner with no view cannot be shown, so it is reported as a failed
                        // load.
                        if (view == null) {
                            onLoadFailed2();
                            reportLoadFail("加载广告数据为null");
                            return;
                        }
                        ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {
                                LogUtil.logInfo(null, "CSJLoader onAdClicked");
                                if (null != listener) {
                                    listener.onAdClicked();
                                }

                            }

                            @Override
                            public void onAdShow(View view, int i) {
                                LogUtil.logInfo(null, "CSJLoader onAdShow");
                                if (null != listener) {
                                    listener.onAdShowed();
                                }
                            }
                        });
                        // The view is stored only after its listener is set, and show2 adds it to
                        // the container only while it has no parent.
                        bannerView = view;
                        loaded = true;
                        if (null != listener) {
                            listener.onAdLoaded();
                        }
                    }
                });
                break;
            case 12:
                adNative.loadFeedAd(slot, new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtil.logInfo(null, "CSJLoader onError");
                        onLoadFailed2();
                        reportLoadFail(i + "-" + s);
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> list) {
                        LogUtil.logInfo(null, "CSJLoader onFeedAdLoad");
                        if (null == list || list.isEmpty()) {
                            onLoadFailed2();
                            return;
                        }
                        // Type 12 uses a feed ad but stores it as nativeAd, so show2 displays it
                        // as an interaction dialog, not inline.
                        TTNativeAd ttNativeAd = list.get(0);
                        AdDataWrapper data = new AdDataWrapper(ttNativeAd, listener);
                        nativeAd = data;
                        loaded = true;

                        if (null != listener) {
                            listener.onAdLoaded();
                        }
                    }
                });
                break;
            case 15:// 插屏模板广告
                adNative.loadInteractionExpressAd(
                        new AdSlot.Builder()
                                .setCodeId(adId)
                                .setSupportDeepLink(true)
                                .setAdCount(1)
                                .setExpressViewAcceptedSize(350F, 0)
                                .setImageAcceptedSize(640, 320)
                                .build(), new TTAdNative.NativeExpressAdListener() {
                            @Override
                            public void onError(int i, String s) {
                                LogUtil.logErrorMessage(null, "CSJLoader onError i : " + i + ", s: " + s);
                                reportLoadFail(i + "-" + s);
                                onLoadFailed2();
                            }

                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                                if (list == null || list.size() == 0) {
                                    onLoadFailed2();
                                    return;
                                }
                                interactionExpressAd = list.get(0);
                                interactionExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                                    @Override
                                    public void onAdDismiss() {
                                        LogUtil.logInfo(null, "CSJLoader onAdDismiss");
                                        if (null != listener) {
                                            listener.onAdClosed();
                                        }
                                    }

                                    @Override
                                    public void onAdClicked(View view, int i) {
                                        LogUtil.logInfo(null, "CSJLoader onAdClicked");
                                        if (null != listener) {
                                            listener.onAdClicked();
                                        }
                                    }

                                    @Override
                                    public void onAdShow(View view, int i) {
                                        LogUtil.logInfo(null, "CSJLoader onAdShow");
                                        if (null != listener) {
                                            listener.onAdShowed();
                                        }
                                    }

                                    @Override
                                    public void onRenderFail(View view, String s, int i) {
                                        // For express templates, success is reported only after
                                        // render succeeds, not when the data arrives. A render
                                        // failure counts as a load failure.
                                        LogUtil.logErrorMessage(null, "CSJLoader onError 模板draw 渲染出错 ： " + s);
                                        onLoadFailed2();
                                    }

                                    // loaded is set only here, so show2 never shows an express
                                    // interaction ad that failed to render.
                                    @Override
                                    public void onRenderSuccess(View view, float v, float v1) {
                                        loaded = true;
                                        if (null != listener) {
                                            listener.onAdLoaded();
                                        }
                                    }
                                });

                                // render() must run after the interaction listener is set, or the
                                // render callbacks that report load success or failure would be
                                // missed.
                                interactionExpressAd.render();
                            }
                        });
                break;
            case 16:// 模板信息流广告
                // Width for the express feed template, in dp. It defaults to 320 and uses the
                // container's inner width once it has been laid out. For example, 1080 px with 30
                // px padding on each side gives 1020 px, converted to dp. A container that has not
                // been measured yet reports 0, so the default is kept.
                int widthDp = 320;
                if (viewGroupProvider != null && viewGroupProvider.getContainer() != null) {
                    ViewGroup container = viewGroupProvider.getContainer();
                    int expressWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                    if (expressWidth > 0) {
                        widthDp = DimensionUtils.px2dp(expressWidth);
                    }
                }
                adNative.loadNativeExpressAd(
                        new AdSlot.Builder()
                                .setCodeId(adId)
                                .setSupportDeepLink(true)
                                .setAdCount(1)
                                .setExpressViewAcceptedSize(widthDp, 0)
                                .setImageAcceptedSize(640, 320)
                                .build(), new TTAdNative.NativeExpressAdListener() {
                            @Override
                            public void onError(int i, String s) {
                                reportLoadFail(i + "-" + s);
                                LogUtil.logErrorMessage(null, "CSJLoader 模板渲染信息流 onError : code : " + i + "; msg:" + s);
                                onLoadFailed2();
                            }

                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                                if (list == null || list.isEmpty()) {
                                    onLoadFailed2();
                                    return;
                                }
                                LogUtil.logInfo(null, "CSJLoader 模板渲染信息流 加载成功");
                                TTNativeExpressAd ad = list.get(0);
                                expressAd = ad;
                                // The dislike callback needs an activity, so it is attached only
                                // when one is present.
                                if (activity != null) {
                                    ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                                        // When the user dislikes the ad, its view is taken out of
                                        // its parent and a close is reported to the listener.
                                        @Override
                                        public void onSelected(int position, String value) {
                                            ViewUtils.removeFromParent(expressView);
                                            if (null != listener) {
                                                listener.onAdClosed();
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }
                                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                                    @Override
                                    public void onAdClicked(View view, int type) {
                                        if (null != listener) {
                                            listener.onAdClicked();
                                        }
                                    }

                                    @Override
                                    public void onAdShow(View view, int type) {
                                        if (null != listener) {
                                            listener.onAdShowed();
                                        }
                                    }

                                    @Override
                                    public void onRenderFail(View view, String msg, int code) {
                                        reportLoadFail(code + "-" + msg);
                                        LogUtil.logErrorMessage(null, "CSJLoader 模板渲染信息流 渲染出错 :" + msg);
                                        onLoadFailed2();
                                    }

                                    // The rendered view is kept in expressView. show2 adds it to
                                    // the container and the dislike callback removes it.
                                    @Override
                                    public void onRenderSuccess(View view, float width, float height) {
                                        LogUtil.logInfo(null, "CSJLoader 模板渲染信息流 渲染成功");
                                        loaded = true;
                                        expressView = view;
                                        if (null != listener) {
                                            listener.onAdLoaded();
                                        }
                                    }
                                });
                                // Rendering begins only after both callbacks are attached.
                                ad.render();
                            }

                        });
                break;
            case 17: // 模板draw 原生广告位
                adNative.loadExpressDrawFeedAd(
                        new AdSlot.Builder()
                                .setCodeId(adId)
                                .setSupportDeepLink(true)
                                .setAdCount(1)
                                .setExpressViewAcceptedSize(DimensionUtils.px2dp(ScreenUtils.getScreenWidth()), DimensionUtils.px2dp(ScreenUtils.getScreenHeight()))
                                .setImageAcceptedSize(1080, 1920)
                                .setOrientation(1)
                                .build(),
                        new TTAdNative.NativeExpressAdListener() {
                            @Override
                            public void onError(int i, String s) {
                                LogUtil.logErrorMessage(null, "CSJLoader onError i 模板draw: " + i + ", s: " + s);
                                reportLoadFail(i + "-" + s);
                                onLoadFailed2();
                            }

                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                                if (list == null || list.size() == 0) {
                                    onLoadFailed2();
                                    return;
                                }
                                expressDrawAd = list.get(0);
                                // The draw template video is set so that it cannot be interrupted.
                                expressDrawAd.setCanInterruptVideoPlay(false);
                                expressDrawAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                                    @Override
                                    public void onAdClicked(View view, int type) {
                                        if (null != listener) {
                                            listener.onAdClicked();
                                        }
                                    }

                                    @Override
                                    public void onAdShow(View view, int type) {
                                        if (null != listener) {
                                            listener.onAdShowed();
                                        }
                                    }

                                    @Override
                                    public void onRenderFail(View view, String msg, int code) {
                                        LogUtil.logErrorMessage(null, "CSJLoader onError 模板draw 渲染出错 ： " + msg);
                                        onLoadFailed2();
                                    }

                                    @Override
                                    public void onRenderSuccess(View view, float width, float height) {
                                        loaded = true;
                                        if (null != listener) {
                                            listener.onAdLoaded();
                                        }
                                    }
                                });

                                // The draw template reports success from onRenderSuccess, so
                                // render() is what completes this load.
                                expressDrawAd.render();
                            }
                        });
                break;
            case 20: // 模版banner
                // Banner template width follows the same rule as the feed template.
                int widthDp0 = 320;
                if (viewGroupProvider != null && viewGroupProvider.getContainer() != null) {
                    ViewGroup container = viewGroupProvider.getContainer();
                    int expressWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                    if (expressWidth > 0) {
                        widthDp0 = DimensionUtils.px2dp(expressWidth);
                    }
                }
                adNative.loadBannerExpressAd(new AdSlot.Builder()
                                .setCodeId(adId)
                                .setSupportDeepLink(true)
                                .setAdCount(1)
                                .setExpressViewAcceptedSize(widthDp0, Math.max(widthDp0 / 2, 140))
                                .setImageAcceptedSize(640, 320)
                                .build(),
                        new TTAdNative.NativeExpressAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                reportLoadFail(code + "-" + message);
                                onLoadFailed2();
                            }

                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                                if (ads == null || ads.size() == 0) {
                                    onLoadFailed2();
                                    return;
                                }
                                bannerExpressAd = ads.get(0);
                                // Carousel interval for the banner template, in milliseconds.
                                bannerExpressAd.setSlideIntervalTime(2000);
                                bannerExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                    @Override
                                    public void onAdClicked(View view, int type) {
                                        if (null != listener) {
                                            listener.onAdClicked();
                                        }
                                        LogUtil.logInfo(null, "穿山甲模板信息流--onAdClicked");
                                    }

                                    @Override
                                    public void onAdShow(View view, int type) {
                                        if (null != listener) {
                                            listener.onAdShowed();
                                        }
                                        LogUtil.logInfo(null, "穿山甲模板信息流--onAdShow");
                                    }

                                    @Override
                                    public void onRenderFail(View view, String msg, int code) {
                                        onLoadFailed2();
                                        LogUtil.logErrorMessage(null, "穿山甲模板信息流--onRenderFail");
                                    }

                                    @Override
                                    public void onRenderSuccess(View view, float width, float height) {
                                        loaded = true;
                                        if (null != listener) {
                                            listener.onAdLoaded();
                                        }
                                        LogUtil.logInfo(null, "穿山甲模板信息流--onRenderSuccess");
                                    }
                                });
                                // As with the other templates, the load finishes when render()
                                // reports back.
                                bannerExpressAd.render();
                            }
                        });
                break;
            case 21:
                adNative.loadNativeAd(new AdSlot.Builder()
                        .setCodeId(adId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(600, 257)
                        .setNativeAdType(1)
                        .setAdCount(1)
                        .build(), new TTAdNative.NativeAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        onLoadFailed2();
                        reportLoadFail(i + "-" + s);
                    }

                    @Override
                    public void onNativeAdLoad(List<TTNativeAd> list) {
                        if (list == null || list.isEmpty()) {
                            onLoadFailed2();
                            reportLoadFail("加载广告数据为null");
                            return;
                        }
                        TTNativeAd ad = list.get(0);
                        adItem = new AdDataWrapper(ad, listener);
                        LogUtil.logInfo(null, "CSJLoader onNativeAdLoad");
                        loaded = true;
                        if (null != listener) {
                            listener.onAdLoaded();
                        }
                    }
                });
                break;
            // Unknown ad types are reported and then treated as a load failure, so the caller can
            // go on to the next source.
            default:
                reportUnsupported();
                onLoadFailed2();
        }
    }

    @Override
    public void show2() {
        // The first non-null holder in this chain decides how the ad is shown, so the order
        // matters. Only one holder is filled per load, but adItem is set by feed, draw and some
        // native types, so the draw type must be checked before the generic adItem branch.
        if (loaded) {
            if (rewardVideoAd != null && activity != null) {
                rewardVideoAd.showRewardVideoAd(activity);
            } else if (interactionAd != null && activity != null) {
                interactionAd.showInteractionAd(activity);
            } else if (fullScreenVideoAd != null && activity != null) {
                fullScreenVideoAd.showFullScreenVideoAd(activity);
            } else if (nativeAd != null) {
                showNativeInteraction(nativeAd);
            } else if (interactionExpressAd != null && activity != null) {
                interactionExpressAd.showInteractionExpressAd(activity);
            } else if (splashAd != null && splashAd.getSplashView() != null) {
                // Type 7 puts the splash view straight into the host container; the null-parent
                // check keeps a second show from adding a view that already has a parent, which
                // would throw.
                if (adType == 7 && viewGroupProvider != null && viewGroupProvider.getContainer() != null && splashAd.getSplashView().getParent() == null) {
                    viewGroupProvider.getContainer().removeAllViews();
                    viewGroupProvider.getContainer().addView(splashAd.getSplashView());
                } else if (adType == 14) {
                    // The splash view can only be set as dialog content while it has no parent.
                    if (splashDialog == null && activity != null && splashAd.getSplashView().getParent() == null) {
                        splashDialog = new AdDialog(activity);
                        splashDialog.setContentView(splashAd.getSplashView());
                    }
                    if (splashDialog != null) {
                        splashDialog.show();
                    }
                }
            } else if (8 == adType && adItem != null) {
                if (viewGroupProvider != null && viewGroupProvider.getContainer() != null) {
                    showNativeAdInGroup(adItem);
                }
            } else if (bannerView != null) {
                if (viewGroupProvider != null && viewGroupProvider.getContainer() != null && bannerView.getParent() == null) {
                    viewGroupProvider.getContainer().addView(bannerView);
                }
            } else if (adItem != null) {
                showInline();
            } else if (expressDrawAd != null) {
                if (viewGroupProvider != null && viewGroupProvider.getContainer() != null) {
                    ViewUtils.removeFromParent(expressDrawAd.getExpressAdView());
                    viewGroupProvider.getContainer().addView(expressDrawAd.getExpressAdView());
                }
            } else if (bannerExpressAd != null) {
                if (viewGroupProvider != null && viewGroupProvider.getContainer() != null && bannerExpressAd.getExpressAdView().getParent() == null) {
                    viewGroupProvider.getContainer().addView(bannerExpressAd.getExpressAdView());
                }
            } else if (expressView != null) {//信息流模板
                if (viewGroupProvider != null && viewGroupProvider.getContainer() != null && expressView.getParent() == null) {
                    viewGroupProvider.getContainer().addView(expressView);
                }
            }
        } else {
            showNext();
        }
    }

    /**
     * 原生广告插屏样式
     */
    private void showNativeInteraction(BaseAdItem mCSJAd) {
        NativeInteractionView2 interactionView = new NativeInteractionView2(application, adStyle, mCSJAd, new AdInteractionCallback() {
            @Override
            public void onAdClicked() {
                LogUtil.logInfo(null, "CSJLoader onAdClicked");
                if (null != listener) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                LogUtil.logInfo(null, "CSJLoader onAdClosed");
                // Only the dialog types have an adDialog to dismiss; inline views are left in
                // their container.
                if (adType == 6 || adType == 12) {
                    if (adDialog != null) {
                        adDialog.dismiss();
                    }
                }
                if (null != listener) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdShowed() {
                LogUtil.logInfo(null, "CSJLoader onAdShowed");
                if (null != listener) {
                    listener.onAdShowed();
                }
            }

            @Override
            public void onVideoFinish() {
                if (null != listener) {
                    listener.onVideoFinish();
                }
            }
        });
        interactionView.setErrorClickRate(errorClickRate);
        interactionView.setCanFullClick(fullScreen);
        // Types 6 and 12 show the view as a modal dialog. Other native types add it to the host
        // container with wrap_content (-2) size.
        if (adType == 6 || adType == 12) {
            if (activity != null) {
                adDialog = new AdDialog(activity);
                adDialog.setContentView(interactionView);
                adDialog.show();
            }
        } else {
            if (viewGroupProvider != null && viewGroupProvider.getContainer() != null && interactionView.getParent() == null) {
                viewGroupProvider.getContainer().addView(interactionView, -2, -2);
            }
        }
    }

    /**
     * 在容器中展示draw信息流广告
     */
    private void showNativeAdInGroup(BaseAdItem<?> mCSJAd) {
        // The caller has already checked that the provider and container are not null.
        ViewGroup container = viewGroupProvider.getContainer();
        // The draw ad is wrapped in a view with a close button before it is added to the
        // container.
        GroupAdRenderer renderer = new CloseButtonAdView(application, container);
        renderer.setAdData(mCSJAd);
        container.addView(renderer.getAdContainer());
        LogUtil.logInfo(null, "CSJLoader onAdShow");
    }

    @Override
    void showInline() {
        // With no provider there is nowhere to place the ad, so nothing is shown.
        if (null == viewGroupProvider) {
            return;
        }
        ViewGroup container = viewGroupProvider.getContainer();
        if (null != container) {
            AdViewInterface viewInterface = AdViewFactory.createAdView(adStyle, application, container, adItem);
            // Sell style applies only to type 11.
            viewInterface.setSellAdStyle(adType == 11);
            viewInterface.setAdData(adItem);
            container.addView(viewInterface.getAdContainer());
        }
    }

    @Override
    public void release() {
        super.release();
        // The express template ads are destroyed and open dialogs dismissed here; other holders
        // are left to the base release.
        if (interactionExpressAd != null) {
            interactionExpressAd.destroy();
        }
        if (expressAd != null) {
            expressAd.destroy();
        }
        if (expressDrawAd != null) {
            expressDrawAd.destroy();
        }
        if (bannerExpressAd != null) {
            bannerExpressAd.destroy();
        }
        if (splashDialog != null && splashDialog.isShowing()) {
            splashDialog.dismiss();
        }
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.dismiss();
        }
    }
}
