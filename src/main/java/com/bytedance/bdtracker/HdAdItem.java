/*
 * Wraps one HdAdBean and its HdAdListener as the object handed to onLoaded. bindView installs a
 * click handler on a caller's view. On each click the handler registers a pending close callback
 * with PendingCallbackHolder, routes to the bean's jump protocol, fires onExpose, and reports the
 * click URL through HdAdManager. The listener's onClick is invoked later, only through the close
 * listener registered here.
 */
package com.bytedance.bdtracker;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.ad.loader.tuia.TuiAHdWebInterface;
import com.obraren.sceneadsdk.hudong_ad.data.HdAdBean;

public class HdAdItem implements HdAdItemView {

    private HdAdBean data;
    public HdAdListener listener;

    /**
     * Static accessor so the anonymous click listener reads the private bean through the outer
     * instance.
     */
    public static HdAdBean getData(HdAdItem item) {
        return item.data;
    }

    public HdAdItem(HdAdBean data, HdAdListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @Override
    public void bindView(View view) {
        // A null view gets no handler; nothing is reported.
        if(view == null){
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The close listener is registered before routing, so the holder can fire
                // runClickCallback for the page this click opens. A later click replaces the
                // listener with this item's callback.
                PendingCallbackHolder.getInstance().setCloseListener(() -> runClickCallback());
                PendingCallbackHolder.getInstance().setPending("TAHandler", TuiAHdWebInterface.class);
                LaunchRouter.route(v.getContext(), HdAdItem.getData(HdAdItem.this).getJumpProtocol());
                if (listener != null) {
                    // onExpose fires on every click, after the route call and before the click
                    // report.
                    listener.onExpose();
                }
                // reportClick does nothing when the bean's click callback URL is empty.
                HdAdManager.getInstance(v.getContext()).reportClick(HdAdItem.getData(HdAdItem.this).getClickCallbackUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void runClickCallback() {
        listener.onClick();
    }

    /**
     * Returns the same jump protocol that bindView routes to.
     */
    @Override
    public String getJumpProtocol2() {
        return this.data.getJumpProtocol();
    }

    @Override
    public String getImage() {
        return this.data.getImage();
    }

    @Override
    public String getLabel() {
        return this.data.getLabel();
    }

}
