package com.obraren.jdd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 账单页右下角的悬浮窗容器
 */
public class FloatHoverView extends RelativeLayout {
    public FloatHoverView(Context context) {
        super(context);
    }

    public FloatHoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
