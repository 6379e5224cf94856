/*
 * List adapter for the answer options. setOptions replaces the rows, getView shows each option as
 * a text row, and a tap sends that row's text to the IdiomPresenter mediator. setMediator sets the
 * mediator and destroy clears it. After destroy, taps are still tracked but nothing is submitted.
 */
package com.bytedance.bdtracker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChoiceAdapter extends BaseAdapter implements IdiomOptionsView {

    private IdiomPresenter mediator;

    /**
     * Starts with eight null placeholder entries, so getCount reports 8 before the first real
     * update.
     */
    private List<String> items = new ArrayList<>(Arrays.<String>asList(new String[8]));


    public void updateItems(List<String> data) {
        // A null or empty list is ignored, which leaves the previous options or the placeholders
        // in place instead of clearing them.
        if (data == null || data.isEmpty()) {
            return;
        }

        if (items == null) items = new ArrayList<>();
        // The entries are copied into the adapter's own list, so later changes to data do not
        // reach the adapter.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Rows are recycled, and the holder stored as the tag avoids repeating findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.scenesdk_idiom_answer_chose_text_item, parent, false);
            holder = new ViewHolder();
            holder.chooseText = (TextView) convertView.findViewById(R.id.chose_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String text = items.get(position);

        holder.chooseText.setText(text);

        // A new listener is set on every bind, so a recycled row submits its current text,
        // captured as a final local.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mediator != null) {
                    mediator.submitAnswer(text);
                }
                // Click tracking runs after the submit whether or not a mediator is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    @Override
    public void setOptions(List<String> options) {
        updateItems(options);
    }

    @Override
    public void setMediator(IdiomPresenter mediator) {
        this.mediator = mediator;
    }

    @Override
    public void destroy() {
        if (mediator != null) {
            mediator = null;
        }
    }


    private static class ViewHolder {
        TextView chooseText;
    }
}
