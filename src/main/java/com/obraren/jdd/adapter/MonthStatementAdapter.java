/*
 * Lists monthly statements, each showing the month, the income, the expenses and their difference,
 * all rounded half up to two places. The month label is enabled only for the entry matching
 * today's year and month.
 */
package com.obraren.jdd.adapter;

import android.widget.TextView;

import com.bytedance.bdtracker.MonthStatement;
import com.elridor.fanli.R;
import com.obraren.jdd.entity.YearMonth;
import com.obraren.jdd.utils.DateTimeUtils;

import java.math.BigDecimal;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class MonthStatementAdapter extends BaseAdapter<MonthStatement> {

    /**
     * Taken once when the adapter is created, so the marked month stays the same if the date rolls
     * over while the adapter exists.
     */
    private YearMonth currentMonth = DateTimeUtils.todayYearMonth();

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_statement_month;
    }

    @Override
    public void convert(BaseViewHolder holder, MonthStatement item, int position) {
        // The remainder uses the unrounded amounts and is rounded only for display: 10.005 minus
        // 0.004 gives 10.001, shown as 10.00. It is negative when expenses exceed income.
        BigDecimal remainder = item.getIncome().subtract(item.getExpenses());

        TextView tvMonth = holder.find(R.id.tv_item_statement_month);
        tvMonth.setEnabled(currentMonth.getYear() == item.getYear() && currentMonth.getMonth() == item.getMonth());
        tvMonth.setText(item.getMonth() + "月");

        holder.setText(R.id.tv_item_statement_income, item.getIncome().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        holder.setText(R.id.tv_item_statement_expenses, item.getExpenses().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

        holder.setText(R.id.tv_item_statement_remainder, remainder.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }


}
