/*
 * Reports soft keyboard visibility by watching layout passes of an activity's content. attach
 * builds an observer that hooks a global layout listener onto the first child of
 * android.R.id.content. That listener keeps the observer reachable, so the caller holds no
 * reference. Only a change in visible window height reaches the listener.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Description: 软键盘监听者
 */

public class SoftKeyboardObserver {
    private View contentView;
    private int initialHeight;
    private int lastVisibleHeight;
    private boolean firstLayout = true;
    private FrameLayout.LayoutParams contentParams;
    private int rootHeight;
    private KeyboardListener listener;

    /**
     * 定义软键盘监听
     */
    public interface KeyboardListener {
        void onVisibilityChanged(boolean isVisible);
    }

    /**
     * 注册软键盘监听
     */
    public static void attach(Activity activity, KeyboardListener listener) {
        new SoftKeyboardObserver(activity, listener);
    }

    /**
     * The activity's content must already be set, and its first child must use
     * FrameLayout.LayoutParams, or the lookup and casts fail.
     */
    private SoftKeyboardObserver(Activity activity, KeyboardListener listener) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    initialHeight = contentView.getHeight();
                    firstLayout = false;
                }
                checkKeyboard();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        this.listener = listener;
    }

    /**
     * 软件盘状态监听
     */
    private void checkKeyboard() {
        // The keyboard counts as shown when more than a quarter of the root height is hidden. With
        // a root of 2000, 1200 visible gives 800 > 500, so true; 1900 visible gives 100, so false.
        // lastVisibleHeight starts at 0, so the first non-zero height always reports.
        int visibleHeight = computeVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int heightDiff = rootHeight - visibleHeight;
            if (heightDiff > rootHeight / 4) {
                if (listener != null) {
                    listener.onVisibilityChanged(true);
                }
            } else {
                if (listener != null) {
                    listener.onVisibilityChanged(false);
                }
            }
            lastVisibleHeight = visibleHeight;
        }
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

}
