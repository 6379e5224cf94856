/*
 * Renders an ad item into a container, filling it completely: it uses the item's own view when
 * there is one, otherwise an ImageView that loads the first image URL.
 */
package com.bytedance.bdtracker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ContainerAdRenderer extends AbstractAdRenderer {

    protected ViewGroup container;

    public ContainerAdRenderer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void render(BaseAdItem<?> baseAdItem) {
        if (container != null) {
            View view = baseAdItem.getAdView();
            if (view != null) {

                // The view is detached first because addView throws when the child already has a
                // parent, as happens when the same item is rendered twice.
                ViewUtils.removeFromParent(view);

                container.addView(view, (ViewGroup.LayoutParams.MATCH_PARENT),
                        (ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                // When there is no ad view and no image URL, nothing is added; a null container
                // skips rendering entirely.
                List<String> imgAddress = baseAdItem.getImageUrls();
                if (imgAddress != null && imgAddress.size() > 0) {
                    ImageView imageView = new ImageView(this.container.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    ImageLoader.getInstance().displayImage(imgAddress.get(0),
                            imageView,
                            AdImageLoader.getDisplayOptions());
                    container.addView(imageView, (ViewGroup.LayoutParams.MATCH_PARENT),
                            (ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }

        }
    }
}
