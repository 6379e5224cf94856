/*
 * Sends a JSON body and unwraps the API's code/msg/data envelope before the caller sees it.
 * parseNetworkResponse decodes the bytes through ResponseDecoder into a JSONObject.
 * deliverResponse then compares the envelope's code with successCode. On a match it hands only
 * data to the success listener; otherwise it sends a QuavafenServerError carrying code and msg to
 * the error listener.
 */
package com.bytedance.bdtracker;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obraren.sceneadsdk.net.QuavafenServerError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * API接口统一响应的JSON请求
 */
public class ApiJsonRequest extends JsonObjectRequest {
    /**
     * 请求成功code
     */
    public static final int CODE_OK = 0;

    /**
     * 从服务器返回的业务错误
     */
    public static final int CODE_ERROR = -1;

    /**
     * 网络返回解析出错
     */
    public static final int CODE_PARSE_ERROR = -2;
    /**
     * 网络错误
     */
    public static final int CODE_NETWORK_ERROR = -3;
    /**
     * 超时
     */
    public static final int CODE_TIMEOUT = -4;

    private int successCode = CODE_OK;

    private String authorization;

    public ApiJsonRequest(int method, String url, JSONObject jsonRequest,
                          String authorization,
                          Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, listener, errorListener);
        this.authorization = authorization;
        this.successCode = successCode;
    }

    /**
     * Uses CODE_OK, so a response whose code is 0, or that has no code at all, counts as success.
     */
    public ApiJsonRequest(int method, String url, JSONObject jsonRequest,
                          String authorization,
                          Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        this(method, url, jsonRequest, authorization, listener, errorListener, CODE_OK);
    }

    @Override
    public byte[] getBody() {
        return super.getBody();
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Any failure in ResponseDecoder or in the JSONObject constructor is returned as a
            // ParseError, so deliverResponse is never reached for it.
            String jsonString =
                    ResponseDecoder.decode(response.data);
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // When authorization is set, the returned map holds only the Authorization header, and
        // none of the superclass headers are kept.
        if (!TextUtils.isEmpty(authorization)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", authorization);
            return headers;
        }
        return super.getHeaders();
    }

    @Override
    public void deliverResponse(JSONObject response) {
        try {
            // optInt yields 0 when code is missing or not numeric, so with the default successCode
            // such a response is treated as success.
            int code = response.optInt("code");
            if (code == successCode) {
                // Only the data object is delivered; optJSONObject gives null when data is absent
                // or not an object, so the listener can receive null.
                super.deliverResponse(response.optJSONObject("data"));
            } else {
                // optString yields an empty string when msg is missing, and that becomes the error
                // message.
                String msg = response.optString("msg");
                QuavafenServerError error = new QuavafenServerError();
                error.setErrorCode(code);
                error.setMessage(msg);
                deliverError(error);
            }
        } catch (Exception e) {
            if (SceneAd.isDebugMode()) {
                e.printStackTrace();
            }
            // The wrapper keeps e as its cause and also takes e's stack trace as its own.
            VolleyError error = new ParseError(e);
            error.setStackTrace(e.getStackTrace());
            deliverError(error);
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json;charset=UTF-8";
    }
}
