/*
 * Holds one shared Error constant that callers reuse rather than constructing their own.
 */
package com.bytedance.bdtracker;

class AdErrors {
    public static final Error LOAD_AD_ERROR = new Error("load ad error");
}
