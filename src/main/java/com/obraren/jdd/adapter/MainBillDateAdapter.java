/*
 * Shows a row of months with one highlighted index. The selected month gets a wider cell, a shaped
 * background and a year-and-month label. The others are narrower and show the month alone.
 * setSelectedIndex redraws the whole list so the highlight moves.
 */
package com.obraren.jdd.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.bdtracker.DisplayUtils2;
import com.elridor.fanli.R;
import com.obraren.jdd.entity.YearMonth;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 首页账单日期选择
 */

public class MainBillDateAdapter extends BaseAdapter<YearMonth> {

    private int selectedIndex;

    public MainBillDateAdapter(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getLayoutRes(int viewType) {
        if (selectedIndex == viewType)
            return R.layout.item_main_bill_date_selected;
        return R.layout.item_main_bill_date_unselect;
    }

    @Override
    public void convert(BaseViewHolder holder, YearMonth item, int position) {

        int width = DisplayUtils2.getScreenWidth();
        TextView tvDate = holder.find(R.id.tv_item_main_bill_date);
        ViewGroup.LayoutParams lp = tvDate.getLayoutParams();

        if (selectedIndex == position) {
            // The selected cell takes a third of the screen width and the others a sixth, so a
            // 1080px screen gives 360px versus 180px.
            lp.width = width / 3;
            tvDate.setBackgroundResource(R.drawable.bg_bill_date_shape);
            tvDate.setText(String.format("%d年%d月", item.getYear(), item.getMonth()));
        } else {
            lp.width = width / 6;
            // A zero year or month gives an empty label instead of a "0月" text.
            if (item.getYear() == 0 || item.getMonth() == 0)
                tvDate.setText("");
            else
                tvDate.setText(String.format("%d月", item.getMonth()));
            // Color 0 is fully transparent and clears the selected background a recycled view may
            // still carry.
            tvDate.setBackgroundColor(0);
        }

        tvDate.setLayoutParams(lp);
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 设置选中的月份
     *
     * @param selectedIndex 选中项的位置
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
