/*
 * Lets rows be reordered vertically by long press in a RecyclerView, only for SelectedCategoryItem
 * rows of a CategoryHandlerAdapter. Each move reports the source and target adapter positions to
 * the listener, which is left to change the data. While a row is dragged, the enclosing
 * NestedScrollView is scrolled, and the row's vertical translation is clamped to the
 * RecyclerView's height. Swiping is disabled because the swipe flags are zero.
 */
package com.obraren.jdd.widget.callback;

import android.graphics.Canvas;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.SelectedCategoryItem;
import com.bytedance.bdtracker.OnCategoryItemMoveListener;
import com.obraren.jdd.adapter.CategoryHandlerAdapter;

public class CategoryTouchSortCallback extends ItemTouchHelper.Callback {

    private OnCategoryItemMoveListener itemMoveListener;

    private NestedScrollView scrollView;

    public CategoryTouchSortCallback(final OnCategoryItemMoveListener itemMoveListener, final NestedScrollView scrollView) {
        this.itemMoveListener = itemMoveListener;
        this.scrollView = scrollView;
    }

    @Override
    public void onChildDraw(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState,
            final boolean isCurrentlyActive) {
        // The enclosing scroll view is nudged 5 pixels toward the drag direction on every draw
        // pass while the item is actively dragged, so holding an item near an edge keeps scrolling.
        if (isCurrentlyActive && dY < 0) {
            // dY is the total offset from the row's start position, not a per-frame delta, so
            // scrolling continues for as long as the row is held away from its start.
            this.scrollView.scrollBy(0, -5);
        } else if (isCurrentlyActive && dY > 0) {
            this.scrollView.scrollBy(0, 5);
        }

        float translationY = dY;
        // curY is where the row's top would be after translation. If it goes above the list (for
        // example top 100 and dY -150 gives -50), the translation is reset to 0 and the row is
        // drawn at its laid-out position.
        float curY = viewHolder.itemView.getTop() + dY;
        float bottomY = curY + viewHolder.itemView.getHeight();

        if (curY < 0) {
            translationY = 0;
        } else if (bottomY > recyclerView.getHeight()) {
            // Bottom overshoot aligns the row's bottom with the list's bottom: list height 500,
            // row height 50, top 400 and dY 80 give 530 > 500, so translation = 500 - 50 - 400 =
            // 50.
            translationY = recyclerView.getHeight() - viewHolder.itemView.getHeight() - viewHolder.itemView.getTop();
        }

        super.onChildDraw(c, recyclerView, viewHolder, dX, translationY, actionState, isCurrentlyActive);
    }

    @Override
    public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getAdapter() == null || !(recyclerView.getAdapter() instanceof CategoryHandlerAdapter)) {
            // Any other adapter, or none, yields zero flags, so nothing in the list can be
            // dragged.
            return 0;
        }
        CategoryHandlerAdapter adapter = (CategoryHandlerAdapter)recyclerView.getAdapter();

        Object item = adapter.getData(viewHolder.getAdapterPosition());
        // Only SelectedCategoryItem items can be dragged; other rows keep zero flags, so they can't be picked up or
        // swiped.
        if (item instanceof SelectedCategoryItem) {
            return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP, 0);
        }
        return 0;
    }

    @Override
    public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was applied, so the listener must reorder
        // the items and notify the adapter itself.
        itemMoveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drag begins on a long press of any row whose movement flags allow it, with no separate
        // drag handle.
        return true;
    }
}
