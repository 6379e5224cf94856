/*
 * Loads an ad through the loader from AdPlanRepository, with adType choosing one of four kinds.
 * Native (1) and interstitial (2) both become a CommonAdItem in adItem, reward feed (3) is kept in
 * rewardAd, and splash (4) in splashAd. Any other type fails at once. Each success first records
 * the plan's details in adExtras, which getExtraParams returns, and then sets loaded and notifies
 * the listener. show2 picks a display path by which field is set, and calls showNext when nothing
 * has loaded.
 */
package com.bytedance.bdtracker;

import android.app.Activity;

import com.obraren.sceneadsdk.wheel.data.PositionConfigBean;
import com.obraren.sceneadsdk.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.zhike_ad.data.MaterialDto;
import com.obraren.sceneadsdk.zhike_ad.data.OriginAdInfo;

import java.util.HashMap;
import java.util.Map;

public class ZhikeAdLoader extends BaseAd {

    private RewardFeedAd rewardAd;
    private SplashAd splashAd;
    /**
     * Flat map of plan and material fields. It stays null until a load completes with a non-null
     * plan, and each such load replaces it.
     */
    private Map<String, Object> adExtras;

    protected ZhikeAdLoader(Activity activity,
                         AdSdkProvider provider,
                         PositionConfigBean.PositionConfigItem adConfig,
                         AdListener listener,
                         AdContainerConfig containerConfig,
                         String sceneId) {
        super(activity, provider, adConfig, listener, containerConfig, sceneId);
    }

    @Override
    protected void doLoad() {
        // A new loader is created on every doLoad call, even when adType is unknown.
        AdLoader adLoader = AdPlanRepository.getInstance(application).createLoader();

        switch (adType) {
            case 1: {
                LogUtil.logInfo(null, "直客广告 原生 开始加载");
                adLoader.loadFeedAd(adId, new AdLoadCallback<AdMaterial>() {
                    @Override
                    public void onLoaded(AdMaterial adMaterial, AdPlanDto adPlanDto) {
                        LogUtil.logInfo(null, "直客广告 原生 加载成功");
                        setupNativeAd(adMaterial, adPlanDto);
                    }

                    @Override
                    public void onError(String message) {
                        LogUtil.logErrorMessage(null, "直客广告 原生 加载失败： " + message);
                        onLoadFailed2();
                        reportLoadFail(message);
                    }
                });

                break;
            }

            case 2: {
                LogUtil.logInfo(null, "直客广告 插屏 开始加载");
                adLoader.loadInfoFlowAd(adId, new AdLoadCallback<AdMaterial>() {
                    @Override
                    public void onLoaded(AdMaterial adMaterial, AdPlanDto adPlanDto) {
                        LogUtil.logInfo(null, "直客广告 插屏 加载成功");
                        setupNativeAd(adMaterial, adPlanDto);
                    }

                    @Override
                    public void onError(String message) {
                        LogUtil.logErrorMessage(null, "直客广告 插屏 加载失败： " + message);
                        onLoadFailed2();
                        reportLoadFail(message);
                    }
                });
                break;
            }

            case 3: {
                LogUtil.logDebug(null, "直客广告 激励信息类型开始加载");
                adLoader.loadRewardFeedAd(adId, new AdLoadCallback<RewardFeedAd>() {
                    @Override
                    public void onLoaded(RewardFeedAd rewardFeedAd, AdPlanDto adPlanDto) {
                        LogUtil.logDebug(null, "直客广告 激励信息类型 加载成功");

                        // buildAdExtras runs before the listener is notified, so the extras are
                        // ready when onAdLoaded fires.
                        buildAdExtras(adPlanDto);
                        rewardAd = rewardFeedAd;
                        rewardAd.setListener(new RewardFeedAd.RewardFeedAdListener() {
                            @Override
                            public void onAdShown() {
                                if (listener != null) {
                                    listener.onAdShowed();
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                // Closing a reward feed ad reports onRewardFinish before
                                // onAdClosed. No other callback here reports the reward.
                                if (listener != null) {
                                    listener.onRewardFinish();
                                    listener.onAdClosed();
                                }
                            }

                            @Override
                            public void onClick() {
                                if (listener != null) {
                                    listener.onAdClicked();
                                }
                            }
                        });
                        loaded = true;
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        LogUtil.logErrorMessage(null, "直客广告 激励信息类型 加载失败： " + message);
                        onLoadFailed2();
                        reportLoadFail(message);
                    }
                });
                break;
            }

            case 4: {
                LogUtil.logInfo(null, "直客广告 开屏 开始加载");
                adLoader.loadSplashAd(adId, new AdLoadCallback<SplashAd>() {
                    @Override
                    public void onLoaded(SplashAd splashAd, AdPlanDto adPlanDto) {
                        LogUtil.logInfo(null, "直客广告 开屏 加载成功");

                        buildAdExtras(adPlanDto);
                        // Qualified with ZhikeAdLoader.this because the callback parameter shadows
                        // the field.
                        ZhikeAdLoader.this.splashAd = splashAd;
                        splashAd.setListener(new SplashAd.SplashAdListener() {
                            @Override
                            public void onAdShown() {
                                if (listener != null) {
                                    listener.onAdShowed();
                                }
                            }

                            @Override
                            public void onAdSkipped() {
                                if (listener != null) {
                                    listener.onAdClosed();
                                }
                            }

                            @Override
                            public void onClick() {
                                if (listener != null) {
                                    listener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdFinished() {
                                if (listener != null) {
                                    listener.onAdClosed();
                                }
                            }

                            @Override
                            public void onAdTimeout() {
                                if (listener != null) {
                                    listener.onVideoFinish();
                                }
                            }
                        });
                        loaded = true;
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        LogUtil.logErrorMessage(null, "直客广告 开屏 加载失败： " + message);
                        onLoadFailed2();
                        reportLoadFail(message);
                    }
                });

                break;
            }

            default:
                onLoadFailed2();
                break;
        }
    }

    private void setupNativeAd(AdMaterial adMaterial, AdPlanDto adPlanDto) {
        // Shared by types 1 and 2. show2 later tells the two apart only by adType: 1 is shown
        // inline and 2 as an interaction view.
        buildAdExtras(adPlanDto);
        adItem = new CommonAdItem(adMaterial, listener);
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private void buildAdExtras(AdPlanDto adPlanDto) {
        // With a null plan nothing is recorded, and adExtras keeps its previous value, which is
        // null on a first load.
        if (adPlanDto != null) {
            adExtras = new HashMap<>();
            adExtras.put("commonAdResourceId", adPlanDto.getResourceId());

            MaterialDto materialDto = adPlanDto.getMaterialDto();
            // Material keys are added only when the plan carries material. Otherwise the map holds
            // just the resource id and ad_source_id.
            if (materialDto != null) {
                adExtras.put("materialButton", materialDto.getButton());
                adExtras.put("materialDetail", materialDto.getDetail());
                adExtras.put("materialIcon", materialDto.getIcons());
                adExtras.put("materialId", materialDto.getId());
                adExtras.put("materialImage", materialDto.getImage());
                adExtras.put("materialLabel", materialDto.getLabel());
            }

            adExtras.put("ad_source_id", adPlanDto.getId());

            // The plan also receives an OriginAdInfo for this placement. scene goes through
            // Integer.parseInt, so it must be a decimal string. The source name is null when
            // getSource() returns null.
            OriginAdInfo info = new OriginAdInfo();
            info.setAdPlacement(Integer.parseInt(scene));
            info.setAdSource(getSource() != null ? getSource().getProviderName() : null);
            info.setAd_source_id(adId);
            info.setAd_style(adStyle);
            adPlanDto.setOriginAdInfo(info);
        }
    }

    @Override
    protected Map<String, Object> getExtraParams() {
        // Returns the map itself, or null if no load has recorded extras.
        return adExtras;
    }

    @Override
    public void show2() {
        if (loaded) {
            if (rewardAd != null) {
                // The reward feed ad is shown with the application context, not the activity.
                rewardAd.show(application);
            } else if (splashAd != null && viewGroupProvider != null && viewGroupProvider.getContainer() != null) {
                // The splash view is added with the container's default layout parameters. Without
                // a container, this branch is skipped and only the adItem branches below can still
                // run.
                viewGroupProvider.getContainer().addView(splashAd.getView());
            } else if (adItem != null && adType == 1) {
                showInline2();
            } else if (adItem != null && adType == 2) {
                showInteractionView2();
            }
        } else {
            showNext();
        }
    }

}
