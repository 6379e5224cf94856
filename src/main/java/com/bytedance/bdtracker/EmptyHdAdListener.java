/*
 * No-op HdAdListener that ignores every callback, for callers that must pass a listener but want
 * no events.
 */
package com.bytedance.bdtracker;

public class EmptyHdAdListener implements HdAdListener {
    @Override
    public void onLoaded(HdAdItem hdAdItem) {

    }

    @Override
    public void onFailed(String error) {

    }

    @Override
    public void onExpose() {

    }

    @Override
    public void onClick() {

    }
}
