// Stand-in for the cmgame game SDK's image-loader hook (not served): the app passes its loader in.
package com.bytedance.bdtracker;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Context context, String url, ImageView imageView, int defaultRes);
}
