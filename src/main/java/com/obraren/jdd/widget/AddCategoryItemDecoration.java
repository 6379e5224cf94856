/*
 * Spaces grid items evenly across columns and paints colored bands below and to the right of each
 * visible item. getItemOffsets gives each item horizontal insets only, split so every column gap
 * totals spacing while each item gives up the same width. onDraw then fills spacing-wide
 * rectangles beside the laid-out children. getSpanCount3 supplies the column count for grid and
 * staggered grid managers.
 */
package com.obraren.jdd.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class AddCategoryItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    private Paint paint;

    public AddCategoryItemDecoration(int spacing, @ColorInt int color) {
        this.spacing = spacing;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // super clears outRect to zero before the values below are set.
        super.getItemOffsets(outRect, view, parent, state);

        // Layout position, so the column matches where the item sits in the current layout pass.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        int spanCount = getSpanCount3(parent);
        int childCount = parent.getAdapter().getItemCount();

        if (isLastRow(parent, position, spanCount, childCount)) {
        }

        if (isFirstRow(parent, position, spanCount, childCount)) {
        }
        // 每个Item左右偏移之和
        int itemOffset = spacing * (spanCount - 1) / spanCount;
        // 每列左偏移的步长
        int step = spacing - itemOffset;

        // Each item gives up spacing*(spanCount−1)/spanCount pixels (integer division rounds
        // down), so all columns keep equal width; the column index is position % spanCount, which
        // holds only when each item spans one column. With spacing 30 and 3 columns: itemOffset
        // 20, step 10, left/right 0/20, 10/10, 20/0, and each gap is 30.
        int left = position % spanCount * step;
        int right = itemOffset - left;

        // Top and bottom stay 0, so no vertical room is reserved for the horizontal bands drawn in
        // drawSpacers.
        outRect.set(left, 0, right, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Drawing in onDraw puts the bands beneath the item views, which are drawn afterwards.
        drawSpacers(c, parent);
    }

    private void drawSpacers(Canvas c, RecyclerView recyclerView) {
        int spacerLeft, spacerTop, spacerRight, spacerBottom;

        // Only children attached to the RecyclerView are visited, so the bands follow items as
        // they scroll.
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //行分割线
            spacerLeft = child.getLeft();
            spacerRight = child.getRight();
            // Horizontal band: as wide as the child and spacing tall, starting below the child's
            // bottom margin.
            spacerTop = child.getBottom() + params.bottomMargin;
            spacerBottom = spacerTop + this.spacing;
            if (paint != null) {
                c.drawRect(spacerLeft, spacerTop, spacerRight, spacerBottom, paint);
            }

            //列分割线
            spacerTop = child.getTop();
            // Vertical band: spacing wide, right of the child's right margin, reaching spacing
            // past the child's bottom so it meets the horizontal band and fills the corner square.
            spacerBottom = child.getBottom() + this.spacing;
            spacerLeft = child.getRight() + params.rightMargin;
            spacerRight = spacerLeft + this.spacing;
            if (paint != null) {
                c.drawRect(spacerLeft, spacerTop, spacerRight, spacerBottom, paint);
            }
        }
    }

    /**
     * 判断是否是该行的末尾
     *
     * @param parent      RecyclerView
     * @param pos         view 对应的Adapter Position
     * @param spanCount   总列数
     * @param childCount  总的ItemCount
     * @return true if the child view at {@param pos} is placed at
     * the end of each row
     */
    private boolean isRowEnd(RecyclerView parent, int pos, int spanCount,
                             int childCount) {

        RecyclerView.LayoutManager layoutManager = parent
                .getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否是该行的最后一行
     *
     * @param parent      RecyclerView
     * @param pos         view 对应的Adapter Position
     * @param spanCount   总列数
     * @param childCount  总的ItemCount
     * @return true if the child view at {@param pos} is placed at
     * the last row
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {

        RecyclerView.LayoutManager layoutManager = parent
                .getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            childCount = childCount % spanCount == 0 ? childCount
                    / spanCount
                    : childCount / spanCount + 1;

            if (childCount == pos / spanCount + 1) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount) {
                    return true;
                }
            } else {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否是该行的第一行
     *
     * @param parent      RecyclerView
     * @param pos         view 对应的Adapter Position
     * @param spanCount   总列数
     * @param childCount  总的ItemCount
     * @return  true if the child view at {@param pos} is placed at
     * the first row
     */
    private boolean isFirstRow(RecyclerView parent, int pos, int spanCount,
                               int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int rowNum = childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1;
            if (pos / spanCount + 1 == 1) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount) {
                    return true;
                }
            } else {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private int getSpanCount3(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        // Stays -1 for any other layout manager, such as a LinearLayoutManager.
        return spanCount;
    }
}
