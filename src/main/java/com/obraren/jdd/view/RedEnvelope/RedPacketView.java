/*
 * Animates a rain of falling envelope bitmaps and reports taps on them. start clears the list,
 * adds count envelopes and starts an endlessly repeating ValueAnimator that acts only as a frame
 * tick. Each tick moves every envelope by the wall-clock time since the last tick, drops those
 * whose b has passed the view height and redraws. Once the list is empty, the tick cancels the
 * animator and runs the end callback.
 */
package com.obraren.jdd.view.RedEnvelope;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.bytedance.bdtracker.esj;
import com.elridor.fanli.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RedPacketView extends View {
    private double fallSpeed;
    private ValueAnimator animator;
    private Paint paint;
    private long lastFrameTime;
    private List<esj> envelopes;
    private int width;
    private float initialScale;
    private float finalScale;
    private Runnable endCallback;
    private int count;
    private int duration;
    private OnRedPacketClickListener clickListener;
    private int[] envelopeDrawableIds = new int[]{R.mipmap.ic_red_envelope_rain_item};

    public RedPacketView(Context context) {
        super(context);
        envelopes = new LinkedList<>();
        count = 20;
        duration = 3 * 1000;
        initialScale = 1f;
        finalScale = 1.1f;
        initPaint();
    }

    public RedPacketView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        envelopes = new LinkedList<>();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.RedPacketStyle);
        // Attribute index 0 gives the count and 3 the duration; the defaults, 20 and 3000 ms,
        // match the one-argument constructor.
        count = obtainStyledAttributes.getInt(0, 20);
        duration = obtainStyledAttributes.getInt(3, 3 * 1000);
        initialScale = 1f;
        finalScale = 1.1f;
        obtainStyledAttributes.recycle();

        initPaint();
    }


    private void initPaint() {
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setAntiAlias(true);

        animator = ValueAnimator.ofFloat(0f, 1f);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        initAnimator();
    }

    private void initAnimator() {
        animator.addUpdateListener((animation) -> {
            updateEnvelopes(animation);
        });

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // Motion comes from elapsed wall-clock time, not the animated fraction, so this 10 s
        // duration and the infinite repeat only keep update callbacks coming.
        animator.setDuration(10000);
    }

    private void updateEnvelopes(ValueAnimator animation) {
        if (envelopes.isEmpty()) {
            animator.cancel();
            notifyFinished();
            return;
        }

        long currentFrameTime = System.currentTimeMillis();
        // Seconds since the previous tick: 16 ms gives 0.016, so b grows by d × 0.016 and c by e ×
        // 0.016. start and resume reset lastFrameTime so the first step does not span idle time.
        float deltaFrameTimeSec = (currentFrameTime - lastFrameTime) / 1000f;
        lastFrameTime = currentFrameTime;

        for (Iterator<esj> iterator = envelopes.iterator(); iterator.hasNext(); ) {
            final esj envelope = iterator.next();
            if (envelope.b > getHeight()) {
                // Iterator.remove avoids the ConcurrentModificationException that removing inside
                // a for-each over the list would throw.
                iterator.remove();
            }
            else {
                envelope.b += (envelope.d * (double) deltaFrameTimeSec);
                envelope.c += envelope.e * deltaFrameTimeSec;
            }
        }
        invalidate();

    }

    private void notifyFinished() {
        if (endCallback != null) {
            endCallback.run();
        }
    }

    public void reset() {
        recycleEnvelopes();
        invalidate();
        // cancel stops further ticks, so updateEnvelopes never sees the empty list and the end
        // callback does not run after reset.
        animator.cancel();
    }

    public void start() {
        recycleEnvelopes();
        setRedpacketCount(count);
        lastFrameTime = System.currentTimeMillis();
        animator.start();
    }

    public void setRedpacketCount(int count) {
        if (envelopeDrawableIds == null || envelopeDrawableIds.length == 0) {
            return;
        }
        // Appends without clearing, so the count adds to envelopes already falling; width is 0
        // until the first onMeasure, so calling before layout passes 0.
        fallSpeed = 500;
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    envelopeDrawableIds[0]);
            esj envelope = new esj(getContext(), bitmap,
                    fallSpeed, finalScale, initialScale, width);
            envelopes.add(envelope);
        }
    }

    public void pause() {
        animator.cancel();
    }

    public void resume() {
        // Resetting the clock skips the paused interval, so envelopes continue from where they
        // stopped.
        lastFrameTime = System.currentTimeMillis();
        animator.start();
    }

    private void recycleEnvelopes() {
        for (final esj envelope : envelopes) {
            envelope.b();
        }
        envelopes.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < envelopes.size(); i++) {
            esj l = envelopes.get(i);
            Matrix m = new Matrix();
            m.setTranslate(-l.f / 2, -l.g / 2);
            // Shifts by −f/2, −g/2, rotates c degrees about the origin, then shifts back and by
            // (a, b), so h turns about its point (f/2, g/2) while placed at (a, b).
            m.postRotate(l.c);
            m.postTranslate(l.f / 2 + l.a, l.g / 2 + l.b);
            canvas.drawBitmap(l.h, m, paint);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            final esj touchedEnvelope = findEnvelopeAt(event.getX(),
                    event.getY());
            if (touchedEnvelope != null) {
                // A hit envelope gets b set to −g and j set to a(), then that same object goes to
                // the listener.
                touchedEnvelope.b = 0 - touchedEnvelope.g;
                touchedEnvelope.j = touchedEnvelope.a();
                if (clickListener != null) clickListener.onRedPacketClick(touchedEnvelope);
            }

        }
        // Returning true for every event keeps the whole gesture in this view; only ACTION_DOWN is
        // acted on.
        return true;
    }

    private esj findEnvelopeAt(float x, float y) {
        int size = envelopes.size();
        // Searching from the end finds the envelope drawn last, which is on top where envelopes
        // overlap.
        for (int i = size - 1; i >= 0; i--) {
            if (envelopes.get(i).a(x, y)) {
                return envelopes.get(i);
            }
        }
        return null;
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener listener) {
        this.clickListener = listener;
    }

    public void setRunnable(Runnable run) {
        this.endCallback = run;
    }

    public interface OnRedPacketClickListener {
        void onRedPacketClick(esj envelope);
    }
}
