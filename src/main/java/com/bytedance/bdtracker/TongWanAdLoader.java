/*
 * Loads one of three kinds of ad through ToSdk, chosen by adType, and stores the result in a
 * separate field for each kind. show2 later picks the display path by checking which field is set.
 * Types 1 and 6 fill rewardVideoAd, types 3 and 4 wrap their result in adItem, type 5 fills
 * pointsWall, and any other type fails at once. Every success callback sets loaded and notifies
 * the listener, and every error callback reports the failure and calls onLoadFailed2. For type 1,
 * a click made after the full-screen reward view was added also queues a download task and opens a
 * task dialog.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.view.ViewGroup;

import com.to.tosdk.ToSdk;
import com.obraren.sceneadsdk.wheel.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.reward_download.view.FullRewardView;
import com.obraren.sceneadsdk.ad.reward_download.view.TaskDialog;

public class TongWanAdLoader extends BaseAd {

    private static final String TAG = "TongWanLoader";

    /**
     * Result of a type 1 or 6 load. It is non-null only after that callback succeeds, and show2
     * checks it before adItem and pointsWall.
     */
    private AdShowEvent rewardVideoAd;
    private AdDialog bannerAd;
    /**
     * Result of a type 5 load. show2 shows it only when the loader also holds a non-null activity.
     */
    private AdRewardSource pointsWall;
    /**
     * Set once a FullRewardView has been added to the current window. onAdClick reads it to decide
     * whether to queue a download task.
     */
    private boolean rewardViewAdded;

    public TongWanAdLoader(Activity activity,
                           AdSdkProvider provider,
                           PositionConfigBean.PositionConfigItem adConfig,
                           AdListener listener,
                           AdContainerConfig containerConfig,
                           String sceneId) {
        super(activity, provider, adConfig, listener, containerConfig, sceneId);
    }

    @Override
    boolean supportsRewardView() {
        // The full-screen reward view is used only when the inherited downloadEnabled flag is
        // true.
        return downloadEnabled;
    }

    @Override
    protected void doLoad() {
        // adType chooses both the ToSdk call and the field the result is stored in. Types 1 and 6
        // share one load path and differ only in how show2 displays the result.
        switch (adType) {
            case 1:
            case 6:
                ToSdk.a(new ToSdkCallback<AdShowEvent>() {
                    @Override
                    public void onAdLoaded(AdShowEvent result) {
                        // loaded is set before the listener is notified, so a show2 call made from
                        // onAdLoaded already sees the ad as ready.
                        loaded = true;
                        rewardVideoAd = result;
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                        LogUtil.logDebug(TAG, "同玩激励视频广告 onAdLoaded");
                        LogUtil.logDebug(TAG, "同玩激励视频广告 showRewardVideoAd");
                    }

                    @Override
                    public void onError(String error) {
                        LogUtil.logErrorMessage(TAG, "同玩激励视频广告 onError " + error);
                        reportLoadFail(error);
                        onLoadFailed2();
                    }
                });
                break;
            case 3:
            case 4:
                ToSdk.b(new ToSdkCallback<CoinAdItem>() {
                    @Override
                    public void onAdLoaded(CoinAdItem result) {
                        LogUtil.logDebug(TAG, "同玩应用下载⽹告请求 onAdLoaded");
                        adItem = new TongWanAdItem(activity, result, listener);
                        loaded = true;
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        LogUtil.logErrorMessage(TAG, "同玩应用下载⽹告请求 onError " + error);
                        reportLoadFail(error);
                        onLoadFailed2();
                    }
                });
                break;
            case 5:
                ToSdk.c(new ToSdkCallback<AdRewardSource>() {
                    @Override
                    public void onAdLoaded(AdRewardSource result) {
                        pointsWall = result;
                        loaded = true;
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        LogUtil.logErrorMessage(TAG, "同玩积分墙 onError " + error);
                        reportLoadFail(error);
                        onLoadFailed2();
                    }
                });
                break;
            default:
                // For an unknown adType no request is made and the load fails at once, without a
                // reportLoadFail call.
                onLoadFailed2();
                break;
        }
    }

    @Override
    public void show2() {
        // When nothing has loaded, showNext is called instead. A single load sets only one of the
        // three result fields, so adType decides which branch runs.
        if (loaded) {
            if (rewardVideoAd != null) {
                // Type 1 goes through requestGuide, which adds the download handling and the
                // reward view. Type 6 goes through isGuideEligible. Any other adType with a loaded
                // video shows nothing.
                if (adType == 1) {
                    requestGuide();
                } else if (adType == 6){
                    isGuideEligible();
                }
            } else if (adItem != null) {
                // Type 3 is shown inline and type 4 as an interaction view. Other types do nothing
                // here.
                if (adType == 3) {
                    showInline2();
                } else if (adType == 4) {
                    showInteractionView2();
                }
            } else if (pointsWall != null && activity != null) {
                ensureSourceLoaded();
            }
        } else {
            showNext();
        }
    }

    private void ensureSourceLoaded() {
        // Shows the points wall on the loader's activity. Wall close, item show and item click are
        // forwarded to the listener, and every other wall event is ignored. onAdClosed fires when
        // the whole wall closes, not when a single item closes.
        pointsWall.show(activity, new AdRewardSource.AdRewardListener() {
            @Override
            public void onWallClose() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdClose(CoinAdItem coinAdItem) {
            }

            @Override
            public void onAdShow(CoinAdItem coinAdItem) {
                if (listener != null) {
                    listener.onAdShowed();
                }
            }

            @Override
            public void onAdClick(CoinAdItem coinAdItem) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onDownloadStart(CoinAdItem coinAdItem) {
            }

            @Override
            public void onDownloadFinish(CoinAdItem coinAdItem) {
            }

            @Override
            public void onVideoComplete(CoinAdItem coinAdItem) {
            }

            @Override
            public void onInstallFinish(CoinAdItem coinAdItem) {
            }

            @Override
            public void onProgressUpdate(CoinAdItem coinAdItem, int i) {
            }

            @Override
            public void onAdError(CoinAdItem coinAdItem, String s) {
            }
        });
    }

    private void isGuideEligible() {
        // Shows the loaded video for type 6 with a plain listener. Show and click are forwarded.
        // Close reports onAdClosed and then onRewardFinish, so the reward finish is signalled on
        // close while onRewardVerify and onVideoComplete are ignored.
        rewardVideoAd.show(activity, new AdShowEvent.RewardVideoAdListener() {
            @Override
            public void onAdClose(AdShowEvent event) {
                if (listener != null) {
                    listener.onAdClosed();
                    listener.onRewardFinish();
                }
            }

            @Override
            public void onAdShow(AdShowEvent event) {
                if (listener != null) {
                    listener.onAdShowed();
                }
            }

            @Override
            public void onAdClick(AdShowEvent event) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onDownloadStart(AdShowEvent event) {
            }

            @Override
            public void onDownloadFinish(AdShowEvent event) {
            }

            @Override
            public void onRewardVerify(AdShowEvent adShowEvent) {
            }

            @Override
            public void onInstallFinish(AdShowEvent event) {
            }

            @Override
            public void onVideoComplete(AdShowEvent event) {
            }

            @Override
            public void onProgressUpdate(AdShowEvent adShowEvent, int i) {
            }

            @Override
            public void onAdError(AdShowEvent adShowEvent, String s) {
            }
        });
    }

    private void requestGuide() {
        // Shows the loaded video for type 1. Unlike the type 6 path, close reports onRewardFinish
        // before onAdClosed, video completion is forwarded as onVideoFinish, and download ads get
        // a full-screen reward view.
        rewardVideoAd.show(activity, new AdShowEvent.AdEventListener() {
            @Override
            public void onAdClose(AdShowEvent adShowEvent) {
                LogUtil.logDebug(TAG, "同玩激励视频 onAdClose");
                if (listener != null) {
                    listener.onRewardFinish();
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdClick(AdShowEvent adShowEvent) {
                LogUtil.logDebug(TAG, "同玩激励视频 onAdClicked");
                if (listener != null) {
                    listener.onAdClicked();
                }
                // A download task is created only after onAdShow has added the reward view. Clicks
                // on non-download ads, or clicks while downloadEnabled is false, only notify the
                // listener.
                if (rewardViewAdded && adShowEvent != null) {
                    TongWanAppData tongWanAppData = new TongWanAppData(adShowEvent);
                    RewardDownloadManager.getInstance().addTask(tongWanAppData);
                    // The dialog uses the current activity from SceneAd, as onAdShow does, and not
                    // the loader's activity field.
                    TaskDialog taskDialog = new TaskDialog(SceneAd.getCurrentActivity());
                    taskDialog.show();
                }

            }

            @Override
            public void onDownloadStart(AdShowEvent adShowEvent) {
            }

            @Override
            public void onInstallFinish(AdShowEvent adShowEvent) {
            }

            @Override
            public void onAdShow(AdShowEvent adShowEvent) {
                LogUtil.logDebug(TAG, "同玩激励视频 onAdShown");
                if (listener != null) {
                    listener.onAdShowed();
                }

                // 下载类广告展示时在当前页面上覆盖全屏奖励视图
                if (!closed && supportsRewardView() && adShowEvent != null && adShowEvent.isDownloadAd()) {
                    // If no current activity is available, nothing is added and rewardViewAdded
                    // stays false, which also turns off the click-time download task.
                    Activity currentActivity = SceneAd.getCurrentActivity();
                    if (currentActivity != null) {
                        ViewGroup decorView = (ViewGroup) currentActivity.getWindow().getDecorView();
                        // Both -1 values are ViewGroup.LayoutParams.MATCH_PARENT, so the view
                        // covers the whole window above its existing content.
                        decorView.addView(new FullRewardView(currentActivity), -1, -1);
                        rewardViewAdded = true;
                    }
                }
            }

            @Override
            public void onDownloadFinish(AdShowEvent adShowEvent) {
            }

            @Override
            public void onVideoComplete(AdShowEvent adShowEvent) {
                LogUtil.logDebug(TAG, "激励视频 onVideoComplete");
                if (listener != null) {
                    listener.onVideoFinish();
                }
            }

            @Override
            public void onRewardVerify(AdShowEvent adShowEvent) {
                // onRewardVerify only logs. The reward is signalled from onAdClose instead.
                LogUtil.logDebug(TAG, "激励获取");
            }

            @Override
            public void onAdError(AdShowEvent adShowEvent, String s) {
            }
        });
    }

}
