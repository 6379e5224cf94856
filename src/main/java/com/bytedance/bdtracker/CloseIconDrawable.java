package com.bytedance.bdtracker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;

/**
 * Draws an X-shaped close icon.
 */
public class CloseIconDrawable extends BaseDrawable {
    /**
     * White X drawn with rounded caps.
     */
    private final Paint strokePaint;
    private final float halfStrokeWidth;

    public CloseIconDrawable() {
        this(IconDefaults.defaultStrokeWidth);
    }

    private CloseIconDrawable(float strokeWidth) {
        // Half the stroke width is used to inset the endpoints, so the rounded caps stay inside
        // the bounds instead of being clipped. With the default width of 8, each end is inset by
        // 4.
        this.halfStrokeWidth = strokeWidth / 2;
        this.strokePaint = new Paint();
        this.strokePaint.setColor(Color.WHITE);
        this.strokePaint.setStrokeWidth(strokeWidth);
        this.strokePaint.setStrokeCap(IconDefaults.strokeCap);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Bounds left and top are not added, so the lines are drawn as if the bounds start at 0,0.
        final int width = getBounds().width();
        final int height = getBounds().height();

        // Draw 2 lines that intersect at the center forming an `X` shape

        // First line starting at bottom-left
        canvas.drawLine(0.0f + halfStrokeWidth, height - halfStrokeWidth, width - halfStrokeWidth, 0.0f + halfStrokeWidth, this.strokePaint);

        // Second line starting at top-left
        canvas.drawLine(0.0f + halfStrokeWidth, 0.0f + halfStrokeWidth, width - halfStrokeWidth, height - halfStrokeWidth, this.strokePaint);
    }
}
