/*
 * Binds per-category totals for a chart list, using one of two row layouts chosen once at
 * construction. Each row takes its icon from the matching stored category when one is found and
 * falls back to the item's own icon name. It shows the total to two decimals and turns the item's
 * fraction into a percentage that drives both a label and a progress bar.
 */
package com.obraren.jdd.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;

import com.bytedance.bdtracker.CategoryLookup;
import com.bytedance.bdtracker.NumberUtils;
import com.elridor.fanli.R;
import com.obraren.jdd.entity.GradeData;
import com.obraren.jdd.entity.objectbox.TallyCategory;

import java.math.BigDecimal;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 图表列表适配器
 */

public class ChartListAdapter extends BaseAdapter<GradeData> {

    public static final int STYLE_DEFAULT = 1;
    public static final int STYLE_ALTERNATE = 2;

    @LayoutRes
    private int layoutRes;

    public ChartListAdapter(int style) {
        // Any style other than STYLE_DEFAULT, not only STYLE_ALTERNATE, selects the second layout.
        if (style == STYLE_DEFAULT)
            layoutRes = R.layout.item_chart_list;
        else
            layoutRes = R.layout.item_chart_list_2;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return layoutRes;
    }

    @Override
    public void convert(BaseViewHolder holder, GradeData data, int position) {
        Context context = holder.itemView.getContext();
        //查找分类
        TallyCategory mCategory = CategoryLookup.findCategory(data.getCategoryName(), data.getCategoryType());
        // A found category's icon wins over the icon name saved with the item.
        if (mCategory != null) {
            holder.setImage(R.id.iv_item_chart_img, getBillIconResId(context, mCategory.getCategoryIcon()));
        }else{
            holder.setImage(R.id.iv_item_chart_img, getBillIconResId(context, data.getCategoryIcon()));
        }
        holder.setText(R.id.tv_item_chart_price, NumberUtils.formatTwoDecimals(data.getTotalMoney().doubleValue()));

        // The fraction is scaled to percent and rounded half up to two places: 0.12345 becomes
        // 12.35 and shows as "12.35%".
        BigDecimal percent = data.getPercent().multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
        holder.setText(R.id.tv_item_chart_title, data.getCategoryName());
        holder.setText(R.id.tv_item_chart_percent, percent.toPlainString() + "%");
        ProgressBar pb = holder.find(R.id.pb_item_chart_process);
        //进度至少显示为1
        int progress = percent.intValue() > 0 ? percent.intValue() : 1;
        // The animated setProgress overload exists from API 24 on. Older devices set the value
        // without animation.
        if (Build.VERSION.SDK_INT >= 24)
            pb.setProgress(progress, true);
        else
            pb.setProgress(progress);

        // The date view is shown for items with a date and hidden otherwise, so a recycled row does
        // not keep a date from an earlier item.
        if (!TextUtils.isEmpty(data.getData())) {
            //有日期数据时显示日期，标题优先显示备注
            holder.setVisibility(R.id.tv_item_chart_data, View.VISIBLE);
            holder.setText(R.id.tv_item_chart_data, data.getData());
            holder.setText(R.id.tv_item_chart_title, !TextUtils.isEmpty(data.getRemarks()) ? data.getRemarks() : data.getCategoryName());
        } else {
            holder.setVisibility(R.id.tv_item_chart_data, View.GONE);
        }
    }

    /**
     * Maps an icon name to its "_bill" mipmap: "food" looks up "food_bill", and a name already
     * containing "_bill" is used unchanged. iconName must not be null, and 0 comes back when no
     * such resource exists.
     */
    public int getBillIconResId(Context context, String iconName) {
        if (iconName.contains("_bill"))
            return context.getResources().getIdentifier(iconName, "mipmap", context.getPackageName());
        return context.getResources().getIdentifier(iconName + "_bill", "mipmap", context.getPackageName());
    }

    @Override
    public void bind(BaseViewHolder holder, int layoutRes) {

    }
}
