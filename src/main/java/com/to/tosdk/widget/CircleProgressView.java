/*
 * Draws a filled pie wedge over its whole measured area that shrinks from a full circle to nothing
 * and then hides the view. onMeasure sets bounds, animateProgress moves progress from 0 to 360,
 * and onDraw turns progress into the wedge.
 */
package com.to.tosdk.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RectF bounds;

    private final static float Start_Angle = -90;

    private final static float End_Angle = 360;

    public float progress;


    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);


        // ARGB colour with alpha 0x80, about half opacity.
        paint.setColor(0x800B0B0A);

        // Setting even a null listener makes the view clickable, so it takes the touches over its
        // area.
        setOnClickListener(null);
    }

    public void animateProgress(int duration) {
        setVisibility(VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(360);


        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                postInvalidate();
                if (progress == 360) {
                    setVisibility(GONE);
                }
            }
        });
        animator.setDuration(duration);
        animator.start();
    }


    @Override
    public void onDraw(Canvas canvas) {
        // At progress 90 the wedge starts at 0° and sweeps 270°, so its end stays at the top while
        // its start moves clockwise.
        canvas.drawArc(bounds, Start_Angle + progress, End_Angle - progress, true,paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        bounds = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
