/*
 * Keeps the activity's root content view sized to the part of the window the soft keyboard leaves
 * visible. A global-layout listener on the content frame's first child compares the visible
 * display frame height with the last one seen. On a change, it rewrites the child's layout height
 * and requests a layout. release must be called when the activity finishes, to detach the
 * listener.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 处理输入法弹出时窗口高度不能铺满全屏内容的问题，finish之后执行release
 */
public class WindowHeightAdjuster {
    private final FrameLayout content;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private View contentChild;
    /**
     * Starts at 0, so the first layout pass always applies a height.
     */
    private int visibleHeight;
    private FrameLayout.LayoutParams contentParams;

    public WindowHeightAdjuster(Activity activity) {
        content = activity.findViewById(android.R.id.content);
        contentChild = content.getChildAt(0);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustHeight();
            }
        };
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        contentParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
    }

    private void adjustHeight() {
        int curHeight = getVisibleHeight();
        if (curHeight != visibleHeight) {
            int height = content.getMeasuredHeight();
            int diff = height - curHeight;
            // A shrink of more than a quarter of the content height is treated as the keyboard
            // showing. With content 1920 and visible 1100, diff 820 exceeds 480, so the child gets
            // 1100 plus the status bar height on KitKat and later.
            if (diff > height / 4) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentParams.height = height - diff + CommonUtils2.getStatusBarHeight(content.getContext());
                } else {
                    contentParams.height = height - diff;
                }

            } else {
                contentParams.height = height;
            }
            contentChild.requestLayout();
            visibleHeight = curHeight;
        }
    }


    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentChild.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    /**
     * finish Activity 调用，释放view树监听器
     */
    public void release() {
        if (layoutListener == null || contentChild == null) {
            return;
        }
        contentChild.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        layoutListener = null;
    }
}
