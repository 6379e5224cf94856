package com.bytedance.bdtracker;

/**
 * Build constants of the ad SDK; b is its version name. The SDK is built into the app here, so it
 * is the app's version.
 */
public class AdSdkVersion {
    public static String b = BuildConfig.VERSION_NAME;
}
