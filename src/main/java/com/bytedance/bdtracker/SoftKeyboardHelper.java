/*
 * Resizes the activity's content root when the window's visible area changes, such as when the
 * soft keyboard opens. attach builds a helper that listens for global layout on the first child of
 * the content frame. On each pass, adjustLayout compares the visible frame height with the last
 * one seen and, when it changed, sets the child's height and asks for a new layout.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Description：软键盘辅助工具类
 */
public class SoftKeyboardHelper {
    private FrameLayout.LayoutParams contentParams;
    private int lastVisibleHeight;
    private Activity activity;
    private View contentView;
    private boolean statusBarTranslucent;

    /**
     * 附着给特定的activity
     */
    public static void attach(Activity act, boolean statusBarTranslucent) {
        // The instance is not stored; the listener holds a reference to it and keeps it alive
        // while the view tree holds the listener.
        new SoftKeyboardHelper(act, statusBarTranslucent);
    }

    private SoftKeyboardHelper(Activity act, boolean statusBarTranslucent) {
        this.statusBarTranslucent = statusBarTranslucent;
        WeakReference<Activity> weakActivity = new WeakReference<>(act);
        activity = weakActivity.get();

        FrameLayout content = (FrameLayout) act.findViewById(android.R.id.content);
        // Child 0 is the layout set by setContentView, so attach must run after that. With no
        // child, the helper registers nothing.
        contentView = content.getChildAt(0);

        if (contentView == null) {
            return;
        }
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustLayout();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustLayout() {
        if (null == contentView || null == contentParams || null == activity) {
            return;
        }

        int visibleHeight = getVisibleHeight();
        // Unchanged heights are skipped, so the layout requested below does not set the height
        // again on the next pass.
        if (visibleHeight != lastVisibleHeight) {
            Rect visibleFrame = new Rect();
            contentView.getRootView().getWindowVisibleDisplayFrame(visibleFrame);
            int visibleFrameHeight = visibleFrame.bottom - visibleFrame.top;
            if (!statusBarTranslucent) {
                visibleFrameHeight += ChannelUtils.getStatusBarHeight(activity);
            }

            int diff = visibleFrameHeight - visibleHeight;

            // A difference over a quarter of the frame is treated as the keyboard. With a frame of
            // 2000 and a visible height of 1200, diff 800 exceeds 500 and the height becomes 1200.
            // With a visible height of 1900, diff is 100 and the height stays 2000.
            if (diff > visibleFrameHeight / 4) {
                contentParams.height = visibleFrameHeight - diff;
            } else {
                contentParams.height = visibleFrameHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        if (null == contentView) {
            return 0;
        }
        Rect visibleFrame = new Rect();
        contentView.getWindowVisibleDisplayFrame(visibleFrame);
        return visibleFrame.bottom - visibleFrame.top;
    }
}
