package com.bytedance.bdtracker;

/**
 * Codes are strings so they can go into request params unchanged.
 */
public interface ActionCodes {
    public static final String CODE_20 = "20";

    public static final String CODE_145 = "145";

    public static final String CODE_146 = "146";

    public static final String CODE_136 = "136";

    public static final String CODE_150 = "150";

    public static final String CODE_147 = "147";

    public static final String CODE_184 = "184";

    public static final String CODE_185 = "185";
}
