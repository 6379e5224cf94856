/*
 * Shared base for the app's HTTP API classes: each instance holds the application context, a
 * Volley RequestQueue chosen at construction and an optional tag. Every request helper ends in one
 * of the two enqueue overloads. These turn a null payload into an empty JSON object, build an
 * ApiRequest, tag it and add it to the queue. The callback overload passes raw JSONObject results
 * straight through. The NetworkResultHelper overload parses the body into ResponseBean<T> and
 * delivers the data or a CommonServerError on the main thread. release() must be the last call,
 * because it clears the queue that every enqueue uses.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.elridor.fanli.business.net.CommonServerError;
import com.elridor.fanli.business.net.bean.NetworkResultHelper;
import com.elridor.fanli.business.net.bean.ResponseBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

public abstract class BaseApi {
    /**
     * These codes match Volley's Request.Method values for GET, POST and PUT.
     */
    public static int METHOD_GET = 0;
    public static int METHOD_POST = 1;
    public static int METHOD_PUT = 2;
    protected Context context;
    protected RequestQueue requestQueue;
    /**
     * Tag applied to requests whose caller passes addTag true; cancelRequests and release() use it
     * to cancel them together.
     */
    protected Object tag;
    /**
     * Hosts of the tool service endpoints; both are the API base chosen by UrlConfig.
     */
    protected String primaryHost = UrlConfig.getApiBaseUrl(DebugFlags.isEnabled());
    protected String secondaryHost = primaryHost;

    protected BaseApi(Context context) {
        // Only the application context is kept, so an Activity passed in is not held by this
        // object.
        this.context = context.getApplicationContext();
        requestQueue = VolleyHelper.getDefaultQueue(this.context);
    }

    protected BaseApi(Context context, boolean normal) {
        this.context = context.getApplicationContext();
        // normal true shares the default queue; false uses the OkHttp-backed net queue from
        // VolleyHelper.
        requestQueue = normal ? VolleyHelper.getDefaultQueue(this.context) : VolleyHelper.getNetQueue(context);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void cancelRequests(Object tag) {
        if (requestQueue != null) {
            // Cancels every queued or in-flight request carrying this tag. Requests sent with
            // addTag false, or while no tag was set, are not affected.
            requestQueue.cancelAll(tag);
        }
    }

    public void requestGet(String url, JSONObject payload,
                           final NetCallbacks.SuccessCallback<JSONObject> successListener, final NetCallbacks.ErrorCallback errorListener) {
        // Despite the name, the path is relative: the API base URL is prepended, so "a/b" becomes
        // base + "a/b".
        requestWithMethodAndTag(url, METHOD_GET, true, payload, successListener, errorListener);
    }

    public void requestWithMethod(String url, int method, JSONObject payload,
                                  final NetCallbacks.SuccessCallback<JSONObject> successListener, final NetCallbacks.ErrorCallback errorListener) {
        // The base URL is read on each call, so a change of DebugFlags applies to the next request
        // without rebuilding the API object.
        enqueue(UrlConfig.getApiBaseUrl(DebugFlags.isEnabled()) + url, method, true, payload, successListener, errorListener);
    }

    public void requestWithMethodAndTag(String url, int method, boolean addTag,
                                        JSONObject payload, final NetCallbacks.SuccessCallback<JSONObject> successListener,
                                        final NetCallbacks.ErrorCallback errorListener) {
        enqueue(UrlConfig.getApiBaseUrl(DebugFlags.isEnabled()) + url, method, addTag, payload, successListener, errorListener);
    }

    /**
     * POSTs the payload to host + path (host is primaryHost or secondaryHost).
     */
    public void request(String path, String host, JSONObject payload,
                        final NetCallbacks.SuccessCallback<JSONObject> successListener, final NetCallbacks.ErrorCallback errorListener) {
        enqueue(host + path, METHOD_POST, true, payload, successListener, errorListener);
    }

    /**
     * POSTs the payload to the API base + path.
     */
    public void request(String path, JSONObject payload,
                        final NetCallbacks.SuccessCallback<JSONObject> successListener, final NetCallbacks.ErrorCallback errorListener) {
        requestWithMethod(path, METHOD_POST, payload, successListener, errorListener);
    }

    public <T> void request(String path, String host, JSONObject payload, final NetworkResultHelper<T> resultHelper) {
        enqueue(host + path, METHOD_POST, true, payload, resultHelper);
    }

    public void requestGetWithTag(String url, boolean addTag, JSONObject payload,
                                  final NetCallbacks.SuccessCallback<JSONObject> successListener,
                                  final NetCallbacks.ErrorCallback errorListener) {
        // Unlike requestGet, url is used as given, so it must be a full URL.
        enqueue(url, METHOD_GET, addTag, payload, successListener, errorListener);
    }

    public void enqueue(String url, int method, boolean addTag, JSONObject payload,
                        final NetCallbacks.SuccessCallback<JSONObject> successListener, final NetCallbacks.ErrorCallback errorListener) {
        // A null payload becomes {} so ApiRequest always gets a body object.
        payload = payload != null ? payload : new JSONObject();

        ApiRequest request = new ApiRequest(context, method, url, payload, successListener,
                errorListener);
        // Tagging needs both addTag and a tag set through setTag; otherwise cancelRequests cannot
        // cancel the request.
        if (addTag && tag != null) {
            request.setTag(tag);
        }
        requestQueue.add(request);
    }


    /**
     * 将结果解析为 ResponseBean 后在主线程回调
     */
    public <T> void requestGet(String url, JSONObject payload, final NetworkResultHelper<T> resultHelper) {
        requestWithMethodAndTag(url, METHOD_GET, true, payload, resultHelper);
    }

    public <T> void requestWithMethod(String url, int method, JSONObject payload, final NetworkResultHelper<T> resultHelper) {
        requestWithMethodAndTag(url, method, true, payload, resultHelper);
    }

    public <T> void requestWithMethodAndTag(String url, int method, boolean addTag, JSONObject payload, final NetworkResultHelper<T> resultHelper) {
        enqueue(UrlConfig.getApiBaseUrl(DebugFlags.isEnabled()) + url, method, addTag, payload, resultHelper);
    }

    public <T> void enqueue(String url, int method, boolean addTag, JSONObject payload, final NetworkResultHelper<T> resultHelper) {
        payload = payload != null ? payload : new JSONObject();

        // Success and error are routed through parseResponse and handleError, which move delivery
        // to the main thread.
        ApiRequest request = new ApiRequest(context, method, url, payload, body -> parseResponse(resultHelper, body),
                error -> handleError(resultHelper, error));
        if (addTag && tag != null) {
            request.setTag(tag);
        }
        requestQueue.add(request);
    }

    private static <T> void parseResponse(NetworkResultHelper<T> networkHelper, JSONObject jsonResponse) {
        // Reads T from the helper's class, whose first declared generic interface must carry a
        // concrete class, as in an anonymous new NetworkResultHelper<SignResponseData>(){...}. A
        // helper class without such a declaration makes this cast or index throw.
        Class<T> clazzz = (Class<T>) ((ParameterizedType) networkHelper.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        // Builds the type ResponseBean<T> at runtime, for example ResponseBean<SignResponseData>,
        // so fastjson knows which class to use for data.
        Type type = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{clazzz});
        ResponseBean<T> responseBean = com.alibaba.fastjson.JSONObject.parseObject(jsonResponse.toString(), type);
        // Parsing runs on the thread that received the response; only the onSuccess call is posted
        // to the main thread.
        ThreadUtil.runOnMain(() -> {
            notifySuccess(networkHelper, responseBean);
        });
    }

    private static <T> void notifySuccess(NetworkResultHelper<T> networkHelper, ResponseBean<T> responseBean) {
        networkHelper.onSuccess(responseBean.data);
    }

    private static <T> void handleError(NetworkResultHelper<T> networkHelper, VolleyError volleyError) {
        // A CommonServerError is passed on unchanged. Any other VolleyError is wrapped in a new
        // CommonServerError whose message and msg both hold the error's toString(), so onFail
        // always receives a CommonServerError.
        if (volleyError instanceof CommonServerError) {
            ThreadUtil.runOnMain(() -> {
                deliverFailure(networkHelper, volleyError);
            });
        } else {
            CommonServerError error = new CommonServerError(volleyError.toString());
            error.setMsg(volleyError.toString());
            ThreadUtil.runOnMain(() -> {
                notifyFailure(networkHelper, error);
            });
        }
    }

    private static <T> void deliverFailure(NetworkResultHelper<T> networkHelper, VolleyError volleyError) {
        // The cast holds because handleError only routes CommonServerError instances here.
        networkHelper.onFail((CommonServerError) volleyError);
    }

    private static <T> void notifyFailure(NetworkResultHelper<T> networkHelper, CommonServerError error) {
        networkHelper.onFail(error);
    }

    /**
     * 需要释放一次所有的引用
     */
    public void release() {
        if (tag != null) {
            // Cancelling must come first, while requestQueue is still set, since cancelRequests
            // skips a null queue.
            cancelRequests(tag);
        }
        // After this, any enqueue call dereferences a null queue, so the object must not be used
        // again.
        requestQueue = null;
        context = null;
    }
}
