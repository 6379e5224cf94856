/*
 * Renders an ad by loading its first image URL into the given ImageView, using the shared display
 * options.
 */
package com.bytedance.bdtracker;

import android.widget.ImageView;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageAdRenderer extends AbstractAdRenderer {

    private ImageView imageView;

    public ImageAdRenderer(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void render(BaseAdItem<?> baseAdItem) {
        if (imageView != null) {
            List<String> imgAddress = baseAdItem.getImageUrls();
            // A null view, a null list or an empty list leaves the view unchanged; any URLs after
            // the first are ignored.
            if (imgAddress != null && !imgAddress.isEmpty()) {
                ImageLoader.getInstance().displayImage(imgAddress.get(0),
                        imageView,
                        AdImageLoader.getDisplayOptions());

            }
        }
    }
}
