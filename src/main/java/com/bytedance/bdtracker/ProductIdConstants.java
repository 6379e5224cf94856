package com.bytedance.bdtracker;

/**
 * Build constants of the app.
 */
public class ProductIdConstants {
    /** The product id, part of the app's screen URLs. */
    public static String b = String.valueOf(BuildConfig.PRODUCT_ID);
}
