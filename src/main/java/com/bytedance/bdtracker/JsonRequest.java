package com.bytedance.bdtracker;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a text body with the "phead" header on the shared queue and hands back the reply as JSON.
 */
public class JsonRequest {
    private final Context context;

    public JsonRequest(Context context) {
        this.context = context.getApplicationContext();
    }

    public void post(String url, String body, NetCallbacks.SuccessCallback<JSONObject> listener,
                     NetCallbacks.ErrorCallback errorListener) {
        Request<JSONObject> request = new com.android.volley.toolbox.JsonRequest<JSONObject>(
                Request.Method.POST, url, body, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("phead", RequestHeaderHelper.a(context).toString());
                return headers;
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    return Response.success(new JSONObject(ResponseDecoder.decode(response.data)),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (JSONException e) {
                    return Response.error(new ParseError(e));
                }
            }
        };
        request.setShouldCache(false);
        VolleyHelper.getDefaultQueue(context).add(request);
    }
}
