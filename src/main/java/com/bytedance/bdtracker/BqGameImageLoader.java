/*
 * Loads game images through Universal Image Loader with AdImageLoader's display options; the
 * layoutId argument is not used.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.widget.ImageView;

public class BqGameImageLoader implements ImageLoader {
    @Override
    public void loadImage(Context context, String url, ImageView imageView, int layoutId) {

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, AdImageLoader.getDisplayOptions());

    }
}
