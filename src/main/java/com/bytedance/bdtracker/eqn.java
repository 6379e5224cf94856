/*
 * Sends a withdrawal request by building a JSON body holding an access token and passing it, the
 * endpoint path and both callbacks through the builder that d() returns.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class eqn extends ffh {

    public eqn(Context context) {
        super(context);
    }

    @Override
    protected String a() {
        return "scenead_core_service";
    }

    public void requestWithdraw(is.b_2<JSONObject> successCallback, is.a_2 errorCallback) {
        try {
            String url = a("api/withDrawal");
            JSONObject param = new JSONObject();
            param.put("accessToken", emn.i().a());

            d()
                .a(url)
                .a(param)
                .a(successCallback)
                .a(errorCallback)
                .a(0)
                .a()
                .a();
        } catch (JSONException e) {
            // If building the parameters fails, no request is sent and neither callback is
            // invoked.
            e.printStackTrace();
        }
    }
}
