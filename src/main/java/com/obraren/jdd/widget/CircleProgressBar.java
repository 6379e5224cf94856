/*
 * Draws a ring progress indicator: a full circle in the background color, an arc clockwise from
 * twelve o'clock for progress out of maxProgress, and a centered percentage with an optional
 * smaller hint above it. setProgress and setProgressNotInUiThread store the value and ask for a
 * redraw. The other setters only store values, which appear on the next draw.
 */
package com.obraren.jdd.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.elridor.fanli.R;

public class CircleProgressBar extends View {
    private static final String TAG = "CircleProgressBar";
    private final Context context;
    private final RectF bounds;
    private final Paint paint;

    private final int strokeWidth = 15;
    private final int innerStrokeWidth = 4;

    private int maxProgress = 100;
    private int progress = 0;
    private String textHint;
    private boolean progressShown = true;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bounds = new RectF();
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // A non-square view draws in a square of the smaller side at its top-left; 300×200 uses
        // 200×200.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }
        Resources res = getContext().getResources();
        paint.setAntiAlias(true);
        paint.setColor(res.getColor(R.color.bg_common));
        canvas.drawColor(Color.TRANSPARENT);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Insetting by half the stroke (15/2 = 7) keeps the 15 px ring inside the square.
        int padding = strokeWidth / 2;
        bounds.left = padding;
        bounds.top = padding;
        bounds.right = width - padding;
        bounds.bottom = height - padding;

        canvas.drawArc(bounds, -90, 360, false, paint);

        paint.setColor(res.getColor(R.color.colorPrimary));
        // The float cast avoids integer division; progress 25 of 100 sweeps 0.25 × 360 = 90°, from
        // −90° (top) to 0° (right).
        canvas.drawArc(bounds, -90, (float) progress / maxProgress * 360, false, paint);

        // 绘制内容
        if (progress >= 0 && progress <= maxProgress && progressShown) {
            // Text shows only for 0 ≤ progress ≤ maxProgress with progressShown set; the label is
            // the raw progress value followed by "%".
            paint.setStrokeWidth(innerStrokeWidth);
            // 百分比大字
            String textContent = progress + "%";
            float textSize = res.getDimension(R.dimen.textSize_content);
            paint.setTextSize(textSize);
            paint.setColor(res.getColor(R.color.textColor_content));
            int textWidth = (int) paint.measureText(textContent, 0, textContent.length());
            paint.setStyle(Paint.Style.FILL);
            // Centered across by its measured width, with the baseline half the text size below
            // the middle.
            canvas.drawText(textContent, width / 2 - textWidth / 2, height / 2 + textSize / 2, paint);

            // 提示小字
            if (!TextUtils.isEmpty(textHint)) {
                paint.setStrokeWidth(innerStrokeWidth);
                textContent = textHint;
                textSize = res.getDimension(R.dimen.textSize_budget_remainder);
                paint.setTextSize(textSize);
                paint.setColor(res.getColor(R.color.textColor_hint));
                textWidth = (int) paint.measureText(textContent, 0, textContent.length());
                paint.setStyle(Paint.Style.FILL);
                // The hint's baseline is a quarter of the height plus its text size, above the
                // percentage.
                canvas.drawText(textContent, width / 2 - textWidth / 2, height / 4 + textSize, paint);
            }
        }
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        // postInvalidate queues the redraw on the UI thread, so this setter can be called from
        // other threads, unlike setProgress.
        this.postInvalidate();
    }

    public String getTextHint() {
        return textHint;
    }

    public void setTextHint(String textHint) {
        this.textHint = textHint;
    }

    public boolean isProgressShown() {
        return progressShown;
    }

    /**
     * 设置是否显示百分比和提示文字
     */
    public void setIsProgressShow(boolean showProgress) {
        this.progressShown = showProgress;
    }
}
