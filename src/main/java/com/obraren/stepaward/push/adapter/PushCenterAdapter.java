/*
 * Shows a list of MessageInfo rows in a RecyclerView, using one holder type for every row, and
 * opens a row's route URL through ARouter when the row is tapped. Data comes in through
 * setMessages, which replaces the list, or addMessages, which appends to it, and each call redraws
 * the whole list.
 */
package com.obraren.stepaward.push.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.stepaward.push.R;
import com.obraren.stepaward.push.data.MessageInfo;
import com.obraren.stepaward.push.holder.PushOneHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心适配器
 *
 */

public class PushCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * ViewType
     */
    private static final int ITEM_VIEW_TYPE = 1;
    /**
     * 消息数据
     */
    private List<MessageInfo> messages = new ArrayList<>();

    /**
     * Keeps the caller's list object itself, not a copy, so later changes the caller makes to that
     * list appear on the next refresh.
     */
    public void setMessages(List<MessageInfo> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list currently held; after setMessages that is the caller's own list.
     */
    public void addMessages(List<MessageInfo> messages) {
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder; attachToRoot is false so RecyclerView attaches the
        // row itself.
        return new PushOneHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_holder, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof PushOneHolder) {
            ((PushOneHolder) viewHolder).bindMessage(messages.get(position));
            // A new listener is set on each bind and replaces the one left from the row's previous
            // position.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Rows whose route URL is null or empty do not navigate, but the click is
                    // still tracked.
                    if (!TextUtils.isEmpty(messages.get(position).getRouteUrl())) {
                        ARouter.getInstance().build(Uri.parse(messages.get(position).getRouteUrl())).navigation();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE;
    }
}
