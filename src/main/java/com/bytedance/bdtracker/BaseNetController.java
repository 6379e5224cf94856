package com.bytedance.bdtracker;

import android.content.Context;

/**
 * Base of the scene-ad SDK service clients: URLs are API host + service name + path.
 */
public abstract class BaseNetController {
    protected Context mContext;

    protected BaseNetController(Context context) {
        mContext = context.getApplicationContext();
    }

    protected abstract String getServiceName();

    protected String buildUrl(String path) {
        return buildUrl(getServiceName(), path);
    }

    protected String buildUrl(String serviceName, String path) {
        return NetParamsHelper.buildRequestUrl(NetParamsHelper.getApiHost(), serviceName, path);
    }

    protected NetRequest.Builder newRequestBuilder() {
        return NetRequest.newBuilder(mContext);
    }
}
