/*
 * Swaps the Handler inside a Toast's internal TN object for a ProxyHandler that wraps it, so an
 * exception thrown while that handler processes a message is printed instead of propagating. The
 * private fields are located once by reflection in the static block. If that lookup fails they
 * stay null, and hook only prints the resulting exception.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * 通过代理 Toast 内部的 Handler，捕获 Toast 处理消息时抛出的异常。
 */
public class HookToast extends Toast {

    private static Field handlerField;
    private static Field toastTnField;

    static {
        try {
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            handlerField = toastTnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception e) {

        }
    }

    public HookToast(Context context) {
        super(context);
    }

    public static void hook(Toast toast) {
        try {
            Object mTN = toastTnField.get(toast);
            Handler realHandler = (Handler) handlerField.get(mTN);
            Handler proxyHandler = new ProxyHandler(realHandler);
            handlerField.set(mTN, proxyHandler);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
