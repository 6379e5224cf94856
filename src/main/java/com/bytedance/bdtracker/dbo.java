package com.bytedance.bdtracker;

/**
 * Launch-ad page state.
 */
public class dbo {
    /** Whether the launch-ad page is open; it clears this when it closes. */
    public static boolean d;
}
