package com.bytedance.bdtracker;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * 记账图片引导弹窗的辅助：背景变暗/恢复，关闭当前弹窗
 */
public class PopupHelper {
    private static final float DIM_ALPHA = 0.5f;
    private static WeakReference<PopupWindow> current = new WeakReference<>(null);

    static void setCurrent(PopupWindow popupWindow) {
        current = new WeakReference<>(popupWindow);
    }

    public static void dimBackground(Activity activity) {
        setAlpha(activity, DIM_ALPHA);
    }

    public static void restoreBackground(Activity activity) {
        setAlpha(activity, 1f);
    }

    private static void setAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public static void dismissPopup() {
        PopupWindow popupWindow = current.get();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        current = new WeakReference<>(null);
    }
}
