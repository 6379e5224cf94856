/*
 * Reads device facts such as brand, model, Android ID, SDK level and a vendor ROM name and
 * version, plus screen helpers for dp conversion, width and immersive mode. Brand, model and
 * Android ID are cached in static fields after the first non-empty read, so later calls skip the
 * lookups. getRomInfo tries vendor-specific system properties in a fixed order, then falls back to
 * the build display id and the fingerprint.
 */
package com.bytedance.bdtracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import java.lang.reflect.Method;

public class DeviceInfo {
    /**
     * An empty string means the value has not been read yet; each getter refills its cache while
     * it is empty.
     */
    private static String brandCache = "";
    private static String modelCache = "";
    private static String androidIdCache = "";

    public static String getBrand() {
        if (TextUtils.isEmpty(brandCache)) {
            // With the "unknow" default, getSystemProperty never returns empty here, so the value
            // is cached after one call.
            brandCache = getSystemProperty("ro.product.brand", "unknow");
        }
        return brandCache;
    }

    public static String getModel() {
        if (TextUtils.isEmpty(modelCache)) {
            modelCache = getSystemProperty("ro.product.model"
                    , "unknow");
        }
        return modelCache;
    }

    private static String getSystemProperty(String key, String defaultValue) {
        // An empty property value falls back to Build.MODEL, and defaultValue is used only if that
        // is empty too.
        String value = SystemProperties.get(key);
        if (TextUtils.isEmpty(value)){
            value = android.os.Build.MODEL;
        }
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return value;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        // A null result or a thrown exception leaves the cache empty, so the next call tries the
        // lookup again, and this call may return null.
        if (TextUtils.isEmpty(androidIdCache)) {
            try {
                ContentResolver cr = context.getContentResolver();
                androidIdCache = Settings.Secure.getString(cr, android.provider.Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return androidIdCache;
    }

    public static float dpToPx(Context context, float dp) {
        // For example, on a screen with density 2.0, 10 dp becomes 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void setImmersiveMode(Activity activity) {
        // IMMERSIVE_STICKY needs KitKat (API 19), so older devices and devices without an
        // on-screen navigation bar are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || !hasNavigationBar(activity)) {
            return;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                // 虚拟按键隐藏和状态栏隐藏
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
    }

    private static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // The framework's config_showNavigationBar bool gives the default answer; an id of 0 means
        // the resource was not found, and false is kept.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The qemu.hw.mainkeys property overrides that answer: "1" forces false, "0" forces
            // true, and any other value or a reflection failure keeps the resource answer.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }


    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static class RomInfo {

        private String name;
        private String version;

        /**
         * The constructor is private, so RomInfo values come only from getRomInfo.
         */
        private RomInfo(String name, String version) {
            this.name = name;
            this.version = version;
        }

        public String getName() {
            return name;
        }

        public String getVersion() {
            return version;
        }
    }

    public static int getSdkVersion() {
        try {
            return android.os.Build.VERSION.SDK_INT;
        } catch (Exception e) {
            return 0;
        }
    }

    public static RomInfo getRomInfo() {
        // Each property is read with an "UNKNOWN" default, and the first one that is set wins, so
        // the order of checks decides the result on devices that set several.
        String miui = SystemProperties.get("ro.miui.ui.version.name", "UNKNOWN");
        if (miui != null && !"UNKNOWN".equals(miui)) {
            return new RomInfo("MIUI", miui);//小米
        }
        String emui = SystemProperties.get("ro.build.version.emui", "UNKNOWN");
        if (emui != null && !"UNKNOWN".equals(emui)) {
            return new RomInfo("EMUI", emui);//华为EMUI
        }
        String oppo = SystemProperties.get("ro.build.version.opporom", "UNKNOWN");
        if (oppo != null && !"UNKNOWN".equals(oppo)) {
            return new RomInfo("OPPO", oppo);//OPPO
        }
        String yunos = SystemProperties.get("ro.yunos.version", "UNKNOWN");
        if (yunos != null && !"UNKNOWN".equals(yunos)) {
            return new RomInfo("YunOS", yunos);//阿里云OS
        }
        String vivo = SystemProperties.get("ro.vivo.os.build.display.id", "UNKNOWN");
        if (vivo != null && !"UNKNOWN".equals(vivo)) {
            return new RomInfo("VIVO", vivo);//VIVO
        }
        String letv = SystemProperties.get("ro.letv.release.version", "UNKNOWN");
        if (letv != null && !"UNKNOWN".equals(letv)) {
            return new RomInfo("letv", letv);//乐视
        }
        String coolpad = SystemProperties.get("ro.coolpad.ui.theme", "UNKNOWN");
        if (coolpad != null && !"UNKNOWN".equals(coolpad)) {
            return new RomInfo("Coolpad", coolpad);//酷派
        }
        String nubia = SystemProperties.get("ro.build.nubia.rom.code", "UNKNOWN");
        if (nubia != null && !"UNKNOWN".equals(nubia)) {
            return new RomInfo("nubia", nubia);//中兴 努比亚
        }
        String version = SystemProperties.get("ro.build.display.id", "UNKNOWN");
        if (version != null && !"UNKNOWN".equals(version)) {
            // The version is lowercased only for matching; the returned version keeps its original
            // case.
            String lowCaseVersion = version.toLowerCase();
            if (lowCaseVersion.contains("amigo")) {
                return new RomInfo("GiONEE", version);//金立
            } else if (lowCaseVersion.contains("flyme")) {
                return new RomInfo("Flyme", version);//flyme
            }
        }
        String fingerprint = "";
        try {
            fingerprint = android.os.Build.FINGERPRINT.toLowerCase();
            // A fingerprint containing "flyme" returns FLYME with the display id as its version,
            // which may be "UNKNOWN".
            if (fingerprint.contains("flyme")) {
                return new RomInfo("FLYME", version);
            }
        } catch (Exception e) {
        }
        if (!fingerprint.isEmpty()) {
            int startIndex = fingerprint.indexOf("/");
            if (startIndex == -1) {
                return new RomInfo(version, "");
            }
            // The brand is the lowercased text before the first "/". For example, "abc/def/ghi:10"
            // gives "abc", paired with ro.build.version.incremental.
            String brand = fingerprint.substring(0, startIndex);
            String versionCode = SystemProperties.get("ro.build.version.incremental", "UNKNOWN");
            return new RomInfo(brand, versionCode);
        }
        // This line is reached only when the fingerprint read failed or was empty; the name is
        // then the display id or "UNKNOWN".
        return new RomInfo(version, "");
    }
}
