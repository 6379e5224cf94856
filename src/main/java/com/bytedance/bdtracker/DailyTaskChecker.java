/*
 * Stores one timestamp in SharedPreferences when a daily task is done, and later tells whether
 * that timestamp falls on today's calendar date. Both methods do nothing, or report false, when
 * SceneAd has no Application.
 */
package com.bytedance.bdtracker;

import android.app.Application;
import android.content.Context;

import java.util.Calendar;

/**
 * 每日任务记录
 */
public class DailyTaskChecker {

    private static final String PREF_NAME = "WebTaskData";

    private static final String PREF_KEY = "key";

    /**
     * 设置今日任务完成
     */
    public static void recordToday() {
        Application application = SceneAd.getApplication();
        if (application != null) {
            Calendar instance = Calendar.getInstance();
            long timeInMillis = instance.getTimeInMillis();
            application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                    .edit().putLong(PREF_KEY, timeInMillis).apply();
        }
    }

    /**
     * 是否已设置指定每日任务完成
     * 取用当天完成任务key对应时间戳
     * 比较是否为同一天
     *
     * @return
     */
    public static boolean hasRecordedToday() {
        Application application = SceneAd.getApplication();
        if (application != null) {
            long timeInMillis = application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                    .getLong(PREF_KEY, 0);
            // 0 is the default for an absent key, so it means nothing has been recorded yet.
            if (timeInMillis == 0) {
                return false;
            }
            Calendar instance1 = Calendar.getInstance();
            instance1.setTimeInMillis(timeInMillis);
            Calendar instance2 = Calendar.getInstance();
            // Same day means equal YEAR and DAY_OF_YEAR in the default time zone. A record at
            // 23:59 and a check at 00:01 the next day give false.
            return instance2.get(Calendar.YEAR) == instance1.get(Calendar.YEAR)
                    && instance2.get(Calendar.DAY_OF_YEAR) == instance1.get(Calendar.DAY_OF_YEAR);
        }
        return false;
    }
}
