package com.bytedance.bdtracker;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import pl.droidsonroids.gif.GifImageView;

/**
 * Image loading facade (on Glide): network images, resources, animated GIF icons and preloading.
 * GIFs are decoded by Glide's own decoder, so the native gif library is not needed.
 */
public class GlideImageLoader {

    public static void a(Context context, ImageView imageView, String url) {
        a(context, imageView, url, null);
    }

    public static void a(Context context, ImageView imageView, String url, ImageDisplayOptions options) {
        Glide.with(context).load(url).apply(toRequestOptions(options)).into(imageView);
    }

    public static void a(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    /** Loads an animated GIF (e.g. a tab icon) into the view. */
    public static void b(Context context, GifImageView imageView, String url, ImageDisplayOptions options) {
        Glide.with(context).asGif().load(url).apply(toRequestOptions(options)).into(imageView);
    }

    /** Fetches the image into Glide's caches so a later load of the same url shows at once. */
    public static void a(Context context, String url, ImageDisplayOptions options) {
        Glide.with(context).load(url).apply(toRequestOptions(options)).preload();
    }

    private static RequestOptions toRequestOptions(ImageDisplayOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        if (options != null && options.cornerRadius > 0) {
            requestOptions = requestOptions.transform(new RoundedCorners(options.cornerRadius));
        }
        return requestOptions;
    }
}
