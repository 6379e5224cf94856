/*
 * Process-wide singleton that stores, per module name, when the daily reward dialog and the exit
 * tip were last shown, and decides whether the exit tip is due. Each kind of record is a
 * JSONObject that maps module name to epoch milliseconds, loaded lazily from one SharedPreferences
 * string and written back whole on every record call. A module with no entry reads as 0, which
 * DateUtils.isToday treats as not today.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.obraren.sceneadsdk.extra_reward.data.AdModuleExcitationBean;

import org.json.JSONObject;

/**
 * 广告展示记录存储
 */
public class AdShowRecordStore {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AdShowRecordStore instance;
    private final Context appContext;
    private final SharedPreferences prefs;

    // 模块名对应 自动打开每日奖励对话框的时间戳
    private JSONObject dayRewardTimes = null;
    private JSONObject exitTipTimes = null;

    private AdShowRecordStore(Context context) {
        // Storing the application context keeps the singleton from holding on to an Activity.
        this.appContext = context.getApplicationContext();
        this.prefs = context.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE);
    }

    public static AdShowRecordStore getInstance(Context context) {
        if (instance == null) {
            synchronized (AdShowRecordStore.class) {
                if (instance == null) {
                    // Only the first caller's context builds the store; contexts passed later are
                    // ignored.
                    instance = new AdShowRecordStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Unparsable stored text yields an empty map, and the next record call overwrites the stored
     * string with it.
     */
    private void loadDayRewardTimes() {
        if (dayRewardTimes == null) {
            String str = prefs.getString("last_auto_show_day_reward_dialog_time", "{}");
            try {
                dayRewardTimes = new JSONObject(str);
            } catch (Exception e) {
                dayRewardTimes = new JSONObject();
            }
        }
    }


    public void recordDayRewardShown(String moduleName) {
        loadDayRewardTimes();
        try {
            // A second record for the same module replaces its old time; apply writes to disk
            // asynchronously.
            dayRewardTimes.put(moduleName, System.currentTimeMillis());

            prefs.edit().putString("last_auto_show_day_reward_dialog_time", dayRewardTimes.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getDayRewardShownTime(String moduleName) {
        loadDayRewardTimes();
        // Gives 0 for a module never recorded.
        return dayRewardTimes.optLong(moduleName, 0);
    }

    private void loadExitTipTimes() {
        if (exitTipTimes == null) {
            String str = prefs.getString("last_show_exit_tip_time", "{}");
            try {
                exitTipTimes = new JSONObject(str);
            } catch (Exception e) {
                exitTipTimes = new JSONObject();
            }
        }
    }

    public void recordExitTipShown(String moduleName) {
        loadExitTipTimes();
        try {
            exitTipTimes.put(moduleName, System.currentTimeMillis());
            prefs.edit().putString("last_show_exit_tip_time", exitTipTimes.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getExitTipShownTime(String moduleName) {
        loadExitTipTimes();
        return exitTipTimes.optLong(moduleName, 0);
    }

    /**
     * 没有可用奖励次数，且今天还未自动打开过该模块的每日奖励对话框
     */
    public boolean shouldShowExitTip(AdModuleExcitationBean bean) {
        if (bean != null) {
            String moduleName = bean.getModuleName();
            // No tip while awards remain usable or when the module has no name.
            if (bean.getUsableAwardCount() > 0 || TextUtils.isEmpty(moduleName)) {
                return false;
            }
            long lastShowTime = getDayRewardShownTime(moduleName);
            // Uses the day reward dialog time, so the tip is due once per day until that dialog is
            // recorded as shown today.
            return !DateUtils.isToday(lastShowTime);
        }
        return false;
    }
}
