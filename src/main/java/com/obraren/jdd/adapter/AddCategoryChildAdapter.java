/*
 * Shows one grid of category icons and picks a selected or normal mipmap for each name by
 * comparing it with the stored selected name. A tap reports the icon's name to the listener, if
 * one is set, and then records the click with the analytics tracker. Setting the selected name
 * redraws every item so the highlight moves.
 */
package com.obraren.jdd.adapter;

import android.content.Context;
import android.view.View;

import com.bytedance.bdtracker.AppLogger;
import com.elridor.fanli.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 分类显示
 */
public class AddCategoryChildAdapter extends BaseAdapter<String> {

    private String selectedIconName;
    private OnCategorySelectListener listener;

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_add_category_child;
    }

    @Override
    public void convert(BaseViewHolder holder, String data, int position) {
        // Comparison is plain string equality, and data must not be null. A null selectedIconName
        // marks no item as selected.
        boolean isSelect = data.equals(selectedIconName);
        AppLogger.info("***** data = " + data + "    mSelectedIconName = " + selectedIconName);
        // getIdentifier yields 0 when no mipmap has the derived name.
        holder.setImage(R.id.iv_item_add_category, getIconResId(holder.itemView.getContext(), data, isSelect));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null)
                    listener.onCategorySelected(data);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    /**
     * Adds the state suffix unless the name already holds it: selected "food" maps to "food_csel",
     * and "food_csel" stays as is. A name carrying the other state's suffix gains a second one, so
     * selected "food_cnor" becomes "food_cnor_csel".
     */
    private int getIconResId(Context context, String iconName, boolean isSelected) {
        if (isSelected) {
            if (iconName.contains("_csel"))
                return context.getResources().getIdentifier(iconName, "mipmap", context.getPackageName());
            return context.getResources().getIdentifier(iconName + "_csel", "mipmap", context.getPackageName());
        } else {
            if (iconName.contains("_cnor"))
                return context.getResources().getIdentifier(iconName, "mipmap", context.getPackageName());
            return context.getResources().getIdentifier(iconName + "_cnor", "mipmap", context.getPackageName());
        }
    }

    public void setSelectedIconName(String mSelectedIconName) {
        this.selectedIconName = mSelectedIconName;
        // Full refresh, since the previously and newly selected items may sit anywhere in the
        // list.
        notifyDataSetChanged();
    }

    public void setOnCategorySelectListener(OnCategorySelectListener listener) {
        this.listener = listener;
    }

    public interface OnCategorySelectListener {
        void onCategorySelected(String iconName);
    }
}
