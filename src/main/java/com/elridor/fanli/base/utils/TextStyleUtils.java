package com.elridor.fanli.base.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The app's number style: amounts are set in the DIN font of its assets.
 */
public class TextStyleUtils {
    public static void apply(TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), "font/DIN Alternate Bold.ttf"));
    }
}
