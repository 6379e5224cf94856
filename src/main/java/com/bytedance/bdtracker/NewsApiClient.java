/*
 * Builds and sends the news service's requests through the BaseNetController request builder,
 * leaving response handling to the listeners the caller passes in. The two list requests carry the
 * page, an index and a nested device-info object with model, IMEI, OS version and screen
 * resolution. The index and award-callback requests send an empty JSON object. Method code 0 is
 * the value of Volley's Request.Method.GET and 1 that of Request.Method.POST.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.os.Build;

import androidx.annotation.IntRange;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 新闻API客户端
 */
public class NewsApiClient extends BaseNetController {


    /**
     * Built at construction from the ad host and getServiceName, so a change to either shifts all
     * three fixed URLs.
     */
    private final String articleIndexUrl = NetParamsHelper.getAdHost() + getServiceName() + "/api/article/index/v2";
    private final String articleListUrl = NetParamsHelper.getAdHost() + getServiceName() + "/api/article/articleList/info";
    private final String lockScreenArticleListUrl = NetParamsHelper.getAdHost() + getServiceName() + "/api/article/lockScreen/articleList/info";


    protected NewsApiClient(Context context) {
        super(context);
    }


    void requestIndex(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = articleIndexUrl;

        JSONObject json = new JSONObject();

        newRequestBuilder()
                .url(url)
                .json(json)
                .success(successListener)
                .fail(errorListener)
                .method(0)
                .build()
                .request();
    }

    /**
     * page starts at 1. newsType comes from the home data, and when it is null it is dropped from
     * the body, because Android's org.json removes a key put with null.
     */
    void requestArticleList(String navigationId, @IntRange(from = 1) int page,
                            int index, String newsType,
                            Response.Listener<JSONObject> successListener,
                            Response.ErrorListener errorListener) {
        String url = articleListUrl;

        JSONObject json = new JSONObject();
        try {
            json.put("navigationId", navigationId);
            json.put("page", page);

            json.put("type", newsType);
            json.put("index", index);

            // The same nested device object is built again in the lock-screen request.
            JSONObject byteData = new JSONObject();
            byteData.put("device_model", android.os.Build.MODEL);
            byteData.put("imei", DeviceUtils.getImei(mContext));
            byteData.put("os", "Android");
            byteData.put("os_version", android.os.Build.VERSION.RELEASE);
            byteData.put("resolution", DeviceUtils.getResolution(mContext));
            json.put("bytedanceV3Request", byteData);

        } catch (Exception e) {
            e.printStackTrace();
        }

        newRequestBuilder()
                .url(url)
                .json(json)
                .success(successListener)
                .fail(errorListener)
                .method(1)
                .build()
                .request();
    }

    /**
     * Like requestArticleList but without navigation id and type, sent to the lock-screen article
     * list URL.
     */
    void requestLockScreenArticleList(@IntRange(from = 1) int page,
                                      int index,
                                      Response.Listener<JSONObject> successListener,
                                      Response.ErrorListener errorListener) {
        String url = lockScreenArticleListUrl;

        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("index", index);

            JSONObject byteData = new JSONObject();
            byteData.put("device_model", android.os.Build.MODEL);
            byteData.put("imei", DeviceUtils.getImei(mContext));
            byteData.put("os", "Android");
            byteData.put("os_version", android.os.Build.VERSION.RELEASE);
            byteData.put("resolution", DeviceUtils.getResolution(mContext));
            json.put("bytedanceV3Request", byteData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        newRequestBuilder()
                .url(url)
                .json(json)
                .success(successListener)
                .fail(errorListener)
                .method(1)
                .build()
                .request();
    }

    void requestAwardCoinCallback(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // Unlike the other three, this URL is built on each call; NewsManager calls it with null
        // listeners, ignoring the outcome.
        String url = buildUrl("/api/article/awardCoinCallBack");

        JSONObject json = new JSONObject();

        newRequestBuilder()
                .url(url)
                .json(json)
                .success(successListener)
                .fail(errorListener)
                .method(0)
                .build()
                .request();
    }

    /**
     * Service segment placed between the ad host and each API path; the field initializers above
     * already call it during construction.
     */
    @Override
    protected String getServiceName() {
        return "scenead_news_service";
    }
}
