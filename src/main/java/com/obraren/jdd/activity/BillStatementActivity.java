/*
 * Shows a yearly bill summary. loadYear asks CategoryLookup for one year's statement. It writes
 * three amounts as two-decimal strings with the cents drawn smaller: the remainder (income minus
 * expenses), total income and total expenses. It then hands the month list to the adapter.
 * initData sets up the toolbar and loads the current year. Tapping the year label opens a year
 * picker whose choice updates currentYear and reloads the whole screen. currentYear is the only
 * state carried between loads, and it is what the picker receives on the next tap.
 */
package com.obraren.jdd.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.bdtracker.CategoryLookup;
import com.bytedance.bdtracker.DatePickerHelper;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.elridor.fanli.R;
import com.obraren.jdd.adapter.MonthStatementAdapter;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.entity.YearStatement;
import com.obraren.jdd.utils.DateTimeUtils;
import com.obraren.jdd.widget.CustomDecoration;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class BillStatementActivity extends BaseActivity {

    /**
     * Year now on screen; starts as the current calendar year and is overwritten by each picker
     * selection before loadYear runs.
     */
    private int currentYear;

    @BindView(R.id.tb_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_year)
    TextView tvToolbarYear;
    @BindView(R.id.tv_year_statement_expenses)
    TextView tvExpenses;
    @BindView(R.id.tv_year_statement_income)
    TextView tvIncome;
    @BindView(R.id.tv_year_statement_remainder)
    TextView tvRemainder;
    @BindView(R.id.rv_bill_statement)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_year_statement_remainder_text)
    TextView tvRemainderText;

    /**
     * One adapter instance is reused for every year; each load replaces its data instead of
     * creating a new adapter.
     */
    private MonthStatementAdapter statementAdapter = new MonthStatementAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_statement;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        setBackgroundColor(Color.parseColor("#fafafa"));
        currentYear = DateTimeUtils.currentYear();
        loadYear(currentYear);
    }

    @Override
    public String getTitleText() {
        return null;
    }

    /**
     * Rebuilds every view from the statement for the given year, so it can be called again for any
     * year without clearing anything first.
     */
    private void loadYear(int year) {
        YearStatement yearStatement = CategoryLookup.buildYearStatement(year);
        // The remainder may be negative, e.g. income 100.00 and expenses 250.50 give -150.50,
        // which setAmountText still splits because it only looks at the last three characters.
        BigDecimal totalRemainder = yearStatement.getTotalIncome()
                .subtract(yearStatement.getTotalExpenses());
        tvRemainderText.setText(String.format(getString(R.string.text_statement_remainder_year), yearStatement.getYear()));
        // Rounding to scale 2 with half-up gives exactly the two-decimal form setAmountText looks
        // for; 12.345 becomes 12.35 and 7 becomes 7.00.
        setAmountText(tvRemainder, totalRemainder.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(), 24, 18);
        setAmountText(tvIncome, yearStatement.getTotalIncome().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(), 20, 16);
        setAmountText(tvExpenses, yearStatement.getTotalExpenses().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(), 20, 16);
        statementAdapter.setData(yearStatement.getMonthStatements());
        statementAdapter.setEmptyLayout(R.layout.layout_search_empty);
        mRecyclerView.setAdapter(statementAdapter);
        // 切换年份时不重复添加分割线
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new CustomDecoration(getActivityContext(), RecyclerView.VERTICAL, R.color.bg_common_line, 1));
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), RecyclerView.VERTICAL, false));
        tvToolbarYear.setText(year + "年");
    }

    /**
     * Draws the integer part at bigTextSize and the dot plus two decimals at smallTextSize, both
     * in dp. Example: "1234.50" has length 7 and its last dot at index 4 = 7 - 3, so 0..4 ("1234")
     * is big and 4..7 (".50") is small. A string not ending in a dot followed by exactly two
     * characters, such as "12.5", is set as plain text.
     */
    private void setAmountText(TextView view, String amount, int bigTextSize, int smallTextSize) {
        if (isValidString(amount) && amount.contains(".") && amount.lastIndexOf(".") == amount.length() - 3) {
            SpannableString spannableString = new SpannableString(amount);
            final AbsoluteSizeSpan sizeSpanBig = new AbsoluteSizeSpan(bigTextSize, true);
            spannableString.setSpan(sizeSpanBig, 0, amount.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            final AbsoluteSizeSpan sizeSpanSmall = new AbsoluteSizeSpan(smallTextSize, true);
            spannableString.setSpan(sizeSpanSmall, amount.length() - 3, amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(spannableString);
        } else {
            view.setText(amount);
        }
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.sensor_title_bill_statement);
    }

    @Override
    public String getScreenName() {
        return getString(R.string.sensor_event_id_bill_statement);
    }

    @OnClick(R.id.tv_toolbar_year)
    public void onStatementYearClick(View view) {
        // The picker is given the year currently shown; the listener keeps only the YEAR field of
        // the chosen date.
        DatePickerHelper.showYearPicker(getActivityContext(), currentYear, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // currentYear is stored before reloading so the next tap opens the picker on this
                // year.
                currentYear = calendar.get(Calendar.YEAR);
                loadYear(currentYear);
            }
        });
    }
}
