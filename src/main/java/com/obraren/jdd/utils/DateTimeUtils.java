/*
 * Static date helpers built on Calendar and SimpleDateFormat convert between timestamps, date
 * strings and year/month/week/day numbers, and build label lists for pickers and charts, using the
 * default time zone. Month arguments are 1-based and are turned into Calendar's 0-based index
 * before use, and months returned are 1-based as well. parseDayMillis and parseDateTimeMillis
 * catch ParseException and return 0, while convertMinuteFormat and weekdayOfString let it reach
 * the caller. FormatTimeType supplies the pattern strings the formatters take. Each call builds
 * its own Calendar and formatter, so calls share no state.
 */
package com.obraren.jdd.utils;

import android.text.TextUtils;

import com.obraren.jdd.entity.YearMonth;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class DateTimeUtils {

	public static long getCurrentTimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * 处理日期格式 yyyy-MM-dd
	 */
	public static long parseDayMillis(String dateStr) {
		// Stays 0 when the text does not match yyyy-MM-dd, so callers get the epoch rather than an
		// exception.
		long mills = 0;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FormatTimeType.yyyyMMdd_en.getFormateString());
		try {
			Date date = simpleDateFormat.parse(dateStr);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			mills = calendar.getTimeInMillis();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mills;
	}

	/**
	 * @param dateStr yyyy-MM-dd HH:mm:ss 格式，为空时返回当前时间
	 */
	public static long parseDateTimeMillis(String dateStr) {
		long mills = 0;
		// An empty or null string means now. Otherwise a parse failure returns 0, as in
		// parseDayMillis.
		if (TextUtils.isEmpty(dateStr)) return getCurrentTimeMillis();

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FormatTimeType.yyyyMMddHHmmss_en.getFormateString());
		try {
			Date date = simpleDateFormat.parse(dateStr);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			mills = calendar.getTimeInMillis();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mills;
	}

	/**
	 * @param dayOfMonth 某月的第几天
	 * @param month      第几个月
	 * @param year       比如 2017年
	 */
	public static long toMillisOfDate(int year, int month, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// Year, month and day are then overwritten but the time of day is kept, so the result is
		// not midnight.
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DATE, dayOfMonth);
		return calendar.getTimeInMillis();
	}

	public static String formatMillis(long millis, FormatTimeType formateString) {
		long millis2;
		// Values with fewer than 13 digits are taken as seconds. For example, 1609459200 has 10
		// digits and becomes 1609459200000 ms, while a 13-digit millisecond value is used as is.
		if (String.valueOf(millis).length() < 13) {
			millis2 = millis * 1000;
		} else {
			millis2 = millis;
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formateString.getFormateString());
		return simpleDateFormat.format(new Date(millis2));
	}

	/**
	 * 格式化某年某月（月份从 1 开始），如 2021年03月
	 */
	public static String formatYearMonth(int year, int month, FormatTimeType formateString) {
		Calendar calendar = Calendar.getInstance();
		// The day is pinned to 1 so the month cannot roll into the next one; the time of day stays
		// the current one.
		calendar.set(year, month - 1, 1);
		return new SimpleDateFormat(formateString.getFormateString()).format(calendar.getTime());
	}

	public static String convertMinuteFormat(String time, FormatTimeType formateString) throws ParseException {
		String format = "yyyy-MM-dd HH:mm";
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		// Input must match yyyy-MM-dd HH:mm or a ParseException is thrown to the caller.
		Date date = formatter.parse(time);
		SimpleDateFormat formatter2 = new SimpleDateFormat(formateString.getFormateString());
		return formatter2.format(date);
	}

	public static String formatSecondsStamp(long seconds) throws ParseException {
		// Below 10000 the value is treated as milliseconds and its seconds field is printed, so
		// 5000 gives "05". Otherwise the value is divided by 1000, so 25000 gives "25".
		if (seconds < 10000) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ss");
			return simpleDateFormat.format(new Date(seconds));
		} else {
			return (seconds / 1000) + "";
		}
	}

	public static String formatMonthEnd(int monthCount, int month, FormatTimeType formateString) {
		Calendar calendar = Calendar.getInstance();
		// Day 0 of a 0-based month resolves to the last day of the month before it, which is the
		// last day of the 1-based month passed in. For example, (2021, 2, 0) lands on March 0,
		// which is Feb 28, 2021.
		calendar.set(monthCount, month, 0);
		Date date = new Date(calendar.getTimeInMillis());
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formateString.getFormateString());
		return simpleDateFormat.format(date);
	}


	/**
	 * Example: 3725 gives hh=1, leaves 125, then mm=2 and ss=5, producing "1时2分5秒". Hours are
	 * omitted when zero, but minutes and seconds are appended even when zero, so 59 gives "0分59秒".
	 */
	public static String formatDuration(long second) {
		StringBuilder builder = new StringBuilder();
		int hh = (int) (second / 3600);
		second = second - hh * 3600;
		int mm = (int) (second / 60);
		int ss = (int) (second - mm * 60);
		if (hh > 0) {
			builder.append(hh);
			builder.append("时");
		}
		if (mm >= 0) {
			builder.append(mm);
			builder.append("分");
		}
		if (ss >= 0) {
			builder.append(ss);
			builder.append("秒");
		}
		return builder.toString();
	}

	/**
	 * yyyy-MM-dd HH:mm:ss 格式
	 */
	public static String currentDateTimeEn() {
		// Current millis already have 13 digits, so formatMillis does not rescale them.
		return formatMillis(System.currentTimeMillis(), FormatTimeType.yyyyMMddHHmmss_en);
	}

	/**
	 * 中文格式：yyyy年MM月dd日 HH:mm:ss
	 */
	public static String currentDateTimeZh() {
		return formatMillis(System.currentTimeMillis(), FormatTimeType.yyyyMMddHHmmss_zh);
	}

	/**
	 * 时间戳转换
	 * 返回  int[] 0 表示年，1 表示月，2表示周 ，3表示天
	 */
	public static int[] getYearMonthWeekDay(long currentMillis) {
		int[] time = new int[4];
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentMillis);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int week = calendar.get(Calendar.WEEK_OF_YEAR);
		// Late-December days that Calendar counts as week 1 of the next year are moved to week 53
		// (1 + 52), so week numbers keep rising through the year's end.
		if (month >= 11 && week <= 1) {
			week += 52;
		}

		int day = calendar.get(Calendar.DAY_OF_MONTH);
		time[0] = year;
		time[1] = month;
		time[2] = week;
		time[3] = day;
		return time;
	}


	public static int getDayOfYear(long currentMillis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentMillis); // 设置指定的时间戳
		return calendar.get(Calendar.DAY_OF_YEAR);
	}

	public static int dayOfYearOf(int year, int month, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// The calendar is lenient, so out-of-range parts roll over before the day is read.
		calendar.set(year, month - 1, dayOfMonth); // 设置指定的日期
		return calendar.get(Calendar.DAY_OF_YEAR);
	}

	public static int dayOfMonthOf(int year, int month, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, dayOfMonth); // 设置指定的日期
		// Because of lenient rollover, (2021, 2, 30) resolves to March 2 and returns 2, not 30.
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public static List<YearMonth> listYearMonthsSince(long currentMillis) {
		long curMills = System.currentTimeMillis();
		Calendar curCal = Calendar.getInstance();
		curCal.setTimeInMillis(curMills);

		// start is January 1 of last year and end is December 31 of next year, both at the current
		// time of day.
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(curMills);
		start.set(Calendar.YEAR, curCal.get(Calendar.YEAR) - 1);
		start.set(Calendar.MONTH, 0);
		start.set(Calendar.DATE, 1);

		Calendar end = Calendar.getInstance();
		end.setTimeInMillis(curMills);
		end.set(Calendar.YEAR, curCal.get(Calendar.YEAR) + 1);
		end.set(Calendar.MONTH, 11);
		end.set(Calendar.DATE, 31);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentMillis); // 设置指定的时间戳
		// An earlier given time starts the list at its own month; a later one starts it at start.
		// Now in 2021 with a 2018-05 input gives May 2018 through Dec 2022.
		if (calendar.after(start)) {
			calendar = start;
		}

		List<YearMonth> list = new ArrayList<>();
		// One YearMonth per month while before end; with a start at Jan 2020 and now in 2021, this
		// gives 36 entries ending Dec 2022.
		for (; calendar.before(end); ) {
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			list.add(new YearMonth(year, month));
			calendar.add(Calendar.MONTH, 1);
		}

		// Fallback so callers always receive at least the current month.
		if (list.size() == 0) list.add(currentYearMonth());
		return list;
	}

	public static int[] listYearsRange(long currentMillis) {
		long curMills = System.currentTimeMillis();
		Calendar curCal = Calendar.getInstance();
		curCal.setTimeInMillis(curMills);
		int curYear = curCal.get(Calendar.YEAR);

		int startYear = curYear - 1;
		int endYear = curYear + 1;

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentMillis); // 设置指定的时间戳
		int startYear2 = calendar.get(Calendar.YEAR);

		// The range runs from the earlier of the given year and last year through next year. For
		// example, with now in 2021 and a 2019 input, it returns {2019, 2020, 2021, 2022}.
		startYear = startYear2 < startYear ? startYear2 : startYear;
		int[] ys = new int[endYear - startYear + 1];
		int c = 0;
		for (int y = startYear; y <= endYear; y++) ys[c++] = y;

		return ys;
	}

	public static YearMonth getYearMonthOf(long currentMillis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentMillis); // 设置指定的时间戳
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		return new YearMonth(year, month);
	}

	public static YearMonth currentYearMonth() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis()); // 设置指定的时间戳
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		return new YearMonth(year, month);
	}

	public static int getWeekOfYear(long currentMillis) {
		Calendar calendar = Calendar.getInstance();
		// Weeks start on Monday here, unlike getYearMonthWeekDay, which uses the locale default.
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.setTimeInMillis(currentMillis); // 设置指定的时间戳
		int month = calendar.get(Calendar.MONTH) + 1;
		int week = calendar.get(Calendar.WEEK_OF_YEAR);
		if (month >= 11 && week <= 1) week += 52;
		return week;
	}

	public static int weekOfYearOf(int year, int month, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.set(year, month - 1, dayOfMonth); // 设置指定的日期
		int week = calendar.get(Calendar.WEEK_OF_YEAR);
		// Same late-December adjustment as getWeekOfYear, applied to the 1-based month argument.
		if (month >= 11 && week <= 1) return week + 52;
		return week;
	}

	public static int dayOfMonthFromYearDay(int year, int yearDay) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// Example: year 2021 with yearDay 60 resolves to March 1, so it returns 1.
		calendar.set(Calendar.DAY_OF_YEAR, yearDay);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public static YearMonth todayYearMonth() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis()); // 设置指定的时间戳
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		return new YearMonth(year, month);
	}

	public static String[] dateAndWeekdayStrings(int year, int month, int dayOfMonth) {

		String[] values = new String[2];
		String dateStr = "", weekday = "";

		Calendar calendar = Calendar.getInstance();
		// Time of day is left as now; only the date part matters for both outputs.
		calendar.set(year, month - 1, dayOfMonth);

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FormatTimeType.MMdd_zh.getFormateString());
		dateStr = simpleDateFormat.format(new Date(calendar.getTimeInMillis()));

		// DAY_OF_WEEK runs 1 (Sunday) to 7, so subtracting 1 maps Sunday to 0. The default branch
		// covers 6, Saturday.
		switch (calendar.get(Calendar.DAY_OF_WEEK) - 1) {
			case 0:
				weekday = "周日";
				break;
			case 1:
				weekday = "周一";
				break;
			case 2:
				weekday = "周二";
				break;
			case 3:
				weekday = "周三";
				break;
			case 4:
				weekday = "周四";
				break;
			case 5:
				weekday = "周五";
				break;

			default:
				weekday = "周六";
				break;
		}

		values[0] = dateStr;
		values[1] = weekday;
		return values;
	}

	public static String weekdayOfString(String dateStr) throws ParseException {
		// Only strings in yyyy-MM-dd HH:mm form parse; other input throws ParseException.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		java.util.Date date = simpleDateFormat.parse(dateStr);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		String weekday;
		switch (calendar.get(Calendar.DAY_OF_WEEK) - 1) {
			case 0:
				weekday = "周日";
				break;
			case 1:
				weekday = "周一";
				break;
			case 2:
				weekday = "周二";
				break;
			case 3:
				weekday = "周三";
				break;
			case 4:
				weekday = "周四";
				break;
			case 5:
				weekday = "周五";
				break;
			default:
				weekday = "周六";
				break;
		}
		return weekday;
	}

	public static String weekdayOfMillis(long currentMillis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(currentMillis));

		switch (calendar.get(Calendar.DAY_OF_WEEK) - 1) {
			case 0:
				return "周日";
			case 1:
				return "周一";
			case 2:
				return "周二";
			case 3:
				return "周三";
			case 4:
				return "周四";
			case 5:
				return "周五";
			default:
				return "周六";
		}
	}

	private static boolean isSameDay(long millis) {
		// D is day of year, so equal "day, year" strings mean the same calendar day.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("D, y");
		String date1 = simpleDateFormat.format(millis);
		String date2 = simpleDateFormat.format(System.currentTimeMillis());

		return date1.equals(date2);
	}

	private static boolean isSameWeek(long millis) {
		// w is week of year under the default locale's first day of week.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("w, y");
		String date1 = simpleDateFormat.format(millis);
		String date2 = simpleDateFormat.format(System.currentTimeMillis());

		return date1.equals(date2);
	}

	private static boolean isSameYear(long millis) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("y");
		String date1 = simpleDateFormat.format(millis);
		String date2 = simpleDateFormat.format(System.currentTimeMillis());

		return date1.equals(date2);
	}

	private static boolean isYesterday(long millis) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yD");
		// y and D are printed without separator. For example, day 45 of 2021 gives "202145", and
		// that plus one matches day 46's "202146".
		String date1 = simpleDateFormat.format(millis);
		String date2 = simpleDateFormat.format(System.currentTimeMillis());
		return Integer.parseInt(date1) + 1 == Integer.parseInt(date2);
	}

	/**
	 * 获取当前月的天数
	 *
	 * @return 11/7
	 */
	public static List<String> daysOfCurrentMonth() {
		List<String> daysStr = new ArrayList<>();
		// Labels take the form "month/day", for example "11/7", for every day of the current
		// month.
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		int month = calendar.get(Calendar.MONTH) + 1;
		int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 1; i <= actualMaximum; i++) {
			daysStr.add(String.valueOf(month).concat("/").concat(String.valueOf(i)));
		}
		return daysStr;
	}

	public static List<String> daysOfYear() {
		List<String> daysStr = new ArrayList<>();
		for (int m = 0; m < 12; m++) {
			Calendar calendar = Calendar.getInstance(Locale.CHINA);
			// Day 1 is set so a day the target month lacks, such as the 31st for February, cannot
			// push the calendar into the next month.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.MONTH, m);
			int month = calendar.get(Calendar.MONTH) + 1;
			int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			for (int i = 1; i <= actualMaximum; i++) {
				daysStr.add(String.valueOf(month).concat("/").concat(String.valueOf(i)));
			}
		}
		return daysStr;
	}

	public static List<String> weeksOfYear() {
		List<String> daysStr = new ArrayList<>();
		// The week count is recomputed on each loop test; labels run "1周" up to that count.
		for (int i = 1; i <= weeksInCurrentYear(); i++) {
			daysStr.add(String.valueOf(i).concat("周"));
		}
		return daysStr;
	}

	/**
	 * 获取今天是一年中的第几天
	 */
	public static int currentDayOfYear() {
		java.util.Date date = new Date(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		return calendar.get(Calendar.DAY_OF_YEAR);
	}

	public static int weeksInCurrentYear() {
		Calendar calendar = new GregorianCalendar();
		// Dec 31 falls in the last week of its own year under weekOfYear's rules, so its week
		// number is the year's week count.
		calendar.set(calendar.get(Calendar.YEAR), 11, 31, 23, 59, 59);
		return weekOfYear(calendar.getTime());
	}

	public static int weekOfYear(java.util.Date date) {
		Calendar calendar = new GregorianCalendar();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		// With seven minimal days, week 1 is the first full Monday-to-Sunday week, and days before
		// it belong to the previous year's last week.
		calendar.setMinimalDaysInFirstWeek(7);
		calendar.setTime(date);

		return calendar.get(Calendar.WEEK_OF_YEAR);
	}

	/**
	 * 获取指定日期所在周的第几天
	 *
	 * @return 周一  0
	 */
	public static int dayOfWeekIndex(java.util.Date date) {
		int day;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK is 1 to 7; Sunday (1) gives 6, and Monday gives 0 up to 5 for Saturday.
		if (calendar.get(Calendar.DAY_OF_WEEK) - 1 <= 0) {
			// With this branch, Monday through Saturday map to 0 through 5 and Sunday maps to 6.
			day = 7;
		} else {
			day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		}
		return day - 1;
	}

	public static int currentDayOfMonth() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public static int currentMonthIndex() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.MONTH);
	}

	public static List<String> monthLabelsOfYear() {
		List<String> dateStr = new ArrayList<>();
		for (int i = 1; i <= 12; i++) {
			dateStr.add(String.valueOf(i).concat(String.valueOf("月")));
		}
		return dateStr;
	}

	/**
	 * 按周显示的
	 *
	 * @return list
	 */
	public static List<String> weekDatesMMdd() {
		List<String> list = new ArrayList<>();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
		Calendar calendar = Calendar.getInstance();
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// Shifts forward one day, or back six on a Sunday, so the seven dates run Monday to Sunday
		// of the current week.
		if (dayOfWeek == Calendar.SUNDAY) {
			calendar.add(Calendar.DAY_OF_MONTH, -6);
		} else {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		// Example: Wednesday (4) first moves to Thursday, then back 4 days to Sunday, and the loop
		// emits Monday through Sunday. Sunday (1) moves back 6 and then 1 day, to the previous
		// Sunday.
		calendar.add(Calendar.DAY_OF_MONTH, -dayOfWeek);
		for (int i = 1; i <= 7; i++) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			list.add(simpleDateFormat.format(calendar.getTime()));
		}
		return list;
	}

	public static int currentYear() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis()); // 设置指定的时间戳
		return calendar.get(Calendar.YEAR);
	}

	public static int currentMonth() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis()); // 设置指定的时间戳
		return calendar.get(Calendar.MONTH) + 1;
	}

	public static int currentDay() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis()); // 设置指定的时间戳
		return calendar.get(Calendar.DATE);
	}

	public static int lastDayOfCurrentMonth() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// roll wraps within the month without changing it, so from day 1 it lands on the month's
		// last day; Feb 2024 gives 29.
		calendar.roll(Calendar.DAY_OF_MONTH, -1);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}


	public static List<String> daysOfMonthStrings(int month) {

		List<String> list = new ArrayList<>();
		Calendar calendar = Calendar.getInstance();
		// Year stays the current one, so February's length follows the current year.
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.roll(Calendar.DAY_OF_MONTH, -1);
		int maxDay = calendar.get(Calendar.DAY_OF_MONTH);
		for (int i = 1; i <= maxDay; i++) {
			list.add(String.valueOf(i));
		}

		return list;
	}

	public static int daysInMonth(int month) {
		Calendar calendar1 = Calendar.getInstance();
		calendar1.set(Calendar.MONTH, month - 1);
		calendar1.set(Calendar.DAY_OF_MONTH, 1);
		calendar1.roll(Calendar.DAY_OF_MONTH, -1);
		return calendar1.get(Calendar.DAY_OF_MONTH);
	}

	public static int daysInMonthOfYear(int year, int month) {
		Calendar calendar1 = Calendar.getInstance();
		calendar1.set(Calendar.YEAR, year);
		calendar1.set(Calendar.MONTH, month - 1);
		calendar1.set(Calendar.DAY_OF_MONTH, 1);
		// Example: (2024, 2) gives 29 and (2023, 2) gives 28.
		calendar1.roll(Calendar.DAY_OF_MONTH, -1);
		return calendar1.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 时间是否是当天 时间到 天
	 */
	public static boolean isToday(long mills) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(mills); // 设置指定的时间戳

		long mil = System.currentTimeMillis();
		Calendar curCal = Calendar.getInstance();
		curCal.setTimeInMillis(mil);

		// Year, month and date are compared separately in the default time zone, so any time on
		// today's date matches.
		return calendar.get(Calendar.YEAR) == curCal.get(Calendar.YEAR)
				&& calendar.get(Calendar.MONTH) == curCal.get(Calendar.MONTH)
				&& calendar.get(Calendar.DATE) == curCal.get(Calendar.DATE);
	}

	public int daysInCurrentYear() {

		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);

		// Leap years are divisible by 4 but not by 100, or divisible by 400, so 2000 gives 366 and
		// 2100 gives 365.
		return ((currentYear % 4 == 0 && currentYear % 100 != 0) || (currentYear % 400 == 0)) ? 366 : 365;
	}

	/**
	 * 当前时间是否在两个 yyyy-MM-dd HH:mm:ss 时间之间（不含边界）
	 */
	public static boolean isNowBetween(String startTime, String endTime) {
		if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
			// A string that fails to parse becomes 0, so a bad start lets any current time pass
			// that check.
			long start = parseDateTimeMillis(startTime);
			long end = parseDateTimeMillis(endTime);
			long now = System.currentTimeMillis();
			// Both bounds are exclusive: now equal to start or end returns false.
			return now > start && now < end;
		}
		return false;
	}

	/**
	 * Pattern strings passed to SimpleDateFormat: _zh variants use Chinese date units and _en
	 * variants use dashes and colons.
	 */
	public enum FormatTimeType {
		yyyyMMddHHmm_zh("yyyy年MM月dd日 HH:mm"),
		yyyyMMddHHmmss_zh("yyyy年MM月dd日 HH:mm:ss"),
		yyyyMMdd_zh("yyyy年MM月dd日"),
		yyyyMM_zh("yyyy年MM月"),
		MMddHHmm_zh("MM月dd日 HH:mm"),
		MMdd_zh("MM月dd日"),
		HHmmss_zh("HH时mm分ss秒"),
		mmss_zh("mm分ss秒"),

		yyyyMMddHHmmss_en("yyyy-MM-dd HH:mm:ss"),
		yyyyMMddHHmmssNotLine_en("yyyyMMddHHmmss"),
		yyyyMMddHHmm_en("yyyy-MM-dd HH:mm"),
		yyyyMMdd_en("yyyy-MM-dd"),
		yyyyMMdd_diagonal("yyyy/MM/dd"),
		MMddHHmm_en("MM-dd HH:mm"),
		MMdd_en("MM-dd"),
		HHmmss_en("HH:mm:ss"),
		HHmm_en("HH:mm"),
		YY_MM("yy.MM"),
		mmss_en("mm:ss"),;

		String formateString;

		FormatTimeType(String formateString) {
			this.formateString = formateString;
		}

		public String getFormateString() {
			return formateString;
		}
	}

}
