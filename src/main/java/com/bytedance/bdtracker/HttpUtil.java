/*
 * Wraps OkHttp calls for JSON-style requests. It offers a blocking POST that returns the body
 * text, asynchronous POSTs that report through ResponseCallback, and a blocking GET whose body
 * Gson parses into a given class. Query parameters are appended by buildUrl before a request is
 * built. The async and GET paths use HttpClientManager's shared client, while postJson builds its
 * own OkHttpClient for each call.
 */
package com.bytedance.bdtracker;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtil {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType OCTET_STREAM_MEDIA_TYPE = MediaType.parse("application/octet-stream");

    /**
     * This call blocks, and on Android network calls on the main thread throw, so run it on a
     * worker thread; IOException from sending or reading propagates to the caller.
     */
    public static String postJson(String url, Map<String, Object> params, String json) throws IOException {

        if (params != null) {
            url = buildUrl(params, url);
        }

        Log.d("gamesdk_HttpUtil", "post: url=" + url + " json=" + json);
        OkHttpClient client = new OkHttpClient();

        Request.Builder builder = new Request.Builder();
        // With an empty json the builder keeps its default GET method, so the request carries no
        // body.
        if (!TextUtils.isEmpty(json)) {
            builder.post(RequestBody.create(JSON_MEDIA_TYPE, json));
        }
        Request request = builder.url(url).build();
        Response response = client.newCall(request).execute();
        // A non-2xx response still returns its body text here; nothing checks the status code.
        return response.body().string();
    }

    public interface ResponseCallback {
        void onSuccess(String response);

        void onError(Throwable e);
    }

    public static void postAsync(String url, RequestBody body, @Nullable ResponseCallback callback) {
        postAsyncWithHeaders(url, null, body, callback);
    }

    public static void postAsyncWithHeaders(String url, Headers headers, RequestBody body, @Nullable ResponseCallback callback) {
        // An empty url returns at once, without calling either callback method.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(body)
                ;
        // headers() replaces every header already on the builder with the given set.
        if (headers != null) {
            builder = builder.headers(headers);
        }
        Request request = builder.build();

        Call call = HttpClientManager.getInstance().getClient().newCall(request);
        // enqueue runs these callbacks on OkHttp's dispatcher threads, not the caller's thread, so
        // callback code must switch threads before touching UI.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                // A non-2xx status goes to onError with the status message; a successful response
                // with a null body calls neither callback method.
                if (!response.isSuccessful()) {
                    if (callback != null) {
                        callback.onError(new IOException(response.message()));
                    }
                    Log.e("gamesdk_HttpUtil", "failure " + response.message());
                    return;
                }
                if (callback != null) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        callback.onSuccess(responseBody.string());
                    }
                }
                } finally {
                    // Runs on every path, including when onSuccess throws, so the response and its
                    // connection are always released.
                    response.close();
                }

            }
        });

    }

    public static <T> T getJson(String url, Map<String, Object> params, Class<T> cls) throws IOException {
        if (TextUtils.isEmpty(url)) {
            // An empty url is reported as a RuntimeException rather than an IOException.
            throw new RuntimeException("Url can not be null.");
        }

        if (params != null) {
            url = buildUrl(params, url);
        }

        Log.d("gamesdk_HttpUtil", "get: " + url);
        OkHttpClient okHttpClient = HttpClientManager.getInstance().getClient();
        Request.Builder builder = new Request.Builder()
                .url(url)
                .get()
                .header("Content-Type", "application/json");

        final Request request = builder.build();

        // Create new call
        final Call call = okHttpClient.newCall(request);

        // Execute call
        final Response response = call.execute();

        // On a non-2xx status the response is closed before throwing, so its connection is
        // released; the code is still read from the Response object for the message.
        if (!response.isSuccessful()) {
            response.close();
            throw new RuntimeException("Request failed. Http code = " + response.code());
        }

        final ResponseBody body = response.body();
        if (body != null) {
            String responseBody = body.string();
            Log.d("gamesdk_HttpUtil", "code:" + response.code() + "  url:" + url + "  responseBody: " + responseBody);
            // A missing or empty body makes the method return null, so callers must handle null.
            if (!TextUtils.isEmpty(responseBody)) {
                return new Gson().fromJson(responseBody, cls);
            }
        }

        return null;
    }

    private static String buildUrl(Map<String, Object> params, String url) {

        // The url is returned unchanged when params are null or empty, or when url itself is
        // empty.
        if (params == null || params.isEmpty() || TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder urlStringBuilder = new StringBuilder();
        // Keys and values are URL-encoded; a URL that already has a query is joined with "&".
        urlStringBuilder.append(url).append(url.contains("?") ? "&" : "?");
        Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            final Object value = entry.getValue();
            urlStringBuilder.append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(String.valueOf(value)));
            // The separator is added only between entries, so the URL never ends with "&".
            if (iterator.hasNext()) {
                urlStringBuilder.append("&");
            }
        }
        return urlStringBuilder.toString();
    }
}
