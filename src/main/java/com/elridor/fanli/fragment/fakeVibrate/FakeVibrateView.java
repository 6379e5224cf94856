/*
 * Draws a gift image with a top and a bottom image centred on it, and animates the top and bottom
 * images apart and back together once per run. One ValueAnimator drives animProgress, and onDraw
 * reads it on each frame to offset the two outer bitmaps. When a run ends, the end listener picks
 * a digit from 0 to 9 and sets animationFinished, and onDraw then shows the tip text with that
 * digit inside a red circle. startAnimation hides the digit again and ignores calls while a run is
 * active.
 */
package com.elridor.fanli.fragment.fakeVibrate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.elridor.fanli.R;
import com.quavafen.base.util.DimenUtils;

public class FakeVibrateView extends View {

    private ValueAnimator animator;

    private Bitmap giftBitmap;
    private Bitmap topBitmap;
    private Bitmap bottomBitmap;

    private Paint textPaint;
    private Paint numberPaint;
    private Paint circlePaint;

    private String tipText;

    private String finishedNumber;

    /**
     * Goes 0 → 1 → 0 over one run, and is multiplied by offsetDistance to get the pixel gap of
     * each outer bitmap from the centre.
     */
    private float animProgress;
    private int offsetDistance;

    /**
     * animating blocks a restart mid-run, and animationFinished alone decides whether onDraw draws
     * the tip and digit.
     */
    private boolean animating;
    private boolean animationFinished;

    public FakeVibrateView(Context context) {
        this(context, null);
    }

    public FakeVibrateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FakeVibrateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Paints and bitmaps must exist before the first onDraw, which uses them unconditionally.
     */
    private void init() {
        initPaints();
        loadBitmaps();
        initAnimator();
        tipText = getContext().getString(R.string.fake_vibrate_tip);
        offsetDistance = DimenUtils.dip2px(40.0F);
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DimenUtils.dip2px(16.0F));

        numberPaint = new Paint();
        numberPaint.setColor(Color.parseColor("#F73C35"));
        numberPaint.setAntiAlias(true);
        numberPaint.setTextSize(DimenUtils.dip2px(20.0F));

        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#F73C35"));
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(DimenUtils.dip2px(2.0F));
        circlePaint.setStyle(Paint.Style.STROKE);
    }

    private void initAnimator() {
        animator = new ValueAnimator();
        animator = ValueAnimator.ofFloat(0, 1f, 0);
        animator.setDuration(1200);
        // The interpolator shapes the whole run, so the opening half finishes early: the fraction
        // reaches 0.5 at about 1200 × (1 − √0.5) ≈ 351 ms, leaving roughly 850 ms for closing.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator also calls onAnimationEnd after cancel(), so a cancelled run still
                // picks and shows a digit.
                finishedNumber = getRadomNum();
                animationFinished = true;
                animating = false;
            }
        });

    }

    private void loadBitmaps() {
        giftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fake_vibrate_gift);
        topBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fake_vibrate_top);
        bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fake_vibrate_bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // textPaint is passed only as the bitmap paint here, and the gift stays centred at every
        // progress value.
        canvas.drawBitmap(giftBitmap, getWidth() / 2 - giftBitmap.getWidth() / 2, getHeight() / 2 - giftBitmap.getHeight() / 2, textPaint);
        // The top bitmap's lower edge sits on the vertical centre, raised by the offset; with
        // offsetDistance 120 px and progress 0.5 it moves up 60 px.
        canvas.drawBitmap(topBitmap, getWidth() / 2 - topBitmap.getWidth() / 2, getHeight() / 2 - topBitmap.getHeight() - offsetDistance * animProgress, textPaint);
        // Mirrors the top bitmap: its upper edge starts at the centre and moves down by the same
        // amount.
        canvas.drawBitmap(bottomBitmap, getWidth() / 2 - bottomBitmap.getWidth() / 2, getHeight() / 2 + offsetDistance * animProgress, textPaint);

        // The digit is chosen once when a run ends, so every redraw shows the same one.
        if(animationFinished){
            String randomNumber = finishedNumber;
            // Combined width of tip and digit, used to centre the pair horizontally as one unit.
            float width = textPaint.measureText(tipText) + numberPaint.measureText(randomNumber);
            canvas.drawText(tipText, getWidth() / 2 - width / 2f,  getHeight() - DimenUtils.dip2px(50.0F), textPaint);
            // The digit starts 9 dp after the tip text, one dp lower than the tip's baseline.
            canvas.drawText(randomNumber, getWidth() / 2 - width / 2f + textPaint.measureText(tipText) + DimenUtils.dip2px(9.0F), getHeight() - DimenUtils.dip2px(49.0F), numberPaint);
            // The circle's centre is 15 dp past the tip and its radius is 15 dp, so it rings the
            // digit drawn just before.
            canvas.drawCircle(getWidth() / 2 - width / 2f + textPaint.measureText(tipText) + DimenUtils.dip2px(15.0F), getHeight() - DimenUtils.dip2px(55.0F), DimenUtils.dip2px(15.0F), circlePaint);
        }


    }

    public void startAnimation() {
        if (animator != null && !animating) {
            animator.start();
            // Clearing the flag hides the previous digit for the length of the new run.
            animationFinished = false;
            animating = true;
        }
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public String getRadomNum(){
        // Math.random() is in [0, 1), so the truncated product is 0–9; for example 0.734 gives 7.
        int result = (int) (10 * Math.random());
        return String.format("%d",result);
    }

}
