package com.bytedance.bdtracker;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Callbacks of the app's network requests; they are Volley listeners, so a request hands them to
 * Volley as they are.
 */
public interface NetCallbacks {

    interface SuccessCallback<T> extends Response.Listener<T> {
        @Override
        void onResponse(T response);
    }

    interface ErrorCallback extends Response.ErrorListener {
        @Override
        void onErrorResponse(VolleyError error);
    }
}
