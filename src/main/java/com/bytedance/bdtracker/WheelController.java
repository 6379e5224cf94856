/*
 * Drives the prize wheel flow. Each public action first posts a starting WheelEvent on the default
 * EventBus, sends a request through WheelNetController, then posts either a success event with the
 * parsed bean or a failure event. The codes come in triples per action, each ordered start, error,
 * success: 1/2/3 load the wheel, 4/5/6 draw, 7/8/9 receive a reward and 10/11/12 double it. A
 * lazily created singleton holds the application context and a running count of draws; callers can
 * freeze that count with takeSnapshot and compare against it later.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.config.data.ConfigBean;
import com.obraren.sceneadsdk.wheel.data.WheelDataBean;
import com.obraren.sceneadsdk.wheel.data.WheelGetReward;
import com.obraren.sceneadsdk.wheel.data.WheelLotteyDarwBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 转盘控制器
 */

public class WheelController {

    private static String TAG = WheelController.class.getSimpleName();

    /**
     * volatile so that the double-checked locking in getInstance never publishes a half-built
     * instance.
     */
    private static volatile WheelController instance;

    private Context appContext;

    private WheelNetController netController;

    /**
     * Counts successful draw responses since the singleton was created; it is raised only in
     * startLottery's success callback and never reset in this class.
     */
    private int drawCount;
    /**
     * volatile so that a snapshot written on one thread is visible on another.
     */
    private volatile int snapshotDrawCount;

    private int drawCountBackup;

    private WheelController(Context context) {
        // Keeping the application context stops the singleton from holding on to the caller's
        // Activity.
        appContext = context.getApplicationContext();
        netController = new WheelNetController(context.getApplicationContext());
    }

    /**
     * The context is used only by the first call that creates the instance; later arguments are
     * ignored.
     */
    public static WheelController getInstance(Context context) {
        if (instance == null) {
            synchronized (WheelController.class) {
                if (instance == null) {
                    instance = new WheelController(context);
                }
            }
        }

        return instance;
    }

    /**
     * 加载转盘信息
     */
    public void loadWheelInfo() {

        // Code 1 tells subscribers that loading has started, before the request goes out.
        EventBus.getDefault().post(new WheelEvent(1));

        netController.requestWheelIndex(new NetCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // fastjson reparses the response text into the bean; if parsing throws, neither
                // event 3 nor event 2 is posted from here.
                WheelDataBean wheelDataBean = JSON.parseObject(response.toString(), WheelDataBean.class);


                EventBus.getDefault().post(new WheelEvent(3, wheelDataBean));

            }
        }, new NetCallbacks.ErrorCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A failure posts code 2 without a payload and shows no toast, unlike the draw and
                // double paths.
                EventBus.getDefault().post(new WheelEvent(2));

            }
        });

    }

    /**
     * 开始抽奖
     */
    public void startLottery() {
        EventBus.getDefault().post(new WheelEvent(4));

        netController.requestTurntable(new NetCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // The count rises before parsing, so a draw still counts if its body then fails to
                // parse.
                drawCount++;


                WheelLotteyDarwBean data = JSON.parseObject(response.toString(), WheelLotteyDarwBean.class);


                // Code 6 carries the draw result to subscribers.
                EventBus.getDefault().post(new WheelEvent(6, data));

            }
        }, new NetCallbacks.ErrorCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new WheelEvent(5));
                // The error toast follows event 5, the reverse of the order in doubleReward.
                ErrorToastHelper.handleError(appContext, error);
            }
        });
    }

    /**
     * 领取奖励
     *
     * @param coinDetailId
     */
    public void receiveReward(int coinDetailId) {
        EventBus.getDefault().post(new WheelEvent(7));

        // coinDetailId ends up in the URL path of the extConfig request, not in a body.
        netController.requestExtConfig(coinDetailId, new NetCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                WheelGetReward wheelGetReward= JSON.parseObject(response.toString(), WheelGetReward.class);

                EventBus.getDefault().post(new WheelEvent(9, wheelGetReward));

            }
        }, new NetCallbacks.ErrorCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new WheelEvent(8));
            }
        });
    }

    /**
     * 双倍奖励
     *
     * @param coinDetailId   金币详情id
     * @param businessType   奖励业务类型
     * @param coinDetailType 金币详情类型
     */
    public void doubleReward(long coinDetailId, int businessType, int coinDetailType) {

        EventBus.getDefault().post(new WheelEvent(10));

        netController.requestDouble(coinDetailId, businessType, coinDetailType, new NetCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                // Success posts code 12 without a payload; the response body is not read.
                EventBus.getDefault().post(new WheelEvent(12));
            }
        }, new NetCallbacks.ErrorCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Here the toast comes before event 11.
                ErrorToastHelper.handleError(appContext, error);

                EventBus.getDefault().post(new WheelEvent(11));
            }
        });
    }

    /**
     * Requests the bonus for clicking an ad on the wheel; no start or result events are posted,
     * and the only visible outcome is a toast.
     */
    public void requestClickAdReward() {
        netController.requestBigWheelAdClickAward(new NetCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // The bonus is read from userCoinDetail.actualCoin; if that object is missing, or
                // the value is zero or less, nothing is shown.
                JSONObject userCoinDetail = response.optJSONObject("userCoinDetail");
                if (userCoinDetail != null) {
                    final int coin = userCoinDetail.optInt("actualCoin");
                    if (coin > 0) {
                        BackgroundExecutor.post(new Runnable() {
                            @Override
                            public void run() {
                                // For example, a coin value of 50 fills %d with 50, followed by
                                // the unit string from RewardUnitHelper.
                                String msg = String.format("恭喜点击广告获得%d%s奖励!", coin, RewardUnitHelper.getRewardUnit());
                                ToastUtil2.makeText(appContext, msg, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }

            }
        }, new NetCallbacks.ErrorCallback() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, with no event and no toast.
                LogUtil.logErrorMessage(TAG, "requestWheelClickAdReward onErrorResponse : + " + error.getMessage());
            }
        });
    }

    public int getDrawCount() {
        return drawCount;
    }

    /**
     * Returns 0 while no config is loaded; otherwise it returns the configured turntable pop
     * interval.
     */
    public int getPopInterval() {
        ConfigBean config = ConfigManager.getInstance(appContext).getConfig();
        if (config == null) {
            return 0;
        }
        return config.getTurnTablePopInterval();
    }

    /**
     * Freezes the current count so it can be compared with getDrawCount later; for example, a
     * snapshot of 3 followed by two draws gives 5 - 3 = 2 draws since the snapshot.
     */
    public void takeSnapshot() {
        snapshotDrawCount = drawCount;
    }

    public int getSnapshotDrawCount() {
        return snapshotDrawCount;
    }
}
