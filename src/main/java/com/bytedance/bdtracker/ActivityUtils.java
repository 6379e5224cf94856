/*
 * Helpers for activity control, all static and sharing no state. One walks the framework's private
 * activity records by reflection and finishes every reward-video activity of the ad SDK it finds.
 * The other opens the H5 game screen, after a permission request when permissions are not yet
 * held.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.PermissionRequestActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.stat.StatEvent;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

/**
 * 常用的activity控制工具类
 */
public class ActivityUtils {

    /**
     * 如果游戏激励视频页面（穿山甲）未关闭，则关闭
     * 如果关闭激励视频则返回true，否则返回false
     */
    public static boolean finishRewardVideoActivity(Application app) {
        // Set to true once a matching activity is finished. If a later record throws, the catch
        // falls through to the return, so a true already set is still returned.
        boolean ret = false;
        try {
            // The reflection chain Application.mLoadedApk, then mActivityThread, then mActivities
            // reaches the process's map of activity records. A missing field, a null link or a
            // failed cast lands in the catch and leaves ret as it stands.
            Field mLoadedApkField = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            Object mLoadedApk = mLoadedApkField.get(app);
            Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            Object mActivityThread = mActivityThreadField.get(mLoadedApk);
            Field mActivitiesField = mActivityThread.getClass().getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Object mActivities = mActivitiesField.get(mActivityThread);
            // Only a Map is walked; any other type leaves ret false.
            if (mActivities instanceof Map) {
                Map<Object, Object> arrayMap = (Map<Object, Object>) mActivities;
                Set<Map.Entry<Object, Object>> entries = arrayMap.entrySet();
                for (Map.Entry<Object, Object> entry : entries) {
                    Object activityClientRecord = entry.getValue();
                    Field activityField = activityClientRecord.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityClientRecord);
                    Log.d("TTReward", "activity name = " + activity.getPackageName() + "," + activity.getLocalClassName());
                    // getLocalClassName returns the full class name when the class lies outside
                    // the app's package, so the comparison with a fully qualified name matches
                    // that case. Every matching record is finished, not just the first.
                    if (TextUtils.equals("com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity", activity.getLocalClassName())) {
                        ret = true;
                        activity.finish();
                        ret = true;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 启动游戏界面，需要检查权限
     */
    public static void startGameActivity(final Context context, final GameInfo gameInfo, final StatEvent statEvent) {
        // With permissions already held the game opens at once. Otherwise the launch moves into
        // the callback, which runs once the request has been handled.
        if (PermissionChecker.hasPermissions()) {
            H5GameActivity.launch(context, gameInfo, statEvent);
        } else {
            PermissionRequestActivity.requestPermissions(context, new PermissionRequestActivity.PermissionCallback() {
                @Override
                public void onPermissionHandled() {
                    H5GameActivity.launch(context, gameInfo, statEvent);
                }
            }, 1);
        }
    }

}
