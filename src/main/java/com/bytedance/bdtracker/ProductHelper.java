package com.bytedance.bdtracker;

/**
 * Product kinds of the maker's apps, by product id, for the keep-alive notification's slogan.
 * The id table of the maker's other apps is not part of this build: every id maps to no kind, so
 * the notification falls back to its default text.
 */
public class ProductHelper {
    public static final String BOOKKEEPING = "bookkeeping";
    public static final String SHOPPING = "shopping";
    public static final String VIDEO_EFFECT = "videoEffect";
    public static final String CAR = "car";

    public static String getProductName(String productId) {
        return "";
    }
}
