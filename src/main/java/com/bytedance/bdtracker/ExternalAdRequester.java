/*
 * Network client whose base class is given the service name scenead_core_service. Its three public
 * methods send the same empty JSON body to the same path and differ only in the value passed to
 * method(). Success and error callbacks pass straight through to the request builder, so callers
 * learn the outcome only through them.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import org.json.JSONObject;

public class ExternalAdRequester extends BaseNetController {

    private final String logTag = "ExternalAdNetController";

    public ExternalAdRequester(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }


    public void requestOpenApp(NetCallbacks.SuccessCallback<JSONObject> success, NetCallbacks.ErrorCallback error) {
        String url = buildUrl("/api/coinOpenApp");

        // The body is always empty; no parameters are sent.
        JSONObject param = new JSONObject();

        // Nothing is returned; the result reaches the caller only through the success or fail
        // callback.
        newRequestBuilder()
                .url(url)
                .json(param)
                .success(success)
                .fail(error)
                .method(1)
                .build()
                .request();
    }

    public void requestOpenAppStart(NetCallbacks.SuccessCallback<JSONObject> success, NetCallbacks.ErrorCallback error) {
        String url = buildUrl("/api/coinOpenApp");

        JSONObject param = new JSONObject();

        // Same request as requestOpenApp except for method(0).
        newRequestBuilder()
                .url(url)
                .json(param)
                .success(success)
                .fail(error)
                .method(0)
                .build()
                .request();
    }

    public void requestOpenAppEnd(NetCallbacks.SuccessCallback<JSONObject> success, NetCallbacks.ErrorCallback error) {
        String url = buildUrl("/api/coinOpenApp");

        JSONObject param = new JSONObject();

        // Same request as requestOpenApp except for method(2).
        newRequestBuilder()
                .url(url)
                .json(param)
                .success(success)
                .fail(error)
                .method(2)
                .build()
                .request();
    }
}
