/*
 * Formats epoch milliseconds into short display strings relative to the current day, and parses
 * "yyyy-MM-dd HH:mm" text back into milliseconds. A single instance is created lazily and reused.
 * Its calendars and SimpleDateFormat objects are fields that every call overwrites, so all callers
 * share that state, and nothing here locks it. destroyInstance clears the fields and the instance,
 * and the next getInstance builds a new one.
 */
package com.bytedance.bdtracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间格式化类
 */
public class TimeFormatter {

    private Calendar messageCalendar = Calendar.getInstance();
    private Calendar nowCalendar = Calendar.getInstance();
    private Calendar midnightCalendar = Calendar.getInstance();

    private SimpleDateFormat monthDayTimeFormat;
    private SimpleDateFormat hourMinuteFormat;
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat fullDateTimeFormat;

    private static TimeFormatter instance;

    /**
     * Creation is lazy and has no locking.
     */
    public static TimeFormatter getInstance() {
        if (instance == null) {
            instance = new TimeFormatter();
        }
        return instance;
    }

    /**
     * 初始化SimpleDateFormat类
     */
    private TimeFormatter() {
        // All three calendars start at construction time, but formatTime resets them on every
        // call.
        Date currentDate = new Date(System.currentTimeMillis());
        messageCalendar.setTime(currentDate);
        nowCalendar.setTime(currentDate);
        midnightCalendar.setTime(currentDate);
        hourMinuteFormat = new SimpleDateFormat("HH:mm");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
        fullDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    /**
     * 将时间戳格式化为时间格式的字符串
     *
     * @param time 时间戳
     * @return 格式化后的时间
     */
    public String formatTime(long time) {
        long currentMillis = System.currentTimeMillis();
        messageCalendar.setTime(new Date(time));
        nowCalendar.setTime(new Date(currentMillis));
        // The date is set to today's with the time at 00:00:00, while the millisecond field keeps
        // its earlier value.
        midnightCalendar.set(nowCalendar.get(Calendar.YEAR), nowCalendar.get(Calendar.MONTH),
                nowCalendar.get(Calendar.DATE), 0, 0, 0);
        long lastMidnight = midnightCalendar.getTime().getTime();
        // Same year and same day of year gives the "HH:mm" form; same year on another day gives
        // "MM-dd HH:mm"; any other year gives "yyyy-MM-dd" with no time.
        if (messageCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
            if (messageCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR)) {
                return hourMinuteFormat.format(messageCalendar.getTime());
            } else {
                return monthDayTimeFormat.format(messageCalendar.getTime());
            }
        } else {
            return dateFormat.format(messageCalendar.getTime());
        }
    }

    /**
     * 将时间字符串解析为时间戳
     *
     * @param dateTimeStr 时间字符串
     * @return 时间戳
     */
    public long parseTime(String dateTimeStr) {
        // Text that doesn't match "yyyy-MM-dd HH:mm", for example a date without its time part,
        // throws ParseException and produces 0 below.
        Date date = null;
        try {
            date = fullDateTimeFormat.parse(dateTimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date != null ? date.getTime() : 0;
    }

    /**
     * Nulls the formatters and calendars, so this object can't format anything after
     * destroyInstance.
     */
    private void clearFields() {
        midnightCalendar = null;
        nowCalendar = null;
        messageCalendar = null;
        monthDayTimeFormat = null;
        hourMinuteFormat = null;
        dateFormat = null;
    }

    /**
     * After this runs, the next getInstance call constructs a new formatter.
     */
    public static void destroyInstance() {
        if (instance != null) {
            instance.clearFields();
            instance = null;
        }
    }
}
