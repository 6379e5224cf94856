package com.obraren.jdd.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 纵向列表的行间距（像素），最后一行下方不留
 */
public class HorizontalDividerDecoration extends RecyclerView.ItemDecoration {
    private final int height;

    public HorizontalDividerDecoration(Context context, float heightPx) {
        this.height = Math.round(heightPx);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        boolean last = adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : height);
    }
}
