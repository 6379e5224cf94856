/*
 * Callback interface that receives a loaded ad item through onAdLoaded.
 */
package com.bytedance.bdtracker;

public interface AdDataListener {

    void onAdLoaded(BaseAdItem<?> baseAdItem);

}
