package com.bytedance.bdtracker;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Request of the scene-ad SDK services on the shared queue. Replies are {code, msg, data}
 * envelopes; the listener gets data, a code other than 0 goes to the error listener
 * (see ApiJsonRequest).
 */
public class NetRequest {
    private final Builder builder;

    private NetRequest(Builder builder) {
        this.builder = builder;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void send() {
        VolleyHelper.getDefaultQueue(builder.context).add(new ApiJsonRequest(builder.method, builder.url,
                builder.params, null, builder.listener, builder.errorListener) {
            // The app's common headers (SceneAdParams.requestHeaderHandler) name the device and the login.
            @Override
            public java.util.Map<String, String> getHeaders() {
                return java.util.Collections.singletonMap("phead", SceneAd.getRequestHeaders().toString());
            }
        });
    }

    public void request() {
        send();
    }

    /**
     * Each setter has a short alias (url, json, success, fail, method) used by BaseNetController
     * subclasses.
     */
    public static class Builder {
        private final Context context;
        private String url;
        private int method = Request.Method.POST;
        private JSONObject params;
        private Response.Listener<JSONObject> listener;
        private Response.ErrorListener errorListener;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder setRequestData(JSONObject params) {
            return setParams(params);
        }

        public Builder setListener(Response.Listener<JSONObject> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSuccessListener(Response.Listener<JSONObject> listener) {
            return setListener(listener);
        }

        public Builder setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder url(String url) {
            return setUrl(url);
        }

        public Builder json(JSONObject params) {
            return setParams(params);
        }

        public Builder success(Response.Listener<JSONObject> listener) {
            return setListener(listener);
        }

        public Builder fail(Response.ErrorListener errorListener) {
            return setErrorListener(errorListener);
        }

        public Builder method(int method) {
            return setMethod(method);
        }

        /**
         * Volley's queue orders requests itself; the value is not used.
         */
        public Builder priority(int priority) {
            return this;
        }

        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
