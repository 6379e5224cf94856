package com.bytedance.bdtracker;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.elridor.fanli.business.net.CommonServerError;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request of the app API: posts the payload as JSON with the common "phead" header and hands the
 * whole {code, msg, data} envelope to the listener. A code other than 0 becomes a
 * CommonServerError carrying the server's msg.
 */
public class ApiRequest extends Request<JSONObject> {
    private final Context context;
    private final JSONObject payload;
    private final NetCallbacks.SuccessCallback<JSONObject> listener;

    public ApiRequest(Context context, int method, String url, JSONObject payload,
                      NetCallbacks.SuccessCallback<JSONObject> listener, NetCallbacks.ErrorCallback errorListener) {
        super(method, url, errorListener);
        this.context = context;
        this.payload = payload;
        this.listener = listener;
        setShouldCache(false);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("phead", RequestHeaderHelper.a(context).toString());
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return payload == null ? null : payload.toString().getBytes(StandardCharsets.UTF_8);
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

    @Override
    protected void deliverResponse(JSONObject response) {
        if (response.optInt("code") == 0) {
            listener.onResponse(response);
        } else {
            deliverError(new CommonServerError(response.optString("msg")));
        }
    }
}
