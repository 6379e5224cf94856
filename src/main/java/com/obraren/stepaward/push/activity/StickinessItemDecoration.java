/*
 * Draws sticky section headers over a RecyclerView, taking section names from a
 * SectionNameProvider. getItemOffsets reserves headerHeight above the first item of each section
 * and a 10dp gap between items of the same section. onDrawOver then paints a header for the first
 * visible child of each section, pinned to the top and pushed up as that section's last item
 * leaves. Without a provider every name is null, so no space is reserved and nothing is drawn.
 */
package com.obraren.stepaward.push.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.DisplayUtils2;

public class StickinessItemDecoration extends RecyclerView.ItemDecoration {

    private Paint textPaint;

    private Paint backgroundPaint;

    /**
     * Height both of the space reserved above a section's first item and of the header box drawn
     * in it.
     */
    private int headerHeight = DisplayUtils2.dp2px(39);

    private SectionNameProvider sectionProvider;

    public StickinessItemDecoration(Context context) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFF666666);
        int textpx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textpx);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(0xFFF6F6F6);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    /**
     * Runs after the children are drawn, so the headers cover the items scrolling beneath them.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int childCount = parent.getChildCount();

        // Holds the previous visible child's name, so only the first visible child of each section
        // draws a header. Empty names are skipped but still become the previous name.
        String preSectionName = "";

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildLayoutPosition(view);

            String sectionName = getSectionName(position);
            if (TextUtils.isEmpty(sectionName) || sectionName.equals(preSectionName)) {
                preSectionName = sectionName;
                continue;
            }

            preSectionName = sectionName;

            int viewTop = view.getTop();
            int viewBottom = view.getBottom();

            // Keeps the header's bottom at least headerHeight down, pinning it to the top while
            // its item scrolls under. Otherwise the header sits in the gap reserved above the
            // item.
            int topY = Math.max(headerHeight, viewTop);

            String thisSectionName = getSectionName(position);
            //下一个不存在或不一样
            int next = position + 1;
            // When the next item starts another section, the header follows this view's bottom, so
            // the next header pushes it out. A null name for the next item counts as another
            // section.
            if (next < state.getItemCount() && !TextUtils.equals(getSectionName(next), thisSectionName) && viewBottom < topY) {
                // Example: with headerHeight 117, a view spanning -50 to 80 first gives topY 117.
                // Because the next item is in another section, topY becomes 80, and the header is
                // drawn from -37 to 80.
                topY = viewBottom;
            }

            //确定好范围，画分组标题
            //left top right down
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int bottom = topY;
            int top = topY - headerHeight;
            final RectF rectF = new RectF(left, top, right, bottom);

            //绘制粘性头部背景
            c.drawRect(rectF, backgroundPaint);

            //绘制粘性头文字
            String text = thisSectionName;
            // 下面这些代码是让分组文字显示在 分组条目 的中心
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // Centres the text vertically in rectF. rectF's height equals headerHeight, so the
            // adjustment inside drawText cancels out.
            float baseline = (rectF.centerY() - fontMetrics.top - (fontMetrics.bottom - fontMetrics.top) / 2);
            c.drawText(text, left + DisplayUtils2.dp2px(16), baseline - rectF.height() + headerHeight, textPaint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);

        String sectionName = getSectionName(position);
        //没有分组名，不设置偏移
        if (sectionName == null) {
            return;
        }

        //第一项或是分组的第一项【显示Header】
        if (position == 0 || isSectionStart(position)) {
            outRect.top = headerHeight;
        }

        // 下一项是同一分组的，显示分割线
        int nextPosition = position + 1;
        // Only positions below the item count are queried, so the provider is never asked for the
        // position one past the last item.
        if (nextPosition < state.getItemCount() && getSectionName(position).equals(getSectionName(nextPosition))) {
            outRect.bottom = DisplayUtils2.dp2px(10);
        }
    }


    protected boolean isSectionStart(int position) {
        // Position 0 always starts a section. Any other position starts one when its name differs
        // from the previous position's; TextUtils.equals treats two nulls as equal.
        if (position == 0) return true;
        return !TextUtils.equals(getSectionName(position - 1), getSectionName(position));
    }

    String getSectionName(int position) {
        // Returns null whenever no provider is set.
        return sectionProvider != null ? sectionProvider.sectionOf(position) : null;
    }

    public void setSectionProvider(SectionNameProvider provider) {
        this.sectionProvider = provider;
    }

    /**
     * Maps an adapter position to its section name. Returning null leaves the item with no header
     * space and no header.
     */
    public interface SectionNameProvider {
        String sectionOf(int position);
    }
}
