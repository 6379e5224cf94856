package com.bytedance.bdtracker;

import android.text.TextUtils;

/**
 * 描述：广告SDK兼容性配置，有些广告形式在一些SDK上可能出现兼容性问题，可以将其定义为不支持
 */
public class AdCompatibility {

    /**
     * 判断当前广告配置是否支持
     * @param sdkName 广告SDK名称
     * @param adType 广告类型
     * @return 返回true为支持，false为不支持
     */
    public static boolean isSupported(String sdkName, int adType) {

        // Null or empty names are never supported.
        if (TextUtils.isEmpty(sdkName)) {
            return false;
        }

        // These three name and type pairs are not supported; every other pair returns true.
        if (sdkName.equals("xiaomi") && adType == 11) {
            return false;
        }

        if (sdkName.equals("CSJ") && adType == 2) {
            return false;
        }

        if (sdkName.equals("mobvista") && adType == 1) {
            return false;
        }


        return true;
    }


}
