/*
 * Sets up the game SDK once per process and opens games or the game list. init checks the SceneAd
 * config and the ad SDK provider, then a worker thread waits for both the ad-position config and
 * the game info before initGameSdk builds the SDK config and registers tracking listeners. Callers
 * arriving while setup runs are queued in pendingCallbacks and all get success together.
 * openGameAsync chains init into openGame. The static fields are shared by init, the worker, the
 * SDK listeners and openGame.
 */
package com.bytedance.bdtracker;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.obraren.sceneadsdk.wheel.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.bqgame.BqGameActivity;
import com.obraren.sceneadsdk.ad.loader.bqgame.data.BaoQuGameResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class BqGameHandler {

    private static final String TAG = "BqGameHandler";

    /**
     * Set only after the background setup has finished and the success callbacks have been queued.
     * An init during setup waits for that setup instead of starting a second one.
     */
    private static volatile boolean initialized = false;
    /**
     * Non-null only while a setup is running, holding each callback waiting for it; init reads it
     * under the class lock to tell a running setup from none.
     */
    private static List<BqGameCallback> pendingCallbacks;
    /**
     * Id of the last game openGame started directly, or null after a list visit; the play-time
     * listener uses it to label where play came from.
     */
    private static String currentGameId;
    /**
     * Written by the worker's config listener; stays null if that load fails, and then initGameSdk
     * sets no ad ids.
     */
    private static volatile PositionConfigBean adConfig;
    /**
     * Copied from the game info reply; stays false if that request fails, and feeds the
     * quit-confirm setting.
     */
    private static boolean exitPopupSwitch;

    /**
     * Posts the callback to BackgroundExecutor instead of calling it on the current thread; a null
     * callback is skipped there.
     */
    private static void notifySuccess(final BqGameCallback callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });

    }

    private static void notifyError(final BqGameCallback callback, final Exception e) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }
        });
    }

    /**
     * Synchronized on the class, so its checks and the list setup can't interleave with other init
     * calls or the worker's locked blocks. Already set up: success is posted at once. Setup
     * running: the callback is queued. Otherwise a new setup starts.
     */
    public static synchronized void init(Application application, BqGameCallback callback) {
        if (initialized) {
            notifySuccess(callback);
            return;
        }
        if (pendingCallbacks != null) {
            pendingCallbacks.add(callback);
            return;
        }
        try {

            // Failed checks throw into the catch below, which reports only to this caller;
            // pendingCallbacks stays null, so the next init tries again.
            if (SceneAd.getConfig() == null) {
                throw new RuntimeException("SceneAdSdk.getParams() == null");
            }
            String appId = SceneAd.getConfig().getBQGameAppid();
            String appKey = SceneAd.getConfig().getBQGameAppHost();

            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                throw new RuntimeException("没有设置 趣豹 相关的 appid");
            }

            // Runs on the caller's thread before the worker starts: a provider found under this
            // key but not yet initialized is initialized with the same config; a missing one is
            // skipped.
            AdSdkProvider adSdkProvider = SourceManager.getInstance().findSource("CSJ");
            //请确保穿山甲已经初始化
            if (adSdkProvider != null && !adSdkProvider.isInitialized()) {
                adSdkProvider.initSdk(application, SceneAd.getConfig());
            }

            Executors.newCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // One count per request; success and error paths both count down, so the wait
                    // ends even when either request fails.
                    final CountDownLatch latch = new CountDownLatch(2);

                    AdConfigLoader.getInstance(application).loadConfig("59", new PositionConfigListener() {
                        @Override
                        public void onConfigLoaded(PositionConfigBean positionConfigBean) {
                            adConfig = positionConfigBean;
                            latch.countDown();
                        }

                        @Override
                        public void onConfigError(String err) {
                            latch.countDown();
                        }
                    });

                    RedPacketManager.getInstance().getGameInfo(new ResultCallback2<BaoQuGameResponse>() {
                        @Override
                        public void onSuccess(BaoQuGameResponse response) {
                            exitPopupSwitch = response.isExitPopupSwitch();
                            latch.countDown();
                        }

                        @Override
                        public void onError(String msg) {
                            latch.countDown();
                        }
                    });

                    // An interrupt is only printed; setup goes on with whatever values have
                    // arrived.
                    try {
                        latch.await(); //等待广告位配置和游戏信息都返回
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // If initGameSdk throws, the finally block still clears the list, no queued
                    // callback is notified, initialized stays false and a later init starts over.
                    try {
                        initGameSdk(application, adConfig);

                        // Exclusive with init through the class lock: a concurrent caller is
                        // either queued before this loop runs or sees initialized as true
                        // afterwards.
                        synchronized (BqGameHandler.class) {
                            initialized = true;
                            for (BqGameCallback pending : pendingCallbacks) {
                                notifySuccess(pending);
                            }
                        }
                    } finally {
                        synchronized (BqGameHandler.class) {
                            pendingCallbacks = null;
                        }
                    }
                }
            });

            // Created after the worker starts; the worker can't read it earlier because its
            // synchronized blocks wait until this synchronized method returns.
            pendingCallbacks = new ArrayList<>();
            pendingCallbacks.add(callback);

        } catch (Exception e) {
            notifyError(callback, e);
            e.printStackTrace();
        }
    }


    /**
     * Builds the SDK config from SceneAd's app id and host, the exit-popup flag and the ad ids,
     * initializes BqGameSdk, then registers listeners that send tracking events.
     */
    private static void initGameSdk(Application application, PositionConfigBean adConfig) {

        // From the worker this is still false, because initialized is set only after this method
        // returns.
        if (initialized) {
            return;
        }

        BqGameConfig bqGameConfig = new BqGameConfig();

        bqGameConfig.setQuitGameConfirm(exitPopupSwitch);

        bqGameConfig.setAppHost(SceneAd.getConfig().getBQGameAppHost());

        bqGameConfig.setAppId(SceneAd.getConfig().getBQGameAppid());

        BqGameConfig.AdIdBuilder adIdBuilder = new BqGameConfig.AdIdBuilder();

        if (adConfig != null) {
            List<PositionConfigBean.PositionConfigItem> configItemList = adConfig.getAdConfig();

            for (PositionConfigBean.PositionConfigItem item : configItemList) {
                if (item == null) {
                    continue;
                }

                String adId = item.getAdId();

                // Each listed type code sends the item's id to the setters below; other codes are
                // ignored, and a later item of the same type overwrites an earlier id.
                switch (item.getAdType()){
                    case 1:
                        adIdBuilder.setFeedAdId(adId);
                        break;
                    case 2:
                        adIdBuilder.setBannerId(adId);
                        break;
                    case 4:
                        adIdBuilder.setRewardVideoId(adId);
                        adIdBuilder.setExtraRewardVideoAdId(adId); //两处使用同一个广告位
                        break;
                    case 5:
                        adIdBuilder.setSplashAdId(adId);
                        break;
                    case 9:
                        adIdBuilder.setFullVideoId(adId);
                        break;
                    case 13:
                        adIdBuilder.setExpressFeedAdId(adId);
                        break;
                    case 15:
                        adIdBuilder.setBannerRewardVideoAdId(adId);
                        adIdBuilder.setExtraBannerRewardVideoAdId(adId);
                        break;
                    default:

                }

            }
        }

        bqGameConfig.setTtInfo(adIdBuilder);

        BqGameSdk.init(application, bqGameConfig, new BqGameImageLoader(), SceneAd.isDebugMode());

        BqGameSdk.setGameClickListener(new GameClickListener() {
            @Override
            public void onGameClick(String desc, String id) {

                LogUtil.logInfo(TAG, "gameClickCallback s : " + desc + ", i :" + id);

                //点击项目
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("game_event", "访问游戏详情");
                    jsonObject.put("game_id", id);
                    jsonObject.put("play_game_from", "列表");

                    EventTracker2.getInstance(application)
                            .trackEvent("豹趣", jsonObject);

                } catch (JSONException e) {
                }
            }
        });

        // Reports the duration with the desc argument as the game id, then may save desc as the
        // last played id.
        BqGameSdk.setGamePlayTimeListener(new GamePlayTimeListener() {
            @Override
            public void onGamePlayTime(String desc, int time) {

                LogUtil.logInfo(TAG, "setGamePlayTimeCallback s : " + desc + ", i :" + time);

                try {
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("game_duration", time);
                    jsonObject.put("game_id", desc);

                    // Non-null only when the latest openGame started a game directly, so those
                    // plays are labelled apart from list plays.
                    if (currentGameId != null) {
                        jsonObject.put("play_game_from", "直接访问游戏");
                    } else {
                        jsonObject.put("play_game_from", "列表");
                    }

                    EventTracker2.getInstance(application)
                            .trackDuration("豹趣", jsonObject);

                } catch (JSONException e) {
                }

                // Only a non-empty id with a time above 60 is saved; shorter sessions keep the
                // previous last-played id.
                if (!TextUtils.isEmpty(desc)) {
                    if (time > 60) {
                        RedPacketManager.getInstance().setLastPlayId(desc);
                    }
                }
            }
        });
    }

    /**
     * Opens a game directly when the SDK has gameId, otherwise the game list, tracking whichever
     * happened; below Lollipop it only shows a toast.
     */
    public static void openGame(Context context, String gameId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            ToastUtil2.show(context, "不支持低版本，仅支持android 5.0或以上版本!");

            return;
        }

        // If the SDK isn't ready the exception is logged and nothing opens, with no message shown.
        try {
            BqGameSdk.ensureReady();
        } catch (Exception e) {
            LogUtil.logException(TAG, e);
            return;
        }

        // Cleared first so a list visit leaves no stale id for the play-time listener; null, empty
        // or unknown ids go to the list.
        currentGameId = null;

        if (!TextUtils.isEmpty(gameId) && BqGameSdk.hasGame(gameId)) {
            BqGameSdk.startGame(gameId);
            //开启游戏
            currentGameId = gameId;

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("game_event", "访问游戏详情");
                jsonObject.put("game_id", gameId);
                //游戏入口来源
                jsonObject.put("play_game_from", "直接访问游戏");

                EventTracker2.getInstance(context)
                        .trackEvent("豹趣", jsonObject);

            } catch (JSONException e) {

            }

        } else {
            //跳转到游戏列表

            Intent intent = new Intent(context, BqGameActivity.class);
            // NEW_TASK lets the activity start from a non-activity context such as the Application
            // that openGameAsync passes.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppInstallUtil.startActivity(context, intent);


            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("game_event", "访问列表");

                EventTracker2.getInstance(context)
                        .trackEvent("豹趣", jsonObject);

            } catch (JSONException e) {

            }

        }


    }


    /**
     * Runs init, then openGame from the task notifySuccess posts; setup errors are dropped, so
     * nothing opens.
     */
    public static void openGameAsync(final Application application, final String gameId) {
        init(application, new BqGameCallback() {
            @Override
            public void onSuccess() {

                openGame(application, gameId);

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

}
