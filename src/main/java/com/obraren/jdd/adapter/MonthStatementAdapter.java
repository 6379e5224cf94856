package com.obraren.jdd.adapter;

import android.widget.TextView;

import com.bytedance.bdtracker.enh;
import com.elridor.fanli.R;
import com.obraren.jdd.entity.YearMonth;
import com.obraren.jdd.utils.DateTimeUtils;

import java.math.BigDecimal;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class MonthStatementAdapter extends BaseAdapter<enh> {

    /**
     * Read once when the adapter is created, so it does not change if the month rolls over while
     * the adapter is alive.
     */
    private YearMonth currentMonth = DateTimeUtils.todayYearMonth();

    @Override
    public int a(int viewType) {
        return R.layout.item_statement_month;
    }

    @Override
    public void a(BaseViewHolder holder, enh item, int position) {
        // Remainder is income minus expenses and may be negative.
        BigDecimal remainder = item.d().subtract(item.c());

        TextView tvMonth = holder.a(R.id.tv_item_statement_month);
        // Only the current month's label is enabled.
        tvMonth.setEnabled(currentMonth.getYear() == item.a() && currentMonth.getMonth() == item.b());
        tvMonth.setText(item.b() + "月");

        holder.a(R.id.tv_item_statement_income, item.d().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        holder.a(R.id.tv_item_statement_expenses, item.c().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

        holder.a(R.id.tv_item_statement_remainder, remainder.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

    }

    @Override
    public void a(BaseViewHolder holder, int position) {

    }


}
