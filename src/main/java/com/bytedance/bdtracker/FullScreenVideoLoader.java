/*
 * Loads one full-screen video ad at a time through the TTAdNative SDK and shows it on the stored
 * activity. loadAd keeps the code, scene and track ids. The load callback stores the ad and
 * attaches a listener that reports show, click, completion, skip and close events. showAd plays
 * the stored ad once and then drops the reference. Both a miss in showAd and the close of an ad
 * trigger a new load with the last ids.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 穿山甲 封装 加载全屏视频广告
 */
public class FullScreenVideoLoader {

    private TTFullScreenVideoAd fullScreenAd = null;
    private Activity activity;
    private AdSlot adSlot;
    private TTAdNative adNative;
    private String adCodeId = "";
    private String sceneName = "";
    private String trackId;

    public FullScreenVideoLoader(Activity pActivity) {
        activity = pActivity;
    }

    /**
     * Unlike the template wrappers, this creates the SDK object from the application context held
     * by AppContextHolder, and creation errors are not caught.
     */
    public void loadAd(String codeId, String pSceneName, String pTrackId) {
        if (codeId.isEmpty()) {
            return;
        }
        if (adNative == null) {
            adNative = TTAdSdk.getAdManager().createAdNative(AppContextHolder.getContext());
            if (adNative == null) {
                return;
            }
        }
        //创建广告请求参数
        if (adSlot == null || !adCodeId.equals(codeId)){
            // Rebuilt only on first use or for a new code id. It asks for a 1080 by 1920 image.
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setOrientation(1)  //期望视频的播放方向
                    .build();
        }

        Log.d("gamesdk_FullScreen", "loadAd mFullScreenAdID: " + codeId);
        adCodeId = codeId;
        sceneName = pSceneName;
        trackId = pTrackId;
        // Only onFullScreenVideoAdLoad changes state; errors and caching are merely logged. After
        // an error, showAd keeps missing until a later load succeeds.
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("gamesdk_FullScreen", "loadAd onError - code: " + code + " message: " + message);
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onFullScreenVideoCached() {
                Log.d("gamesdk_FullScreen", "FullVideoAd video cached");
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("gamesdk_FullScreen", "FullVideoAd loaded");
                // A later successful load replaces any ad that has not yet been shown.
                fullScreenAd = ad;
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    boolean hasComplete = false;
                    @Override
                    public void onAdShow() {
                        hasComplete = false;
                        Log.d("gamesdk_FullScreen", "FullVideoAd show");
                        reportEvent((byte) 1);
                        AdTrackReporter.trackAdAction(trackId, 4, 1);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("gamesdk_FullScreen", "FullVideoAd bar click");
                        reportEvent((byte) 2);
                        AdTrackReporter.trackAdAction(trackId, 4, 2);
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("gamesdk_FullScreen", "FullVideoAd close");
                        // Closing requests a replacement with the ids stored at that moment.
                        reportEvent((byte) 20);
                        AdTrackReporter.trackAdAction(trackId, 4,
                                3);
                        //当广告关闭时
                        loadAd(adCodeId, sceneName, trackId);
                    }

                    @Override
                    public void onVideoComplete() {
                        hasComplete = true;
                        Log.d("gamesdk_FullScreen", "FullVideoAd complete");
                        reportEvent((byte) 22);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("gamesdk_FullScreen", "FullVideoAd skipped");
                        reportEvent((byte) 25);
                        AdTrackReporter.trackAdAction(trackId, 4,
                                4);
                    }
                });
            }
        });
    }

    private void reportEvent(byte event) {
        AdStatReporter adStatReporter = new AdStatReporter();
        adStatReporter.report("key_ad_tt", adCodeId, sceneName, event, "游戏内全屏视频",
                sceneName, "全屏视频", "今日头条");
    }

    public boolean showAd() {
        // Example: a first call before any load has finished takes the else branch, reports the
        // miss and starts a load. The next call after onFullScreenVideoAdLoad shows the ad.
        if (fullScreenAd != null && activity != null ) {
            fullScreenAd.showFullScreenVideoAd(activity);
            // Cleared so that the same ad is never passed to showFullScreenVideoAd twice by this
            // class.
            fullScreenAd = null;
            return true;

        }else {
            reportEvent((byte) 4);
            loadAd(adCodeId, sceneName, trackId);
            return false;
        }
    }

    /**
     * Drops references without destroying anything. Because activity is null, a later showAd takes
     * the miss branch.
     */
    public void release() {
        activity = null;
        adSlot = null;
        adNative = null;
        fullScreenAd = null;
    }
}
