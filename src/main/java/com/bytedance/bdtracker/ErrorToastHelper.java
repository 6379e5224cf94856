package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Shows a failed SDK request to the user: the server's message, or what went wrong on the way.
 */
public class ErrorToastHelper {

    public static void handleError(Context context, VolleyError error) {
        String message;
        if (error instanceof NoConnectionError) {
            message = "网络连接失败";
        } else if (error instanceof TimeoutError) {
            message = "网络请求超时";
        } else if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            message = error.getMessage();
        } else {
            message = "请求失败";
        }
        ToastUtil2.show(context, message);
    }
}
