/*
 * Requests runtime permissions through PermissionRequest and passes the boolean result to the
 * callback; for an activity that isn't a FragmentActivity nothing is requested and the callback is
 * never called.
 */
package com.bytedance.bdtracker;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public class PermissionRequester {
    public static void requestPermissions(Activity activity, String[] permissions, ResultCallback<Boolean> callback) {
        if (activity instanceof FragmentActivity) {
            PermissionRequest request = new PermissionRequest((FragmentActivity) activity);
            request.request(permissions).subscribe(callback);
        }
    }
}
