/*
 * Passes each HdAdListener callback to a delegate and skips the call when the delegate is null.
 * Because the class is not final, a subclass can override only the callbacks it cares about and
 * let the rest pass through.
 */
package com.bytedance.bdtracker;

public class ForwardingHdAdListener implements HdAdListener {

    private final HdAdListener delegate;

    public ForwardingHdAdListener(HdAdListener delegate) {
        this.delegate = delegate;
    }


    @Override
    public void onLoaded(HdAdItem hdAdItem) {
        if (delegate != null) {
            delegate.onLoaded(hdAdItem);
        }
    }

    @Override
    public void onFailed(String error) {
        if (delegate != null) {
            delegate.onFailed(error);
        }
    }

    @Override
    public void onExpose() {
        if (delegate != null) {
            delegate.onExpose();
        }
    }

    @Override
    public void onClick() {
        if (delegate != null) {
            delegate.onClick();
        }
    }
}
