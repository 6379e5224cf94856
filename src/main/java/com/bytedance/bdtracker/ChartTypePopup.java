package com.bytedance.bdtracker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elridor.fanli.R;
import com.obraren.jdd.adapter.PopupWindowTopAdapter;

import java.util.Arrays;

/**
 * Drop-down under the chart's header to choose expenses (row 0) or income (row 1). While it is
 * open the gray layer, if the screen has one, dims the content.
 */
public class ChartTypePopup {

    public interface OnDismissListener {
        void onDismissed();
    }

    private final PopupWindow popupWindow;
    private final PopupWindowTopAdapter adapter;
    private final View anchor;
    private final View grayView;
    private OnChartTypeSelectedListener typeSelectedListener;

    public ChartTypePopup(Context context, View anchor, View grayView, final OnDismissListener dismissListener) {
        this.anchor = anchor;
        this.grayView = grayView;
        adapter = new PopupWindowTopAdapter();
        adapter.setData(Arrays.asList(new PopupTopItem(context.getString(R.string.text_expenses), "ic_chart_expenses"),
                new PopupTopItem(context.getString(R.string.text_income), "ic_chart_income")));
        adapter.setOnPopupItemSelectListener(position -> {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
            if (typeSelectedListener != null) {
                typeSelectedListener.onTypeSelected(position);
            }
            dismiss();
        });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.bg_white_jdd)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> {
            if (this.grayView != null) {
                this.grayView.setVisibility(View.GONE);
            }
            if (dismissListener != null) {
                dismissListener.onDismissed();
            }
        });
    }

    public void setOnTypeSelectedListener(OnChartTypeSelectedListener listener) {
        this.typeSelectedListener = listener;
    }

    public void show() {
        if (grayView != null) {
            grayView.setVisibility(View.VISIBLE);
        }
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}
