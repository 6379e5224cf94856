/*
 * Process-wide coin service that sends coin requests through CoinApi or NetRequest, parses each
 * JSON response into a UserInfoBean with fastjson and reports the outcome. Two reporting styles
 * coexist. fetchUserInfo, addCoin, signIn and subtractCoin post CoinEvents: a START event before
 * the request, then SUCCESS with the bean or FAILED. loadUserInfo and queryUserCoin deliver
 * through ResultDispatcher to a ResultCallback2 instead. Every success path except queryUserCoin
 * also stores the bean as the latest user info, which getUserInfo returns without a network call.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.coin.data.CoinBean;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.jddFirstDialog.JddFirstDialog;

import org.json.JSONObject;

public class CoinManager {

    private Context mContext;
    private CoinApi mCoinApi;
    private static volatile CoinManager sInstance;
    /**
     * Last user info parsed from a successful response; it is null until the first one arrives and
     * setUserInfo never resets it to null.
     */
    private volatile UserInfoBean mUserInfo;

    private CoinManager(Context context) {
        // Only the application context is kept, so the singleton does not hold the Activity passed
        // to the first getInstance call; later getInstance calls ignore their context argument.
        mContext = context.getApplicationContext();
        mCoinApi = new CoinApi(mContext);
    }

    public static CoinManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CoinManager.class) {
                if (sInstance == null) {
                    sInstance = new CoinManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 同步获取用户信息
     */
    public UserInfoBean getUserInfo() {
        synchronized (CoinBean.class) {
            return mUserInfo;
        }
    }

    /**
     * A null bean is ignored, so the previously cached user info stays in place.
     */
    private void setUserInfo(UserInfoBean userInfo) {
        if (userInfo != null) {
            synchronized (CoinBean.class) {
                mUserInfo = userInfo;
            }
        }
    }

    /**
     * 采用事件通知的方式查询用户信息
     */
    public void fetchUserInfo() {
        // QUERY_START is posted before the request is sent, so subscribers see it ahead of the
        // matching QUERY_SUCCESS or QUERY_FAILED.
        EventBusManager.getInstance().post(new CoinEvent(CoinEventType.QUERY_START));
        mCoinApi.fetchUserCoin(new NetCallbacks.SuccessCallback() {
            @Override
            public void onResponse(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                handleResponse(jsonObject);
            }

            public void handleResponse(JSONObject response) {
                // The bean is cached before the event is posted, so a subscriber calling
                // getUserInfo while handling QUERY_SUCCESS sees the new value.
                UserInfoBean bean = JSON.parseObject(response.toString(), UserInfoBean.class);
                setUserInfo(bean);
                EventBusManager.getInstance().post(new CoinEvent(CoinEventType.QUERY_SUCCESS, bean));
            }
        }, new NetCallbacks.ErrorCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBusManager.getInstance().post(new CoinEvent(CoinEventType.QUERY_FAILED));
            }
        });
    }

    /**
     * 采用接口调用的方式查询用户信息
     */
    public void loadUserInfo(final ResultCallback2<UserInfoBean> callback) {
        // Same request as fetchUserInfo, but no events are posted; the bean or the error message
        // goes to callback through ResultDispatcher.
        mCoinApi.fetchUserCoin(new NetCallbacks.SuccessCallback() {
            @Override
            public void onResponse(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                handleResponse(jsonObject);
            }

            public void handleResponse(JSONObject response) {
                UserInfoBean bean = JSON.parseObject(response.toString(), UserInfoBean.class);
                setUserInfo(bean);
                ResultDispatcher.dispatchResult(callback, bean);
            }
        }, new NetCallbacks.ErrorCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ResultDispatcher.dispatchError(callback, error.getMessage());
            }
        });
    }

    /**
     * Hits a different endpoint than CoinApi.fetchUserCoin, with the URL built directly from the
     * API host and the same service name. Unlike the other query paths, it does not update the
     * cached user info.
     */
    public void queryUserCoin(final ResultCallback2<UserInfoBean> callback) {
        JSONObject jobj = new JSONObject();
        NetRequest.newBuilder(mContext)
                .setMethod(0)
                .setParams(jobj)
                .setUrl(NetParamsHelper.buildRequestUrl(NetParamsHelper.getApiHost(), "scenead_core_service", "/api/userCoin/getUserCoinInfo?isCreate=0"))
                .setListener((NetCallbacks.SuccessCallback<JSONObject>) response -> deliverUserInfo(callback, response))
                .setErrorListener((NetCallbacks.ErrorCallback) error1 -> deliverError(callback, error1))
                .build().send();
    }

    /**
     * Parses the response and dispatches the bean; nothing is cached and no event is posted.
     */
    private static void deliverUserInfo(final ResultCallback2 callback, JSONObject jobj) {
        UserInfoBean data = JSON.parseObject(jobj.toString(), UserInfoBean.class);
        ResultDispatcher.dispatchResult(callback, data);
    }

    private static void deliverError(final ResultCallback2 callback, VolleyError error1) {
        ResultDispatcher.dispatchError(callback, error1.getMessage());
    }

    /**
     * 采用事件通知的方式增加金币，结果同时回调给 callback（可为空）
     */
    public void addCoin(int businessId, int count, String tag, final CoinCallback callback) {
        // ADD_START and then ADD_SUCCESS or ADD_FAILED are posted on every call, whether or not
        // callback is null, so callback is an extra channel on top of the events.
        EventBusManager.getInstance().post(new CoinEvent(CoinEventType.ADD_START));
        mCoinApi.requestAddCoin(businessId, count, tag, new NetCallbacks.SuccessCallback() {
            @Override
            public void onResponse(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                handleResponse(jsonObject);
            }

            public void handleResponse(JSONObject response) {
                final UserInfoBean bean = JSON.parseObject(response.toString(), UserInfoBean.class);
                setUserInfo(bean);
                EventBusManager.getInstance().post(new CoinEvent(CoinEventType.ADD_SUCCESS, bean));
                // The callback is scheduled on BackgroundExecutor only after the cache update and
                // the ADD_SUCCESS post.
                if (callback != null) {
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(bean);
                        }
                    });
                }
            }
        }, new NetCallbacks.ErrorCallback() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                EventBusManager.getInstance().post(new CoinEvent(CoinEventType.ADD_FAILED));
                if (callback != null) {
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(error.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * 签到加金币
     */
    public void signIn() {
        EventBusManager.getInstance().post(new CoinEvent(CoinEventType.ADD_START));
        // Count 0 makes CoinApi leave coinCount out of the request body; the business id and
        // reason are fixed for this call.
        mCoinApi.requestAddCoin(10036, 0, "记点点首次签到", new NetCallbacks.SuccessCallback() {
            @Override
            public void onResponse(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                handleResponse(jsonObject);
            }

            public void handleResponse(JSONObject response) {
                UserInfoBean bean = JSON.parseObject(response.toString(), UserInfoBean.class);
                setUserInfo(bean);
                EventBusManager.getInstance().post(new CoinEvent(CoinEventType.ADD_SUCCESS, bean));
                // 有奖励金币时弹出签到dialog
                if(bean != null && bean.getAwardCoin() > 0) {
                    JddFirstDialog.show(mContext, bean.getAwardCoin(), bean.getAwarDtime());
                }
            }
        }, new NetCallbacks.ErrorCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBusManager.getInstance().post(new CoinEvent(CoinEventType.ADD_FAILED));
            }
        });
    }

    /**
     * 减少金币
     */
    public void subtractCoin(int businessId, int count, String tag) {
        // Follows addCoin's event sequence with the SUBTRACT_ codes but takes no direct callback,
        // so callers learn the result only from events.
        EventBusManager.getInstance().post(new CoinEvent(CoinEventType.SUBTRACT_START));
        mCoinApi.requestSubtractCoin(businessId, count, tag, new NetCallbacks.SuccessCallback() {
            @Override
            public void onResponse(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                handleResponse(jsonObject);
            }

            public void handleResponse(JSONObject response) {
                UserInfoBean bean = JSON.parseObject(response.toString(), UserInfoBean.class);
                setUserInfo(bean);
                EventBusManager.getInstance().post(new CoinEvent(CoinEventType.SUBTRACT_SUCCESS, bean));
            }
        }, new NetCallbacks.ErrorCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBusManager.getInstance().post(new CoinEvent(CoinEventType.SUBTRACT_FAILED));
            }
        });
    }


}
