/*
 * Extends ViewPager so that a zoomable image page can take a horizontal drag before the pager
 * turns the page.
 */
package com.quavafen.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 支持缩放图片横向滑动的ViewPager
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // This is important for easy horizontal scrolling
        // 解决冲突问题
        if (v instanceof CompFullScreenTouchImageView) {
            // For a touch image view the answer comes from its own horizontal check, with -dx
            // matching ViewPager's sign convention; true keeps the drag in the image.
            return ((CompFullScreenTouchImageView) v).canScrollHorizontal(-dx);
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }

}
