/*
 * Static helpers for Android views and system services. They set a single compound drawable on a
 * TextView, read the status bar height, push a pre-scroll into an AppBarLayout's behavior, and
 * inspect running tasks. They also read and write plain clipboard text, check that an explicit
 * activity component resolves, and convert dp to pixels. No state is kept between calls. The last
 * two helpers take their Context from AppContextHolder2.getAppContext() instead of a parameter.
 */
package com.bytedance.bdtracker;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

public class CommonUtils2 {

    /**
     * 在TextView右侧设置图标
     */
    public static void setLeftDrawable(Context context, @DrawableRes int drawableIsOpen,
                                       TextView textView) {
        //根据id获取Drawable
        Drawable drawable = context.getResources().getDrawable(drawableIsOpen);
        // Putting the drawable in the third slot of (left, top, right, bottom) places it after the
        // text. The other three slots are cleared, so any compound drawable already set is
        // removed. Intrinsic bounds keep the drawable at its own size.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * 在TextView左侧设置图标
     */
    public static void setRightDrawable(Context context, @DrawableRes int drawableIsOpen,
                                        TextView textView) {
        //根据id获取Drawable
        Drawable drawable = context.getResources().getDrawable(drawableIsOpen);
        // Here the drawable goes into the first (left) slot, and the top, right and bottom slots
        // are cleared.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * 获得沉浸式状态栏高度
     *
     * @param context activity context
     * @return 沉浸式状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier looks the dimension up by name in the framework's own resources. It
        // returns 0 when no such resource exists, which leaves the result at 0.
        int resourceId = context.getResources()
                                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // The pixel offset is the dimension truncated to a whole number of pixels.
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    /**
     * 让appBar按给定距离预滚动
     */
    public static void preScrollAppBar(CoordinatorLayout coordinatorLayout,
                                       AppBarLayout appBarLayout, View child, int dx, int dy) {
        // 获取appBarLayout的父布局LayoutParams
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout
                .getLayoutParams();

        // 获取appBarLayout的父布局Behavior
        AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) layoutParams
                .getBehavior();
        // 调用AppBarLayout.Behavior对象的onNestedPreScroll方法来达到收缩效果
        if (null != appBarLayoutBehavior) {
            // The consumed array is a throwaway, so the caller does not learn how much of dy the
            // app bar absorbed. The final 0 is the touch scroll type, so this acts like a finger
            // drag. The call runs only when a behavior is attached, and the cast above throws if
            // the app bar's layout params are not CoordinatorLayout params.
            appBarLayoutBehavior
                    .onNestedPreScroll(coordinatorLayout, appBarLayout, child, dx, dy, new int[2], 0);
        }
    }

    /**
     * 检测指定Activity是否位于栈顶
     *
     * @param clazz   判断是否位于前台的Activity
     * @param context 上下文信息
     */
    public static boolean isTopActivity(Class clazz, Context context) {
        // Any failure, such as a missing service, an empty task list or a null top activity, is
        // caught and reported as false.
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Asking for one task returns only the front-most task. Its top activity is then
            // compared with the given class by fully qualified class name.
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            ComponentName cpn = list.get(0).topActivity;
            return cpn.getClassName().equals(clazz.getName());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // A task counts if either its root activity or its current top activity belongs to this
        // app's package. The first match returns true, and an empty list gives false.
        for (ActivityManager.RunningTaskInfo task : activityManager
                .getRunningTasks(Integer.MAX_VALUE)) {
            if (task.baseActivity.getPackageName().equals(context.getPackageName()) || task.topActivity
                    .getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries the fixed label "Label" with the text. When the clipboard service is
        // null, nothing is copied and no error is raised.
        ClipData clip = ClipData.newPlainText("Label", text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

    
    public static String getClipboardText(Context context) {
        // The empty string is returned both when the clipboard holds no text and when any
        // exception is thrown, so callers cannot tell the two apart.
        try {
            ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard.hasText()) {
                return clipboard.getText().toString();
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 判断Activity是否存在
     *
     * @param packageName 包名
     * @param activityName activity name含包名
     */
    public static boolean isActivityResolvable(@NonNull String packageName, @NonNull String activityName) {
        // An explicit component is set, so the checks below ask about that exact class in that
        // package rather than matching by action.
        Intent intent = new Intent();
        intent.setClassName(packageName, activityName);
        PackageManager pm = AppContextHolder2.getAppContext().getPackageManager();
        // Three lookups must all succeed. Because of the short-circuit &&, each later lookup runs
        // only when the earlier ones passed, and any single failure yields false.
        boolean canJump = pm.resolveActivity(intent, 0) != null;
        canJump = canJump && intent.resolveActivity(AppContextHolder2.getAppContext().getPackageManager()) != null;
        canJump = canJump && AppContextHolder2.getAppContext().getPackageManager().queryIntentActivities(intent,
                                                                         0).size() != 0;
        return canJump;
    }

    
    public static int dpToPx(float dp) {

        float density = AppContextHolder2.getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 3 dp at density 1.5 gives 4.5 + 0.5 = 5, and 15 dp at density 2.75 gives 41.25 + 0.5 =
        // 41.75, which truncates to 41.
        return (int) (dp * density + 0.5f);

    }
}
