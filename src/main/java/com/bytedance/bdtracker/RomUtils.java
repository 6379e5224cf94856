/*
 * Sorts the device's system build into one of the PLATFORM_* strings and converts those strings to
 * and from small integer codes. Before Android O it reads build.prop from the system root
 * directory and looks for build-specific property keys, then falls back to the display id read
 * through reflection. On O and later it looks only at Build.MANUFACTURER. getPlatform recomputes
 * its answer on each call and stores the last result in a static field. isFlyme, isEmui, isMiui
 * and isOther always get a fresh answer, while getPlatformType reuses the stored one.
 */
package com.bytedance.bdtracker;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 判断是什么rom的工具类
 * 8.0以下读取system properties判断，8.0及以上根据manufacturer判断
 */
public class RomUtils {

    public static final String TAG = "ert";

    /**
     * Manufacturer names compared against Build.MANUFACTURER ignoring case; the first three drive
     * getPlatformFromManufacturer, and the fourth is used only by isOppo.
     */
    private static final String MANUFACTURER_HUAWEI =
            "HUAWEI";
    private static final String MANUFACTURER_XIAOMI =
            "Xiaomi";
    private static final String MANUFACTURER_MEIZU = "Meizu";
    private static final String MANUFACTURER_OPPO = "OPPO";

    /**
     * EMUI
     */
    public static final String PLATFORM_EMUI = "sys_emui";

    /**
     * MIUI
     */
    public static final String PLATFORM_MIUI = "sys_miui";

    /**
     * FLYME
     */
    public static final String PLATFORM_FLYME = "sys_flyme";

    /**
     * Letv
     */
    public static final String PLATFORM_EUI = "sys_eui";

    /**
     * OPPO
     */
    public static final String PLATFORM_OPPO = "sys_oppo";

    /**
     * OTHER
     */
    public static final String PLATFORM_OTHER = "sys_other";

    //platform types
    public static final int PLATFORM_TYPE_OTHER = 1;
    /**
     * Codes 1 to 5 are the range platformTypeToName accepts; getPlatformType returns 1 for
     * anything it does not recognise.
     */
    public static final int PLATFORM_TYPE_MIUI = 2;
    public static final int PLATFORM_TYPE_EMUI = 3;
    public static final int PLATFORM_TYPE_FLYME = 4;
    public static final int PLATFORM_TYPE_OPPO = 5;

    //Miui
    private static final String PROP_MIUI_UI_VERSION_CODE = "ro.miui.ui.version.code";
    /**
     * If any of these keys is present in build.prop, whatever its value, a pre-O build is classed
     * as PLATFORM_MIUI.
     */
    private static final String PROP_MIUI_UI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String PROP_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    //EMUI3
    private static final String PROP_HW_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    /**
     * These keys are checked only when none of the PLATFORM_MIUI keys matched.
     */
    private static final String PROP_EMUI_VERSION = "ro.build.version.emui";

    //EMUI2
    private static final String PROP_HW_SYSTEM_VERSION = "ro.confg.hw_systemversion";

    //Oppo
    private static final String PROP_OPPO_ROM_VERSION = "ro.build.version.opporom";

    //Letv
    private static final String PROP_LETV_EUI = "ro.letv.eui";
    private static final String PROP_LETV_MODEL = "ro.product.letv_model";

    public static boolean platformChecked = false;
    /**
     * Last value produced by getPlatform; it stays null until the first call and is then read by
     * getPlatformType.
     */
    private static String cachedPlatform;

    /**
     * Returns the system property platform value.
     * <p>
     * Return value will be one of:
     * - sys_miui
     * - sys_flyme
     * - sys_emui
     * - sys_other
     */
    public static String getPlatform() {
        // Stays PLATFORM_OTHER when build.prop cannot be read or when no rule matches.
        String platfrom = PLATFORM_OTHER;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later only the manufacturer decides. Neither this path nor the build.prop
            // path ever yields PLATFORM_OPPO.
            platfrom = getPlatformFromManufacturer();
        } else {
            Properties prop = new Properties();
            // try-with-resources closes the stream even when loading fails.
            try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                prop.load(in);

                // The order settles overlaps: PLATFORM_MIUI keys first, then PLATFORM_EMUI keys,
                // then a display id containing "flyme" in any case.
                if (prop.getProperty(PROP_MIUI_UI_VERSION_CODE, null) != null
                        || prop.getProperty(PROP_MIUI_UI_VERSION_NAME, null) != null
                        || prop.getProperty(PROP_MIUI_INTERNAL_STORAGE, null) != null) {
                    platfrom = PLATFORM_MIUI;
                } else if (prop.getProperty(PROP_HW_EMUI_API_LEVEL, null) != null
                        || prop.getProperty(PROP_EMUI_VERSION, null) != null
                        || prop.getProperty(PROP_HW_SYSTEM_VERSION, null) != null) {
                    platfrom = PLATFORM_EMUI;
                } else if (getDisplayId().toLowerCase().contains("flyme")) {
                    platfrom = PLATFORM_FLYME;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        cachedPlatform = platfrom;
        return platfrom;
    }

    private static String getDisplayId() {
        String display = getSystemProperty("ro.build.display.id", "");
        return display;
    }

    public static boolean isFlyme() {
        return getPlatform().equals(PLATFORM_FLYME);
    }

    /**
     * Reads build.prop directly on every call, without going through getPlatform. It returns true
     * if either key is present, and false when the file cannot be read.
     */
    public static boolean isLetv() {
        boolean isLetv = false;
        java.util.Properties properties = new java.util.Properties();

        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            properties.load(in);
            isLetv = properties.getProperty("ro.product.letv_model", null) != null || properties.getProperty("ro.letv.eui") != null;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return isLetv;
    }

    /**
     * Calls android.os.SystemProperties.get(key, default) by reflection. For a static method the
     * receiver is ignored, so passing the class object works. Any failure returns defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            return (String) get.invoke(clz, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static boolean isEmui() {
        return getPlatform().equals(PLATFORM_EMUI);
    }

    public static boolean isMiui() {
        return getPlatform().equals(PLATFORM_MIUI);
    }

    /**
     * On O and later, compares Build.MANUFACTURER with MANUFACTURER_OPPO; before that, checks
     * build.prop for PROP_OPPO_ROM_VERSION. Unlike isFlyme and the similar checks, it does not go
     * through getPlatform.
     */
    public static boolean isOppo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(Build.MANUFACTURER.equalsIgnoreCase(MANUFACTURER_OPPO)) {
                return true;
            }
        }else {
            Properties prop = new Properties();
            try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                prop.load(in);
                if (prop.getProperty(PROP_OPPO_ROM_VERSION, null) != null)
                    return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取平台类型
     *
     * @return 平台类型
     */
    public static int getPlatformType() {
        // Computes the platform only when no value is stored yet; a value stored by an earlier
        // getPlatform call is reused as it is.
        if (TextUtils.isEmpty(cachedPlatform)) {
            cachedPlatform = getPlatform();
        }
        // For example, a stored "sys_emui" returns 3; PLATFORM_OTHER and any unknown string fall
        // through to the default of 1.
        switch (cachedPlatform) {
            case PLATFORM_MIUI:
                return PLATFORM_TYPE_MIUI;
            case PLATFORM_EMUI:
                return PLATFORM_TYPE_EMUI;
            case PLATFORM_FLYME:
                return PLATFORM_TYPE_FLYME;
            case PLATFORM_OPPO:
                return PLATFORM_TYPE_OPPO;
            default:
                return PLATFORM_TYPE_OTHER;
        }
    }

    public static String platformTypeToName(int platformtype) {
        String platform = "";
        // Rejects 0 and anything above 5 with an exception; for example, 4 returns PLATFORM_FLYME.
        if (platformtype == 0 || platformtype > 5) {
            throw new IllegalArgumentException("platformtype is illegal,pleas check");
        } else {
            switch (platformtype) {
                case PLATFORM_TYPE_OTHER:
                    platform = PLATFORM_OTHER;
                    break;
                case PLATFORM_TYPE_MIUI:
                    platform = PLATFORM_MIUI;
                    break;
                case PLATFORM_TYPE_EMUI:
                    platform = PLATFORM_EMUI;
                    break;
                case PLATFORM_TYPE_FLYME:
                    platform = PLATFORM_FLYME;
                    break;
                case PLATFORM_TYPE_OPPO:
                    platform = PLATFORM_OPPO;
                    break;
            }
            return platform;
        }
    }

    public static boolean isOther() {
        return getPlatform().equals(PLATFORM_OTHER);
    }

    //根据manufacturer判断平台，8.0及以上使用
    public static String getPlatformFromManufacturer() {
        // An empty manufacturer, or one matching none of the three names, gives PLATFORM_OTHER.
        String manufacturer = Build.MANUFACTURER;

        if (TextUtils.isEmpty(manufacturer)) {
            return PLATFORM_OTHER;
        } else if (manufacturer.equalsIgnoreCase(MANUFACTURER_HUAWEI)) {
            return PLATFORM_EMUI;
        } else if (manufacturer.equalsIgnoreCase(MANUFACTURER_XIAOMI)) {
            return PLATFORM_MIUI;
        } else if (manufacturer.equalsIgnoreCase(MANUFACTURER_MEIZU)) {
            return PLATFORM_FLYME;
        }

        return PLATFORM_OTHER;
    }

}
