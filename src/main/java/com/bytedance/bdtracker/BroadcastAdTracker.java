/*
 * Abstract base for broadcast-driven ad trackers. It checks an ad unit, reads a broadcast
 * identifier from local extras and hands the callback to subclass hooks. It later builds an
 * EventForwardingBroadcastReceiver from the ad unit, callback and identifier. initialize should
 * run before registerReceiver, or the receiver gets the default identifier 0.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.sigmob.sdk.base.common.EventForwardingBroadcastReceiver;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.models.SigmobError;

import java.util.Map;

public abstract class BroadcastAdTracker extends BaseTracker {
    /**
     * Null until registerReceiver runs; unregisterReceiver does nothing while it is null.
     */
    private EventForwardingBroadcastReceiver receiver;
    protected long broadcastId;

    protected TrackingCallback listener = null;


    protected BroadcastAdTracker(TrackingCallback listener) {
        this.listener = listener;
    }

    public void registerReceiver(final Context context, BaseAdUnit baseAdUnit) {
        // Uses broadcastId as it stands now, so a call before initialize passes 0.
        receiver = new EventForwardingBroadcastReceiver(baseAdUnit, listener, broadcastId);
        receiver.a(receiver, context);
    }



    /**
     * An unsupported ad unit only reports an error and runs no hook. A supported one runs
     * onAdUnitAttached before the extras are read. So that hook has already run when a bad
     * identifier ends the call, and onListenerAttached then never runs.
     */
    public void initialize(final Context context, final Map<String, Object> localExtras, BaseAdUnit baseAdUnit) {

        if (isAdUnitSupported(baseAdUnit)) {
            onAdUnitAttached(baseAdUnit);
            try {
                // Throws ClassCastException if the stored value is not a Long; an absent key gives
                // null, and unboxing that into the long field throws NullPointerException, which
                // is caught here as well.
                broadcastId = (Long) localExtras.get("broadcastIdentifier");
            } catch (ClassCastException | NullPointerException e) {
                Logger2.error("LocalExtras contained an incorrect type.");
                listener.onAdError(baseAdUnit, SigmobError.ERROR_SIGMOB_INFORMATION_LOSE.toString());
                return;
            }
            onListenerAttached(listener);
        } else {
            listener.onAdError(baseAdUnit, SigmobError.ERROR_SIGMOB_INFORMATION_LOSE.toString());
        }
    }



    protected abstract boolean isAdUnitSupported(BaseAdUnit baseAdUnit);


    protected abstract void onListenerAttached(TrackingCallback listener);

    protected abstract void onAdUnitAttached(BaseAdUnit baseAdUnit);


    /**
     * Can be called before registerReceiver or more than once.
     */
    public void unregisterReceiver() {
        if (receiver != null) {
            receiver.a(receiver);
        }
    }

}
