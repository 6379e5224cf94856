/*
 * Tracks the battery and charger and rebroadcasts a derived charge state. One instance, built by
 * getInstance once the inherited appContext exists, registers two receivers. PowerStateReceiver
 * turns system battery and power broadcasts into level, mode and remaining-time updates.
 * HighTempReceiver stores a high-temperature time, at most every two hours, when the battery is
 * hot while LockScreenManager3 reports isDisplaying. updateMode derives mode and totalTime from
 * level and the charge start level, and sendStateBroadcast maps them to a logical state and sends
 * everything in one app broadcast. Plugging in arms a ten-hour alarm that moves a still-charging
 * device to excessive mode; unplugging resets the state and cancels that alarm through
 * messageHandler.
 */
package com.bytedance.bdtracker;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Message;
import android.os.SystemClock;

public class BatteryStateMonitor extends ContextHolder {

    public static final int MODE_UNKNOWN = -1;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_POWER_SAVE = 1;
    public static final int MODE_EXCESSIVE = 2;

    public static final int LOGICAL_IDLE = 0;
    public static final int LOGICAL_CHARGING = 1;
    public static final int LOGICAL_FULL = 2;
    public static final int LOGICAL_EXCESSIVE = 3;

    /**
     * Divides the ChargeState temperature reading, so a reading of 415 becomes 41.5 degrees.
     */
    private static final double TENTHS_PER_DEGREE = 10.0;


    private static final int MSG_INIT = 2;
    private static final int MSG_RESET = 1;
    private static final int MSG_CANCEL_NOTIFICATION = 0;
    /**
     * Ten hours, 36,000,000 ms, is the delay of the excessive-charge alarm; isAlarmDue uses a
     * fifth of it as the high-temperature spacing.
     */
    private static final int ALARM_DELAY_MS = 10 * 60 * 60 * 1000;
    
    
    private static final int STATE_NONE = 0;
    private static final int STATE_FULL = 2;
    private static final int STATE_EXCESSIVE = 3;
    
    private static BatteryStateMonitor INSTANCE;
    private int mode = MODE_UNKNOWN;
    private int cachedLevel;
    private int totalTime;
    /**
     * -1 makes the first BATTERY_CHANGED, and the first after resetChargeState, count as a change
     * and broadcast.
     */
    private int previousLevel = -1;
    private int previousTemp = -1;
    private BroadcastReceiver batteryReceiver;
    private BroadcastReceiver highTempReceiver;
    
    private boolean alarmEnabled = true;
    private SafeHandler messageHandler = new SafeHandler(new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_CANCEL_NOTIFICATION:
                cancelNotification();
                break;
            case MSG_RESET:
                resetChargeState();
                break;
            }
            return false;
        }
    });
    private android.app.AlarmManager alarmManager;
    /**
     * Kept so resetChargeState can cancel the alarm armed on power connect; it is null until the
     * first connect.
     */
    private android.app.PendingIntent alarmIntent;
    private int level;
    /**
     * Level at the last power connect; updateMode compares it with MIN_LEVEL once the battery is
     * full.
     */
    private int chargeStartLevel;
    private long chargeStartTime;
    private int lastPowerLevel;
    private int connectLevel;
    private int counter = 0;
    private Long lastHighTempAlarmTime;

    /**
     * Returns null until the inherited appContext is set; otherwise it lazily creates the single
     * instance, whose constructor registers the receivers.
     */
    public static BatteryStateMonitor getInstance() {
        if (appContext == null) {
            return null;
        }
        if (INSTANCE == null) {
            INSTANCE = new BatteryStateMonitor();
        }

        return INSTANCE;
    }

    /**
     * Captures the current level as every baseline before registering receivers; registration
     * failures are swallowed, which leaves an instance that gets no updates.
     */
    private BatteryStateMonitor() {
        alarmManager = (android.app.AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        level = ChargeState.getBatteryLevel(appContext);
        chargeStartLevel = level;
        chargeStartTime = SystemClock.elapsedRealtime();
        lastPowerLevel = level;
        connectLevel = level;

        updateMode();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(PowerSaveConstants.ACTION_PENDING_EXCESSIVE);
        intentFilter.addAction(PowerSaveConstants.ACTION_FORCE_STOP_RINGTONE);

        batteryReceiver = new PowerStateReceiver();
        try {
            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery intent
            // at once; with previousLevel at -1 that yields an initial state broadcast.
            appContext.registerReceiver(batteryReceiver, intentFilter);
        } catch (Exception e) {
        }

        IntentFilter tempFilter = new IntentFilter();
        tempFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        highTempReceiver = new HighTempReceiver();
        try {
            appContext.registerReceiver(highTempReceiver, tempFilter);
        } catch (Exception e) {
        }

        messageHandler.sendEmptyMessage(MSG_INIT);
    }

    public void refreshState() {
        sendStateBroadcast();
    }

    /**
     * Each receiver reference is nulled only after its unregister succeeds, so a failed call keeps
     * it for a later attempt.
     */
    @Override
    public void clearContext() {
        if (batteryReceiver != null) {
            try {
                appContext.unregisterReceiver(batteryReceiver);
                batteryReceiver = null;
            } catch (Exception e) {
            }
        }
        
        if (highTempReceiver != null) {
            try {
                appContext.unregisterReceiver(highTempReceiver);
                highTempReceiver = null;
            } catch (Exception e) {
            }
        }

        // The next getInstance then builds a fresh monitor and registers new receivers.
        INSTANCE = null;
    }

    /**
     * Below FULL_LEVEL the mode only tells charging from not charging, and totalTime comes from
     * ChargeTimeEstimator with no history; at or above FULL_LEVEL totalTime is -1, and a charge
     * begun under MIN_LEVEL is marked power save.
     */
    private void updateMode() {
        if (level < PowerSaveConstants.FULL_LEVEL) {
            if (isCharging()) {
                mode = MODE_NORMAL;
            } else {
                mode = MODE_UNKNOWN;
            }
            // With no history the estimate is the rate times the remaining levels, e.g. level 60
            // gives 115 * 40 = 4600 and level 95 gives 205 * 5 = 1025.
            totalTime = ChargeTimeEstimator.estimateRemainingTime(level, null);
        } else {
            if (isCharging()) {
                // E.g. plugged in at 15 and now at 100 gives MODE_POWER_SAVE; plugged in at 20 or
                // more gives MODE_NORMAL.
                if (chargeStartLevel < PowerCoefficients.MIN_LEVEL) {
                    mode = MODE_POWER_SAVE;
                } else {
                    mode = MODE_NORMAL;
                }
            } else {
                mode = MODE_UNKNOWN;
            }
            totalTime = -1;
        }
    }

    /**
     * Checks in order: not charging, then excessive, then level; so MODE_NORMAL and
     * MODE_POWER_SAVE both map to LOGICAL_FULL at exactly 100 and to LOGICAL_CHARGING otherwise.
     */
    private int sendStateBroadcast() {
        int logicState = STATE_NONE;
        if (mode == MODE_UNKNOWN) {
            logicState = LOGICAL_IDLE;
        } else if (mode == MODE_EXCESSIVE) {
            logicState = LOGICAL_EXCESSIVE;
        } else if (level != PowerSaveConstants.FULL_LEVEL) {
            logicState = LOGICAL_CHARGING;
        } else {
            logicState = LOGICAL_FULL;
        }

        Intent broadcastIntent = new Intent(PowerSaveConstants.ACTION_BATTERY_CHANGED);
        broadcastIntent.putExtra(PowerSaveConstants.EXTRA_MODE, mode);
        broadcastIntent.putExtra(PowerSaveConstants.EXTRA_TOTAL_TIME, totalTime);
        broadcastIntent.putExtra(PowerSaveConstants.EXTRA_LEVEL, level);
        broadcastIntent.putExtra(PowerSaveConstants.EXTRA_LOGICAL_STATE, logicState);
        appContext.sendBroadcast(broadcastIntent);

        return logicState;
    }

    private boolean isCharging() {
        return ChargeState.isAcCharging(appContext) || ChargeState.isUsbCharging(appContext);
    }

    private void cancelNotification() {
        NotificationManager notificationManager = 
                (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(PowerSaveConstants.ACTION_NOTIFY, 1);
    }
    
    private boolean isHighTempKeyEnabled() {
        SharedPreferences prefs = appContext.getSharedPreferences(
                PowerSaveConstants.PREF_SYS_SETTING_CONFIG, Context.MODE_PRIVATE);
        // Only a stored 1 enables the high-temperature stamp; a missing key reads as 0.
        return prefs.getInt(PowerSaveConstants.PREF_HIGH_TEMP_KEY, 0) == 1;
    }
    
    private boolean isAlarmDue() {
        long intervalSince = SystemClock.elapsedRealtime() - getHighTempAlarmTime();
        // Integer math gives 36,000,000 / 10 * 2 = 7,200,000 ms, so a stamp is due only more than
        // two hours after the last one, and only while alarmEnabled holds.
        return intervalSince > (ALARM_DELAY_MS / 10 * 2) && alarmEnabled;
    }
    
    private void saveChargeEndTime(long timestamp) {
        SharedPreferences prefs = appContext.getSharedPreferences(PowerSaveConstants.PREF_SYS_CONFIG,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(PowerSaveConstants.PREF_CHARGE_END_TIME, timestamp);
        editor.apply();
    }
    
    private void resetChargeState() {
        level = ChargeState.getBatteryLevel(appContext);
        // Stored in wall-clock milliseconds, unlike the high-temperature stamp, which uses
        // elapsedRealtime.
        saveChargeEndTime(System.currentTimeMillis());
        
        if (alarmIntent != null) {
            // Cancels the pending excessive-charge broadcast so it does not fire after unplugging.
            alarmManager.cancel(alarmIntent);
        }
        // Forces the next battery broadcast through the change check, so the reset state gets
        // sent.
        previousLevel = -1;
    }
    
    private void saveHighTempAlarmTime() {
        lastHighTempAlarmTime = Long.valueOf(SystemClock.elapsedRealtime());
        SharedPreferences prefs = appContext.getSharedPreferences(PowerSaveConstants.PREF_SYS_CONFIG,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(PowerSaveConstants.PREF_HIGH_TEMP_ALARM_TIME, lastHighTempAlarmTime.longValue());
        editor.apply();
    }
    
    private long getHighTempAlarmTime() {
        if (lastHighTempAlarmTime == null) {
            SharedPreferences prefs = appContext.getSharedPreferences(PowerSaveConstants.PREF_SYS_CONFIG,
                    Context.MODE_PRIVATE);
            // elapsedRealtime restarts at boot, so after a reboot a stored value may lie in the
            // future; such a value is treated as 0.
            lastHighTempAlarmTime = Long.valueOf(prefs.getLong(PowerSaveConstants.PREF_HIGH_TEMP_ALARM_TIME, 0));
            if (lastHighTempAlarmTime.longValue() > SystemClock.elapsedRealtime()) {
                lastHighTempAlarmTime = Long.valueOf(0);
            }
        }
        return lastHighTempAlarmTime.longValue();
    }
    
    class HighTempReceiver extends BroadcastReceiver {
        
        private HighTempReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                double temperature = ChargeState.getTemperature(context) / TENTHS_PER_DEGREE;
                if (temperature >= PowerSaveConstants.HIGH_TEMP_THRESHOLD && 
                        LockScreenManager3.getInstance(context.getApplicationContext()).isDisplaying()) {
                    // Checked in order: the settings flag, then the two-hour spacing; if either
                    // fails the stamp stays unchanged.
                    if (!isHighTempKeyEnabled()) {
                        return;
                    }
                    if (!isAlarmDue()) {
                        return;
                    }
                    saveHighTempAlarmTime();
                } else {
                    alarmEnabled = true;
                }
            }
        }
    }

    class PowerStateReceiver extends BroadcastReceiver {

        private PowerStateReceiver() {
        }

        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // Fallback value kept when the intent's level or scale extra is missing or 0,
                // since those cases return early.
                level = ChargeState.getBatteryLevel(ctx);
                int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                if (batteryLevel == 0) {
                    return;
                }
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                if (scale == 0) {
                    return;
                }

                // Scales the raw level to 0..FULL_LEVEL with integer division, e.g. level 37 of
                // scale 50 gives 74.
                level = batteryLevel * PowerSaveConstants.FULL_LEVEL / scale;
                int temperature = ChargeState.getTemperature(ctx);

                // Mode and broadcast are refreshed only when the scaled level or the temperature
                // changed, which filters out battery intents that differ only in other fields.
                if (previousLevel != level || temperature != previousTemp) {
                    if (level == PowerSaveConstants.FULL_LEVEL) {
                        messageHandler.sendEmptyMessage(3);
                    }
                    previousTemp = temperature;
                    previousLevel = level;
                    updateMode();
                    sendStateBroadcast();
                    return;
                } else {
                    return;
                }
            }

            if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
                level = ChargeState.getBatteryLevel(ctx);
                // The baselines are reset before updateMode, so this mode uses the new
                // chargeStartLevel.
                chargeStartLevel = level;
                chargeStartTime = SystemClock.elapsedRealtime();
                lastPowerLevel = level;
                connectLevel = level;
                updateMode();

                sendStateBroadcast();
                // Arms a wakeup alarm ten hours ahead on the elapsedRealtime clock; its
                // ACTION_PENDING_EXCESSIVE broadcast comes back to this receiver.
                long triggerTime = SystemClock.elapsedRealtime() + ALARM_DELAY_MS;
                Intent alarmIntent2 = new Intent(PowerSaveConstants.ACTION_PENDING_EXCESSIVE);
                // FLAG_CANCEL_CURRENT drops any earlier pending intent, so reconnecting restarts
                // the ten-hour count.
                alarmIntent = PendingIntent.getBroadcast(appContext, 0, alarmIntent2, 
                        PendingIntent.FLAG_CANCEL_CURRENT);
                alarmManager.set(android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, alarmIntent);
                return;
            }

            if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
                messageHandler.sendEmptyMessage(MSG_RESET);
                return;
            }

            if (action.equals(PowerSaveConstants.ACTION_PENDING_EXCESSIVE)) {
                // Only a device still charging when the alarm fires becomes excessive; totalTime
                // -1 marks that there is no estimate.
                if (isCharging()) {
                    mode = MODE_EXCESSIVE;
                    totalTime = -1;
                    sendStateBroadcast();
                }
                return;
            }

            if (action.equals(PowerSaveConstants.ACTION_FORCE_STOP_RINGTONE)) {
                return;
            }
        }
    }
}
