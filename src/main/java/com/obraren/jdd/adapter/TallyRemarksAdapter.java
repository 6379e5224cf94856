/*
 * Shows a list of remark strings as rows and tracks at most one selected row, whose label is
 * disabled while all other labels stay enabled. Clicking a different row disables its label,
 * refreshes the previously selected position and records the new index. Every click, including one
 * on the already-selected row, is then passed to the stored listener and reported to the Sensors
 * Data click tracker. setData and clearSelectionIfChanged reset the selection to -1 so that a
 * stale index is not kept.
 */
package com.obraren.jdd.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import xyz.zpayh.adapter.OnItemClickListener;
import com.elridor.fanli.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.regex.Pattern;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class TallyRemarksAdapter extends BaseAdapter<String> {

    /**
     * Index into the adapter's data list, or -1 when no row is selected.
     */
    private int selectedPosition = -1;

    private OnItemClickListener listener;

    @Override
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.listener = mItemClickListener;
    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.item_tally_remarks;
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    @Override
    public void convert(BaseViewHolder holder, String item, int position) {
        holder.setText(R.id.tv_tally_name, item);
        // Only the selected row gets a disabled label; with selectedPosition 2, row 2 is disabled
        // and rows 0, 1 and 3 are enabled.
        holder.find(R.id.tv_tally_name).setEnabled(position != selectedPosition);

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (selectedPosition != position) {
                    holder.find(R.id.tv_tally_name).setEnabled(false);
                    // The old row is refreshed only when a selection existed, so the -1 "none"
                    // value is never passed as a position.
                    if (selectedPosition != -1) {
                        refresh(selectedPosition);
                    }
                    selectedPosition = position;
                }

                if (listener != null) {
                    listener.onItemClick(v, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    private boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    @Override
    public void setData(@Nullable List<? extends String> dataList) {
        // Cleared before the new list is stored, because the old index may point past the end of a
        // shorter list.
        selectedPosition = -1;
        super.setData(dataList);
    }

    public void clearSelectionIfChanged(String targetRemarks) {
        if (selectedPosition != -1 && targetRemarks != null) {
            // If the selected item's text equals the target, the selection is kept; a null target
            // also leaves the selection alone.
            if (targetRemarks.equals(getData().get(selectedPosition))){
                return;
            }
            int old = selectedPosition;
            selectedPosition = -1;
            // The previously selected row is notified so that it is redrawn with its label enabled
            // again.
            notifyItemChanged(old);
        }
    }
}
