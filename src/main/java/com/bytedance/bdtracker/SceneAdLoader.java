/*
 * Loads direct ad plans through AdPlanRepository and wraps each plan in the ad type a format
 * needs. Every load method fetches the plan for an ad code, tags it with a format label via
 * setUseWith, and passes the wrapper plus the plan to onLoaded. Errors go through notifyResult.
 * AdPlanRepository.trackEvent reports getUseWith as ad_type.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.obraren.sceneadsdk.zhike_ad.data.AdPlanDto;

/**
 * 直客广告装载器
 */
public class SceneAdLoader implements AdLoader{

    private final Context appContext;

    SceneAdLoader(Context context) {
        // Keeps only the application context, which is also what it passes to
        // AdPlanRepository.getInstance.
        appContext = context.getApplicationContext();
    }

    @Override
    public void loadRewardFeedAd(String adCode, AdLoadCallback<RewardFeedAd> callback) {

        AdPlanRepository.getInstance(appContext).fetchAdPlan(adCode, new ResultCallback2<AdPlanDto>() {
            @Override
            public void onSuccess(AdPlanDto result) {
                // With a null callback, the fetched plan is dropped and is neither tagged nor
                // wrapped.
                if (callback != null) {
                    result.setUseWith("信息激励广告");
                    RewardFeedAdImpl rewardFeedAd = new RewardFeedAdImpl(result);
                    callback.onLoaded(rewardFeedAd, result);
                }
            }

            @Override
            public void onError(String msg) {
                notifyResult(callback, msg);
            }
        });
    }

    @Override
    public void loadSplashAd(String adCode, AdLoadCallback<SplashAd> callback) {

        AdPlanRepository.getInstance(appContext).fetchAdPlan(adCode, new ResultCallback2<AdPlanDto>() {
            @Override
            public void onSuccess(AdPlanDto result) {
                if (callback != null) {
                    result.setUseWith("开屏");
                    SplashAdImpl splashAd = new SplashAdImpl(result);
                    callback.onLoaded(splashAd, result);
                }

            }

            @Override
            public void onError(String msg) {
                notifyResult(callback, msg);
            }
        });

    }

    @Override
    public void loadFeedAd(String adCode, AdLoadCallback<AdMaterial> callback) {

        AdPlanRepository.getInstance(appContext).fetchAdPlan(adCode, new ResultCallback2<AdPlanDto>() {
            @Override
            public void onSuccess(AdPlanDto result) {
                if (callback != null) {
                    result.setUseWith("信息流");
                    ZhikeMaterialAd materialAd = new ZhikeMaterialAd(result);
                    callback.onLoaded(materialAd, result);
                }
            }

            @Override
            public void onError(String msg) {
                notifyResult(callback, msg);
            }
        });

    }

    /**
     * Produces the same ZhikeMaterialAd as loadFeedAd; only the label set on the plan differs.
     */
    @Override
    public void loadInfoFlowAd(String adCode, AdLoadCallback<AdMaterial> callback) {

        AdPlanRepository.getInstance(appContext).fetchAdPlan(adCode, new ResultCallback2<AdPlanDto>() {
            @Override
            public void onSuccess(AdPlanDto result) {
                if (callback != null) {
                    result.setUseWith("插屏");
                    ZhikeMaterialAd materialAd = new ZhikeMaterialAd(result);
                    callback.onLoaded(materialAd, result);
                }
            }

            @Override
            public void onError(String msg) {
                notifyResult(callback, msg);
            }
        });
    }

    private <T extends AdLoadCallback> void notifyResult(final T callback, final String msg) {
        if (callback == null) {
            return;
        }
        // Errors are delivered through BackgroundExecutor.execute, while successes are delivered
        // on whatever thread calls onSuccess.
        BackgroundExecutor.execute(() -> deliverResult(callback, msg));
    }

    private static void deliverResult(final AdLoadCallback callback, final String msg) {
        // A null message becomes an empty string, so onError from this class never receives null.
        callback.onError(msg == null ? "" : msg);
    }
}
