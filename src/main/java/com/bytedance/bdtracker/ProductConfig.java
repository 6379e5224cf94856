package com.bytedance.bdtracker;

/**
 * Product id and the vendor push app keys (no keys are configured in this build).
 */
public interface ProductConfig {
    int PRODUCT_ID = BuildConfig.PRODUCT_ID;
    String XIAOMI_APP_ID = "";
    String XIAOMI_APP_KEY = "";
    String OPPO_APP_KEY = "";
    String OPPO_APP_SECRET = "";
    String MEIZU_APP_ID = "";
    String MEIZU_APP_KEY = "";
}
