/*
 * Base for ad views whose whole root forwards taps to the click target. Unless config turns it
 * off, a close button removes the view and tells the ad's listener.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.config.data.ConfigBean;

/**
 * interaction AdView
 */

public abstract class CloseButtonAdView extends BaseAdView {

    public CloseButtonAdView(Context context, ViewGroup parent) {
        super(context, parent);

        rootView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                AdClickTracker.performClick(getClickTarget());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void onAdLoaded(final BaseAdItem<?> adData) {
        super.onAdLoaded(adData);
        final View closeButton = getCloseButton();
        // When the item is null or the layout has no close button, nothing more happens and the
        // button keeps its current visibility.
        if (adData == null || closeButton == null) {
            return;
        }
        // A null config counts as showing the button; only a config whose isShowButton is false
        // hides it.
        ConfigBean config = ConfigManager.getInstance(closeButton.getContext()).getConfig();
        if (config != null && !config.isShowButton()) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(v -> handleClick(adData, v));
        }
    }

    private void handleClick(BaseAdItem<?> adData, View v) {
        // The root is detached before onAdClosed runs, so the view is already out of its parent
        // when the listener is told.
        ViewUtils.removeFromParent(rootView);
        AdListener listener = adData.getListener();
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
