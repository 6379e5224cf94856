/*
 * Sizes a row of page-indicator items from a per-item width, height and spacing, and follows a
 * ViewPager's position. setupWithViewPager reads the page count from the adapter and attaches one
 * shared listener. That listener stores the current page and scroll offset and requests a redraw.
 * The chainable setters store item size, spacing and the two drawables, and onMeasure turns size,
 * spacing and page count into the view's measured size.
 */
package com.elridor.fanli.base.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * viewpager小红点
 */
public class ViewPagerIndicator extends View {
	
	private int position;
	private int pageCount;
	private int itemWidth, itemHeight;
	private int itemSpacing;
	private Drawable selectedDrawable;
	private Drawable unselectedDrawable;
	/**
	 * Fraction scrolled from the current page toward the next, as reported by the pager.
	 */
	private float positionOffset = 0f;
	
	public ViewPagerIndicator(Context context) {
		super(context);
		init(context, null);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {

	}
	
	int indicatorWidth = 0;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if (pageCount > 1) {
			// N items need N widths but only N-1 gaps: with itemWidth 10, itemSpacing 6 and 4
			// pages the width is 16*4-6 = 58.
			indicatorWidth = (itemWidth + itemSpacing) * pageCount - itemSpacing;
		} else if (pageCount == 1) {
			indicatorWidth = itemWidth;
		} else {
			indicatorWidth = 0;
		}
		
		// The parent's measure specs are ignored, so the size comes only from these fields and
		// setItemSize must run before layout.
		setMeasuredDimension(indicatorWidth, itemHeight);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	public void setupWithViewPager(ViewPager viewPager) {
		PagerAdapter adapter = viewPager.getAdapter();
		// The count is read once; a later change in the adapter needs another call.
		this.pageCount = adapter.getCount();
		
		// Removing first keeps the listener from being added twice when this is called again with
		// the same pager.
		viewPager.removeOnPageChangeListener(pageChangeListener);
		viewPager.addOnPageChangeListener(pageChangeListener);
	
		// The page count changes the measured width, so a layout is requested, not only a redraw.
		requestLayout();
	}
	
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			ViewPagerIndicator.this.position = position;
			ViewPagerIndicator.this.positionOffset = positionOffset;
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			ViewPagerIndicator.this.position = position;
			ViewPagerIndicator.this.positionOffset = 0f;
			invalidate();
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};
	
	public void setPosition(int position) {
		this.position = position;
		invalidate();
	}

	/**
	 * Size and spacing setters request no layout; they apply on the next measure, such as the one
	 * setupWithViewPager triggers.
	 */
	public ViewPagerIndicator setItemSize(int itemWidth, int itemHeight) {
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		return this;
	}

	public ViewPagerIndicator setItemSpacing(int itemSpacing) {
		this.itemSpacing = itemSpacing;
		return this;
	}

	public ViewPagerIndicator setColors(@ColorInt int selectedColor, @ColorInt int unselectedColor) {
		this.selectedDrawable = createDot(selectedColor);
		this.unselectedDrawable = createDot(unselectedColor);
		return this;
	}

	public ViewPagerIndicator setDrawables(@NonNull Drawable selectedDrawable, @NonNull Drawable unselectedDrawable) {
		this.selectedDrawable = selectedDrawable;
		this.unselectedDrawable = unselectedDrawable;
		return this;
	}

	Drawable createDot(int color) {
		// Bounds are not set here, only color and anti-aliasing.
		ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
		drawable.getPaint().setColor(color);
		drawable.getPaint().setAntiAlias(true);
		return drawable;
	}

}
