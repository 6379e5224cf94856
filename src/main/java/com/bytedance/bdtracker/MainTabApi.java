/*
 * Issues the main screen's server calls, each posting an empty JSON body to a fixed path through
 * BaseApi.request. Tabs, startup and activity channel go to primaryHost, while page startup time
 * goes to secondaryHost. fetchStartUp takes one NetworkResultHelper; the others take separate
 * success and error callbacks.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.elridor.fanli.business.net.bean.NetworkResultHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MainTabApi extends BaseApi {

    public MainTabApi(Context context) {
        super(context);
    }

    public void fetchTabs(NetCallbacks.SuccessCallback<JSONObject> callback, NetCallbacks.ErrorCallback errCallback) throws JSONException {
        request("tool-fanli-service/api/tab", primaryHost, new JSONObject(), callback, errCallback);
    }

    public void fetchStartUp(NetworkResultHelper callback){
        request("tool-fanli-service/api/startUp", primaryHost, new JSONObject(), callback);
    }

    public void fetchActivityChannel(NetCallbacks.SuccessCallback<JSONObject> callback, NetCallbacks.ErrorCallback errorCallback){
        request("tool-fanli-service/api/activityChannel/getActivityChannel", primaryHost, new JSONObject(), callback, errorCallback);
    }

    /**
     * 获取页面启动时间
     */
    public void fetchPageStartUpTime(NetCallbacks.SuccessCallback<JSONObject> callback, NetCallbacks.ErrorCallback errorCallback){
        request("tool-fanli-service/api/pageStartUpTime", secondaryHost, new JSONObject(), callback, errorCallback);
    }

}
