/*
 * Binds one day's bill entries as rows of icon, name and amount. The icon comes from the matching
 * stored category when one is found, or else from the icon name saved on the entry. The name is
 * the entry's remark when it has one and the category name otherwise. The amount uses the expense
 * or income format string according to the entry's isExpenses flag.
 */
package com.obraren.jdd.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.bdtracker.CategoryLookup;
import com.bytedance.bdtracker.NumberUtils;
import com.elridor.fanli.R;
import com.obraren.jdd.entity.objectbox.BillDetail;
import com.obraren.jdd.entity.objectbox.TallyCategory;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 首页账单详情
 */

public class MainBillDetailAdapter extends BaseAdapter<BillDetail> {

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_main_bill_detail;
    }

    @Override
    public void convert(BaseViewHolder holder, BillDetail data, int position) {
        Context context = holder.itemView.getContext();
        TallyCategory mCategory = CategoryLookup.findCategory(data.getCategoryName(), data.getCategoryType());
        // A remark replaces only the name, and the icon still follows the category lookup.
        if (!TextUtils.isEmpty(data.getRemark())) {
            holder.setText(R.id.tv_item_main_bill_detail_name, data.getRemark());
            if (mCategory != null) {
                holder.setImage(R.id.iv_item_main_bill_detail_icon, this.getBillIconResId(context, mCategory.getCategoryIcon()));
            } else {
                holder.setImage(R.id.iv_item_main_bill_detail_icon, getBillIconResId(context, data.getCategoryIcon()));
            }

        } else {
            if (mCategory != null) {
                holder.setImage(R.id.iv_item_main_bill_detail_icon, this.getBillIconResId(context, mCategory.getCategoryIcon()));
                // Without a remark, a found category supplies both the icon and the displayed
                // name.
                holder.setText(R.id.tv_item_main_bill_detail_name, mCategory.getCategoryName());
            } else {
                holder.setImage(R.id.iv_item_main_bill_detail_icon, getBillIconResId(context, data.getCategoryIcon()));
                holder.setText(R.id.tv_item_main_bill_detail_name, data.getCategoryName());
            }
        }

        // getMoney's value goes through the string-based two-decimal helper before it is placed
        // into the chosen format string.
        holder.setText(R.id.tv_item_main_bill_detail_money, String.format(data.isExpenses() ? context.getString(R.string.text_item_bill_expenses) : context.getString(R.string.text_item_bill_income), NumberUtils.formatTwoDecimalsFromString(data.getMoney())));
    }


    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    /**
     * Same mapping as ChartListAdapter's: "food" looks up "food_bill", and names already
     * containing "_bill" are unchanged. It returns 0 when no mipmap matches.
     */
    public int getBillIconResId(Context context, String iconName) {
        if (iconName.contains("_bill"))
            return context.getResources().getIdentifier(iconName, "mipmap", context.getPackageName());
        return context.getResources().getIdentifier(iconName + "_bill", "mipmap", context.getPackageName());
    }
}
