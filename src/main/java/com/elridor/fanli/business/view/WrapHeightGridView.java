/*
 * A GridView that measures every row and reports its full content height, so it shows all its
 * items even when placed inside a scrolling parent.
 */
package com.elridor.fanli.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * @describe 重写测量，不然显示内容不全
 */
public class WrapHeightGridView extends GridView {
    public WrapHeightGridView(Context context) {
        super(context);
    }

    public WrapHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec. With AT_MOST,
        // GridView sums the height of all rows instead of measuring only one.
        heightMeasureSpec= MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
