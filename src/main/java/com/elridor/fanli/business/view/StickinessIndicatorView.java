/*
 * Draws one row of rounded bars as a page indicator for a ViewPager: the current page gets a wide
 * bar and every other page a narrow dot. setViewPager registers the scroll listener, reads the
 * page count and centres the row, and onSizeChanged centres it again whenever the view's size
 * changes. While the pager scrolls, the listener stores the page to the left of the scroll point,
 * the page after it and the fraction scrolled, then redraws. onDraw uses those three values so
 * that the current bar shrinks and the next one grows by the same amount, and their colours blend
 * in opposite directions.
 */
package com.elridor.fanli.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.bdtracker.CommonUtils2;

/**
 * @describe ViewPager指示器
 */
public class StickinessIndicatorView extends View {

    private int activeColor = 0xffff4d4d;
    private int inactiveColor = 0xffd8d8d8;
    private int indicatorHeight = CommonUtils2.dpToPx(2);
    private int selectedWidth = CommonUtils2.dpToPx(10);
    private int normalWidth = CommonUtils2.dpToPx(2);
    /**
     * The current bar loses this much width over one full page scroll and the next bar gains it.
     * It is computed once from the initial values, so changing selectedWidth or normalWidth later
     * does not update it.
     */
    private int widthDelta = selectedWidth - normalWidth;
    private int cornerRadius = CommonUtils2.dpToPx(2);
    private int dotSpacing = CommonUtils2.dpToPx(3);


    /**
     * This stays 0 until setViewPager runs, and with 0 onDraw's loop draws nothing.
     */
    private int pageCount = 0;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * For the last page nextPosition equals pageCount, so no bar matches it and nothing grows.
     */
    private int currentPosition;
    private int nextPosition;

    private int startX = 0;
    private int startY = 0;

    private int viewWidth;
    private int viewHeight;

    /**
     * positionOffset is the fraction in [0,1) scrolled past currentPosition. onDraw never reads
     * scrollPosition.
     */
    float positionOffset = 0;
    float scrollPosition = 0;


    public StickinessIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StickinessIndicatorView(Context context) {
        this(context, null);
    }

    public StickinessIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Centres one selected bar, pageCount-1 normal dots and the gaps between them; with
        // pageCount 0 the width goes negative, and setViewPager recomputes startX when pageCount
        // changes after layout.
        startX = (viewWidth - (selectedWidth + ((pageCount - 1) * normalWidth) + (pageCount - 1) * dotSpacing)) / 2;
        startY = (viewHeight - indicatorHeight) / 2;
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // For example, position 1 and offset 0.25 give scrollPosition 1.25, currentPosition 1
            // and nextPosition 2.
            scrollPosition = position + positionOffset;

            currentPosition = (int) scrollPosition;
            nextPosition = currentPosition + 1;
            StickinessIndicatorView.this.positionOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void setViewPager(ViewPager viewPager) {
        // Removing the listener before adding it keeps a single registration when the same pager
        // is passed again.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The pager must already have an adapter. The count is read only here, so a later change
        // to the adapter's size is not reflected.
        pageCount = viewPager.getAdapter().getCount();
        // Before the first layout viewWidth is still 0, so startX is off-centre until
        // onSizeChanged runs.
        startX = (viewWidth - (selectedWidth + ((pageCount - 1) * normalWidth) + (pageCount - 1) * dotSpacing)) / 2;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < pageCount; i++) {
            // Bars before the current one are normalWidth wide. Bars after the next one start past
            // a full selectedWidth. The next bar's left edge moves left by positionOffset *
            // widthDelta.
            RectF rect = new RectF();

            if (i == 0) {
                rect.left = startX;
            } else if (i > currentPosition) {
                // Worked case with startX 0, selectedWidth 10, normalWidth 2, dotSpacing 3,
                // current 1, next 2 and offset 0.5: bar 2 has left = 6 + 10 - 4 + 2 = 14 and right
                // = 6 + 10 + 4 = 20, so it is 6 wide.
                rect.left = startX + dotSpacing * i + selectedWidth - (i == nextPosition ? positionOffset * widthDelta : 0) + normalWidth * (i - 1);
            } else {
                rect.left = startX + dotSpacing * i + (normalWidth) * i;
            }

            if (i > currentPosition) {
                rect.right = startX + dotSpacing * i + selectedWidth + normalWidth * i;
            } else if (i < currentPosition) {
                rect.right = startX + dotSpacing * i + normalWidth * (i + 1);
            } else {
                // In that same case bar 1 spans from 5 to 3 + (10 - 4) + 2 = 11, which is also 6
                // wide and leaves the 3-pixel gap before bar 2.
                rect.right = startX + dotSpacing * i + (i == currentPosition ? selectedWidth - positionOffset * widthDelta : normalWidth) + normalWidth * (i);
            }

            rect.top = startY;
            rect.bottom = startY + indicatorHeight;


            // The current bar starts at (255,77,77), the RGB parts of activeColor, and moves
            // toward (216,216,216), inactiveColor's parts. The next bar moves the opposite way. At
            // offset 0.5 the current bar is rgb(235,146,146).
            if (i == currentPosition) {
                paint.setColor(Color.rgb((int) (255 - positionOffset * 39),
                        (int) (77 + positionOffset * 139), (int) (77 + positionOffset * 139)));
            } else if (i == nextPosition) {
                paint.setColor(Color.rgb((int) (216 + positionOffset * 39),
                        (int) (216 - positionOffset * 139), (int) (216 - positionOffset * 139)));
            } else {
                paint.setColor(inactiveColor);
            }
            // Rounded rectangles are drawn from Lollipop on, and plain rectangles on older
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            } else {
                canvas.drawRect(rect, paint);
            }
        }
    }
}
