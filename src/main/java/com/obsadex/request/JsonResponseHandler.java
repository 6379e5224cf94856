/*
 * Turns an HTTP response body into a JSONObject. The base-class hook b forwards to parseEntity,
 * which calls a. a reads the body as text through c, decodes it with RequestEncoder.decode and
 * parses the decoded text. Each failure path ends in null rather than an exception.
 */
package com.obsadex.request;

import android.text.TextUtils;

import com.obsadex.net.RequestEncoder;
import com.mintegral.msdk.base.utils.i;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseHandler extends com.mintegral.msdk.base.common.net.d<JSONObject> {

    @Override
    public final Object b(HttpEntity entity) throws Exception {
        return parseEntity(entity);
    }

    private JSONObject parseEntity(HttpEntity entity) throws Exception {
        try {
            return a(entity);
        } catch (JSONException e) {
            i.a("JSONObjectResponseHandler", e);
        }
        return null;
    }

    @Override
    public final JSONObject a(HttpEntity entity) throws ParseException, JSONException, IOException {
        String result = "";
        try {
            String str = c(entity);
            // A body of zero or one character counts as no data and returns null before decoding.
            if (TextUtils.isEmpty(str) || str.length() <= 1) {
                return null;
            }
            result = RequestEncoder.decode(str);
            return new JSONObject(result);
        } catch (Exception e) {
            e.printStackTrace();
            i.d("JSONObjectResponseHandler", "wrong json  : " + result);
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            i.d("JSONObjectResponseHandler", "wrong json : " + result);
            return null;
        }

    }
}
