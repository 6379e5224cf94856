/*
 * Shows a row of three pulsing dots above a text label in a vertical LinearLayout. An endless
 * 2-second linear ValueAnimator writes its fraction into progress and invalidates the inner
 * SpinnerView, which reads that shared field to size each dot.
 */
package com.elridor.fanli.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elridor.fanli.R;
import com.bytedance.bdtracker.DimensionUtils;

public class LoadingView extends LinearLayout {

	private float progress;
	/**
	 * Field initializers run after the super constructor returns, so getContext() is already set
	 * here.
	 */
	private SpinnerView spinner = new SpinnerView(getContext());
	private TextView label = new TextView(getContext());
	/**
	 * The end value 2π is never read; the listener uses getAnimatedFraction, so progress stays
	 * between 0 and 1.
	 */
	private ValueAnimator animator = ValueAnimator.ofFloat(0, (float) Math.PI * 2);

	public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public LoadingView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// The spinner is 80dp wide and 20dp tall, and its height sets the dot radii in onLayout.
		addView(spinner, new LayoutParams(DimensionUtils.dp(80), DimensionUtils.dp(20)));

		label.setText("加载中");
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		label.setTextColor(getResources().getColor(R.color.text));
		label.setGravity(Gravity.CENTER);
		addView(label);

		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setDuration(2000);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				progress = animator.getAnimatedFraction();
				spinner.invalidate();
			}
		});
	}

	public void start() {
		animator.start();
	}

	public void stop() {
		// Cancels without resetting progress, so the dots keep their last sizes.
		animator.cancel();
	}

	class SpinnerView extends View {

		private int maxRadius;
		private int minRadius;
		private Paint dotPaint;

		public SpinnerView(Context context) {
			super(context);
			dotPaint = new Paint();
			dotPaint.setColor(0xffffaf93);
			dotPaint.setAntiAlias(true);
			dotPaint.setStyle(Paint.Style.FILL);
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			super.onLayout(changed, left, top, right, bottom);
			// With a 20dp-tall spinner the largest dot radius is 10dp and the smallest a third of
			// it, rounded down by int division.
			maxRadius = getHeight() / 2;
			minRadius = maxRadius / 3;
		}

		@Override
		public void draw(Canvas canvas) {
			super.draw(canvas);
			// Dots sit 2·maxRadius apart, so neighbours touch at full size, and i = -1 is the
			// right dot. Each radius swings from minRadius to maxRadius as (sin+1)/2 goes from 0
			// to 1, and each dot is 0.1 of a cycle (200 ms) off from its neighbour; at progress
			// 0.25 the middle dot has sin(π/2) = 1 and is at maxRadius.
			for (int i = -1; i <= 1; i++) {
				canvas.drawCircle(getWidth() / 2 - 2 * i * maxRadius, getHeight() / 2, minRadius + (maxRadius - minRadius)
						* ((float) Math.sin(2 * Math.PI * (progress - 0.1f * i)) + 1) / 2f, dotPaint);
			}
		}
	}
}
