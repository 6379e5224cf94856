/*
 * Shared keys, action strings and numeric limits for the power-save code: preference file and key
 * names, history-map keys read by PowerEstimator, battery and temperature limits, and the actions
 * and extras that BatteryStateMonitor sends and receives. Action strings are built from
 * PACKAGE_PREFIX when the class initializes.
 */
package com.bytedance.bdtracker;

public class PowerSaveConstants {

    
    public static final int DEFAULT_BRIGHTNESS = 125;
    
    /**
     * Preference file that holds the high-temperature stamp and the charge end time.
     */
    public static final String PREF_SYS_CONFIG = "sys_configuration";
    
    /**
     * Separate preference file; its high-temperature key enables the stamp only when set to 1.
     */
    public static final String PREF_SYS_SETTING_CONFIG = "sys_setting_configuration";
    
    /**
     * Each PowerEstimator history map must contain all seven keys from here to KEY_GPS.
     */
    public static final String KEY_COMM_MODE = "comm_mode";
    
    public static final String KEY_WIFI = "wifi";
    
    public static final String KEY_GPRS = "gprs";
    
    public static final String KEY_BRIGHTNESS = "brightness";
    
    public static final String KEY_BLUETOOTH = "bluetooth";
    
    public static final String KEY_AUTOSYNC = "autosync";
    
    public static final String KEY_GPS = "gps";
    
    public static final int TIMEOUT_MS = 10000;
    
    public static final int BATCH_SIZE = 8;
    
    /**
     * Top of the level scale; BatteryStateMonitor scales raw battery levels to it and treats it as
     * full.
     */
    public static final int FULL_LEVEL = 100;
    
    public static final int TEMP_DIVISOR_SCALE = 10;
    
    public static final int SECONDS_PER_HOUR = 3600;

    public static final int MILLIS_PER_SECOND = 1000;
    
    public static final int MAX_PERCENT = 100;
    
    public static final int HIGH_TEMP_THRESHOLD = 40;
    
    public static final String PREF_HIGH_TEMP_KEY = "high_temp_key";
    
    /**
     * Stored key string; changing it would stop earlier saved stamps from being read.
     */
    public static final String PREF_HIGH_TEMP_ALARM_TIME = 
                "last_high_tiem_alarm_time";

    public static final String PREF_CHARGE_END_TIME = "last_charge_end_time";
    
    public static final int LOLLIPOP_API = 21;
    
    public static final int SCREEN_CHECK_COUNT = 4;
    
    /**
     * Must stay above the actions built from it, since static fields initialize in textual order;
     * reassigning it later leaves the already built actions unchanged.
     */
    static String PACKAGE_PREFIX = "xmscenesdk";
    
    /**
     * In PowerEstimator a usage flag equal to this turns a component on, while a profile level
     * equal to it turns the component off.
     */
    public static final int VALUE_ONE = 1;
    
    public static final int VALUE_ZERO = 0;
    
    public static final int SPECIAL_UNSET = -2;
    
    public static final String PREF_ENDURANCE_TIME = "endurance_time";
    
    public static final String PREF_ANSWER_AVAILABLE_TIME = "com.fafa.applocker.gowidget.powersave.constants.answer_available_time";
    
    public static final int TYPE_ONE = 1;
    

    //notify
    public static final String ACTION_NOTIFY = PACKAGE_PREFIX + ".powersave.notify";
    public static final String ACTION_KILL_FINISH = PACKAGE_PREFIX + ".powersave.contants.action_kill_process_finish";
    public static final String EXTRA_FROM_KILL_UTIL = "from_kill_util";
    public static final String EXTRA_KILL_PACKAGES = "kill_apps_package_names";
    public static final String EXTRA_KILL_APP_SIZE = "kill_app_size";
    public static final String EXTRA_ADD_TIME = "add_time";
    
    //kill
    public static final String PKG_ANDROID_PREFIX = "com.android";
    public static final String PKG_ANDROID = "android";
    public static final String PKG_SYSTEM = "system";
    public static final String PKG_GOOGLE_GAPPS = "com.google.process.gapps";
    public static final String PKG_ALARM_CLOCK = "com.android.alarmclock";
    public static final String PKG_PHONE = "com.android.phone";
    public static final String PKG_GMS = "com.google.android.gms";
    
    public static final String PREF_CONFIG_SIGN = "is_config_sign";
    
    //charge
    public static final String ACTION_BATTERY_CHANGED =
            PACKAGE_PREFIX + ".powersave.contants.ACTION_BATTERY_CHANGED";
    
    /**
     * Extras of the ACTION_BATTERY_CHANGED broadcast: the MODE_ value, the remaining time or -1,
     * the scaled level and the LOGICAL_ state.
     */
    public static final String EXTRA_MODE = "extra_mode";
    
    public static final String EXTRA_TOTAL_TIME = "extra_total_time";
    
    public static final String EXTRA_LEVEL = "extra_level";
    
    public static final String EXTRA_LOGICAL_STATE = "extra_logical_state";

    public static final String ACTION_PENDING_EXCESSIVE = PACKAGE_PREFIX
            + ".powersave.contants.ACTION_PENDING_EXCESSIVE";

    public static final String ACTION_FORCE_STOP_RINGTONE = PACKAGE_PREFIX
            + ".powersave.constants.ACTION_FORCE_STOP_RINGTONE";

}
