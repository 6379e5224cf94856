/*
 * Loads one of two kinds of ad, chosen by adType. Type 1 builds a streamer view that is itself the
 * ad. Type 2 receives ad data as a JSON string and wraps it in adItem. Any other type fails at
 * once. For type 1, show2 inserts the view into the provided container and destroys it when that
 * container detaches; for type 2, show2 hands adItem to showInline2. Both paths parse adId as an
 * integer, and a non-numeric adId ends in onLoadFailed2.
 */
package com.bytedance.bdtracker;

import android.app.Activity;

import com.selbevia.midunovel.view.FoxCustomerTm;
import com.selbevia.midunovel.view.FoxListener;
import com.selbevia.midunovel.view.FoxNsTmListener;
import com.selbevia.midunovel.view.FoxSize;
import com.selbevia.midunovel.view.FoxStreamerView;
import com.obraren.sceneadsdk.wheel.data.PositionConfigBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TuiaFoxAdLoader extends BaseAd {

    /**
     * Created at the start of a type 1 load, before the result is known. show2 uses it only once
     * loaded is true.
     */
    private FoxStreamerView streamerView;

    public TuiaFoxAdLoader(Activity activity,
                           AdSdkProvider provider,
                           PositionConfigBean.PositionConfigItem adConfig,
                           AdListener listener,
                           AdContainerConfig containerConfig,
                           String sceneId) {
        super(activity, provider, adConfig, listener, containerConfig, sceneId);
    }

    @Override
    protected void doLoad() {

        switch (adType) {
            case 1: {
                try {
                    // Built with the application context rather than the activity.
                    streamerView = new FoxStreamerView(application, FoxSize.TMNa_750_180);
                    streamerView.setAdListener(new FoxListener() {
                        @Override
                        public void onReceiveAd() {
                            loaded = true;
                            if (listener != null) {
                                listener.onAdLoaded();
                            }

                            LogUtil.logInfo(null, "TuiaFox 广告 加载成功");
                        }

                        @Override
                        public void onFailedToReceiveAd() {
                            LogUtil.logErrorMessage(null, "TuiaFox 广告 加载失败");
                            // This failure callback reports the error before failing. onLoadFailed
                            // below only fails and does not call reportLoadFail.
                            reportLoadFail("onFailedToReceiveAd");
                            onLoadFailed2();
                        }

                        @Override
                        public void onAdClick() {
                            if (listener != null) {
                                listener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdExposure() {
                            if (listener != null) {
                                listener.onAdShowed();
                            }
                        }

                        @Override
                        public void onLoadFailed() {
                            LogUtil.logErrorMessage(null, "TuiaFox 广告 加载失败");
                            onLoadFailed2();
                        }

                        @Override
                        public void onAdActivityClose(String id) {

                        }

                        @Override
                        public void onCloseClick() {

                        }
                    });

                    LogUtil.logInfo(null, "TuiaFox 广告开始加载");
                    streamerView.loadAd(Integer.valueOf(adId));

                } catch (Exception e) {
                    // Any exception while building the view, setting its listener or parsing adId
                    // fails the load, without a reportLoadFail call.
                    onLoadFailed2();
                    LogUtil.logErrorMessage(null, "TuiaFox 广告加载失败： " + e.getMessage());
                }
                break;
            }

            case 2: {
                FoxCustomerTm customer = new FoxCustomerTm(application);
                customer.setAdListener(new FoxNsTmListener() {

                    @Override
                    public void onReceiveAd(String data) {
                        LogUtil.logInfo("TuiaFoxLoader", "onReceiveAd : " + data);
                        // Data that is not valid JSON counts as a failed load, without a
                        // reportLoadFail call.
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            adItem = new TuiaFoxAdItem(jsonObject, customer, listener);
                            loaded = true;

                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                        } catch (JSONException e) {
                            onLoadFailed2();
                        }

                    }

                    @Override
                    public void onFailedToReceiveAd() {
                        onLoadFailed2();
                    }

                });
                // An adId that is not an integer counts as a failed load.
                try {
                    customer.loadAd(Integer.valueOf(adId), DeviceIdHelper.getDeviceId(application));
                } catch (NumberFormatException e) {
                    onLoadFailed2();
                    LogUtil.logErrorMessage(null, "TuiaFox 广告加载失败： " + e.getMessage());
                }

                break;
            }

            default:
                onLoadFailed2();
                break;
        }
    }

    @Override
    public void show2() {
        if (loaded) {
            if (streamerView != null) {
                // The view is added only once. If it already has a parent, or no container is
                // available, show2 does nothing. -1 and -2 are MATCH_PARENT width and WRAP_CONTENT
                // height.
                if (streamerView.getParent() == null && viewGroupProvider != null && viewGroupProvider.getContainer() != null) {
                    viewGroupProvider.getContainer().addView(streamerView, -1, -2);
                    // Destroying the view on detach ties its lifetime to the host container.
                    AdViewUtils.runOnDetach(viewGroupProvider.getContainer(), () -> ensureSourceLoaded());
                }
            } else if (adItem != null && adType == 2) {
                // adItem is used only for type 2, the one path that sets it here.
                showInline2();
            }
        } else {
            showNext();
        }
    }

    private void ensureSourceLoaded() {
        // Releases the streamer view. This is the detach hook installed by show2.
        if (streamerView != null) {
            streamerView.destroy();
        }
    }
}
