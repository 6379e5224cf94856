/*
 * Loads a template interstitial for the game-loading stage and shows it over the H5GameActivity as
 * soon as it has rendered. loadAd builds or reuses the AdSlot, requests one ad, destroys the
 * previous load's ads, binds the shared listener and dislike callback, and starts rendering;
 * onRenderSuccess then calls showAd. showAd skips the display while the activity reports its quit
 * dialog as showing. There is no later retry for a skipped ad in this class.
 */
package com.bytedance.bdtracker;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.activity.H5GameActivity;

import java.util.ArrayList;
import java.util.List;

public class GameLoadingInteractionAd {
    private AdSlot adSlot;
    private TTAdNative adNative;
    /**
     * Typed as H5GameActivity because showAd needs isQuitDialogShowing. It also serves as the
     * context for the SDK object, the dislike callback and the display.
     */
    private H5GameActivity activity;
    private String codeId;
    private TTNativeExpressAd expressAd;
    private String sceneName = "";
    private String trackId = "";

    // 展示状态：1 已展示；2 广告尚未加载；3 空闲
    private int renderState = 3;
    //保存已经加载的广告列表
    private List<TTNativeExpressAd> adList = new ArrayList<>();
    //监听类
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public GameLoadingInteractionAd(H5GameActivity activity) {
        this.activity = activity;
    }

    /**
     * Takes only a code id. An empty id is ignored and logged.
     */
    public void loadAd(String codeId) {
        if (TextUtils.isEmpty(codeId)) {
            Log.d("gamesdk_gload_AD", "loadInteraction codeId is empty");
            return;
        }
        Log.d("gamesdk_gload_AD", "loadInteraction ADId:" + codeId);
        float width = 320;
        float height = 0;
        if(AdConfigHolder.getInteractionSize() != null){
            height = AdConfigHolder.getInteractionSize().getHeight();
            width = AdConfigHolder.getInteractionSize().getWidth();
        }

        // Rebuilt only on first use or for a new code id. A null slot short-circuits before
        // this.codeId is read.
        if (adSlot == null || !this.codeId.equals(codeId)){//广告位id
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) //广告id
                    .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                    .setImageAcceptedSize(640, 320)// 单位像素
                    .setSupportDeepLink(true)
                    .setAdCount(1)//请求广告数量
                    .build();
        }
        this.codeId = codeId;
        //创建TTAdNative对象
        if (adNative == null) {
            try {
                // A creation failure is only logged, and the next null check ends the call.
                adNative = TTAdSdk.getAdManager().createAdNative(activity);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (adNative == null){
            return;
        }
        //请求广告信息
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("gamesdk_gload_AD", "loadInteraction  onError - code: " + code + " message: " + message);
                reportEvent((byte) 21);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads.isEmpty()) {
                    return;
                }
                // The previous load's ads are destroyed before the new batch is kept, so adList
                // holds at most one load's ads.
                for (TTNativeExpressAd oldAd : adList) {
                    oldAd.destroy();
                }
                adList.clear();
                adList.addAll(ads);

                AdLogger.debug("gamesdk_gload_AD", "loadInteraction load success express : " + ads.size());

                //设置广告交互监听
                bindDislike(ads);

                //render view
                expressAd = ads.get(0);
                // Rendering is asynchronous, and display happens in onRenderSuccess.
                expressAd.render();
                ads.clear();
            }
        });
    }

    /**
     * Only the first ad, the one rendered, gets the listeners. The interaction listener is created
     * once.
     */
    private void bindDislike(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            return;
        }

        if (interactionListener == null) {
            initListener();
        }

        //设置广告交互回调
        TTAdDislike.DislikeInteractionCallback dislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                AdLogger.debug("gamesdk_gload_AD", "express dislike:" + value);
            }

            @Override
            public void onCancel() {
            }
        };
        if (ads.size() > 0) {
            //绑定广告交互监听
            ads.get(0).setExpressInteractionListener(interactionListener);
            //绑定dislike交互监听
            ads.get(0).setDislikeCallback(activity, dislikeCallback);
        }
    }


    private void initListener() {
        interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override//广告点击时回调
            public void onAdClicked(View view, int type) {
                reportEvent((byte) 2);
                AdTrackReporter.trackAdAction(trackId, 8,
                        2);
            }

            @Override//广告展示的回调
            public void onAdShow(View view, int type) {
                reportEvent((byte) 1);
                AdTrackReporter.trackAdAction(trackId, 8, 1);
            }

            //渲染失败回调
            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A failed render is only reported and logged. expressAd is kept and no reload is
                // started.
                reportEvent((byte) 40);
                AdLogger.debug("gamesdk_gload_AD", "express onRenderFail:" + code + ":" + msg);
            }

            //渲染成功回调
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // 渲染完成后立即展示
                showAd();
            }
        };
    }



    /**
     * Returns true whenever no exception is thrown, including when the display is skipped for the
     * quit dialog. renderState becomes 1 in both cases.
     */
    private boolean showAd(){
        AdLogger.debug("gamesdk_gload_AD", "bindAd");
        if (expressAd == null) {
            renderState = 2;
            return false;
        }
        try {
            renderState = 1;

            // Example: if the quit dialog is open when rendering finishes, the ad is only logged
            // and not displayed. It stays in adList until the next successful load destroys it.
            boolean hasQuitShow = activity.isQuitDialogShowing();
            if (hasQuitShow){
                AdLogger.debug("gamesdk_gload_AD", "isQuitDialogIsShowing");
            }else {
                AdLogger.debug("gamesdk_gload_AD", "showGameLooading_EIAD");
                expressAd.showInteractionExpressAd(activity);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Reports are labelled as the game-loading template interstitial and carry the stored code id.
     */
    private void reportEvent(byte event) {
        AdStatReporter adStatReporter = new AdStatReporter();
        adStatReporter.report(sceneName, codeId, "", event, "游戏加载模板插屏", sceneName, "模板插屏", "今日头条");
    }
}
