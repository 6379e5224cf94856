/*
 * Posts an empty JSON body to the offer-wall config-list path of scenead_core_service and passes
 * the success and error callbacks straight to the request builder.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import org.json.JSONObject;

public class IntegralWallRequest extends BaseNetController {

    /**
     * The constructor is protected, so instances come from this package or from subclasses;
     * SelfAppProvider creates one.
     */
    protected IntegralWallRequest(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }

    public void requestConfigList(NetCallbacks.SuccessCallback<JSONObject> success,NetCallbacks.ErrorCallback error) {
        String url = buildUrl("/api/integralWall/configList");
        JSONObject requestBody = new JSONObject();
        newRequestBuilder().url(url).json(requestBody).success(success).fail(error).method(0).build().send();
    }
}
