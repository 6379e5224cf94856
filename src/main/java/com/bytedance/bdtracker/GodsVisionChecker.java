/*
 * Reads the stored in_gods_vision flag through PreferenceHelper, falling back to
 * AppContextHolder's default.
 */
package com.bytedance.bdtracker;

public class GodsVisionChecker {

    public static boolean isInGodsVision() {
        String key = "in_gods_vision";

        return PreferenceHelper.getBoolean(key, AppContextHolder.getDefaultGodsVision());
    }
}
