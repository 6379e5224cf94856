package com.bytedance.bdtracker;

import com.github.mikephil.charting.data.Entry;
import com.obraren.jdd.entity.ChartEntry;
import com.obraren.jdd.entity.GradeData;
import com.obraren.jdd.entity.objectbox.BillDetail;
import com.obraren.jdd.entity.objectbox.TallyCategory;
import com.obraren.jdd.utils.DateTimeUtils;
import com.obraren.jdd.widget.chart.LineChartManager;
import com.obraren.jdd.widget.chart.service.LineParameter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Chart data from the bills in the local store (the current user's plus those not yet bound to a
 * user): the sum per day of a month or per month of a year, the total, the average and the
 * ranking rows, per category or, for one category, per bill. Runs synchronously.
 */
public class ChartDataRepository implements ChartDataSource {

    @Override
    public void load(LineParameter parameter) {
        boolean byMonth = parameter.getType() == LineChartManager.TYPE_MONTH;
        boolean expenses = parameter.getLine() == LineChartManager.LINE_TYPE_EXPENSE;
        int year = parameter.getYear();
        int month = parameter.getMonth();
        String category = parameter.getCategory();
        int slots = byMonth ? DateTimeUtils.daysInMonthOfYear(year, month) : 12;

        BigDecimal[] sums = new BigDecimal[slots];
        Arrays.fill(sums, BigDecimal.ZERO);
        BigDecimal total = BigDecimal.ZERO;
        HashMap<String, GradeData> rows = new HashMap<>();
        for (BillDetail bill : listBills(year, byMonth ? month : 0)) {
            if (bill.getYear() != year || (byMonth && bill.getMonth() != month) || bill.isExpenses() != expenses
                    || (category != null && !category.equals(bill.getCategoryName()))) {
                continue;
            }
            BigDecimal amount = new BigDecimal(bill.getMoney());
            int slot = (byMonth ? bill.getDay() : bill.getMonth()) - 1;
            sums[slot] = sums[slot].add(amount);
            total = total.add(amount);
            // One ranking row per category; for a single category one row per bill.
            String key = category == null ? bill.getCategoryName() : String.valueOf(bill.getId());
            GradeData row = rows.get(key);
            if (row == null) {
                TallyCategory known = CategoryLookup.findCategory(bill.getCategoryName(), bill.getCategoryType());
                String icon = known != null ? known.getCategoryIcon() : bill.getCategoryIcon();
                row = new GradeData(icon, bill.getCategoryName(), BigDecimal.ZERO, amount, bill.getCategoryType());
                if (category != null) {
                    row.setBillId(bill.getId());
                    row.setRemarks(bill.getRemark());
                    row.setData(DateTimeUtils.formatMillis(bill.getTimestamp(), DateTimeUtils.FormatTimeType.MMdd_zh));
                }
                rows.put(key, row);
            } else {
                row.setTotalMoney(row.getTotalMoney().add(amount));
            }
        }

        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < slots; i++) {
            if (sums[i].signum() != 0) {
                entries.add(new ChartEntry(i, sums[i].floatValue(), sums[i], sums[i], parameter.getLine(), i));
            }
        }

        ChartSummary summary = new ChartSummary(year, month, parameter.getType(), parameter.getLine());
        summary.setTotalScore(total);
        List<GradeData> ranking = CategoryLookup.buildGradeList(rows, total);
        summary.setGradeList(expenses ? ranking : Collections.<GradeData>emptyList());
        summary.setSecondGradeList(expenses ? Collections.<GradeData>emptyList() : ranking);
        if (total.signum() != 0) {
            BigDecimal average = total.divide(new BigDecimal(elapsedSlots(byMonth, year, month, slots)), 2, RoundingMode.HALF_UP);
            summary.setAverage(average);
            summary.setLimitValue(average.toPlainString());
        }
        if (parameter.getiDataCallBack() != null) {
            parameter.getiDataCallBack().onDataLoaded(entries, summary, parameter.getLine());
        }
    }

    /**
     * Days (or months) the average is taken over: up to today in the current month (or year),
     * all of them otherwise.
     */
    private static int elapsedSlots(boolean byMonth, int year, int month, int slots) {
        if (year != DateTimeUtils.currentYear() || (byMonth && month != DateTimeUtils.currentMonth())) {
            return slots;
        }
        return byMonth ? DateTimeUtils.currentDay() : DateTimeUtils.currentMonth();
    }

    /**
     * The user's live bills of the year (month 0) or month, plus the local bills of no user.
     */
    private static List<BillDetail> listBills(int year, int month) {
        String userId = CategoryLookup.currentUserId();
        List<BillDetail> bills = new ArrayList<>(month > 0
                ? CategoryLookup.queryBillDetailsByMonth(userId, year, month).find()
                : CategoryLookup.queryBillDetailsByYear(userId, year).find());
        if (!userId.isEmpty()) {
            for (BillDetail local : CategoryLookup.listLocalBillDetails()) {
                if (!CategoryLookup.containsDetail(bills, local)) {
                    bills.add(local);
                }
            }
        }
        return bills;
    }

    /**
     * Loads run synchronously, so nothing is pending when the screen goes away.
     */
    @Override
    public void release() {
    }
}
