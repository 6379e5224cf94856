/*
 * Holds an ad event and its item listener together, in two public fields that can be changed.
 */
package com.bytedance.bdtracker;

public class AdPair<AD extends AdEvent, Callback extends AdEvent.AdItemListener> {
    public Callback callback;
    public AD ad;

    public AdPair(AD ad, Callback callback) {
        this.callback = callback;
        this.ad = ad;
    }
}
