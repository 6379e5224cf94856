/*
 * Reads the ringer mode from AudioManager to answer whether calls ring audibly and whether the
 * device vibrates.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.media.AudioManager;

public class RingerUtil {

    /**
     * True for normal mode or any value other than silent and vibrate.
     */
    public static boolean isNormalRinger(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        if (ringerMode == AudioManager.RINGER_MODE_SILENT
                || ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            return false;
        }
        return true;
    }

    /**
     * Vibrate mode gives true and silent gives false before any vibrate setting is read.
     */
    public static boolean isVibrating(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mode = audioManager.getRingerMode(); // 当前铃声模式
        if (mode == AudioManager.RINGER_MODE_VIBRATE) {
            return true;
        }
        if (mode == AudioManager.RINGER_MODE_SILENT) {
            return false;
        }
        // NORMAL模式，获取设置中的设置
        boolean isAllVibrate = // 所有来电都开启震动
                audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON;
        boolean isNotifyVibrate = // 通知开启震动
                audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION) == AudioManager.VIBRATE_SETTING_ON;
        // Only one of the two settings being on still gives false.
        if (isAllVibrate && isNotifyVibrate) {// 来电和通知都开启震动
            return true;
        }
        return false;
    }
}
