package com.bytedance.bdtracker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

/**
 * Progress bar drawable. In addition to the filled in progress bar it can
 * draw a fixed width marker at a separate position.
 */
public class ProgressDrawable extends BaseDrawable {

    @NonNull
    private final Paint progressPaint;

    @NonNull
    private final Paint trackPaint;

    /**
     * Highest progress accepted so far, used to detect values that go backwards.
     */
    private int lastProgress;

    private int current;

    private int total;

    /**
     * Marker position as current divided by total. It is recomputed only in setRange.
     */
    private float fraction;

    private int progress;
    private final int markerWidth;

    public ProgressDrawable(@NonNull Context context) {
        this.trackPaint = new Paint();
        this.trackPaint.setColor(ProgressDefaults.colorWhite);
        this.trackPaint.setAlpha(ProgressDefaults.alphaHalf);
        this.trackPaint.setStyle(ProgressDefaults.trackStyle);
        this.trackPaint.setAntiAlias(true);
        this.progressPaint = new Paint();
        this.progressPaint.setColor(ProgressDefaults.progressColor);
        this.progressPaint.setAlpha(ProgressDefaults.alphaOpaque);
        this.progressPaint.setStyle(ProgressDefaults.progressStyle);
        this.progressPaint.setAntiAlias(true);
        this.markerWidth = DisplayUtils.dpToPx(4.0F, context);
    }

    /**
     * A backwards step snaps the drawn progress to the total, so the bar shows as full.
     */
    private void resetProgress() {
        this.progress = total;
    }

    /**
     * Resets the last progress value that the drawable has displayed.
     *
     * If progress updates are not montonically increasing between each progress
     * update, the Progressdrawable will set the drawn progress to the total value.
     */
    public void resetLastProgress() {
        this.lastProgress = 0;
    }

    /**
     * Sets the current progress value
     *
     * @param progress progress value to show
     */
    @SuppressLint("DefaultLocale")
    public void setProgress(int progress) {
        // Equal or higher values are accepted. A lower non-zero value is logged and makes the bar
        // full. A lower zero is ignored and leaves progress unchanged.
        if (progress >= lastProgress) {
            this.progress = progress;
            lastProgress = progress;
        } else {
            // A progress of 0 is ignored; other decreasing values are logged.
            if (progress != 0) {
                final String errorString = String.format("Progress not monotonically increasing: last = %d, current = %d", lastProgress, progress);
                Logger2.log(errorString);
                resetProgress();
            }
        }
        // Redraws on every call, even when the value was ignored.
        invalidateSelf();
    }

    /**
     * Total should be non-zero. Float division by 0 gives Infinity or NaN instead of throwing,
     * which breaks the fraction and the drawing. For example, total 100 and current 25 gives a
     * fraction of 0.25.
     */
    public void setRange(int total, int current) {
        this.total = total;
        this.current = current;
        // The cast happens before the division, so integer truncation is avoided.
        this.fraction = (float) this.current / this.total;
    }

    /**
     * @return The marker position as a fraction of the total.
     */
    @Deprecated
    public float getFraction() {
        return fraction;
    }

    /**
     * @return The current raw progress.
     */
    @Deprecated
    public int getProgress() {
        return progress;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Draw the background.
        canvas.drawRect(getBounds(), trackPaint);

        // Draw the progress bar.
        final float rectFraction = (float) progress / total;
        // The right edge is scaled from bounds.right rather than the width, so it is correct only
        // when bounds.left is 0. With right at 400 and progress 50 of 100, the bar ends at 200.
        canvas.drawRect(getBounds().left, getBounds().top, getBounds().right * rectFraction, getBounds().bottom, progressPaint);

        // Draw the marker only when it is not at the far left or right.
        if (current > 0 && current < total) {
            float markerStart = getBounds().right * fraction;
            // The marker has a fixed width of 4dp starting at the fraction position, and it may
            // extend past the end of the bar.
            canvas.drawRect(markerStart, getBounds().top, markerStart + markerWidth, getBounds().bottom, progressPaint);
        }
    }

}
