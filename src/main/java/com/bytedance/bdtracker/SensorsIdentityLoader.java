/*
 * Posts an empty JSON body to the shenceAttribute endpoint under the API base URL and hands the
 * raw JSONObject result to the callbacks.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import org.json.JSONObject;

public class SensorsIdentityLoader extends BaseApi {
    private Context context2;
    public SensorsIdentityLoader(Context context) {
        super(context);
        context2 = context.getApplicationContext();
    }

    public SensorsIdentityLoader(Context context, boolean normal) {
        super(context, normal);
    }
    public void reportShenceAttribute(NetCallbacks.SuccessCallback<JSONObject> listener, NetCallbacks.ErrorCallback errorListener) {
        // The null payload is sent as {} by BaseApi.enqueue.
        requestWithMethod("tool-fanli-service/api/common/shenceAttribute",METHOD_POST,null,listener,errorListener);
    }
}
