/*
 * Inflates a subclass's layout and fills its slot views from a loaded ad item: title, tag, button
 * and description text, an icon image, and whatever the installed renderer draws. Subclasses
 * supply the layout and the slot lookups. The constructor wires the icon, title, description and
 * container so a tap on any of them is replayed on the click target. onAdLoaded ends by passing
 * the container and the click target to the item's bindView.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * interaction AdView
 */

public abstract class BaseAdView implements AdViewInterface {

    /**
     * Kept as the application context, so holding it does not pin the caller's activity.
     */
    private Context appContext;
    protected ViewGroup rootView;
    /**
     * Renderer chosen by setupHolder; it may stay null, and then onAdLoaded skips it.
     */
    protected AdRenderer adapter;

    protected boolean visible;
    boolean closable;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View view) {
            // The getters run again on each click, so the comparison uses the current lookups; a
            // match forwards the tap to the click target.
            if (view == getIconView() || view == getTitleView() || view == getDescView() || view == getAdContainer()) {
                AdClickTracker.performClick(getClickTarget());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * getLayoutRes, setupHolder and the getters run here, before any subclass field is assigned,
     * so overrides used here must rely only on rootView.
     */
    public BaseAdView(Context context, ViewGroup parent) {
        this.appContext = context.getApplicationContext();
        // Passing parent with attachToRoot false lets it supply layout params but leaves the root
        // view unattached.
        this.rootView = (ViewGroup) LayoutInflater.from(context)
                .inflate(getLayoutRes(), parent, false);

        setupHolder();

        ImageView imageView = getIconView();
        if (imageView != null) {
            imageView.setOnClickListener(clickListener);
        }

        TextView textView = getTitleView();
        if (textView != null) {
            textView.setOnClickListener(clickListener);
        }

        textView = getDescView();
        if (textView != null) {
            textView.setOnClickListener(clickListener);
        }

        ViewGroup container = getAdContainer();
        if (container != null) {
            container.setOnClickListener(clickListener);
        }

    }

    /**
     * By default the renderer draws into the cover image when the layout has one; otherwise
     * adapter stays null.
     */
    protected void setupHolder() {
        ImageView coverView = getBannerView();
        if (coverView != null) {
            setAdapter(new ImageAdRenderer(coverView));
        }
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewGroup> T getRootView() {
        return (T) rootView;
    }

    @Override
    public Context getContext() {
        return appContext;
    }

    protected void setAdapter(AdRenderer holder) {
        adapter = holder;
    }

    @Override
    public void setClosable(boolean isAllow) {
        closable = isAllow;
    }

    @Override
    public void onAdLoaded(final BaseAdItem<?> adData) {
        // A null item leaves every view unchanged.
        if (adData == null) {
            return;
        }

        TextView textView = getTitleView();
        if (textView != null) {
            textView.setText(adData.getTitle());
        }

        // A nonzero icon resource is set on the tag view and shows it; zero hides the tag view.
        if (adData.getIconRes() != 0) {
            ImageView imageView = getTagView();
            if (imageView != null) {
                imageView.setImageResource(adData.getIconRes());
            }
            ViewUtils.show(imageView);
        } else {
            ViewUtils.hide(getTagView());
        }

        textView = getButtonView();

        if (textView != null) {
            textView.setText(adData.getButtonText());
        }

        textView = getDescView();
        if (textView != null) {
            textView.setText(adData.getDescription());
        }

        if (adapter != null) {
            adapter.render(adData);
        }

        ImageView imageView = getIconView();
        if (imageView != null) {
            String url = adData.getIconUrl();
            // Falls back to the first image URL when the icon URL is null or empty. For example,
            // icon "" with images [a, b] loads a.
            if (TextUtils.isEmpty(url)) {
                List<String> images = adData.getImageUrls();
                if (images != null && images.size() > 0) {
                    url = images.get(0);
                }
            }
            if (url != null) {
                ImageLoader.getInstance().displayImage(url, imageView, AdImageLoader.getDisplayOptions());
            }
        }


        // Binding comes last, after every view is filled, with the container and the click target
        // looked up fresh.
        adData.bindView(getAdContainer(), getClickTarget());
    }

    @Override
    public ImageView getIconView() {
        return null;
    }
}
