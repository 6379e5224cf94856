/*
 * Builds and shows picker-library time picker dialogs, choosing which of the year, month, day,
 * hour and minute columns are visible, the selectable range and the starting value. Every public
 * entry point prepares Calendar objects and hands them to one of two private builders. buildPicker
 * opens on the current moment, while buildPickerWithSelected opens on a date the caller chooses.
 * Fixed-range pickers span the START_* to END_* constants, and range pickers are computed relative
 * to the current year. The chosen date reaches the caller through its OnTimeSelectListener, and
 * some entry points also attach an OnTimeSelectChangeListener.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.obraren.jdd.entity.YearMonth;

import java.util.Calendar;

public class DatePickerHelper {
    
    /**
     * The fixed-range pickers allow the first day of START_YEAR through the last day of END_YEAR.
     * Calendar month constants are zero-based, so JANUARY is 0 and DECEMBER is 11.
     */
    public static final int START_YEAR = 2000;
    
    public static final int END_YEAR = 2100;
    public static final int START_MONTH = Calendar.JANUARY;
    public static final int START_DAY = 1;
    public static final int END_MONTH = Calendar.DECEMBER;
    public static final int END_DAY = 31;

    
    public static void showDatePicker(Context context, int year, int month, OnTimeSelectListener listener) {
        long now = System.currentTimeMillis();
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(now);

        // Starting from the current time and then overwriting year, month and day keeps the
        // current hour, minute and second. The lower bound is therefore the first day of
        // START_YEAR at today's clock time, not at midnight.
        Calendar minDate = Calendar.getInstance();
        minDate.setTimeInMillis(now);
        minDate.set(Calendar.YEAR, START_YEAR);
        minDate.set(Calendar.MONTH, START_MONTH);
        minDate.set(Calendar.DAY_OF_MONTH, START_DAY);

        Calendar maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(now);
        // The upper bound is built the same way, landing on the last day of END_YEAR at the
        // current clock time.
        maxDate.set(Calendar.YEAR, END_YEAR);
        maxDate.set(Calendar.MONTH, END_MONTH);
        maxDate.set(Calendar.DAY_OF_MONTH, END_DAY);
        // The default keeps today's day and time and replaces only year and month. The month
        // argument is one-based, so month = 3 becomes Calendar index 2, which is March.
        Calendar defaultDate = Calendar.getInstance();
        defaultDate.set(Calendar.YEAR, year);
        defaultDate.set(Calendar.MONTH, month - 1);

        // Only the year and month columns are shown, with the fixed range and the caller's year
        // and month preselected.
        TimePickerView timePickerView = buildPickerWithSelected(context, listener, true, true,
                false, false, false, minDate, maxDate, defaultDate);
        timePickerView.show(true);
    }

    
    public static void showYearPicker(Context context, int year, OnTimeSelectListener listener) {
        long now = System.currentTimeMillis();
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(now);

        Calendar minDate = Calendar.getInstance();
        minDate.setTimeInMillis(now);
        minDate.set(Calendar.YEAR, START_YEAR);
        minDate.set(Calendar.MONTH, START_MONTH);
        minDate.set(Calendar.DAY_OF_MONTH, START_DAY);

        Calendar maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(now);
        maxDate.set(Calendar.YEAR, END_YEAR);
        maxDate.set(Calendar.MONTH, END_MONTH);
        maxDate.set(Calendar.DAY_OF_MONTH, END_DAY);

        Calendar defaultDate = Calendar.getInstance();
        // Only the year is replaced. Since the picker shows just the year column, the other fields
        // only place the starting value inside the range.
        defaultDate.set(Calendar.YEAR, year);

        TimePickerView timePickerView = buildPickerWithSelected(context, listener, true, false,
                false, false, false, minDate, maxDate, defaultDate);
        timePickerView.show(true);
    }

    
    public static void showYearPickerWithListener(Context context, int year, OnTimeSelectListener listener,
                                                  OnTimeSelectChangeListener changeListener) {
        long now = System.currentTimeMillis();
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(now);

        Calendar minDate = Calendar.getInstance();
        minDate.setTimeInMillis(now);
        minDate.set(Calendar.YEAR, START_YEAR);
        minDate.set(Calendar.MONTH, START_MONTH);
        minDate.set(Calendar.DAY_OF_MONTH, START_DAY);

        Calendar maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(now);
        maxDate.set(Calendar.YEAR, END_YEAR);
        maxDate.set(Calendar.MONTH, END_MONTH);
        maxDate.set(Calendar.DAY_OF_MONTH, END_DAY);

        Calendar defaultDate = Calendar.getInstance();
        defaultDate.set(Calendar.YEAR, year);

        TimePickerView timePickerView = buildPickerWithSelected(context, listener, true, false,
                false, false, false, minDate, maxDate, defaultDate);
        // The change listener is attached to the built view rather than through the builder, and
        // it receives selection changes on the year column.
        timePickerView.setTimeSelectChangeListener(changeListener);
        timePickerView.show(true);
    }

    
    public static void showFullRangePicker(Context context, OnTimeSelectListener listener) {
        // Shows year, month and day columns over the range that showRangePicker builds: January of
        // ten years before the current year to December of ten years after it.
        showRangePicker(context, listener, true, true, true, false, false);
    }

    
    public static void showLastTenYearsPicker(Context context, OnTimeSelectListener listener) {
        Calendar startDate = Calendar.getInstance();
        // The range starts in January ten years back, keeping today's day of month and time. It
        // ends at the present moment, so no future date is offered.
        startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) - 10);
        startDate.set(Calendar.MONTH, Calendar.JANUARY);

        Calendar endDate = Calendar.getInstance();

        TimePickerView timePickerView = buildPicker(context, listener, true, true,
                true, false, false, startDate, endDate);
        timePickerView.show(true);
    }

    
    public static void showHourMinutePicker(Context context, OnTimeSelectListener listener) {
        // Only the hour and minute columns are shown. The ±10-year date range still applies but is
        // not visible, and the picker starts at the current moment.
        showRangePicker(context, listener, false, false, false, true, true);
    }

    public static void showDatePickerAt(Context context, long timestamp, OnTimeSelectListener listener) {
        long now = System.currentTimeMillis();
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(now);

        Calendar minDate = Calendar.getInstance();
        minDate.setTimeInMillis(now);
        minDate.set(Calendar.YEAR, START_YEAR);
        minDate.set(Calendar.MONTH, START_MONTH);
        minDate.set(Calendar.DAY_OF_MONTH, START_DAY);

        Calendar maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(now);
        maxDate.set(Calendar.YEAR, END_YEAR);
        maxDate.set(Calendar.MONTH, END_MONTH);
        maxDate.set(Calendar.DAY_OF_MONTH, END_DAY);

        Calendar defaultDate = Calendar.getInstance();
        // The starting selection comes straight from the millisecond timestamp, with the year,
        // month and day columns visible inside the fixed range.
        defaultDate.setTimeInMillis(timestamp);

        TimePickerView timePickerView = buildPickerWithSelected(context, listener, true, true,
                true, false, false, minDate, maxDate, defaultDate);
        timePickerView.show(true);
    }

    public static void showMonthPicker(Context context, YearMonth minMonth, YearMonth maxMonth,
                                       YearMonth selectedMonth, OnTimeSelectListener listener,
                                       OnTimeSelectChangeListener changeListener) {

        // YearMonth months are treated as one-based, hence the -1 on each Calendar. The day and
        // time of all three calendars stay at the current moment's values.
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(Calendar.YEAR, minMonth.getYear());
        minCalendar.set(Calendar.MONTH, minMonth.getMonth() - 1);

        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(Calendar.YEAR, maxMonth.getYear());
        maxCalendar.set(Calendar.MONTH, maxMonth.getMonth() - 1);

        Calendar defaultCalendar = Calendar.getInstance();
        defaultCalendar.set(Calendar.YEAR, selectedMonth.getYear());
        defaultCalendar.set(Calendar.MONTH, selectedMonth.getMonth() - 1);

        TimePickerView timePickerView = buildPickerWithSelected(context, listener, true, true, false,
                false, false, minCalendar, maxCalendar, defaultCalendar);
        // The change listener is set after build, so the caller receives month scroll changes as
        // well as the final selection.
        timePickerView.setTimeSelectChangeListener(changeListener);
        timePickerView.show(true);
    }

    
    public static void showRangePicker(Context context, OnTimeSelectListener listener, boolean showYear,
                                       boolean showMonth, boolean showDay, boolean showHour, boolean showMin) {
        // The range is relative to now. It runs from January of the current year minus ten to
        // December of the current year plus ten, both keeping today's day of month and clock time.
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) - 10);
        startDate.set(Calendar.MONTH, Calendar.JANUARY);

        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) + 10);
        endDate.set(Calendar.MONTH, Calendar.DECEMBER);

        TimePickerView timePickerView = buildPicker(context, listener, showYear, showMonth, showDay,
                showHour, showMin, startDate, endDate);
        timePickerView.show(true);
    }

    
    private static TimePickerView buildPicker(Context context, OnTimeSelectListener listener,
                                              boolean showYear, boolean showMonth, boolean showDay,
                                              boolean showHour, boolean showMin,
                                              Calendar startDate, Calendar endDate) {
        // setType takes six flags in column order. The first five come from the parameters and the
        // sixth is always false.
        TimePickerView timePickerView = new TimePickerBuilder(context, listener)
                .setType(new boolean[]{showYear, showMonth, showDay, showHour, showMin, false})
                .setTitleText("请选择")
                .setRangeDate(startDate, endDate)
                .build();
        // Setting the date after build makes the picker open on the current moment rather than on
        // either end of the range.
        timePickerView.setDate(Calendar.getInstance());
        return timePickerView;
    }

    
    private static TimePickerView buildPickerWithSelected(Context context, OnTimeSelectListener listener,
                                                          boolean showYear, boolean showMonth, boolean showDay,
                                                          boolean showHour, boolean showMin,
                                                          Calendar startDate, Calendar endDate, Calendar selectedDate) {
        // Unlike buildPicker, this sets the starting selection through the builder before build,
        // so the caller's date is shown first instead of the current time.
        return new TimePickerBuilder(context, listener)
                .setType(new boolean[]{showYear, showMonth, showDay, showHour, showMin, false})
                .setTitleText("请选择")
                .setDate(selectedDate)
                .setRangeDate(startDate, endDate)
                .build();
    }
}
