/*
 * Draws an animated indicator: a grey static arc with a short vertical lead-in, a blue copy of
 * that path that grows with animation progress, a vertical stem above the center and a star bitmap
 * in the middle. init loads the bitmaps through BitmapLoader callbacks, and each draw step returns
 * early until the bitmaps it needs are set. startAnimation runs an endless 800 ms ValueAnimator
 * whose fraction drives progress; after the first cycle the yellow stars replace the grey ones and
 * pulse once through two enlarged copies. stopAnimation returns to the grey state and release
 * drops bitmaps, paints, paths and the animator.
 */
package com.elridor.fanli.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.elridor.fanli.R;
import com.elridor.fanli.widget.bitmap.BitmapCallback;
import com.elridor.fanli.widget.bitmap.BitmapLoader;

/**
 * 整体效果：
 * <p>
 * 静态颜色为灰色，进度滚动颜色为蓝色
 * 进度变化：
 * 0.1-0.25，蓝色竖线高度随进度增长
 * 0.25-1，蓝色弧线随进度展开
 */
public class HeadRefreshView extends AppCompatImageView {

    /**
     * Endless animator with values from 0 to 1, created in init and set to null by release.
     */
    private ValueAnimator animator;

    /**
     * Animated fraction of the current cycle, 0 to 1; it picks which part of the blue path is
     * drawn and which pulse bitmap shows.
     */
    private float progress;
    /**
     * Arc radius in pixels from common_10dp; the arc's bounding square is twice this on each side
     * and is centered on the view.
     */
    private float radius;

    private Paint greyPaint;
    private Paint bluePaint;
    private Paint trackPaint;
    /**
     * Built on the first static draw and reused for every later frame.
     */
    private Path arcPath;
    /**
     * Rewound and rebuilt on every progress draw so no new Path is made per frame.
     */
    private Path progressPath = new Path();
    private RectF arcBounds;
    /**
     * True from startAnimation until progress passes 0.5 while the stars are visible, so the
     * enlarged stars show in one cycle only.
     */
    private boolean pulsing;
    /**
     * Set by onAnimationRepeat, so it becomes true only after the first 800 ms cycle ends; it
     * switches the center bitmap from grey to yellow.
     */
    private boolean starsVisible = false;


    public HeadRefreshView(Context context) {
        this(context, null);
    }

    public HeadRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initGreyPaint();
        initBluePaint();
        initTrackPaint();
        ensureAnimator();
        arcBounds = new RectF();

        radius = getResources().getDimensionPixelOffset(R.dimen.common_10dp);

        // drawStaticArc and drawStem both need the grey stars and draw nothing until this callback
        // stores them.
        BitmapLoader.load(R.drawable.ic_refresh_stars_grey, new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                starsGrey = bitmap;
            }
        });

        //原始暖黄
        BitmapLoader.load(R.drawable.ic_refresh_stars_yellow, new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                starsYellow = bitmap;

                //放大10%
                Matrix scalePulse = new Matrix();
                // starsYellow itself is replaced by a 1.1x copy, so the steady yellow stars come
                // out slightly larger than the grey ones.
                scalePulse.postScale(1.1F, 1.1F);
                BitmapLoader.scale(starsYellow, scalePulse, new BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        starsYellow = bitmap;
                    }
                });

                //放大20%
                Matrix scalePulseLarge = new Matrix();
                scalePulseLarge.postScale(1.2F, 1.2F);
                BitmapLoader.scale(starsYellow, scalePulseLarge, new BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        starsYellowPulse = bitmap;
                    }
                });

                //放大55%
                Matrix scalePulseLargeMax = new Matrix();
                scalePulseLargeMax.postScale(1.55F, 1.55F);
                BitmapLoader.scale(starsYellow, scalePulseLargeMax, new BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        starsYellowPulseLarge = bitmap;
                    }
                });
            }
        });
    }

    private void initTrackPaint() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        // All three paints share a 5dp round-capped stroke, so the grey arc, blue path and stem
        // match in width.
        trackPaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.common_5dp));
        trackPaint.setColor(Color.parseColor("#F0F0F0"));
    }

    private void initBluePaint() {
        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setStyle(Paint.Style.STROKE);
        bluePaint.setStrokeCap(Paint.Cap.ROUND);
        bluePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.common_5dp));
        bluePaint.setColor(getResources().getColor(R.color.head_refresh_blue));
    }

    private void initGreyPaint() {
        greyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greyPaint.setStyle(Paint.Style.STROKE);
        greyPaint.setStrokeCap(Paint.Cap.ROUND);
        greyPaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.common_5dp));
        greyPaint.setColor(getResources().getColor(R.color.head_refresh_grey));
    }


    private void ensureAnimator() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1);
            setupAnimator();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The grey arc is drawn first so the blue progress path paints over it, and the stem is
        // drawn last.
        drawStaticArc(canvas);

        drawProgressArc(canvas);

        drawStem(canvas);
    }

    //绘制中间竖杆
    private void drawStem(Canvas canvas) {

        if (null == starsGrey) {
            return;
        }

        // Vertical line from the top edge down to one bitmap height above the center, placed right
        // of center by a quarter of the bitmap width.
        canvas.drawLine(getWidth() / 2 + starsGrey.getWidth() / 4, 0,
                getWidth() / 2 + starsGrey.getWidth() / 4,
                getHeight() / 2 - starsGrey.getHeight(),
                trackPaint);
    }

    private void drawStaticArc(Canvas canvas) {

        if (null == arcBounds || null == starsGrey) {
            return;
        }

        canvas.save();

        // π·40/360 radians turned back by 360·offset/π gives a 40 degree rotation about the view
        // center.
        double offset = Math.PI * 40 / 360;
        canvas.translate(getWidth() / 2, getHeight() / 2);
        canvas.rotate((float) (360 * offset / Math.PI), 0, 0);
        // Moves the origin to the top-left of the 2r by 2r square so that the square is centered
        // on the view.
        canvas.translate(-radius, -radius);

        if (arcPath == null) {
            arcPath = new Path();
            // A vertical stroke from the square's top-left corner down to its left midpoint, where
            // the arc starts at 180 degrees.
            arcPath.moveTo(0, 0);
            arcPath.lineTo(0, radius);
            arcBounds.set(0, 0, radius * 2, radius * 2);
            //逆时针(180,-240) 顺时针(180,240)
            arcPath.addArc(arcBounds, 180, -240);
        }

        canvas.drawPath(arcPath, greyPaint);
        canvas.restore();

        // Drawn after restore, unrotated and centered, only while the yellow stars are hidden.
        if (!starsVisible) {
            canvas.drawBitmap(starsGrey, getWidth() / 2 - starsGrey.getWidth() / 2,
                    getHeight() / 2 - starsGrey.getHeight() / 2, greyPaint);
        }
    }

    private void drawProgressArc(Canvas canvas) {

        // Returns when the animator or either enlarged yellow bitmap is missing, or when both
        // bluePaint and starsYellow are.
        if (null == animator || (bluePaint == null && starsYellow == null) || starsYellowPulse == null ||
                starsYellowPulseLarge == null) {
            return;
        }

        canvas.save();

        double offset = Math.PI * 40 / 360;
        canvas.translate(getWidth() / 2, getHeight() / 2);
        canvas.rotate((float) (360 * offset / Math.PI), 0, 0);
        canvas.translate(-radius, -radius);

        progressPath.rewind();
        // Phase one: the stroke length is radius·progress, so progress 0.2 gives 0.2·radius; at or
        // below 0.1 the rewound path stays empty and nothing shows.
        if (0.1 < progress && progress <= 0.25f) {
            progressPath.moveTo(0, 0);
            progressPath.lineTo(0, radius * progress);
            canvas.drawPath(progressPath, bluePaint);

        } else if (0.25f < progress && progress <= 1f) {
            // Phase two: the full stroke plus an arc whose sweep scales from 0 to -240 degrees;
            // progress 0.625 gives (0.375/0.75)·-240 = -120, and 1 reaches the full grey arc.
            progressPath.moveTo(0, 0);
            progressPath.lineTo(0, radius);
            arcBounds.set(0, 0, radius * 2, radius * 2);
            progressPath.addArc(arcBounds, 180, -240 * ((progress - 0.25f) / 0.75f));
        }

        canvas.drawPath(progressPath, bluePaint);
        canvas.restore();

        // The yellow stars and the pulse appear only once the first animation repeat has set
        // starsVisible.
        if (!starsVisible) {
            return;
        }

        canvas.drawBitmap(starsYellow, getWidth() / 2 - starsYellow.getWidth() / 2,
                getHeight() / 2 - starsYellow.getHeight() / 2, bluePaint);

        // Because the method returns above while the stars are hidden, the pulse plays in the
        // second cycle: 0.1 to 0.25 overlays the 1.2x bitmap, 0.25 to 0.5 the 1.55x one, and past
        // 0.5 pulsing is cleared so later cycles show only the steady yellow stars.
        if (pulsing) {

            if (0.1 < progress && progress <= 0.25f) {
                //0.1-0.25 显示放大20%的图标
                canvas.drawBitmap(starsYellowPulse, getWidth() / 2 - starsYellowPulse.getWidth() / 2,
                        getHeight() / 2 - starsYellowPulse.getHeight() / 2, bluePaint);
            } else if (0.25 < progress && progress <= 0.5f) {
                //0.25-0.5 显示放大55%的图标
                canvas.drawBitmap(starsYellowPulseLarge, getWidth() / 2 - starsYellowPulseLarge.getWidth() / 2,
                        getHeight() / 2 - starsYellowPulseLarge.getHeight() / 2, bluePaint);
            } else if (progress > 0.5f) {
                //超过0.5不再缩放
                pulsing = false;
            }
        }
    }

    /**
     * Resets state and restarts; setupAnimator runs again here and replaces the previous
     * listeners.
     */
    public void startAnimation() {
        setupAnimator();
        starsVisible = false;
        pulsing = true;
        // With progress 0, a frame drawn before the first update shows no blue path.
        progress = 0;
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * Existing listeners are removed first; removing update listeners twice is redundant but harmless.
     */
    private void setupAnimator() {
        animator.removeAllUpdateListeners();
        // 800 ms per cycle, repeating until stopAnimation or release cancels it.
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Fraction 0 to 1 within the current repeat; invalidate makes onDraw run with the
                // new value.
                progress = animation.getAnimatedFraction();
                invalidate();
            }
        });

        animator.removeAllListeners();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // The first repeat turns the stars yellow, and they stay that way until
                // startAnimation or stopAnimation resets the flag.
                starsVisible = true;
            }
        });
    }

    /**
     * Back to the idle look: progress 0 draws no blue path, and with the yellow stars hidden the
     * grey ones show again.
     */
    public void stopAnimation() {
        progress = 0;
        starsVisible = false;
        pulsing = false;
        if (animator != null) {
            animator.cancel();
        }
        invalidate();
    }

    /**
     * Afterwards every draw method returns at its null checks, since starsGrey and animator are
     * null.
     */
    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        if (starsYellow != null) {
            starsYellow = null;
        }

        if (starsYellowPulse != null) {
            starsYellowPulse = null;
        }

        if (starsYellowPulseLarge != null) {
            starsYellowPulseLarge = null;
        }

        if (starsGrey != null) {
            starsGrey = null;
        }

        if (bluePaint != null) {
            bluePaint = null;
        }

        if (trackPaint != null) {
            trackPaint = null;
        }

        if (greyPaint != null) {
            greyPaint = null;
        }

        if (bluePaint != null) {
            bluePaint = null;
        }

        if (arcPath != null) {
            arcPath = null;
        }

        if (progressPath != null) {
            progressPath = null;
        }

    }


    /**
     * Enlarged stars shown during the pulse; set by the scale callbacks in init.
     */
    private Bitmap starsYellowPulseLarge;
    private Bitmap starsYellowPulse;
    /**
     * Yellow stars drawn once the first cycle has ended.
     */
    private Bitmap starsYellow;
    /**
     * Grey stars for the idle state; the stem and the static arc also wait for this bitmap.
     */
    private Bitmap starsGrey;
}
