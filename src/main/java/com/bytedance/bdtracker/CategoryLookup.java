/*
 * Turns stored bill records into day, week, month and year summaries, and wraps the reads and
 * writes of bills, categories, users, reminders and messages that those screens use. Each summary
 * builder folds a list of details into per-category GradeData maps and expense and income totals,
 * then hands each map to buildGradeList, which sorts the grades and gives each one its share of
 * the total. The entry points that take a caller's query first run it and then add rows whose
 * userId is empty, through listLocalBillDetails and containsDetail, before aggregating. Storage is
 * reached through AppContextHolder2.getBoxStore(), and some bill writes call AppEventBus
 * notifyChanged afterwards. The current user is the User row with the newest lastOperationTime,
 * which currentUser, currentUserId and currentAccessToken each query again on every call.
 */
package com.bytedance.bdtracker;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.elridor.fanli.R;
import com.obraren.jdd.entity.GradeData;
import com.obraren.jdd.entity.YearMonth;
import com.obraren.jdd.entity.YearStatement;
import com.obraren.jdd.entity.objectbox.BillDetail;
import com.obraren.jdd.entity.objectbox.BillDetail_;
import com.obraren.jdd.entity.objectbox.Message;
import com.obraren.jdd.entity.objectbox.Message_;
import com.obraren.jdd.entity.objectbox.Reminder;
import com.obraren.jdd.entity.objectbox.Reminder_;
import com.obraren.jdd.entity.objectbox.TallyCategory;
import com.obraren.jdd.entity.objectbox.TallyCategory_;
import com.obraren.jdd.entity.objectbox.User;
import com.obraren.jdd.entity.objectbox.User_;
import com.obraren.jdd.utils.DateTimeUtils;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import com.annimon.stream.Optional;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields, so all state between calls lives in the ObjectBox store
 * and in the objects callers pass in.
 */
public class CategoryLookup {

    /**
     * Orders grades by total money, largest first, comparing the double values of the BigDecimal
     * totals. Equal totals keep their input order because Collections.sort is stable, and the
     * input order comes from HashMap iteration.
     */
    private static void sortGradesByTotal(List<GradeData> grades) {
        Collections.sort(grades, new Comparator<GradeData>() {
            @Override
            public int compare(GradeData data1, GradeData data2) {
                if (data1.getTotalMoney().doubleValue() > data2.getTotalMoney().doubleValue()) {
                    return -1;
                } else if (data1.getTotalMoney().doubleValue() < data2.getTotalMoney().doubleValue()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Orders month statements newest first: by year descending, then by month descending within a
     * year. For example 2021/3, 2020/12, 2021/11 becomes 2021/11, 2021/3, 2020/12.
     */
    private static void sortMonthsDesc(List<MonthStatement> months) {
        Collections.sort(months, new Comparator<MonthStatement>() {
            @Override
            public int compare(MonthStatement data1, MonthStatement data2) {
                if (data1.getYear() > data2.getYear()) {
                    return -1;
                } else if (data1.getYear() < data2.getYear()) {
                    return 1;
                } else {
                    if (data1.getMonth() > data2.getMonth()) {
                        return -1;
                    } else if (data1.getMonth() < data2.getMonth()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }
        });
    }

    /**
     * Puts day bills newest first by year, then by day of year within a year. A null or empty list
     * is returned untouched.
     */
    private static void sortDaysDesc(List<DayBill> days) {
        if (days == null || days.size() <= 0) {
            return;
        }
        Collections.sort(days, new Comparator<DayBill>() {
            @Override
            public int compare(DayBill data1, DayBill data2) {
                if (data1.getYear() > data2.getYear()) {
                    return -1;
                } else if (data1.getYear() < data2.getYear()) {
                    return 1;
                } else {
                    if (data1.getDayOfYear() > data2.getDayOfYear()) {
                        return -1;
                    } else if (data1.getDayOfYear() < data2.getDayOfYear()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }
        });
    }

    /**
     * Sorts a day's details by update timestamp, latest edit first. buildMonthBill calls it before
     * rebuilding each day, so the rebuilt DayBill lists the most recently edited details on top.
     */
    private static void sortDetailsByUpdate(List<BillDetail> details) {
        if (details == null || details.size() <= 0) {
            return;
        }
        Collections.sort(details, new Comparator<BillDetail>() {
            @Override
            public int compare(BillDetail data1, BillDetail data2) {
                if (data1.getUpdateTimestamp() > data2.getUpdateTimestamp()) {
                    return -1;
                } else if (data1.getUpdateTimestamp() < data2.getUpdateTimestamp()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Counts categories of type 1, the type insertDefaultCategories gives the default expense
     * categories, and reports true when there are fewer than ten. refreshCategories uses this to
     * decide whether to top up the expense defaults.
     */
    private static boolean hasFewExpenseCategories(List<TallyCategory> categories) {
        int count = 0;
        for (TallyCategory category : categories) {
            if (category.getCategoryType() == 1) {
                count++;
            }
        }
        return count < 10;
    }

    /**
     * True when no category has type 3, the type the default income categories are stored with.
     * refreshCategories then appends the full default income set.
     */
    private static boolean hasNoIncomeCategories(List<TallyCategory> categories) {
        int count = 0;
        for (TallyCategory category : categories) {
            if (category.getCategoryType() == 3) {
                count++;
            }
        }
        return count == 0;
    }

    /**
     * Turns a name-to-grade map into a list sorted by total, largest first, with each grade given
     * its share of totalAmount at four decimal places. A total of zero or less returns an empty
     * list, so a period with no income yields no income grades. The grade objects are the map's
     * own instances, changed in place.
     */
    public static List<GradeData> buildGradeList(HashMap<String, GradeData> gradeMap, BigDecimal totalAmount){
        List<GradeData> list = new ArrayList<>();
        List<GradeData> sortedList = new ArrayList<>();
        // Only the sign is read from this float; the division below uses the exact BigDecimal
        // total.
        float total = totalAmount.floatValue();
        if (total > 0) {
            BigDecimal sum = new BigDecimal(0);
            int size = gradeMap.size();
            for (GradeData grade : gradeMap.values()) {
                sortedList.add(grade);
            }
            sortGradesByTotal(sortedList);
            for (int i = 0; i < size; i++) {
                GradeData grade = sortedList.get(i);
                // Divides at scale 4 with rounding mode 4 (ROUND_HALF_UP): 30 of 90 gives 0.3333
                // and 60 of 90 gives 0.6667.
                BigDecimal percent = grade.getTotalMoney().divide(totalAmount, 4, 4);
                // 最后一项取余数，保证百分比之和为 1
                if (i == (size - 1)) {
                    // With three equal totals of 1 out of 3, the first two get 0.3333 each and the
                    // last gets 1 - 0.6666 = 0.3334.
                    percent = new BigDecimal(1).subtract(sum);
                } else {
                    sum = sum.add(percent);
                }
                // With two or more grades, no share may show a full 1 and none may show zero or
                // less. A single grade keeps exactly 1 because the size check fails. new
                // BigDecimal(0.9999) holds the double's binary expansion, which setScale below
                // rounds back to 0.9999.
                if (percent.doubleValue() >= 1.0 && size > 1) {
                    percent = new BigDecimal(0.9999);
                }
                else if (percent.doubleValue() <= 0) {
                    percent = new BigDecimal(0.0001);
                }
                grade.setPercent(percent.setScale(4, 4));
                list.add(grade);
            }
        }
        return list;
    }

    /**
     * Groups details into one DayBill per day of year, adds up expenses and income, then builds
     * each day's per-category grades. Returns null, not an empty list, for null or empty input.
     * The key is only the day of year, so details from different years that share that number land
     * in one DayBill. Days come back in ascending day-of-year order, because LongSparseArray keeps
     * its keys sorted.
     */
    private static List<DayBill> toDayBills(List<BillDetail> details) {
        if (details == null || details.size() <= 0) {
            return null;
        }

        LongSparseArray<DayBill> dayBillArray = new LongSparseArray<DayBill>();
        for (BillDetail detail : details) {
            int dayOfYear = detail.getDayOfYear();
            int dayOfMonth = detail.getDayOfMonth();
            DayBill dayBill;
            // The first detail of a day creates its DayBill, using the two strings from
            // dateAndWeekdayStrings; later details of that day reuse the same object.
            if (dayBillArray.indexOfKey((long)dayOfYear) < 0) {
                String[] weekAndLunarDay = DateTimeUtils.dateAndWeekdayStrings(detail.getYear(), detail.getMonth(), detail.getDay());
                dayBill = new DayBill(detail.getYear(), dayOfYear, dayOfMonth, weekAndLunarDay[0], weekAndLunarDay[1]);
            } else {
                dayBill = dayBillArray.get((long)dayOfYear);
            }
            if (detail.isExpenses()) {
                dayBill.setExpenses(dayBill.getExpenses().add(new BigDecimal(detail.getMoney())));
            } else {
                dayBill.setIncome(dayBill.getIncome().add(new BigDecimal(detail.getMoney())));
            }
            dayBill.addDetail(detail);
            dayBillArray.put((long)dayOfYear, dayBill);
        }

        // Second pass: each collected day gets its grade lists built from its own details.
        List<DayBill> days = new ArrayList<DayBill>(dayBillArray.size());
        for (int i = 0; i < dayBillArray.size(); i++) {
            DayBill dayBill = dayBillArray.get(dayBillArray.keyAt(i));
            if (dayBill == null || dayBill.getDetails() == null) {
                continue;
            }

            BigDecimal incomeTotal = new BigDecimal(0);
            BigDecimal expensesTotal = new BigDecimal(0);
            HashMap<String, GradeData> expensesGradeMap = new HashMap<String, GradeData>();
            HashMap<String, GradeData> incomeGradeMap = new HashMap<String, GradeData>();
            // For each category name, the first detail creates a GradeData with zero percent and
            // its own amount as the total, and later details add to that total. The name is the
            // map key, so details with the same name but types 1 and 2 merge on the expense side.
            for (BillDetail detail : dayBill.getDetails()) {
                String categoryName = detail.getCategoryName();
                int categoryType = detail.getCategoryType();
                String categoryIcon = detail.getCategoryIcon();
                BigDecimal amount = new BigDecimal(detail.getMoney());
                // Prefers the icon of the stored category that findCategory returns, which also
                // searches the sibling type, and falls back to the icon saved on the detail.
                TallyCategory category = findCategory(categoryName, categoryType);
                if (category != null) {
                    categoryIcon = category.getCategoryIcon();
                }
                if (detail.isExpenses()) {
                    if (!expensesGradeMap.containsKey(categoryName)) {
                        GradeData grade = new GradeData(categoryIcon, categoryName, new BigDecimal(0), amount, detail.getCategoryType());
                        expensesGradeMap.put(categoryName, grade);
                    } else {
                        GradeData grade = expensesGradeMap.get(categoryName);
                        grade.setTotalMoney(grade.getTotalMoney().add(amount));
                        expensesGradeMap.put(categoryName, grade);
                    }
                    expensesTotal = expensesTotal.add(amount);
                } else {
                    if (!incomeGradeMap.containsKey(categoryName)) {
                        GradeData grade = new GradeData(categoryIcon, categoryName, new BigDecimal(0), amount, detail.getCategoryType());
                        incomeGradeMap.put(categoryName, grade);
                    } else {
                        GradeData grade = incomeGradeMap.get(categoryName);
                        grade.setTotalMoney(grade.getTotalMoney().add(amount));
                        incomeGradeMap.put(categoryName, grade);
                    }
                    incomeTotal = incomeTotal.add(amount);
                }
            }
            // The totals behind these shares come from this second loop and match the sums added
            // to the DayBill in the first loop.
            dayBill.setExpenseGrades(buildGradeList(expensesGradeMap, expensesTotal));
            dayBill.setIncomeGrades(buildGradeList(incomeGradeMap, incomeTotal));
            days.add(dayBill);
        }
        return days;
    }

    /**
     * Builds a complete DayBill for one date from a list the caller has already limited to that
     * day. The result holds totals, per-category grades and the detail list as passed to the
     * DayBill constructor.
     */
    private static DayBill buildDayBill(int year, int month, int day, List<BillDetail> dayDetails) {
        Calendar now = Calendar.getInstance();
        now.set(year, month, day);

        // Day of year and day of month are worked out from the date passed in, not read from the
        // details.
        int dayOfYear = DateTimeUtils.dayOfYearOf(year, month, day);
        int dayOfMonth = DateTimeUtils.dayOfMonthOf(year, month, day);
        // Elements 0 and 1 of this array become the DayBill's two display strings, in the same
        // order used everywhere in this class.
        String[] weekAndLunarDay = DateTimeUtils.dateAndWeekdayStrings(year, month, day);
        BigDecimal incomeTotal = new BigDecimal(0);
        BigDecimal expensesTotal = new BigDecimal(0);
        HashMap<String, GradeData> expensesGradeMap = new HashMap<String, GradeData>();
        HashMap<String, GradeData> incomeGradeMap = new HashMap<String, GradeData>();

        for (BillDetail detail : dayDetails) {
            String categoryName = detail.getCategoryName();
            int categoryType = detail.getCategoryType();
            String categoryIcon = detail.getCategoryIcon();
            BigDecimal amount = new BigDecimal(detail.getMoney());
            TallyCategory category = findCategory(categoryName, categoryType);
            if (category != null) {
                categoryIcon = category.getCategoryIcon();
            }

            if (detail.isExpenses()) {
                if (!expensesGradeMap.containsKey(categoryName)) {
                    GradeData grade = new GradeData(categoryIcon, categoryName, new BigDecimal(0), amount, detail.getCategoryType());
                    expensesGradeMap.put(categoryName, grade);
                } else {
                    GradeData grade = expensesGradeMap.get(categoryName);
                    grade.setTotalMoney(grade.getTotalMoney().add(amount));
                    expensesGradeMap.put(categoryName, grade);
                }
                expensesTotal = expensesTotal.add(amount);
            } else {
                if (!incomeGradeMap.containsKey(categoryName)) {
                    GradeData grade = new GradeData(categoryIcon, categoryName, new BigDecimal(0), amount, detail.getCategoryType());
                    incomeGradeMap.put(categoryName, grade);
                } else {
                    GradeData grade = incomeGradeMap.get(categoryName);
                    grade.setTotalMoney(grade.getTotalMoney().add(amount));
                    incomeGradeMap.put(categoryName, grade);
                }
                incomeTotal = incomeTotal.add(amount);
            }
        }

        // Expense and income shares are computed separately, each against its own side's total.
        List<GradeData> expensesGrades = buildGradeList(expensesGradeMap, expensesTotal);
        List<GradeData> incomeGrades = buildGradeList(incomeGradeMap, incomeTotal);
        DayBill dayBill = new DayBill(year, dayOfYear, dayOfMonth, weekAndLunarDay[0], weekAndLunarDay[1], expensesTotal, incomeTotal,
                expensesGrades, incomeGrades, dayDetails);

        return dayBill;
    }

    /**
     * Adds up one week's details into expense and income totals and per-category grades for a
     * WeekBill. The week number is passed through unchanged from listWeekBills, which grouped the
     * details by BillDetail.getWeek.
     */
    private static WeekBill buildWeekBill(int year, int week, List<BillDetail> weekDetails) {
        BigDecimal incomeTotal = new BigDecimal(0);
        BigDecimal expensesTotal = new BigDecimal(0);
        HashMap<String, GradeData> expensesGradeMap = new HashMap<String, GradeData>();
        HashMap<String, GradeData> incomeGradeMap = new HashMap<String, GradeData>();
        LongSparseArray<DayBill> dayBillArray = new LongSparseArray<DayBill>();

        for (BillDetail detail : weekDetails) {
            String categoryName = detail.getCategoryName();
            int categoryType = detail.getCategoryType();
            String categoryIcon = detail.getCategoryIcon();
            BigDecimal amount = new BigDecimal(detail.getMoney());
            TallyCategory category = findCategory(categoryName, categoryType);
            if (category != null) {
                categoryIcon = category.getCategoryIcon();
            }

            if (detail.isExpenses()) {
                if (!expensesGradeMap.containsKey(categoryName)) {
                    GradeData grade = new GradeData(categoryIcon, categoryName, new BigDecimal(0), amount, detail.getCategoryType());
                    expensesGradeMap.put(categoryName, grade);
                } else {
                    GradeData grade = expensesGradeMap.get(categoryName);
                    grade.setTotalMoney(grade.getTotalMoney().add(amount));
                    expensesGradeMap.put(categoryName, grade);
                }
                expensesTotal = expensesTotal.add(amount);
            } else {
                if (!incomeGradeMap.containsKey(categoryName)) {
                    GradeData grade = new GradeData(categoryIcon, categoryName, new BigDecimal(0), amount, detail.getCategoryType());
                    incomeGradeMap.put(categoryName, grade);
                } else {
                    GradeData grade = incomeGradeMap.get(categoryName);
                    grade.setTotalMoney(grade.getTotalMoney().add(amount));
                    incomeGradeMap.put(categoryName, grade);
                }
                incomeTotal = incomeTotal.add(amount);
            }

            int dayOfYear = detail.getDayOfYear();
            int dayOfMonth = detail.getDayOfMonth();
            String[] weekAndLunarDay = DateTimeUtils.dateAndWeekdayStrings(detail.getYear(), detail.getMonth(), detail.getDay());
            DayBill dayBill;
            if (dayBillArray.indexOfKey((long) dayOfYear) < 0) {
                dayBill = new DayBill(detail.getYear(), dayOfYear, dayOfMonth, weekAndLunarDay[0], weekAndLunarDay[1]);
            } else {
                dayBill = dayBillArray.get((long) dayOfYear);
            }

            dayBill.addDetail(detail);
            dayBillArray.put((long) dayOfYear, dayBill);
        }

        // Each side is graded against its own total; a side with no amounts gets an empty grade
        // list.
        List<GradeData> expensesGrades = buildGradeList(expensesGradeMap, expensesTotal);
        List<GradeData> incomeGrades = buildGradeList(incomeGradeMap, incomeTotal);
        WeekBill weekBill = new WeekBill(year, week, expensesTotal, incomeTotal,
                expensesGrades, incomeGrades);

        return weekBill;
    }

    /**
     * Builds the month view: month-wide totals and grades, plus one fully built DayBill per day,
     * newest day first. Details that are null or lack a category name or icon are skipped
     * completely, so they count toward neither the totals nor the days. The title is the year and
     * month formatted with yyyyMM_zh.
     */
    public static MonthBill buildMonthBill(int year, int month, List<BillDetail> monthDetails) {
        BigDecimal incomeTotal = new BigDecimal(0);
        BigDecimal expensesTotal = new BigDecimal(0);
        HashMap<String, GradeData> expensesGradeMap = new HashMap<String, GradeData>();
        HashMap<String, GradeData> incomeGradeMap = new HashMap<String, GradeData>();
        LongSparseArray<DayBill> dayBillArray = new LongSparseArray<DayBill>();

        for (BillDetail detail : monthDetails) {
            // Both fields are checked: the name keys the grade maps, and the icon is the fallback
            // when findCategory finds no stored category.
            if (detail != null && !TextUtils.isEmpty(detail.getCategoryName()) && !TextUtils.isEmpty(detail.getCategoryIcon())) {
                String categoryName = detail.getCategoryName();
                int categoryType = detail.getCategoryType();
                String categoryIcon = detail.getCategoryIcon();
                BigDecimal amount = new BigDecimal(detail.getMoney());
                TallyCategory category = findCategory(categoryName, categoryType);
                if (category != null) {
                    categoryIcon = category.getCategoryIcon();
                }

                if (detail.isExpenses()) {
                    if (!expensesGradeMap.containsKey(categoryName)) {
                        GradeData grade = new GradeData(categoryIcon, categoryName, new BigDecimal(0), amount, detail.getCategoryType());
                        expensesGradeMap.put(categoryName, grade);
                    } else {
                        GradeData grade = expensesGradeMap.get(categoryName);
                        grade.setTotalMoney(grade.getTotalMoney().add(amount));
                        expensesGradeMap.put(categoryName, grade);
                    }
                    expensesTotal = expensesTotal.add(amount);
                } else {
                    if (!incomeGradeMap.containsKey(categoryName)) {
                        GradeData grade = new GradeData(categoryIcon, categoryName, new BigDecimal(0), amount, detail.getCategoryType());
                        incomeGradeMap.put(categoryName, grade);
                    } else {
                        GradeData grade = incomeGradeMap.get(categoryName);
                        grade.setTotalMoney(grade.getTotalMoney().add(amount));
                        incomeGradeMap.put(categoryName, grade);
                    }
                    incomeTotal = incomeTotal.add(amount);
                }

                // Within one year and month, the day of year identifies the day; each group built
                // here is rebuilt below by buildDayBill.
                int dayOfYear = detail.getDayOfYear();
                int dayOfMonth = detail.getDayOfMonth();
                String[] weekAndLunarDay = DateTimeUtils.dateAndWeekdayStrings(detail.getYear(), detail.getMonth(), detail.getDay());
                DayBill dayBill;
                if (dayBillArray.indexOfKey((long) dayOfYear) < 0) {
                    dayBill = new DayBill(detail.getYear(), dayOfYear, dayOfMonth, weekAndLunarDay[0], weekAndLunarDay[1]);
                } else {
                    dayBill = dayBillArray.get((long) dayOfYear);
                }

                dayBill.addDetail(detail);
                dayBillArray.put((long) dayOfYear, dayBill);
            }
        }

        List<GradeData> expensesGrades = buildGradeList(expensesGradeMap, expensesTotal);
        List<GradeData> incomeGrades = buildGradeList(incomeGradeMap, incomeTotal);
        List<DayBill> days = new ArrayList<DayBill>();

        for (int i = 0; i < dayBillArray.size(); i++) {
            DayBill dayBill = dayBillArray.get(dayBillArray.keyAt(i));
            // Empty groups are skipped, so every DayBill in the result has at least one detail.
            if (dayBill == null || dayBill.getDetails() == null || dayBill.getDetails().size() <= 0) {
                continue;
            }

            // The day of month is recomputed from the month's year and the group's day of year, so
            // buildDayBill gets a calendar date rather than a value read from a detail.
            int dayOfMonth = DateTimeUtils.dayOfMonthFromYearDay(year, dayBill.getDayOfYear());
            // Sorting comes before buildDayBill, so the finished DayBill keeps its details in
            // latest-update-first order.
            sortDetailsByUpdate(dayBill.getDetails());
            days.add(buildDayBill(year, month, dayOfMonth, dayBill.getDetails()));
        }

        // Days go out newest first, the reverse of the ascending key order they were collected in.
        sortDaysDesc(days);
        String title = DateTimeUtils.formatYearMonth(year, month, DateTimeUtils.FormatTimeType.yyyyMM_zh);
        MonthBill monthBill = new MonthBill(year, month, title, expensesTotal, incomeTotal,
                expensesGrades, incomeGrades, days);

        return monthBill;
    }

    /**
     * Builds a YearBill: year-wide totals, per-category grades and one MonthTotal for each month
     * that has details, in calendar order.
     */
    public static YearBill buildYearBill(int year, List<BillDetail> yearDetails) {
        BigDecimal incomeTotal = new BigDecimal(0);
        BigDecimal expensesTotal = new BigDecimal(0);
        LongSparseArray<YearBill.MonthTotal> monthBillArray = new LongSparseArray<YearBill.MonthTotal>();
        HashMap<String, GradeData> expensesGradeMap = new HashMap<String, GradeData>();
        HashMap<String, GradeData> incomeGradeMap = new HashMap<String, GradeData>();

        for (BillDetail detail : yearDetails) {
            String categoryName = detail.getCategoryName();
            int categoryType = detail.getCategoryType();
            String categoryIcon = detail.getCategoryIcon();
            BigDecimal amount = new BigDecimal(detail.getMoney());
            TallyCategory category = findCategory(categoryName, categoryType);
            if (category != null) {
                categoryIcon = category.getCategoryIcon();
            }

            if (detail.isExpenses()) {
                if (!expensesGradeMap.containsKey(categoryName)) {
                    GradeData grade = new GradeData(categoryIcon, categoryName, new BigDecimal(0), amount, detail.getCategoryType());
                    expensesGradeMap.put(categoryName, grade);
                } else {
                    GradeData grade = expensesGradeMap.get(categoryName);
                    grade.setTotalMoney(grade.getTotalMoney().add(amount));
                    expensesGradeMap.put(categoryName, grade);
                }
                expensesTotal = expensesTotal.add(amount);
            } else {
                if (!incomeGradeMap.containsKey(categoryName)) {
                    GradeData grade = new GradeData(categoryIcon, categoryName, new BigDecimal(0), amount, detail.getCategoryType());
                    incomeGradeMap.put(categoryName, grade);
                } else {
                    GradeData grade = incomeGradeMap.get(categoryName);
                    grade.setTotalMoney(grade.getTotalMoney().add(amount));
                    incomeGradeMap.put(categoryName, grade);
                }
                incomeTotal = incomeTotal.add(amount);
            }

            // The first detail of a month creates its MonthTotal with the amount on the matching
            // side and zero on the other; later details add to the stored totals. For example an
            // expense of 30 and then an income of 100 in March give March expenses 30 and income
            // 100.
            if (monthBillArray.indexOfKey(detail.getMonth()) < 0) {
                BigDecimal expensesMoney = new BigDecimal(0);
                BigDecimal incomeMoney = new BigDecimal(0);
                if (detail.isExpenses()) {
                    expensesMoney = new BigDecimal(detail.getMoney());
                } else {
                    incomeMoney = new BigDecimal(detail.getMoney());
                }
                YearBill.MonthTotal monthTotal = new YearBill.MonthTotal(detail.getMonth(),
                        expensesMoney, incomeMoney);
                monthBillArray.put(detail.getMonth(), monthTotal);
            } else {
                YearBill.MonthTotal monthTotal = monthBillArray.get(detail.getMonth());
                BigDecimal expensesMoney = monthTotal.getExpenses();
                BigDecimal incomeMoney = monthTotal.getIncome();
                if (detail.isExpenses()) {
                    expensesMoney = expensesMoney.add(new BigDecimal(detail.getMoney()));
                } else {
                    incomeMoney = incomeMoney.add(new BigDecimal(detail.getMoney()));
                }
                monthTotal.setExpenses(expensesMoney);
                monthTotal.setIncome(incomeMoney);
                monthBillArray.put(detail.getMonth(), monthTotal);
            }
        }

        List<GradeData> expensesGrades = buildGradeList(expensesGradeMap, expensesTotal);
        List<GradeData> incomeGrades = buildGradeList(incomeGradeMap, incomeTotal);
        List<YearBill.MonthTotal> monthTotals = new ArrayList<YearBill.MonthTotal>();

        // Reads months 1 to 12 in order, so the list is in calendar order, and any month key
        // outside that range is left out.
        for (int i = 1; i < 13; i++) {
            YearBill.MonthTotal monthTotal = monthBillArray.get((long) i);
            if (monthTotal != null && monthTotal.getExpenses() != null && monthTotal.getIncome() != null) {
                monthTotals.add(monthTotal);
            }
        }
        YearBill yearBill = new YearBill(year, expensesTotal, incomeTotal,
                expensesGrades, incomeGrades, monthTotals);

        return yearBill;
    }

    /**
     * Writes the current user's id onto every bill whose userId is empty, the rows
     * listLocalBillDetails treats as local. With no stored user, currentUserId returns an empty
     * string, so the rows keep an empty id.
     */
    public static void reassignBillUserIds() {
        String userId = currentUserId();
        Box<BillDetail> store = AppContextHolder2.getBoxStore().boxFor(BillDetail.class);
        Query<BillDetail> query = store.query().equal(BillDetail_.userId, "").build();
        // Checking count() first skips the find and the put when there is nothing to change.
        if (query.count() > 0) {
            List<BillDetail> list = query.find();
            for (BillDetail detail : list) {
                detail.setUserId(userId);
            }
            store.put(list);
        }
    }

    /**
     * Reads the login flag of the most recently active user; the empty-Optional branch gives
     * false.
     */
    public static boolean isLoggedIn() {
        return Optional.ofNullable(currentUser()).map(User::isLoggedIn).orElse(false);
    }

    /**
     * Clears the token and the login flag on the current user and stores the change through
     * saveUser. When a user row exists, saveUser copies onto it rather than inserting a new row.
     */
    public static void logout() {
        User user = currentUser();
        if (user != null) {
            user.setAccessToken("");
            user.setLogin(false);
            saveUser(user);
        }
    }

    /**
     * Creates a user from the server data when none is stored; otherwise updates the most recently
     * active user in place. Returns the id from the put. An empty access token never replaces a
     * stored one, while every other field set here is overwritten, even with empty values. Only
     * the update path sets lastOperationTime here, and that field decides which user currentUser
     * returns.
     */
    public static long saveUserInfo(UserInfo userInfo, boolean isLogin) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        User user = currentUser();
        // currentUser never returns null, so the count check is what detects an empty User box.
        if (user == null || countUsers() <= 0) {
            user = new User(userInfo.getAccessToken(), userInfo.getUserId(), userInfo.getNickname(), userInfo.getAvatar(),
                    userInfo.getPhone(), userInfo.getGender(), userInfo.getBirthday(), userInfo.getLevel(), isLogin, userInfo.getScore());
        } else {
            if (!TextUtils.isEmpty(userInfo.getAccessToken())) {
                user.setAccessToken(userInfo.getAccessToken());
            }
            user.setUserId(userInfo.getUserId());
            user.setNickname(userInfo.getNickname());
            user.setAvatarUrl(userInfo.getAvatar());
            user.setPhone(userInfo.getPhone());
            user.setGender(userInfo.getGender());
            user.setLogin(isLogin);
            user.setLastOperationTime(System.currentTimeMillis());
        }
        return boxStore.boxFor(User.class).put(user);
    }

    /**
     * Replaces the whole category table with the defaults from resources: expenses as type 1 and
     * income as type 3. The id, icon and name arrays are read side by side by index, so each needs
     * at least as many entries as its names array. Each side numbers its own index from 0.
     */
    public static void insertDefaultCategories(Resources resources) {
        List<TallyCategory> list = new ArrayList<TallyCategory>();

        String[] defaultExpensesIds = resources.getStringArray(R.array.defaultExpensesIds);
        String[] defaultExpensesIcons = resources.getStringArray(R.array.defaultExpensesIcons);
        String[] defaultExpensesNames = resources.getStringArray(R.array.defaultExpensesNames);
        for (int i = 0; i < defaultExpensesNames.length; i++) {
            String categoryId = defaultExpensesIds[i];
            String categoryIcon = defaultExpensesIcons[i];
            String categoryName = defaultExpensesNames[i];
            // Only the first 19 default expense categories start with state 0 and the rest get -1;
            // countActiveCategoriesByType counts only state 0.
            int state = i < 19 ? 0 : -1;
            list.add(new TallyCategory(i, categoryId, categoryIcon, categoryName,
                    1, state, System.currentTimeMillis()));
        }

        String[] defaultIncomeIds = resources.getStringArray(R.array.defaultIncomeIds);
        String[] defaultIncomeIcons = resources.getStringArray(R.array.defaultIncomeIcons);
        String[] defaultIncomeNames = resources.getStringArray(R.array.defaultIncomeNames);
        for (int i = 0; i < defaultIncomeNames.length; i++) {
            String categoryId = defaultIncomeIds[i];
            String categoryIcon = defaultIncomeIcons[i];
            String categoryName = defaultIncomeNames[i];
            list.add(new TallyCategory(i, categoryId, categoryIcon, categoryName,
                    3, 0, System.currentTimeMillis()));
        }

        Box<TallyCategory> store = AppContextHolder2.getBoxStore().boxFor(TallyCategory.class);
        // removeAll runs before put, so every existing category is dropped, including ones added
        // through addCategory.
        store.removeAll();
        store.put(list);
    }

    /**
     * Appends a category with state 0 whose index is the current row count; with four rows stored,
     * the new category gets index 4. An empty categoryId leaves the id as an empty string. Returns
     * the new row's id.
     */
    public static long addCategory(String categoryId, String categoryIcon, String categoryName, int categoryType) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        long index = boxStore.boxFor(TallyCategory.class).count();
        TallyCategory category = new TallyCategory(index, "", categoryIcon,
                categoryName, categoryType, 0, System.currentTimeMillis());
        if (!TextUtils.isEmpty(categoryId)) {
            category.setCategoryId(categoryId);
        }
        return boxStore.boxFor(TallyCategory.class).put(category);
    }

    /**
     * Puts one detail, inserting or updating by its id, then notifies AppEventBus listeners. A
     * null detail returns -1 and sends no notification.
     */
    public static long saveBillDetail(BillDetail detail) {
        if (detail != null) {
            BoxStore boxStore = AppContextHolder2.getBoxStore();
            long id = boxStore.boxFor(BillDetail.class).put(detail);
            AppEventBus.getInstance().notifyChanged();
            return id;
        } else {
            return -1;
        }
    }

    /**
     * Upserts details by server bill id. When any row already has the bill id, the row with the
     * same user id and bill id is merged through updateData; if that pair is not found, the
     * incoming detail is not written. Otherwise the detail is inserted as it is. No change
     * notification is sent.
     */
    public static void saveBillDetails(List<BillDetail> details) {
        if (details != null && details.size() > 0) {
            BoxStore boxStore = AppContextHolder2.getBoxStore();
            for (BillDetail detail : details) {
                long count = countBillDetailsByBillId(detail);
                if (count > 0) {
                    BillDetail billDetail = findBillDetail(detail.getUserId(), detail.getBillId());
                    if (billDetail != null) {
                        billDetail = billDetail.updateData(detail);
                        boxStore.boxFor(BillDetail.class).put(billDetail);
                    }
                } else {
                    boxStore.boxFor(BillDetail.class).put(detail);
                }
            }
        }
    }

    /**
     * Adds a reminder for a time that has none yet. An existing hour and minute pair, compared as
     * strings, returns -1 instead of storing a second reminder.
     */
    public static long addReminder(String hour, String minute) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        Query<Reminder> query = boxStore.boxFor(Reminder.class).query().equal(Reminder_.hour, hour).and()
                .equal(Reminder_.minute, minute).build();
        if (query == null || query.count() > 0) {
            return -1;
        } else {
            Reminder reminder = new Reminder(hour, minute);
            return boxStore.boxFor(Reminder.class).put(reminder);
        }
    }

    /**
     * Removes only the first category matching type, icon and name; any further exact matches stay
     * in the store.
     */
    public static void deleteCategory(int categoryType, String categoryIcon, String categoryName) {
        Box<TallyCategory> store = AppContextHolder2.getBoxStore().boxFor(TallyCategory.class);
        Query<TallyCategory> query = store.query().equal(TallyCategory_.categoryType, categoryType)
                .equal(TallyCategory_.categoryIcon, categoryIcon)
                .equal(TallyCategory_.categoryName, categoryName).build();
        if (query.count() > 0) {
            store.remove(query.findFirst());
        }
    }

    /**
     * Removes a detail by id only if it is already flagged deleted. Unlike removeBillDetail, it
     * does not notify listeners.
     */
    public static void removeDeletedBillDetail(long id){
        Box<BillDetail> store = AppContextHolder2.getBoxStore().boxFor(BillDetail.class);
        Query<BillDetail> query = store.query().equal(BillDetail_.id, id).equal(BillDetail_.isDeleted, true).build();
        if (query != null && query.count() > 0) {
            store.remove(query.findFirst());
        }
    }

    /**
     * Removes a detail by id whatever its deleted flag, and notifies AppEventBus only when a row
     * was actually removed.
     */
    public static void removeBillDetail(long id) {
        Box<BillDetail> store = AppContextHolder2.getBoxStore().boxFor(BillDetail.class);
        Query<BillDetail> query = store.query().equal(BillDetail_.id, id).build();
        if (query != null && query.count() > 0) {
            store.remove(query.findFirst());
            AppEventBus.getInstance().notifyChanged();
        }
    }

    /**
     * Removes the reminder with this id; an unknown id does nothing.
     */
    public static void removeReminder(long id) {
        Box<Reminder> store = AppContextHolder2.getBoxStore().boxFor(Reminder.class);
        Query<Reminder> query = store.query().equal(Reminder_.id, id).build();
        if (query != null && query.count() > 0) {
            store.remove(query.findFirst());
        }
    }

    /**
     * Removes every row carrying each given bill id and logs each id that matched; ids with no
     * rows are passed over without a log line.
     */
    public static void removeBillDetailsByBillIds(List<String> billIds) {
        Box<BillDetail> store = AppContextHolder2.getBoxStore().boxFor(BillDetail.class);
        for (String billId : billIds) {
            Query<BillDetail> billQuery = store.query().equal(BillDetail_.billId, billId).build();
            if (billQuery != null && billQuery.count() > 0) {
                List<BillDetail> details = billQuery.find();
                store.remove(details);
                AppLogger.info("成功删除：" + billId);
            }
        }
    }

    /**
     * Deletes bills that belong to any other user, meaning rows whose userId is neither the given
     * id nor empty. Local rows with an empty id stay. A null id becomes empty, and then every row
     * with a non-empty id is removed.
     */
    public static void removeUserBillDetails(String userId) {
        userId = (userId == null) ? "" : userId;
        Box<BillDetail> store = AppContextHolder2.getBoxStore().boxFor(BillDetail.class);
        Query<BillDetail> query = store.query().notEqual(BillDetail_.userId, userId).notEqual(BillDetail_.userId, "").build();
        if (query.count() > 0) {
            store.remove(query.findIds());
        }
    }

    /**
     * Replaces the stored categories with the given list after topping it up with defaults. The
     * list is changed in place, and all stored rows are removed before the put. A null or empty
     * list returns early and leaves the store as it was.
     */
    public static void refreshCategories(List<TallyCategory> originCategories) {
        if (originCategories == null || originCategories.size() == 0) {
            return;
        }

        Box<TallyCategory> store = AppContextHolder2.getBoxStore().boxFor(TallyCategory.class);
        store.removeAll();
        // At most one top-up runs: the expense defaults when fewer than ten type-1 categories
        // exist, otherwise the income defaults when no type-3 category exists.
        if (hasFewExpenseCategories(originCategories)) {
            Resources resources = AppContextHolder2.getAppContext().getResources();
            String[] defaultExpensesIds = resources.getStringArray(R.array.defaultExpensesIds);
            String[] defaultExpensesIcons = resources.getStringArray(R.array.defaultExpensesIcons);
            String[] defaultExpensesNames = resources.getStringArray(R.array.defaultExpensesNames);
            for (int i = 0; i < defaultExpensesIds.length; i++) {
                String categoryId = defaultExpensesIds[i];
                // Only defaults whose numeric id is above 9 are considered. Integer.parseInt
                // throws NumberFormatException if an id is not numeric.
                if (Integer.parseInt(categoryId) > 9) {
                    boolean isFound = false;
                    String categoryIcon = defaultExpensesIcons[i];
                    String categoryName = defaultExpensesNames[i];
                    for (TallyCategory originCategory : originCategories) {
                        // A type-2 category with the default's name is turned into type 1 with the
                        // default icon, id and state 0 instead of being added a second time.
                        if (originCategory.getCategoryName().equals(categoryName) && originCategory.getCategoryType() == 2) {
                            isFound = true;
                            originCategory.setCategoryIcon(categoryIcon);
                            originCategory.setCategoryType(1);
                            originCategory.setState(0);
                            originCategory.setCategoryId(categoryId);
                            break;
                        }
                    }

                    if (!isFound) {
                        // New defaults follow insertDefaultCategories' state rule: a resource
                        // index below 19 gives state 0, anything else -1. Their index is the
                        // resource position i.
                        int state = i < 19 ? 0 : -1;
                        TallyCategory category = new TallyCategory(i, categoryId, categoryIcon,
                                categoryName, 1, state, System.currentTimeMillis());
                        originCategories.add(category);
                    }
                }
            }
        } else if (hasNoIncomeCategories(originCategories)) {
            Resources resources = AppContextHolder2.getAppContext().getResources();
            // Without resources the list is stored as given, with no income defaults added.
            if (resources != null) {
                String[] defaultIncomeIds = resources.getStringArray(R.array.defaultIncomeIds);
                String[] defaultIncomeIcons = resources.getStringArray(R.array.defaultIncomeIcons);
                String[] defaultIncomeNames = resources.getStringArray(R.array.defaultIncomeNames);
                for (int i = 0; i < defaultIncomeNames.length; i++) {
                    String categoryId = defaultIncomeIds[i];
                    String categoryIcon = defaultIncomeIcons[i];
                    String categoryName = defaultIncomeNames[i];
                    originCategories.add(new TallyCategory(i, categoryId, categoryIcon,
                            categoryName, 3, 0, System.currentTimeMillis()));
                }
            }
        }

        store.put(originCategories);
    }

    /**
     * Upserts by type and name: an existing match takes in the new data through mergeFrom and
     * keeps its row id; otherwise the passed category is inserted.
     */
    public static long saveCategory(TallyCategory tallyCategory) {
        Box<TallyCategory> store = AppContextHolder2.getBoxStore().boxFor(TallyCategory.class);
        Query<TallyCategory> query = store.query().equal(TallyCategory_.categoryType, tallyCategory.getCategoryType())
                .equal(TallyCategory_.categoryName, tallyCategory.getCategoryName()).build();
        if (query.count() > 0){
            TallyCategory category = query.findFirst();
            if (category != null){
                category = category.mergeFrom(tallyCategory);
                return store.put(category);
            }
        }
        return store.put(tallyCategory);
    }

    /**
     * When any user exists, the first row of the unordered query takes the passed user's data
     * through copyFrom and is put; otherwise the passed user is inserted. Callers therefore update
     * the first stored row rather than adding a new one.
     */
    public static long saveUser(User user) {
        Box<User> store = AppContextHolder2.getBoxStore().boxFor(User.class);
        Query<User> query = store.query().build();
        if (query.count() > 0){
            user = query.findFirst().copyFrom(user);
            return store.put(user);
        } else {
            return store.put(user);
        }
    }

    /**
     * Updates the most recently active user's profile. Gender is always overwritten; user id,
     * phone, nickname and avatar only when the new value is non-empty. With no stored user,
     * currentUser's blank User is filled in and inserted.
     */
    public static long updateUserInfo(UserInfo userInfo) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        User user = currentUser();
        if (!TextUtils.isEmpty(userInfo.getUserId())) {
            user.setUserId(userInfo.getUserId());
        }
        if (!TextUtils.isEmpty(userInfo.getPhone())) {
            user.setPhone(userInfo.getPhone());
        }
        user.setGender(userInfo.getGender());
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            user.setNickname(userInfo.getNickname());
        }
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            user.setAvatarUrl(userInfo.getAvatar());
        }
        return boxStore.boxFor(User.class).put(user);
    }

    /**
     * Merges the given detail into the stored row with the same id through updateData, notifies
     * listeners and returns the id. Returns -1 when no row has that id.
     */
    public static long updateBillDetail(BillDetail billDetail) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        Query<BillDetail> query = boxStore.boxFor(BillDetail.class).query().equal(BillDetail_.id, billDetail.getId()).build();
        if (query.count() > 0){
            BillDetail detail = query.findFirst();
            if (detail != null){
                detail = detail.updateData(billDetail);
                long id = boxStore.boxFor(BillDetail.class).put(detail);
                AppEventBus.getInstance().notifyChanged();
                return id;
            }
        }
        return -1;
    }

    /**
     * Records a server bill id on the row with this store id, marks it synced and gives it the
     * current user's id, which is empty when no user is stored. Returns -1 when the row id does
     * not exist.
     */
    public static long bindBillId(long id, String billId) {
        Box<BillDetail> store = AppContextHolder2.getBoxStore().boxFor(BillDetail.class);
        Query<BillDetail> query = store.query().equal(BillDetail_.id, id).build();
        if (query.count() > 0){
            String userId = currentUserId();
            userId = (TextUtils.isEmpty(userId)) ? "" : userId;
            BillDetail billDetail = query.findFirst();
            billDetail.setBillId(billId);
            billDetail.setSyncToServer(true);
            billDetail.setUserId(userId);
            return store.put(billDetail);
        } else {
            return -1L;
        }
    }

    /**
     * Applies the same merge as updateBillDetail to each item, but skips unknown ids without a
     * result and sends no notification.
     */
    public static void updateBillDetails(List<BillDetail> billDetails) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        for (BillDetail billDetail : billDetails) {
            Box<BillDetail> store = boxStore.boxFor(BillDetail.class);
            Query<BillDetail> query = store.query().equal(BillDetail_.id, billDetail.getId()).build();
            if (query.count() > 0){
                BillDetail detail = query.findFirst();
                if (detail != null){
                    detail = detail.updateData(billDetail);
                    store.put(detail);
                }
            }
        }
    }

    /**
     * Returns a query that has not run yet over all users, most recently active first; callers run
     * find or count on it themselves.
     */
    public static Query<User> queryUsersByLastOperation() {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        return boxStore.boxFor(User.class).query().orderDesc(User_.lastOperationTime).build();
    }

    /**
     * When several rows share the user id, the most recently active one is returned; null when
     * none matches.
     */
    public static User findUserById(String userId) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        Query<User> query = boxStore.boxFor(User.class).query().equal(User_.userId, userId)
                .orderDesc(User_.lastOperationTime).build();
        if (query.count() > 0) {
            return query.findFirst();
        } else {
            return null;
        }
    }

    /**
     * Looks up a category by name, first with the exact type and then within its type pair: 1 and
     * 2 together, or 3 and 4 together. For example a name stored only as type 1 is still found
     * when asked for with type 2. Returns null when neither query matches. Every detail in the
     * summary builders above runs at least one of these queries.
     */
    public static TallyCategory findCategory(String categoryName, int categoryType) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        Query<TallyCategory> query = boxStore.boxFor(TallyCategory.class).query().equal(TallyCategory_.categoryName, categoryName)
                .equal(TallyCategory_.categoryType, categoryType).build();
        if (query.count() > 0){
            return query.findFirst();
        }

        // Any type other than 1 or 2 falls into the pair of 3 and 4.
        int[] types = (categoryType == 1 || categoryType == 2) ? new int[]{1, 2} : new int[]{3, 4};
        query = boxStore.boxFor(TallyCategory.class).query().equal(TallyCategory_.categoryName, categoryName)
                .in(TallyCategory_.categoryType, types).build();
        if (query.count() > 0){
            return query.findFirst();
        }
        return null;
    }

    /**
     * Query, not yet run, for one user's non-deleted details in a year, newest timestamp first. An
     * empty userId selects rows stored without a user.
     */
    public static Query<BillDetail> queryBillDetailsByYear(String userId, int year) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        return boxStore.boxFor(BillDetail.class).query().equal(BillDetail_.userId, userId).equal(BillDetail_.year, (long)year)
                .equal(BillDetail_.isDeleted, false).orderDesc(BillDetail_.timestamp).build();
    }

    /**
     * Same as queryBillDetailsByYear, narrowed by side: type 1 adds a condition for category types
     * 1 or 2, and any other value one for types 3 or 4.
     */
    public static Query<BillDetail> queryBillDetailsByYearType(String userId, int year, int type) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        QueryBuilder<BillDetail> queryBuilder = boxStore.boxFor(BillDetail.class).query().equal(BillDetail_.userId, userId).equal(BillDetail_.year, (long)year)
                .equal(BillDetail_.isDeleted, false).orderDesc(BillDetail_.timestamp);
        if (type == 1) {
            queryBuilder.equal(BillDetail_.categoryType, 1).or().equal(BillDetail_.categoryType, 2);
        } else {
            queryBuilder.equal(BillDetail_.categoryType, 3).or().equal(BillDetail_.categoryType, 4);
        }
        return queryBuilder.build();
    }

    /**
     * One user's non-deleted details for a single month, newest first; buildChartData runs it with
     * an empty user id.
     */
    public static Query<BillDetail> queryBillDetailsByMonth(String userId, int year, int month) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        return boxStore.boxFor(BillDetail.class).query().equal(BillDetail_.userId, userId).equal(BillDetail_.year, (long)year)
                .equal(BillDetail_.month, month).equal(BillDetail_.isDeleted, false).orderDesc(BillDetail_.timestamp).build();
    }

    /**
     * Month query narrowed by side in the same way as queryBillDetailsByYearType.
     */
    public static Query<BillDetail> queryBillDetailsByMonthType(String userId, int year, int month, int type) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        QueryBuilder<BillDetail> queryBuilder = boxStore.boxFor(BillDetail.class).query().equal(BillDetail_.userId, userId).equal(BillDetail_.year, (long)year)
                .equal(BillDetail_.month, month).equal(BillDetail_.isDeleted, false).orderDesc(BillDetail_.timestamp);
        if (type == 1) {
            queryBuilder.equal(BillDetail_.categoryType, 1).or().equal(BillDetail_.categoryType, 2);
        } else{
            queryBuilder.equal(BillDetail_.categoryType, 3).or().equal(BillDetail_.categoryType, 4);
        }
        return queryBuilder.build();
    }

    /**
     * Month query narrowed to one category name and then to a side, in the same way as the other
     * type-filtered queries.
     */
    public static Query<BillDetail> queryBillDetailsByMonthCategory(String userId, int year, int month,
                                                                    String categoryName, int type) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        QueryBuilder<BillDetail> queryBuilder = boxStore.boxFor(BillDetail.class).query().equal(BillDetail_.userId, userId).equal(BillDetail_.year, (long)year)
                .equal(BillDetail_.month, month).equal(BillDetail_.isDeleted, false).equal(BillDetail_.categoryName, categoryName)
                .orderDesc(BillDetail_.timestamp);
        if (type == 1) {
            queryBuilder.equal(BillDetail_.categoryType, 1).or().equal(BillDetail_.categoryType, 2);
        } else{
            queryBuilder.equal(BillDetail_.categoryType, 3).or().equal(BillDetail_.categoryType, 4);
        }
        return queryBuilder.build();
    }

    /**
     * Year query narrowed to one category name and then to a side, with the same type mapping.
     */
    public static Query<BillDetail> queryBillDetailsByYearCategory(String userId, int year, String categoryName, int type) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        QueryBuilder<BillDetail> queryBuilder = boxStore.boxFor(BillDetail.class).query().equal(BillDetail_.userId, userId).equal(BillDetail_.year, (long)year)
                .equal(BillDetail_.categoryName, categoryName).equal(BillDetail_.isDeleted, false)
                .orderDesc(BillDetail_.timestamp);
        if (type == 1) {
            queryBuilder.equal(BillDetail_.categoryType, 1).or().equal(BillDetail_.categoryType, 2);
        } else{
            queryBuilder.equal(BillDetail_.categoryType, 3).or().equal(BillDetail_.categoryType, 4);
        }
        return queryBuilder.build();
    }

    /**
     * Returns the user's non-deleted details for one date, newest first, or null when there are
     * none; buildDayBillFor turns that null into a null DayBill.
     */
    public static List<BillDetail> listBillDetailsOfDay(String userId, int year, int month, int day) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        Query<BillDetail> query = boxStore.boxFor(BillDetail.class).query().equal(BillDetail_.userId, userId).equal(BillDetail_.year, (long)year)
                .equal(BillDetail_.month, (long)month).equal(BillDetail_.day, (long)day)
                .equal(BillDetail_.isDeleted, false).orderDesc(BillDetail_.timestamp).build();
        if (query == null || query.count() <= 0) {
            return null;
        } else {
            return query.find();
        }
    }

    /**
     * Details of the current user whose timestamps fall between the two bounds, newest first; null
     * rather than an empty list when none match.
     */
    public static List<BillDetail> listBillDetailsInRange(long startTimestamp, long endTimestamp) {
        String userId = currentUserId();
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        Query<BillDetail> query = boxStore.boxFor(BillDetail.class).query().equal(BillDetail_.userId, userId).between(BillDetail_.timestamp, startTimestamp, endTimestamp)
                .equal(BillDetail_.isDeleted, false).orderDesc(BillDetail_.timestamp).build();
        if (query == null || query.count() <= 0) {
            return null;
        } else {
            return query.find();
        }
    }

    /**
     * Non-deleted details of every user, with no ordering.
     */
    public static Query<BillDetail> queryActiveBillDetails(){
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        return boxStore.boxFor(BillDetail.class).query().equal(BillDetail_.isDeleted, false).build();
    }

    /**
     * All reminders, highest id first.
     */
    public static Query<Reminder> queryReminders() {
        return AppContextHolder2.getBoxStore().boxFor(Reminder.class).query().orderDesc(Reminder_.id).build();
    }

    /**
     * Counts categories with exactly this type and name; the sibling type is not included.
     */
    public static long countCategoriesByName(int categoryType, String categoryName) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        return boxStore.boxFor(TallyCategory.class).query().equal(TallyCategory_.categoryType, categoryType)
                .equal(TallyCategory_.categoryName, categoryName).build().count();
    }

    /**
     * Counts rows with the detail's bill id across all users; saveBillDetails uses a non-zero
     * count to choose a merge over an insert.
     */
    public static long countBillDetailsByBillId(BillDetail billDetail) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        return boxStore.boxFor(BillDetail.class).query().equal(BillDetail_.billId, billDetail.getBillId()).build().count();
    }

    public static long countCategoriesByType(int categoryType) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        return boxStore.boxFor(TallyCategory.class).query().equal(TallyCategory_.categoryType, categoryType).build().count();
    }

    public static long countAllCategories() {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        return boxStore.boxFor(TallyCategory.class).query().build().count();
    }

    public static long countUsers() {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        return boxStore.boxFor(User.class).count();
    }

    /**
     * Returns the stored index of the exact type, name and icon match, or the total category count
     * when there is none, which is the index addCategory would give a new category.
     */
    public static long findCategoryIndex(int categoryType, String categoryName, String categoryIcon) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        Query<TallyCategory> query = boxStore.boxFor(TallyCategory.class).query().equal(TallyCategory_.categoryType, categoryType)
                .equal(TallyCategory_.categoryName, categoryName).equal(TallyCategory_.categoryIcon, categoryIcon).build();
        if (query.count() > 0){
            return query.findFirst().getIndex();
        }
        return countAllCategories();
    }

    /**
     * Counts the distinct calendar days with at least one detail, among the query's results plus
     * every non-deleted local row with an empty userId. Local rows are added with no date filter,
     * so they can bring in days from any period.
     */
    public static long countDistinctDays(Query<BillDetail> query) {
        LongSparseArray<BillDetail> yearArray = new LongSparseArray<BillDetail>();
        List<BillDetail> monthDetails = new ArrayList<>();

        if (query != null && query.count() > 0) {
            monthDetails.addAll(query.find());
        }
        // 合并未同步的记账
        List<BillDetail> localDetails = listLocalBillDetails();
        if (localDetails != null && localDetails.size() > 0) {
            for (BillDetail detail : localDetails) {
                if (!containsDetail(monthDetails, detail)){
                    monthDetails.add(detail);
                }
            }
        }

        for (BillDetail detail : monthDetails) {
            // Builds the day key by joining year, month and day with no separators, month and day
            // padded to two digits. For example, 2020, 3, 5 gives 20200305.
            long dayKey = Long.parseLong(String.format("%d%02d%02d", detail.getYear(), detail.getMonth(), detail.getDay()));
            // Only the first detail of each day is kept; the array acts as a set, and its size is
            // the result.
            if (yearArray.indexOfKey(dayKey) < 0) {
                yearArray.put(dayKey, detail);
            }
        }

        return yearArray.size();
    }

    /**
     * Counts categories of a type whose state is 0, the state given to the visible defaults.
     */
    public static long countActiveCategoriesByType(int categoryType) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        return boxStore.boxFor(TallyCategory.class).query().equal(TallyCategory_.categoryType, categoryType).and()
                .equal(TallyCategory_.state, 0).build().count();
    }

    /**
     * Checks whether a name exists under a type pair: type 2 checks types 1 and 2, and every other
     * value, including 1, checks types 3 and 4.
     */
    public static boolean hasCategory(int categoryType, String categoryName) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        QueryBuilder<TallyCategory> queryBuilder = boxStore.boxFor(TallyCategory.class).query().equal(TallyCategory_.categoryName, categoryName);
        if (categoryType == 2) {
            queryBuilder.equal(TallyCategory_.categoryType, 1).or().equal(TallyCategory_.categoryType, 2);
        } else {
            queryBuilder.equal(TallyCategory_.categoryType, 3).or().equal(TallyCategory_.categoryType, 4);
        }
        Query<TallyCategory> query = queryBuilder.build();
        return (query.count() > 0);
    }

    /**
     * The most recently active stored user, or a new unsaved User when the box is empty, so
     * callers never get null.
     */
    public static User currentUser() {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        Query<User> query = boxStore.boxFor(User.class).query().orderDesc(User_.lastOperationTime).build();
        if (query.count() > 0) {
            return query.findFirst();
        } else {
            return new User();
        }
    }

    /**
     * Token of the most recently active user, turned into an empty string when missing or null.
     */
    public static String currentAccessToken() {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        Query<User> query = boxStore.boxFor(User.class).query().orderDesc(User_.lastOperationTime).build();
        if (query.count() > 0) {
            String accessToken = query.findFirst().getAccessToken();
            accessToken = (accessToken == null) ? "" : accessToken;
            return accessToken;
        } else {
            return "";
        }
    }

    /**
     * User id of the most recently active user, or an empty string. Many queries here filter on
     * it, so an empty result makes them select local rows.
     */
    public static String currentUserId() {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        Query<User> query = boxStore.boxFor(User.class).query().orderDesc(User_.lastOperationTime).build();
        if (query.count() > 0) {
            String userId = query.findFirst().getUserId();
            userId = (userId == null) ? "" : userId;
            return userId;
        } else {
            return "";
        }
    }

    /**
     * The row matching both user id and bill id; when several match, the first one the query
     * returns.
     */
    public static BillDetail findBillDetail(String userId, String billId) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        Query<BillDetail> query = boxStore.boxFor(BillDetail.class).query().equal(BillDetail_.userId, userId).equal(BillDetail_.billId, billId).build();
        if (query.count() > 0) {
            return query.findFirst();
        } else {
            return null;
        }
    }

    /**
     * Timestamp of the user's newest non-deleted detail; the current time when there is none or
     * its timestamp is not positive.
     */
    public static long latestTimestamp(String userId) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        Query<BillDetail> query = boxStore.boxFor(BillDetail.class).query().equal(BillDetail_.userId, userId)
                .equal(BillDetail_.isDeleted, false).orderDesc(BillDetail_.timestamp).build();
        // findFirst runs twice, once for the check and once for the value.
        if (query != null && query.count() > 0 && query.findFirst().getTimestamp() > 0) {
            return query.findFirst().getTimestamp();
        } else {
            return System.currentTimeMillis();
        }
    }

    /**
     * Builds a DayBill for one date from the given user's details, or null when the day has none.
     * Unlike the month and year builders, local rows are not merged in.
     */
    public static DayBill buildDayBillFor(String userId, int year, int month, int day) {
        currentUserId();
        List<BillDetail> list = listBillDetailsOfDay(userId, year, month, day);
        if (list != null && list.size() > 0) {
            return buildDayBill(year, month, day, list);
        } else {
            return null;
        }
    }

    /**
     * Runs the query, then adds local rows from the same year and month that are not already in
     * the list, before calling buildMonthBill. A null query gives a bill built from local rows
     * alone.
     */
    public static MonthBill buildMonthBillFor(int year, int month, Query<BillDetail> query) {
        List<BillDetail> monthDetails = new ArrayList<BillDetail>();
        if (query != null && query.count() > 0) {
            monthDetails.addAll(query.find());
        }
        // 合并未同步的记账
        List<BillDetail> localDetails = listLocalBillDetails();
        if (localDetails != null && localDetails.size() > 0) {
            for (BillDetail detail : localDetails) {
                if (!containsDetail(monthDetails, detail) && detail.getYear() == year &&
                        detail.getMonth() == month){
                    monthDetails.add(detail);
                }
            }
        }

        MonthBill monthBill = buildMonthBill(year, month, monthDetails);
        return monthBill;
    }

    /**
     * Two records count as the same when bill id, store id and category type all match.
     */
    public static boolean containsDetail(List<BillDetail> details, BillDetail detail) {
        // A linear scan, so merging n local rows into m query results takes about n times m
        // comparisons.
        for (BillDetail temp : details){
            if (temp.getBillId().equals(detail.getBillId()) && (temp.getId() == detail.getId())
                    && temp.getCategoryType() == detail.getCategoryType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Merges local rows of the same year into the query results and groups them into DayBills
     * through toDayBills. The result is null when there are no details at all.
     */
    public static List<DayBill> listDayBills(int year, Query<BillDetail> query) {
        List<BillDetail> details = new ArrayList<BillDetail>();
        if (query != null && query.count() > 0) {
            details.addAll(query.find());
        }
        // 合并未同步的记账
        List<BillDetail> localDetails = listLocalBillDetails();
        if (localDetails != null && localDetails.size() > 0) {
            for (BillDetail detail : localDetails) {
                if (!containsDetail(details, detail) && detail.getYear() == year){
                    details.add(detail);
                }
            }
        }

        List<DayBill> days = toDayBills(details);
        return days;
    }

    /**
     * Merges local rows of the same year, groups everything by BillDetail.getWeek and builds one
     * WeekBill per week in ascending week order. The list is empty, not null, when there is
     * nothing to show.
     */
    public static List<WeekBill> listWeekBills(int year, Query<BillDetail> query) {
        List<BillDetail> details = new ArrayList<BillDetail>();
        if (query != null && query.count() > 0) {
            details.addAll(query.find());
        }
        List<BillDetail> localDetails = listLocalBillDetails();
        if (localDetails != null && localDetails.size() > 0) {
            for (BillDetail detail : localDetails) {
                if (!containsDetail(details, detail) && detail.getYear() == year){
                    details.add(detail);
                }
            }
        }

        LongSparseArray<List<BillDetail>> weekDetailArray = new LongSparseArray<List<BillDetail>>();
        for (BillDetail detail : details) {
            long week = detail.getWeek();
            List<BillDetail> weekDetails;
            if (weekDetailArray.indexOfKey(week) < 0){
                weekDetails = new ArrayList<BillDetail>();
            } else {
                weekDetails = weekDetailArray.get(week);
            }
            weekDetails.add(detail);
            weekDetailArray.put(week, weekDetails);
        }

        List<WeekBill> weeks = new ArrayList<WeekBill>();
        for (int i = 0; i < weekDetailArray.size(); i++){
            long week = weekDetailArray.keyAt(i);
            List<BillDetail> weekDetails = weekDetailArray.get(week);
            if (weekDetails != null && weekDetails.size() > 0) {
                weeks.add(buildWeekBill(year, (int)week, weekDetails));
            }
        }
        return weeks;
    }

    /**
     * Same merging as listWeekBills, grouped by month, with one MonthBill per month in ascending
     * month order; each is built by buildMonthBill with its day breakdown.
     */
    public static List<MonthBill> listMonthBills(int year, Query<BillDetail> query) {
        List<BillDetail> details = new ArrayList<BillDetail>();
        if (query != null && query.count() > 0) {
            details.addAll(query.find());
        }
        // 合并未同步的记账
        List<BillDetail> localDetails = listLocalBillDetails();
        if (localDetails != null && localDetails.size() > 0) {
            for (BillDetail detail : localDetails) {
                if (!containsDetail(details, detail) && detail.getYear() == year){
                    details.add(detail);
                }
            }
        }

        LongSparseArray<List<BillDetail>> monthDetailArray = new LongSparseArray<List<BillDetail>>();
        for (BillDetail detail : details) {
            long month = detail.getMonth();
            List<BillDetail> monthDetails;
            if (monthDetailArray.indexOfKey(month) < 0){
                monthDetails = new ArrayList<BillDetail>();
            } else {
                monthDetails = monthDetailArray.get(month);
            }
            monthDetails.add(detail);
            monthDetailArray.put(month, monthDetails);
        }

        List<MonthBill> months = new ArrayList<MonthBill>();
        for (int i = 0; i < monthDetailArray.size(); i++){
            long month = monthDetailArray.keyAt(i);
            List<BillDetail> monthDetails = monthDetailArray.get(month);
            if (monthDetails != null && monthDetails.size() > 0) {
                months.add(buildMonthBill(year, (int)month, monthDetails));
            }
        }
        return months;
    }

    /**
     * Merges local rows of the same year into the query results and builds one YearBill from them;
     * a null query gives a bill from local rows alone.
     */
    public static YearBill buildYearBillFor(int year, Query<BillDetail> query) {
        List<BillDetail> details = new ArrayList<BillDetail>();
        if (query != null && query.count() > 0) {
            details.addAll(query.find());
        }
        // 合并未同步的记账
        List<BillDetail> localDetails = listLocalBillDetails();
        if (localDetails != null && localDetails.size() > 0) {
            for (BillDetail detail : localDetails) {
                if (!containsDetail(details, detail) && detail.getYear() == year){
                    details.add(detail);
                }
            }
        }

        YearBill yearBill = buildYearBill(year, details);
        return yearBill;
    }

    /**
     * The current user's non-deleted rows that already have a bill id but whose synced flag is
     * still false.
     */
    public static List<BillDetail> listUnsyncedBillDetails() {
        String userId = currentUserId();
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        Query<BillDetail> query = boxStore.boxFor(BillDetail.class).query().equal(BillDetail_.userId, userId)
                .notEqual(BillDetail_.billId, "").equal(BillDetail_.isSyncToServer, false)
                .equal(BillDetail_.isDeleted, false).build();
        return query.find();
    }

    /**
     * Bill ids of the current user's rows flagged deleted, one entry per flagged row, in the order
     * find returns them.
     */
    public static List<String> listDeletedBillIds() {
        String userId = currentUserId();
        List<String> ids = new ArrayList<>();
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        Query<BillDetail> query = boxStore.boxFor(BillDetail.class).query().equal(BillDetail_.userId, userId)
                .equal(BillDetail_.isDeleted, true).build();
        List<BillDetail> list = query.find();
        for (BillDetail detail : list) {
            ids.add(detail.getBillId());
        }
        return ids;
    }

    /**
     * Rows of any user that have no bill id and are neither synced nor deleted, plus every
     * non-deleted local row not already in the list.
     */
    public static List<BillDetail> listPendingBillDetails() {
        List<BillDetail> list = new ArrayList<BillDetail>();
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        List<BillDetail> localList = boxStore.boxFor(BillDetail.class).query().equal(BillDetail_.billId, "").equal(BillDetail_.isSyncToServer, false)
                .equal(BillDetail_.isDeleted, false).build().find();
        list.addAll(localList);

        // 合并未同步的记账
        localList = listLocalBillDetails();
        if (localList != null && localList.size() > 0) {
            for (BillDetail detail : localList) {
                if (!containsDetail(list, detail)) {
                    list.add(detail);
                }
            }
        }
        return list;
    }

    /**
     * Every row whose synced flag is false, deleted rows and all users included; markAllSynced
     * works on this set.
     */
    public static List<BillDetail> listNotSyncedBillDetails() {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        return boxStore.boxFor(BillDetail.class).query().equal(BillDetail_.isSyncToServer, false)
                .build().find();
    }

    /**
     * Non-deleted rows with an empty userId, the set every summary above merges into its query
     * results.
     */
    public static List<BillDetail> listLocalBillDetails(){
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        return boxStore.boxFor(BillDetail.class).query().equal(BillDetail_.userId, "")
                .equal(BillDetail_.isDeleted, false).build().find();
    }

    /**
     * Sets the synced flag on all unsynced rows and writes them through updateBillDetails, which
     * reads each row again by id and merges the change.
     */
    public static void markAllSynced() {
        List<BillDetail> list = listNotSyncedBillDetails();
        if (list != null && list.size() > 0) {
            for (BillDetail detail : list) {
                detail.setSyncToServer(true);
            }
            updateBillDetails(list);
        }
    }

    /**
     * True when the user has at least one non-deleted detail in the year.
     */
    public static boolean hasBillDetailsInYear(String userId, int year) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        Query<BillDetail> query = boxStore.boxFor(BillDetail.class).query().equal(BillDetail_.userId, userId).equal(BillDetail_.year, (long)year)
                .equal(BillDetail_.isDeleted, false).build();
        return (query.count() > 0);
    }

    /**
     * Direct lookup by store id; Box.get returns null for an id that is not stored.
     */
    public static BillDetail findBillDetailById(long id) {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        Box<BillDetail> box = boxStore.boxFor(BillDetail.class);
        return box.get(id);
    }

    /**
     * Adds up one month's rows stored with an empty userId into expense and income totals. The
     * expense total goes into the data set's min score and the income total into its max score.
     */
    public static ChartDataSet buildChartData(int year, int month) {
        BigDecimal expensesTotal = new BigDecimal(0);
        BigDecimal incomeTotal = new BigDecimal(0);
        List<BillDetail> details = queryBillDetailsByMonth("", year, month).find();
        if (details != null && details.size() > 0) {
            for (BillDetail detail : details) {
                BigDecimal amount = new BigDecimal(detail.getMoney());
                if (detail.isExpenses()) {
                    expensesTotal = expensesTotal.add(amount);
                } else {
                    incomeTotal = incomeTotal.add(amount);
                }
            }
        }

        ChartDataSet dataSet = new ChartDataSet();
        dataSet.setMinScore(expensesTotal);
        dataSet.setMaxScore(incomeTotal);
        return dataSet;
    }

    /**
     * Builds per-month expense and income statements for a year, plus year totals, from rows
     * stored with an empty userId. When the year is the current one, the current month is always
     * present, as an empty MonthStatement if it has no rows. Months come back newest first.
     */
    public static YearStatement buildYearStatement(int year) {
        List<MonthStatement> months = new ArrayList<>();
        BigDecimal expensesTotal = new BigDecimal(0);
        BigDecimal incomeTotal = new BigDecimal(0);
        List<BillDetail> details = queryBillDetailsByYear("", year).find();
        if (details != null) {
            LongSparseArray<MonthStatement> monthArray = new LongSparseArray<MonthStatement>();
            for (BillDetail detail : details) {
                BigDecimal amount = new BigDecimal(detail.getMoney());
                if (detail.isExpenses()) {
                    expensesTotal = expensesTotal.add(amount);
                    // A month's statement is created by its first detail with only that side set;
                    // the other side keeps whatever MonthStatement's constructor gives it.
                    if (monthArray.indexOfKey(detail.getMonth()) < 0) {
                        MonthStatement monthStatement = new MonthStatement(detail.getYear(),
                                detail.getMonth());
                        monthStatement.setExpenses(amount);
                        monthArray.put(detail.getMonth(), monthStatement);
                    } else {
                        MonthStatement monthStatement = monthArray.get(detail.getMonth());
                        monthStatement.setExpenses(monthStatement.getExpenses().add(amount));
                        monthArray.put(detail.getMonth(), monthStatement);
                    }
                } else {
                    incomeTotal = incomeTotal.add(amount);
                    if (monthArray.indexOfKey(detail.getMonth()) < 0) {
                        MonthStatement monthStatement = new MonthStatement(detail.getYear(),
                                detail.getMonth());
                        monthStatement.setIncome(amount);
                        monthArray.put(detail.getMonth(), monthStatement);
                    } else {
                        MonthStatement monthStatement = monthArray.get(detail.getMonth());
                        monthStatement.setIncome(monthStatement.getIncome().add(amount));
                        monthArray.put(detail.getMonth(), monthStatement);
                    }
                }
            }

            int currentYear = DateTimeUtils.currentYear();
            int currentMonth = DateTimeUtils.currentMonth();
            // Only the current month is filled in; other months with no rows stay absent.
            if (currentYear == year) {
                if (monthArray.indexOfKey(currentMonth) < 0) {
                    MonthStatement monthStatement = new MonthStatement(currentYear, currentMonth);
                    monthArray.put(currentMonth, monthStatement);
                }
            }

            for (int i = 0; i < monthArray.size(); i++){
                long month = monthArray.keyAt(i);
                MonthStatement monthDetails = monthArray.get(month);
                monthDetails.setMonth((int)month);
                if (monthDetails != null) {
                    months.add(monthDetails);
                }
            }
            sortMonthsDesc(months);
        }
        return new YearStatement(year, expensesTotal, incomeTotal, months);
    }

    /**
     * Finds the user's non-deleted details whose category name or remark contains the keyword and
     * returns them grouped into fully built DayBills, newest day first. A null, empty or
     * whitespace-only keyword returns an empty list without a query. The keyword is matched as
     * given, untrimmed.
     */
    public static List<DayBill> searchDayBills(String userId, String keyword) {
        List<DayBill> list = new ArrayList<>();
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())){
            return list;
        }

        BoxStore boxStore = AppContextHolder2.getBoxStore();
        QueryBuilder<BillDetail> queryBuilder = boxStore.boxFor(BillDetail.class).query().equal(BillDetail_.userId, userId)
                .equal(BillDetail_.isDeleted, false);
        queryBuilder.contains(BillDetail_.categoryName, keyword).or().contains(BillDetail_.remark, keyword)
                .orderDesc(BillDetail_.timestamp);

        Query<BillDetail> query = queryBuilder.build();
        List<BillDetail> details = query.find();
        LongSparseArray<DayBill> dayArray = new LongSparseArray<DayBill>();
        for (BillDetail detail : details) {
            // Days are keyed by joining year, month and day, the same way as in countDistinctDays.
            // For example, 2021, 12, 3 gives 20211203.
            long dayKey = Long.parseLong(String.format("%d%02d%02d", detail.getYear(), detail.getMonth(), detail.getDay()));
            int dayOfYear = detail.getDayOfYear();
            int dayOfMonth = detail.getDayOfMonth();
            DayBill dayBill;
            String[] weekAndLunar = DateTimeUtils.dateAndWeekdayStrings(detail.getYear(), detail.getMonth(), detail.getDay());
            // The first detail of a day creates its DayBill; later details with the same key reuse
            // it.
            if (dayArray.indexOfKey(dayKey) < 0) {
                dayBill = new DayBill(detail.getYear(), dayOfYear, dayOfMonth, weekAndLunar[0], weekAndLunar[1]);
            } else {
                dayBill = dayArray.get(dayKey);
            }
            dayBill.addDetail(detail);
            dayArray.put(dayKey, dayBill);
        }

        for (int i = 0; i < dayArray.size(); i++){
            long dayKey = dayArray.keyAt(i);
            DayBill dayBill = dayArray.get(dayKey);
            if (dayBill == null || dayBill.getDetails() == null || dayBill.getDetails().size() <= 0) {
                continue;
            }

            // The month comes from the group's first detail; every detail in the group has the
            // same month, because the key includes it.
            BillDetail detail = dayBill.getDetails().get(0);
            int dayOfMonth = DateTimeUtils.dayOfMonthFromYearDay(detail.getYear(), dayBill.getDayOfYear());
            dayBill = buildDayBill(detail.getYear(), detail.getMonth(), dayOfMonth, dayBill.getDetails());
            list.add(dayBill);
        }

        sortDaysDesc(list);
        return list;
    }

    /**
     * Looks up, in the background, up to ten of the most frequent remarks the user wrote for a
     * category and passes them to consumer on the main thread. The query runs on the io scheduler,
     * and the returned Disposable lets the caller stop delivery.
     */
    public static Disposable loadTopRemarks(String categoryName, int categoryType,
                                     Consumer<List<String>> consumer) {
        return Observable.create(new ObservableOnSubscribe<List<BillDetail>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BillDetail>> emitter) {
                BoxStore boxStore = AppContextHolder2.getBoxStore();
                // The user id comes from preferences under current_user_id, not from the User box
                // as in currentUserId.
                String userId = PrefsHelper.getString2("current_user_id");
                Calendar calendar = Calendar.getInstance();
                // The window runs from three months before now up to the current time, both ends
                // excluded by greater and less, measured on updateTimestamp.
                calendar.add(Calendar.MONTH, -3);
                List<BillDetail> list = boxStore.boxFor(BillDetail.class).query().notEqual(BillDetail_.isDeleted, true)
                        .equal(BillDetail_.categoryType, categoryType).equal(BillDetail_.userId, userId)
                        .notEqual(BillDetail_.remark, "").equal(BillDetail_.categoryName, categoryName)
                        .greater(BillDetail_.updateTimestamp, calendar.getTimeInMillis())
                        .less(BillDetail_.updateTimestamp, DateTimeUtils.getCurrentTimeMillis())
                        .orderDesc(BillDetail_.updateTimestamp).build().find();
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.io()).map(new Function<List<BillDetail>, List<Map.Entry<String, Integer>>>() {
            @Override
            public List<Map.Entry<String, Integer>> apply(List<BillDetail> list) throws Exception {
                // LinkedHashMap keeps first-seen order, which is newest first because the query
                // sorts by update time, and the stable sort keeps remarks with equal counts in
                // that order. For example remarks a, b, a, c, b, a give a=3, b=2, c=1.
                Map<String, Integer> countMap = new LinkedHashMap<>();
                for (BillDetail detail : list) {
                    String remark = detail.getRemark();
                    Integer count = countMap.get(remark);
                    count = (count == null) ? 1 : count + 1;
                    countMap.put(remark, count);
                }
                List<Map.Entry<String, Integer>> countList = new ArrayList<>(countMap.entrySet());
                Collections.sort(countList, new Comparator<Map.Entry<String, Integer>>() {
                    @Override
                    public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                        return o2.getValue().compareTo(o1.getValue());
                    }
                });
                return countList;
            }
        }).map(new Function<List<Map.Entry<String, Integer>>, List<String>>() {
            @Override
            public List<String> apply(List<Map.Entry<String, Integer>> entryList) throws Exception {
                List<String> remarkList = new ArrayList<>();
                for (Map.Entry<String, Integer> entry : entryList) {
                    remarkList.add(entry.getKey());
                    // Stops after the tenth remark, so fewer distinct remarks give a shorter list.
                    if (remarkList.size() == 10) {
                        break;
                    }
                }
                return remarkList;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
    }


    /**
     * 默认分类：第一个默认支出分类的名称
     */
    public static String getDefaultCategory() {
        // Falls back to an empty string when the array has no entries.
        String[] names = AppContextHolder2.getAppContext().getResources().getStringArray(R.array.defaultExpensesNames);
        return names.length > 0 ? names[0] : "";
    }

    /**
     * Year and month of the newest non-deleted bill dated before now for the user id in
     * preferences; the current year and month when there is no such bill, or its year or month is
     * not positive.
     */
    public static YearMonth latestBillYearMonth() {
        long timestamp = System.currentTimeMillis();
        String userId = PrefsHelper.getString2("current_user_id");
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        // find(0, 1) fetches at most the single newest row.
        List<BillDetail> details = boxStore.boxFor(BillDetail.class).query()
                .less(BillDetail_.timestamp, timestamp).equal(BillDetail_.isDeleted, false)
                .equal(BillDetail_.userId, userId)
                .orderDesc(BillDetail_.timestamp).build().find(0, 1);
        if (details.size() > 0 && details.get(0) != null && details.get(0).getYear() > 0 &&
                details.get(0).getMonth() > 0) {
            return new YearMonth(details.get(0).getYear(), details.get(0).getMonth());
        } else {
            return DateTimeUtils.currentYearMonth();
        }
    }

    /**
     * All messages, newest timestamp first, as a query not yet run.
     */
    public static Query<Message> queryMessages() {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        return boxStore.boxFor(Message.class).query().orderDesc(Message_.timestamp).build();
    }

    /**
     * Returns an empty list rather than null when the query is null or matches nothing.
     */
    public static List<Message> listMessages(Query<Message> query) {
        if (query != null && query.count() > 0) {
            return query.find();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Stores or refreshes a pushed message keyed by messageId. Any empty text field, or a redirect
     * mode other than 1 or 2, drops the message without writing. An existing message is
     * overwritten and marked unread again.
     */
    public static void saveMessage(String messageId, String title, String text, int redirectMode,
                                   String redirectUrl, long timestamp) {
        if (TextUtils.isEmpty(messageId) || TextUtils.isEmpty(title) || TextUtils.isEmpty(text) ||
                (redirectMode != 1 && redirectMode != 2)
                    || TextUtils.isEmpty(redirectUrl)){
            return;
        }

        Box<Message> store = AppContextHolder2.getBoxStore().boxFor(Message.class);
        Query<Message> query = store.query().orderDesc(Message_.timestamp).build();
        // 消息过多时删除较旧的消息
        if (query.count() >= 50) {
            // With messages ordered newest first, find(48, 0) starts after the 48 newest, so the
            // rows removed are the older ones. The size check runs before the new message is
            // added.
            List<Message> list = query.find(48, 0);
            if (list != null && list.size() > 0) {
                store.remove(list);
            }
        }

        query = store.query().equal(Message_.messageId, messageId).build();
        Message message;
        if (query.count() > 0){
            message = query.findFirst();
            // A stored message with a null title is put back unchanged.
            if (message != null && message.getTitle() != null){
                message.setTitle(title);
                message.setContent(text);
                message.setRedirectUrl(redirectUrl);
                message.setRedirectType(redirectMode);
                message.setRead(false);
                message.setTimestamp(timestamp);
            }
        } else {
            message = new Message(messageId, title, text, redirectUrl, redirectMode, false, timestamp);
        }
        store.put(message);
    }

    /**
     * True when at least one message is not yet read.
     */
    public static boolean hasUnreadMessages() {
        BoxStore boxStore = AppContextHolder2.getBoxStore();
        Query<Message> query = boxStore.boxFor(Message.class).query().equal(Message_.isRead, false).build();
        return query.count() > 0;
    }

    /**
     * Removes the first message with this id; an unknown id does nothing.
     */
    public static void deleteMessage(String messageId) {
        Box<Message> store = AppContextHolder2.getBoxStore().boxFor(Message.class);
        Query<Message> query = store.query().equal(Message_.messageId, messageId).build();
        if (query != null && query.count() > 0) {
           store.remove(query.findFirst());
        }
    }

    /**
     * Removes every stored message.
     */
    public static void clearMessages() {
        Box<Message> store = AppContextHolder2.getBoxStore().boxFor(Message.class);
        store.removeAll();
    }

    /**
     * Marks one unread message read; an already-read or unknown id writes nothing.
     */
    public static void markMessageRead(String messageId) {
        Box<Message> store = AppContextHolder2.getBoxStore().boxFor(Message.class);
        Query<Message> query = store.query().equal(Message_.messageId, messageId).equal(Message_.isRead, false).build();
        if (query != null && query.count() > 0) {
            Message message = query.findFirst();
            message.setRead(true);
            store.put(message);
        }
    }

    /**
     * Marks every unread message read in one batch put.
     */
    public static void markAllMessagesRead() {
        Box<Message> store = AppContextHolder2.getBoxStore().boxFor(Message.class);
        Query<Message> query = store.query().equal(Message_.isRead, false).build();
        if (query != null && query.count() > 0) {
            List<Message> list = query.find();
            for (Message message : list) {
                message.setRead(true);
            }
            store.put(list);
        }
    }
}
