/*
 * Event name constants for analytics track calls; APP_CLICK equals the name that the click helpers
 * in Preconditions send through track2.
 */
package com.bytedance.bdtracker;

public interface TrackEventNames {
    String PAGE_DURATION = "PageDuration";
    String APP_CLICK = "app_click";
    String CHECK_IN = "check_in";
    String POP_SHOW = "pop_show";
    String USER_PERMISSION = "user_permission";
    String STORAGE_PERMISSION = "storage_permission";
    String ALL_CLICK = "all_click";
    String PAGE_TAB_VIEW = "page_tab_view";
    String POS_SHOW = "pos_show";
    String PAGE_VIEW = "page_view";
    String LOG_IN = "log_in";
}
