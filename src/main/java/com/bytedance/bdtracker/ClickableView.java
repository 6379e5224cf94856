/*
 * Pairs a view with click and touch listeners, optional FrameLayout layout params and two flags,
 * for code that places and handles the view. The class itself only stores these values; onClick
 * forwards a click to the ClickListener and then reports it to the SensorsData auto-track helper.
 */
package com.bytedance.bdtracker;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ClickableView {

    public interface ClickListener {
        void onClick(View view);
    }

    public interface TouchListener {
        void onStart();

        void onTouchDown(MotionEvent ev);

        void onTouchUp(MotionEvent ev);
    }

    private boolean interceptTouch;
    private boolean clickEnabled;
    private View view;
    private FrameLayout.LayoutParams layoutParams;
    private TouchListener touchListener;
    private ClickListener clickListener;

    public ClickableView(View view, ClickListener clickListener) {
        // Both flags start true; they are stored for callers and are not read inside this class.
        this.interceptTouch = true;
        this.clickEnabled = true;
        this.view = view;
        this.clickListener = clickListener;
    }

    public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public TouchListener getTouchListener() {
        return touchListener;
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    public boolean isInterceptTouch() {
        return interceptTouch;
    }

    public View getView() {
        return view;
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        // clickListener is used without a null check, so it must be non-null when onClick runs;
        // tracking comes after the listener, so it is skipped if the listener throws.
        clickListener.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
