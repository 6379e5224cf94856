/*
 * Holds a global static debug switch, on by default; isTestEnvironment checks whether the base URL
 * for the current switch value contains "test".
 */
package com.bytedance.bdtracker;

public class DebugFlags {
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isTestEnvironment() {
        return UrlConfig.getBaseUrl(enabled).contains("test");
    }
}
