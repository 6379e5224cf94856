/*
 * Sends the priority query to the server through the base network controller's request builder,
 * with an empty JSON body, and hands the JSON response or the error to the given callbacks.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import org.json.JSONObject;

public class PriorityApi extends BaseNetController {
    protected PriorityApi(Context context) {
        super(context);
    }

    private static final boolean DEBUG = SceneAd.isDebugMode();
    // 查询应用优先级
    private final static String SERVER_PATH_QUERY_PRIORITY = "/api/lockScreenAd/priority";

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }

    // 优先级
    void requestPriorities(NetCallbacks.SuccessCallback<JSONObject> success,
                    NetCallbacks.ErrorCallback error) {

        // Exceptions while building or sending the request are swallowed and printed only in debug
        // mode; in that case neither callback runs.
        try {
            JSONObject requestData = new JSONObject();
            newRequestBuilder()
                    .url(buildUrl(SERVER_PATH_QUERY_PRIORITY))
                    .json(requestData)
                    .success(success)
                    .fail(error)
                    .method(0)
                    .build()
                    .request();
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
