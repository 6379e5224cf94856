/*
 * Property key constants for analytics events; PAGE, CK_MODULE and CONTENT_ID match the keys that
 * the click helpers in Preconditions fill.
 */
package com.bytedance.bdtracker;

public interface TrackParamNames {
    String EVENT_DURATION = "event_duration";
    String PAGE = "page";
    String ELEMENT_CONTENT = "element_content";
    String CK_MODULE = "ck_module";
    String ACTIVITY_ID = "activity_id";
    String ACTIVITY_TYPE = "activity_type";
    String TODAY_CHECKIN_TIME = "today_checkin_time";
    String TOTAL_CHECKIN_TIME = "total_checkin_time";
    String CHECK_IN_ENTRY = "check_in_entry";
    String WINDOW_NAME = "window_name";
    String GET_COIN = "get_coin";
    String TITLE = "title";
    String ACTIVITY_NAME = "activity_name";
    String IS_GET_COUPON = "is_get_coupon";
    /**
     * The same key the click helpers set to "" when no content is given.
     */
    String CONTENT_ID = "contentid";
    String PAGE_NAME = "page_name";
    String IS_USER_PERMISSION = "is_user_permission";
    String IS_STORAGE_PERMISSION = "is_storage_permission";
    String LOG_IN_TYPE = "log_in_type";
    String IS_FIRST_LOG_IN = "is_first_log_in";
}
