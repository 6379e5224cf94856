/*
 * Adds a countdown to BaseAdView: each tick goes to a listener that, by default, writes the
 * seconds into the layout's countdown text. It renders through a container renderer and ignores
 * setClosable.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * interaction AdView
 */

public abstract class CountdownAdView extends BaseAdView implements CountdownCapable {

    private CountdownListener countdownListener;

    public CountdownAdView(Context context, ViewGroup parent) {
        super(context, parent);
        // Runs after the base constructor has inflated rootView, which getCountdownText needs.
        setupCountdown();
    }

    @Override
    protected void setupHolder() {
        setAdapter(new ContainerAdRenderer(getAdContainer()));
    }

    @Override
    public void onAdLoaded(BaseAdItem<?> adData) {
        super.onAdLoaded(adData);
    }

    protected void setupCountdown() {
        TextView view = getCountdownText();
        if (view != null) {
            // With no countdown text view, no listener is set and tick does nothing.
            setCountdownListener(new SecondsCountdownText(view));
        }
    }

    void setCountdownListener(CountdownListener listener) {
        countdownListener = listener;
    }

    @Override
    public void tick(int secondsLeft) {
        if (countdownListener != null) {
            countdownListener.tick(secondsLeft);
        }
    }

    @Override
    public void setClosable(boolean isAllow) {

    }

}
