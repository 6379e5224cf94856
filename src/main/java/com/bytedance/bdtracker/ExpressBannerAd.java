/*
 * Loads template banner ads through the TTAdNative SDK and places the rendered view into a
 * container the caller supplies. loadAd builds or reuses an AdSlot, requests one ad, binds the
 * shared interaction listener and dislike callback to it and starts rendering. onRenderSuccess
 * stores the result in adView. showAd and tryShowAd move that view into the container; when no
 * view is ready they set renderState to 2 and request one, so the render callback shows it when it
 * arrives. Each successful show requests the next ad at once, and release destroys every ad
 * collected in adList.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装穿山甲 express Banner广告
 */
public class ExpressBannerAd {

    // 广告高宽
    private int bannerWidth;
    private int bannerHeight;

    private AdSlot adSlot;
    private TTAdNative adNative;
    private Activity activity;
    //用于显示广告的容器
    private ViewGroup container;

    //广告的视图
    private View adView;
    private String codeId;
    private String sceneName;
    private String trackId;

    // 展示状态：1 已展示；2 等待渲染完成后展示；3 空闲
    private int renderState = 3;

    /**
     * Must be set before showAd. With no container, showAd returns false and tryShowAd resets the
     * state to idle.
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    //保存已经加载的广告列表
    private List<TTNativeExpressAd> adList = new ArrayList<>();
    //监听类
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public ExpressBannerAd(Activity activity) {
        bannerWidth = (int) DeviceInfo.dpToPx(activity, 142f);
        bannerHeight = (int) DeviceInfo.dpToPx(activity, 121f);
        this.activity = activity;
    }

    /**
     * Repeats the last request with the stored code, scene and track ids. It fetches a fresh view
     * after a show, or when none is ready.
     */
    private void reloadAd(){
        loadAd(codeId, sceneName, trackId);
    }

    /**
     * Returns silently on an empty codeId or when the SDK object cannot be created. Otherwise the
     * result arrives asynchronously through the listener below.
     */
    public void loadAd(String codeId, String sceneName, String trackId) {
        if (TextUtils.isEmpty(codeId)) {
            Log.d("gamesdk_ExpressBanner", "loadBannerAd codeId is empty");
            return;
        }
        Log.d("gamesdk_ExpressBanner", "loadBannerAd ADId:" + codeId);
        // With no configured banner size, the slot asks for 320 by 0 dp.
        int width = 320;
        int height = 0;
        if (AdConfigHolder.getBannerSize() != null) {
            width = AdConfigHolder.getBannerSize().getWidth();
            height = AdConfigHolder.getBannerSize().getHeight();
        }

        // The slot is rebuilt only on the first call or when the code id changes. A null slot
        // short-circuits the test, so this.codeId is never read before it is first assigned. Size
        // changes in AdConfigHolder are not picked up while the same code id is reused.
        if (adSlot == null || !this.codeId.equals(codeId)){//广告位
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                    .setImageAcceptedSize(640, 320)// 单位像素
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
        }
        this.codeId = codeId;
        this.sceneName = sceneName;
        this.trackId = trackId;

        //创建TTAdNative对象
        if (adNative == null) {
            // A creation failure is only logged. The null check below then abandons this load, and
            // a later call retries the creation.
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(activity);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (adNative == null){
            return;
        }

        //请求广告信息
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("gamesdk_ExpressBanner", "loadExpressBannerAd  onError - code: " + code + " message: " + message);
                // Load errors are only reported and renderState is left as it is, so a pending
                // show waits for the next showAd call.
                reportEvent((byte) 21);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is ignored and leaves the previous adView in place.
                if (ads.isEmpty()) {
                    return;
                }

                adList.addAll(ads);
                AdLogger.debug("gamesdk_ExpressBanner", "load success express : " + ads.size());

                //设置广告交互回调
                bindDislike(ads);

                //render,get express view
                ads.get(0).render();
                // Rendering is asynchronous; the view arrives later in onRenderSuccess. Removing
                // the first entry changes only the SDK-supplied list, since adList already holds
                // its own references.
                ads.remove(0);
            }
        });
    }

    /**
     * Binds only the first ad of the batch, which is the one that gets rendered. The interaction
     * listener is created once and shared by every later load.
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
                AdLogger.debug("gamesdk_ExpressBanner", "express dislike:" + value);
                // Choosing a dislike reason empties the container but changes neither renderState
                // nor adView.
                container.removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        };
        if (ads.size() > 0) {
            ads.get(0).setExpressInteractionListener(interactionListener); //绑定广告交互监听
            ads.get(0).setDislikeCallback(activity, dislikeCallback); //绑定dislike交互监听
        }
    }

    private void initListener() {
        interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override//广告点击时回调
            public void onAdClicked(View view, int type) {
                reportEvent((byte) 2);
                AdTrackReporter.trackAdAction(trackId, 7, 2);
            }

            @Override//广告展示的回调
            public void onAdShow(View view, int type) {
                reportEvent((byte) 1);
                //展示广告埋点
                AdTrackReporter.trackAdAction(trackId, 7, 1);
            }

            //渲染失败回调
            @Override
            public void onRenderFail(View view, String msg, int code) {
                reportEvent((byte) 40);
                AdLogger.debug("gamesdk_ExpressBanner", "express onRenderFail:" + code + ":" + msg);
            }

            //渲染成功回调
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // 保存视图，若正在等待展示则加到布局中
                adView = view;
                // A pending show (state 2) is completed here. In state 1 or 3 the new view is only
                // stored for the next showAd.
                if (renderState == 2) {
                    tryShowAd();
                }
            }
        };
    }

    //隐藏容器view
    public void hide() {
        // Without a container nothing happens and the state is left unchanged.
        if (container != null) {
            container.setVisibility(View.GONE);
            renderState = 3;
        }
    }

    public boolean showAd() {
        if (container == null) {
            return false;
        }
        return tryShowAd();
    }

    /**
     * Example: a first showAd before any load has finished finds adView null, sets state 2 and
     * requests an ad. onRenderSuccess then calls back in and takes the display branch.
     */
    private boolean tryShowAd(){
        if (container == null) {
            renderState = 3;
            return false;
        }
        if (adView == null) {
            renderState = 2;
            reloadAd();
            return false;
        }
        try {
            // The container is cleared first so it holds at most one banner. The next ad is
            // requested afterwards so that a fresh view is ready for the following show.
            renderState = 1;
            container.removeAllViews();
            container.addView(adView);
            container.setVisibility(View.VISIBLE);
            reloadAd();
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Destroys every ad loaded so far and drops the listener and the SDK object. The container and
     * adView are left untouched.
     */
    public void release() {
        activity = null;
        for (TTNativeExpressAd ad : adList) {
            ad.destroy();
        }
        adList.clear();
        interactionListener = null;
        adNative = null;
    }

    /**
     * A new AdStatReporter is created for each report. The current scene name and code id are
     * passed, so reports follow the latest loadAd arguments.
     */
    private void reportEvent(byte event) {
        AdStatReporter adStatReporter = new AdStatReporter();
        adStatReporter.report(sceneName, codeId, "", event, "模板banner", sceneName, "模板banner", "今日头条");
    }
}
