/*
 * Turns a press and release on a view into a click callback. A DOWN keeps a copy of the event and
 * sets a flag, and a later UP with the flag set passes the stored DOWN and the UP to whatever
 * CreativeWebView.a returns for the held web view.
 */
package com.bytedance.bdtracker;

import android.view.MotionEvent;
import android.view.View;

import com.sigmob.sdk.videoAd.CreativeWebView;

public class WebViewTouchListener implements View.OnTouchListener {
    final CreativeWebView webView;
    /**
     * Set on DOWN and cleared on UP, so an UP with no DOWN before it is ignored.
     */
    private boolean pressed;


    public WebViewTouchListener(CreativeWebView webView) {
        this.webView = webView;
    }

    MotionEvent downEvent;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                // obtain makes a copy, because the framework may reuse the passed event after
                // onTouch returns.
                downEvent = MotionEvent.obtain(event);
                break;
            case MotionEvent.ACTION_UP:
                if (!pressed) {
                    return false;
                }

                pressed = false;

                // A null result skips the callback, although pressed has already been cleared.
                if (CreativeWebView.a(webView) != null) {
                    CreativeWebView.a(webView).onClick(downEvent, event);
                }
                break;
        }

        // Returning false in every case leaves the touch unconsumed, so the view's own handling
        // still runs.
        return false;
    }

}
