/*
 * Spreads its children evenly in one row across the width inside the padding, with their tops on
 * the top padding and at their measured sizes. With no children it defers to FrameLayout, and a
 * single child is centred. Otherwise the width left over after the visible children becomes equal
 * gaps between them.
 */
package com.quavafen.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 此帧布局继承自FrameLayout，目的是让其子view均匀分布
 */
public class AverageLayout extends FrameLayout {

	public AverageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AverageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AverageLayout(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		final int PADING_RIGHT = getPaddingRight();
		final int PADING_LEFT = getPaddingLeft();
		final int PADING_TOP = getPaddingTop();
		final int CHILDREN_WIDTH = (right - left) - PADING_LEFT - PADING_RIGHT;
		final int CHILDREN_COUNT = getChildCount();
		int childLeft = PADING_LEFT;
		int childRight = 0;
		int childTop = PADING_TOP;
		int childBottom = 0;

		// 如果没有子View，交给父类处理
		if (CHILDREN_COUNT == 0) {
			super.onLayout(changed, left, top, right, bottom);
			return;
		}

		// 只有一个子view则居中
		if (CHILDREN_COUNT == 1) {

			View child = getChildAt(0);

			// A lone GONE child is left without a position.
			if (child.getVisibility() == View.GONE)
				return;

			// The child is centred within the width left after padding. Example: 300 px inside the
			// padding and a 100 px child gives a left edge 100 past the left padding.
			childLeft = PADING_LEFT + (CHILDREN_WIDTH - child.getMeasuredWidth()) / 2;
			childRight = childLeft + child.getMeasuredWidth();
			childBottom = childTop + child.getMeasuredHeight();

			child.layout(childLeft, childTop, childRight, childBottom);
			return;
		}

		int childWidthSum = 0;
		int visibleCount = 0;

		View child = null;

		for (int i = 0; i < CHILDREN_COUNT; i++) {
			child = getChildAt(i);

			if (child.getVisibility() == View.GONE)
				continue;

			childWidthSum += child.getMeasuredWidth();
			visibleCount++;
		}

		/*
		 * 计算子View之间的间距，并依次设置每个子View的位置
		 */
		int margin = (CHILDREN_WIDTH - childWidthSum) / Math.max(visibleCount - 1, 1);

		// The gap is the leftover width divided by one less than the visible count; max(...,1)
		// avoids dividing by zero, so a single visible child among GONE ones sits at the left
		// padding. Example: 300 px inside the padding and three 60 px children give (300-180)/2 =
		// 60, so left edges at 0, 120 and 240 past the padding. A remainder from integer division
		// stays at the right end, and children wider than the space make the gap negative.
		for (int i = 0; i < CHILDREN_COUNT; i++) {

			child = getChildAt(i);

			if (child.getVisibility() == View.GONE)
				continue;

			childRight = childLeft + child.getMeasuredWidth();
			childBottom = childTop + child.getMeasuredHeight();

			child.layout(childLeft, childTop, childRight, childBottom);

			childLeft = childRight + margin;

		}
	}

}
