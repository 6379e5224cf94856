package com.bytedance.bdtracker;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils2 {

    private static Toast toast;

    public static void showToast(final Context context, final String message) {
        showToast(context, message, false);
    }

    public static void showToast(final Context context, final String message, boolean isPostTask) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, so one Toast is reused and each call replaces the text of
                // the one on screen.
                if (toast == null) {
                    synchronized (ToastUtils2.class) {
                        if (toast == null) {
                            //初始化 Toast
                            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
                        }
                    }
                }
                toast.setText(message);
                toast.show();
            }
        }, isPostTask);
    }
}
