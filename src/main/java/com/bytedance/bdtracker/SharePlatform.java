package com.bytedance.bdtracker;

/**
 * One platform of the share popup: its icon and name.
 */
public class SharePlatform {
    private final int iconResId;
    private final String name;

    public SharePlatform(int iconResId, String name) {
        this.iconResId = iconResId;
        this.name = name;
    }
}
