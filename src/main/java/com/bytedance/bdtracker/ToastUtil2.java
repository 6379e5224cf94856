package com.bytedance.bdtracker;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the ad SDK.
 */
public class ToastUtil2 {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static void show(Context context, CharSequence text) {
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
