/*
 * Runs the idiom quiz's server calls through a process-wide singleton. Every endpoint URL is the
 * API host plus a fixed path. Home data also updates the ad interval. Answer submissions update
 * in-memory answer and correct counters before the caller's callback runs. The extra reward claim
 * reports through EventBus events rather than a callback; the other calls report through
 * ResultDispatcher to a ResultCallback2. The counters and interval live only in this instance and
 * are not persisted.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.config.data.ConfigBean;
import com.obraren.sceneadsdk.idiom_answer.data.AnswerResultData;
import com.obraren.sceneadsdk.idiom_answer.data.ExtraRewardData;
import com.obraren.sceneadsdk.idiom_answer.data.GetExtraRewardResultBean;
import com.obraren.sceneadsdk.idiom_answer.data.HomeDataBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成语答题业务逻辑处理类
 *
 */
public class IdiomAnswerManager {
    /**
     * Paths have no leading slash, so NetParamsHelper.getApiHost() must end with one for the
     * joined URL to be valid.
     */
    private static final String URL_INDEX = "scenead_core_service/api/idiom/index";
    private static final String URL_SUBMIT_ANSWER = "scenead_core_service/api/idiom/submitAnswer";
    private static final String URL_EXT_REWARD_LIST = "scenead_core_service/api/idiom/extRewardList";
    private static final String URL_EXT_REWARD = "scenead_core_service/api/idiom/extReward";
    private static final String URL_REWARD_DOUBLE = "scenead_core_service/api/idiom/rewardDouble";

    private final Context context;

    private static volatile IdiomAnswerManager instance;

    /**
     * 默认广告展示间隔是3题
     */
    private static final int DEFAULT_ANSWER_INTERVAL = 3;

    /**
     * answerCount counts every successful submission, and correctCount counts those that awarded
     * coins. Nothing in this class resets either, so both grow for the life of the process.
     */
    private int answerCount;
    private int correctCount;
    private int rewardCount;

    /**
     * Starts at 3 until loadHomeData stores the server value.
     */
    private int adShowInterval = DEFAULT_ANSWER_INTERVAL;

    private IdiomAnswerManager(Context context) {
        // Holds the application context so the singleton does not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * @return 单例的 IdiomAnswerManager
     */
    public static IdiomAnswerManager getInstance(Context context) {
        // Double-checked locking on a volatile field; only the first caller's context is used.
        if (instance == null) {
            synchronized (IdiomAnswerManager.class) {
                if (instance == null) {
                    instance = new IdiomAnswerManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 加载答题首页数据
     */
    public void loadHomeData(final ResultCallback2<HomeDataBean> callback) {
        // GET (method 0) with no params; the whole response parses into HomeDataBean.
        String url = NetParamsHelper.getApiHost() + URL_INDEX;

        NetRequest.newBuilder(this.context)
                .setUrl(url)
                .setListener(new NetCallbacks.SuccessCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parseResponse(response);
                    }

                    public void parseResponse(JSONObject response) {
                        HomeDataBean bean = JSON.parseObject(response.toString(), HomeDataBean.class);

                        //设置下广告展示间隔
                        adShowInterval = bean.getAdShowIntervalAnswerTimes();
                        // The interval is stored before dispatch, so the callback already sees the
                        // new getAdShowInterval value.
                        ResultDispatcher.dispatchResult(callback, bean);
                    }
                })
                .setErrorListener(new NetCallbacks.ErrorCallback() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ResultDispatcher.dispatchError(callback, error.getMessage());
                    }
                })
                .setMethod(0)
                .build()
                .send();
    }

    /**
     * 提交答题（一题）
     *
     * @param idiomSubjectId 题目id
     * @param answer  答案
     */
    public void submitAnswer(int idiomSubjectId, String answer, final ResultCallback2<AnswerResultData> callback) {
        // Sent as POST (method 1) with body {"answer": answer, "idiomSubjectId": idiomSubjectId}.
        String url = NetParamsHelper.getApiHost() + URL_SUBMIT_ANSWER;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("answer", answer);
            jsonObject.put("idiomSubjectId", idiomSubjectId);
        } catch (JSONException e) {

        }

        NetRequest.newBuilder(this.context)
                .setUrl(url)
                .setParams(jsonObject)
                .setListener((NetCallbacks.SuccessCallback<JSONObject>) response -> handleAnswerResult(callback, response))
                .setErrorListener((NetCallbacks.ErrorCallback) error -> handleAnswerError(callback, error))
                .setMethod(1)
                .build()
                .send();
    }

    /**
     * 处理答题结果反馈
     */
    private void handleAnswerResult(ResultCallback2<AnswerResultData> callback, JSONObject response) {
        // An answer counts as correct when awardCoin > 0. For example, three submissions awarding
        // 10, 0 and 5 coins give answerCount 3 and correctCount 2.
        AnswerResultData bean = JSON.parseObject(response.toString(), AnswerResultData.class);

        if (bean.getAwardCoin() > 0) {
            correctCount++;
        }
        answerCount++;
        // The counters are updated before dispatch, so the callback can read current totals
        // through the getters.
        ResultDispatcher.dispatchResult(callback, bean);
    }

    private void handleAnswerError(ResultCallback2<AnswerResultData> callback, VolleyError error) {
        // The callback hears of the failure first, then ErrorToastHelper handles the same
        // VolleyError with the application context.
        ResultDispatcher.dispatchError(callback, error.getMessage());

        ErrorToastHelper.handleError(this.context, error);
    }

    /**
     * 获取当前所有答过的题数
     *
     * @return 当前所有答过的题数
     */
    public int getAnswerCount() {
        return answerCount;
    }

    /**
     * 获取当前所有回答正确次数
     *
     * @return 当前所有回答正确次数
     */
    public int getCorrectCount() {
        return correctCount;
    }

    /**
     * 加载中间奖励数据
     */
    public void loadExtraRewards(final ResultCallback2<ExtraRewardData> callback) {
        // GET with no params; the response parses into ExtraRewardData.
        String url = NetParamsHelper.getApiHost() + URL_EXT_REWARD_LIST;

        NetRequest.newBuilder(this.context)
                .setUrl(url)
                .setListener(new NetCallbacks.SuccessCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parseResponse(response);
                    }

                    public void parseResponse(JSONObject response) {
                        ExtraRewardData bean = JSON.parseObject(response.toString(), ExtraRewardData.class);
                        ResultDispatcher.dispatchResult(callback, bean);
                    }
                })
                .setErrorListener(new NetCallbacks.ErrorCallback() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ResultDispatcher.dispatchError(callback, error.getMessage());
                    }
                })
                .setMethod(0)
                .build()
                .send();
    }

    /**
     * 领取中间奖励
     *
     * @param level 奖励档位
     */
    public void receiveExtraReward(final int level) {
        // POST with body {"extRewardLevel": level}; the result goes to EventBus subscribers, not
        // to a callback.
        String url = NetParamsHelper.getApiHost() + URL_EXT_REWARD;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("extRewardLevel", level);
        } catch (JSONException e) {

        }

        NetRequest.newBuilder(this.context)
                .setUrl(url)
                .setParams(jsonObject)
                .setListener(new NetCallbacks.SuccessCallback<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        parseResponse(response);
                    }

                    public void parseResponse(JSONObject response) {
                        GetExtraRewardResultBean bean = JSON.parseObject(response.toString(), GetExtraRewardResultBean.class);
                        // The requested level is stamped onto the bean, so subscribers know which
                        // tier the success event refers to.
                        bean.setLevel(level);
                        // 领取成功通知
                        EventBus.getDefault().post(new ExtraRewardEvent(ExtraRewardEvent.TYPE_SUCCESS, bean));
                    }
                })
                .setErrorListener(new NetCallbacks.ErrorCallback() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 领取失败通知
                        EventBus.getDefault().post(new ExtraRewardEvent(ExtraRewardEvent.TYPE_FAILURE));

                        ErrorToastHelper.handleError(IdiomAnswerManager.this.context, error);
                    }
                })
                .setMethod(1)
                .build()
                .send();

    }

    /**
     * 翻倍奖励
     */
    public void rewardDouble(final ResultCallback2<Integer> callback) {
        // POST with no params. The reward is read from "doubleAwardCoin"; optInt gives 0 when the
        // key is missing or not numeric.
        String url = NetParamsHelper.getApiHost() + URL_REWARD_DOUBLE;

        NetRequest.newBuilder(this.context)
                .setUrl(url)
                .setListener(new NetCallbacks.SuccessCallback<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        parseResponse(response);
                    }

                    public void parseResponse(JSONObject response) {
                        ResultDispatcher.dispatchResult(callback,
                                Integer.valueOf(response.optInt("doubleAwardCoin")));
                    }
                })
                .setErrorListener(new NetCallbacks.ErrorCallback() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ResultDispatcher.dispatchError(callback, error.getMessage());
                    }
                })
                .setMethod(1)
                .build()
                .send();

    }

    /**
     * 获取广告展示间隔
     *
     * @return 广告展示间隔
     */
    public int getAdShowInterval() {
        // Non-positive stored values fall back to 3. For example, a server value of 0 returns 3
        // and 5 returns 5.
        return adShowInterval <= 0 ? DEFAULT_ANSWER_INTERVAL : adShowInterval;
    }

    /**
     * 获取定时弹框时间间隔
     */
    public int getPopInterval() {
        // Returns 0 while ConfigManager has no config loaded; otherwise returns the config's idiom
        // pop interval.
        ConfigBean config = ConfigManager.getInstance(context).getConfig();
        return null == config ? 0 : config.getIdiomPopInterval();
    }
}
