/*
 * Interaction-style ad view whose layout carries two sets of title, description and icon views,
 * and both sets are filled from the loaded ad. A tap on the center area is forwarded as a click on
 * the bottom area through AdClickTracker. The same tap is also reported to the Sensors Data
 * auto-track helper. setupHolder does nothing, so no adapter is installed here, and the whole root
 * view serves as the ad container.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;

import com.nostra13.universalimageloader.core.ImageLoader;

public class CenterClickInteractionStyle extends CountdownAdView {
    public CenterClickInteractionStyle(Context context, ViewGroup container) {
        super(context, container);
        // rootView is read right after the super constructor returns, so it must already be set by
        // then or this lookup fails.
        rootView.findViewById(R.id.center_container)
            .setOnClickListener(this::onCenterClicked);
    }

    @SensorsDataInstrumented
    private void onCenterClicked(View view){
        // The click is performed on getClickTarget (bottom_container), not on the tapped view, so
        // a center tap is handled as a tap on the bottom area.
        AdClickTracker.performClick(getClickTarget());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @Override
    public TextView getCountdownText() {
        return rootView.findViewById(R.id.sceneAdSdk_count_down_close);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.iv_close);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.title);
    }

    @Override
    public ImageView getTagView() {
        return null;
    }

    @Override
    public TextView getButtonView() {
        return rootView.findViewById(R.id.tv_view);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.sub_title);
    }

    @NonNull
    @Override
    public View getClickTarget() {
        return rootView.findViewById(R.id.bottom_container);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.sceneadsdk_interction_style_6;
    }

    @Override
    public ViewGroup getAdContainer() {
        return rootView;
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.icon);
    }

    @Override
    public ImageView getBannerView() {
        return null;
    }

    @Override
    protected void setupHolder() {
    }

    @Override
    public void onAdLoaded(BaseAdItem<?> adItem) {
        super.onAdLoaded(adItem);
        // A null item leaves the second set of views untouched. Otherwise the icon URL loads into
        // iv_app_icon_small with the shared display options, and the title and description are
        // copied into title_2 and sub_title_2.
        if(adItem != null){
            ImageLoader.getInstance().displayImage(adItem.getIconUrl(), (ImageView) rootView.findViewById(R.id.iv_app_icon_small), AdImageLoader.getDisplayOptions());
            ((TextView) rootView.findViewById(R.id.title_2)).setText(adItem.getTitle());
            ((TextView) rootView.findViewById(R.id.sub_title_2)).setText(adItem.getDescription());
        }

    }
}
