/*
 * Draws a round "skip" badge: a translucent dark disc, a centred label and a blue ring that fills
 * clockwise from the top. startCountDown sets the duration and runs one ValueAnimator from 0 to 1,
 * whose updates write progress and redraw. stop cancels and drops the animator, nulls the paints
 * and sets stopped, after which onDraw draws nothing. Because no method clears stopped, the view
 * stays blank after stop even if a countdown is started again.
 */
package com.elridor.fanli.fragment.lauch;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.elridor.fanli.R;
import com.elridor.fanli.config.TimingConfig;
import com.quavafen.base.util.DimenUtils;

public class CountDownCircleView extends View {

    private ValueAnimator animator;

    /**
     * The fraction of the ring drawn, from 0 to 1.
     */
    private float progress = 0f;
    private Paint progressPaint;
    private Paint textPaint;
    private Paint backgroundPaint;
    /**
     * Default used until startCountDown supplies a duration.
     */
    private long durationMillis = 3000;
    private String jumpText;

    private float strokeWidth;
    private float radius;
    private RectF arcBounds;

    private boolean stopped;

    public CountDownCircleView(Context context) {
        this(context, null);
        init();
    }

    public CountDownCircleView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CountDownCircleView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CountDownCircleView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        stopped = false;
        animator = new ValueAnimator();
        radius = DimenUtils.dip2px(17.0F);
        strokeWidth = DimenUtils.dip2px(2.0F);
        jumpText = getContext().getString(R.string.lauch_jump_content);
        arcBounds = new RectF();
        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#61B0FF"));
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(DimenUtils.dip2px(2.0F));
        progressPaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DimenUtils.dip2px(13.0F));
        textPaint.setTextAlign(Paint.Align.CENTER);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#9B000000"));
        backgroundPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // stopped is checked first, so the nulled paints from stop() are never used; the paint
        // check only passes when all three are null.
        if (stopped || (backgroundPaint == null && textPaint == null && progressPaint == null)) {
            return;
        }
        // The disc radius is the ring radius plus half the stroke, so with 17 dp and 2 dp the ring
        // covers 16–18 dp and its outer edge meets the disc's 18 dp edge.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius + strokeWidth / 2, backgroundPaint);
        // Align.CENTER centres the label horizontally; the 5 dp drop moves the baseline so that
        // the glyphs sit near the vertical centre.
        canvas.drawText(jumpText , getWidth() / 2, getHeight() / 2 + DimenUtils.dip2px(5.0F), textPaint);
        // The bounds are recomputed on every draw, so they follow size changes without an
        // onSizeChanged hook.
        arcBounds.left = getWidth() / 2 - radius;
        arcBounds.right = getWidth() / 2 + radius;
        arcBounds.top = getHeight() / 2 - radius;
        arcBounds.bottom = getHeight() / 2 + radius;
        // −90° is twelve o'clock; progress 0.25 sweeps 90°, a quarter ring clockwise.
        canvas.drawArc(arcBounds, -90, 360 * progress, false, progressPaint);
    }

    public void startCountDown(long duration) {
        // Zero or a negative duration falls back to one TimingConfig.TIME_UNIT.
        if(duration <= 0){
            durationMillis = 1L * TimingConfig.TIME_UNIT;
        }else {
            durationMillis = duration;
        }
        startAnimator();
    }

    private void startAnimator() {
        progress = 0f;
        if(animator == null){
            animator = new ValueAnimator();
        }
        // Each call adds another update listener to the same animator; each one writes the same
        // value.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setFloatValues(0f, 1f);
        animator.setDuration(durationMillis);
        animator.start();
    }

    /**
     * Leaves the view permanently blank: stopped is never set back to false, and a later
     * startCountDown creates a new animator whose frames onDraw still skips.
     */
    public void stop(){
        if(animator != null){
            animator.cancel();
            animator = null;
        }
        progressPaint = null;
        textPaint = null;
        backgroundPaint = null;
        progress = 0f;
        stopped = true;
    }
}
