/*
 * Fills a popup's option list with an icon and a text for each item and a check mark on the one
 * selected position. A tap passes the tapped position to the listener's a method and then records
 * the click with the analytics tracker.
 */
package com.obraren.jdd.adapter;

import android.content.Context;
import android.view.View;

import com.bytedance.bdtracker.PopupTopItem;
import com.bytedance.bdtracker.OnPopupItemSelectListener;
import com.elridor.fanli.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 顶部弹窗选项列表
 */

public class PopupWindowTopAdapter extends BaseAdapter<PopupTopItem> {

    private OnPopupItemSelectListener listener;

    private int selectedPosition = 0;

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_top_popupwindow;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Does not refresh the list, so the check mark moves only when rows are bound again.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(BaseViewHolder holder, PopupTopItem data, int position) {
        // The value from b() is used as a mipmap name and the value from a() as the label text.
        holder.setImage(R.id.iv_icon, getIconResId(holder.itemView.getContext(), data.b()));
        holder.setText(R.id.tv_content_text, data.a());
        // INVISIBLE rather than GONE keeps the mark's space, so labels line up whether or not a
        // row is selected.
        holder.setVisibility(R.id.iv_item_select, position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                listener.a(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    public int getIconResId(Context context, String iconName) {
        // Uses the name as is, without a state suffix. It returns 0 when no mipmap matches.
        return context.getResources().getIdentifier(iconName, "mipmap", context.getPackageName());
    }

    public void setOnPopupItemSelectListener(OnPopupItemSelectListener listener) {
        this.listener = listener;
    }
}
