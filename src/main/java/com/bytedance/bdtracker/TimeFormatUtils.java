/*
 * Formats times for display: a relative age as Chinese text, two-digit padding, and an
 * hours:minutes:seconds duration.
 */
package com.bytedance.bdtracker;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间工具类
 */

public class TimeFormatUtils {
    public static final long ONE_MINUTE_MS = 1000 * 60;
    public static final long ONE_HOUR_MS = 1000 * 60 * 60;
    public static final long ONE_DAY_MS = ONE_HOUR_MS * 24;

    /**
     * 格式化相对时间
     *
     * @param timestamp
     * @return
     */
    public static String formatRelativeTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        String formatTime;
        // A timestamp in the future gives a negative diff and also counts as just now.
        if (diff < ONE_MINUTE_MS) {
            formatTime = "刚刚";
        } else if (diff < ONE_HOUR_MS) {
            // Values truncate, so a diff of 150000 ms gives 2 minutes and 7200000 ms gives 2
            // hours. A day or more falls back to a yyyy-MM-dd date.
            formatTime = String.format("%d分钟前", (int) (diff / 1000 / 60));
        } else if (diff < ONE_DAY_MS) {
            formatTime = String.format("%d小时前", (int) (diff / 1000 / 60 / 60));
        } else {
            formatTime = new SimpleDateFormat("yyyy-MM-dd").format(timestamp);
        }
        return formatTime;
    }

    /**
     * 如果小于10，补齐0
     *
     * @param value
     */
    public static String padTwoDigits(int value) {
        return value < 10 ? String.format("0%d", value) : Integer.toString(value);
    }

    public static String formatDuration(long duration) {
        if (duration <= 0) {
            return "00:00:00";
        }
        // For example, 3725000 ms gives 1 hour, 2 minutes and 5 seconds, printed as 01:02:05.
        // Leftover milliseconds are dropped, and hours above 99 print in full.
        int hour = (int) (duration / ONE_HOUR_MS);
        duration = duration % ONE_HOUR_MS;

        int minute = (int) (duration / ONE_MINUTE_MS);
        duration = duration % ONE_MINUTE_MS;

        int second = (int) (duration / 1000);

        return String.format(Locale.CHINA,
                "%s:%s:%s", padTwoDigits(hour), padTwoDigits(minute), padTwoDigits(second));
    }
}
