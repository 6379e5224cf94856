/*
 * Replaces a text range with a bitmap scaled into a fixed box. The box size is given in dp and
 * converted to pixels at construction. The layout measures the span as the width of the text it
 * replaces, then calls draw to paint the whole bitmap into the box at the top of the line.
 */
package com.bytedance.bdtracker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 用于图像span处理
 */
public class BitmapSpan extends ReplacementSpan {
    private Bitmap bitmap = null;
    private RectF bounds = new RectF();
    private Rect sourceRect = new Rect();
    private int heightPx;
    private int widthPx;
    /**
     * Gap in pixels between the line top and the top edge of the bitmap.
     */
    private int marginPx = DisplayUtils2.dpToPx(1.0f);

    public BitmapSpan(Bitmap bitmap) {
        heightPx = DisplayUtils2.dpToPx(17.0f);
        widthPx = DisplayUtils2.dpToPx(17.0f);
        this.bitmap = bitmap;
    }

    /**
     * height and width are in dp and pass through DisplayUtils2.dpToPx, like the fixed 17 dp of
     * the other constructor.
     */
    public BitmapSpan(Bitmap bitmap, int height, int width) {
        heightPx = DisplayUtils2.dpToPx((float) height);
        widthPx = DisplayUtils2.dpToPx((float) width);
        this.bitmap = bitmap;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width comes from the replaced text, not the bitmap, and fm is left unchanged, so
        // line metrics follow the text rather than the box.
        return (int) paint.measureText(text, start, end);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float spanX, int lineTop, int lineBaseline, int lineBottom, Paint paint) {
        bounds.set(spanX, lineTop + marginPx, spanX + widthPx, lineTop + marginPx + heightPx);
        // The source is the whole bitmap, so it is stretched to widthPx by heightPx whatever its
        // own size.
        sourceRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawBitmap(bitmap, sourceRect, bounds, paint);
    }
}
