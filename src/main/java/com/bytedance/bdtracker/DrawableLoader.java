/*
 * Downloads two images by URL and shows them as a two-state drawable. Each public method starts an
 * AsyncTask. Its doInBackground loads both URLs through loadDrawableFromUrl and packs them into a
 * StateListDrawable, and its onPostExecute sets the result on the view. setStateImage switches an
 * ImageView on the selected state. setStateTextDrawable switches on the pressed state and puts the
 * drawable above a TextView's text.
 */
package com.bytedance.bdtracker;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 网络图片加载
 */

public class DrawableLoader {

    /**
     * 点击和没有点击状态的图片设置
     *
     * @param normal    默认图片url
     * @param clickable 点击图片url
     * @param imageView 展示image
     */
    public static void setStateImage(final String normal, final String clickable, final ImageView imageView) {

        // The network reads run in doInBackground, off the main thread. The view is touched only
        // in onPostExecute, which runs on the main thread.
        new AsyncTask<Void, Void, Drawable>() {

            @Override
            protected Drawable doInBackground(Void... voids) {
                return this.buildStateDrawable(voids);
            }

            @Override
            protected void onPostExecute(Drawable drawable) {
                this.applyDrawable(drawable);
            }

            protected Drawable buildStateDrawable(Void... voids) {
                StateListDrawable stateListDrawable = new StateListDrawable();
                Drawable normaldrawable = loadDrawableFromUrl(normal);
                Drawable clickabledrawable = loadDrawableFromUrl(clickable);
                // The first entry whose states match wins. A selected view shows the clickable
                // image, and the negative id matches any view that is not selected, which then
                // shows the normal image.
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, clickabledrawable);
                stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, normaldrawable);
                return stateListDrawable;
            }

            protected void applyDrawable(Drawable drawable) {
                super.onPostExecute(drawable);
                imageView.setImageDrawable(drawable);
            }
        }.execute();
    }

    /**
     * 点击状态图片添加
     */
    public static void setStateTextDrawable(final String normal, final String clickable, final TextView textView) {

        new AsyncTask<Void, Void, Drawable>() {

            @Override
            protected Drawable doInBackground(Void... voids) {
                return this.buildStateDrawable(voids);
            }

            @Override
            protected void onPostExecute(Drawable drawable) {
                this.applyDrawable(drawable);
            }

            protected Drawable buildStateDrawable(Void... voids) {
                StateListDrawable stateListDrawable = new StateListDrawable();
                Drawable normaldrawable = loadDrawableFromUrl(normal);
                Drawable clickabledrawable = loadDrawableFromUrl(clickable);
                // Same pairing, but on the pressed state: the clickable image while pressed, the
                // normal one otherwise.
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, clickabledrawable);
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normaldrawable);
                return stateListDrawable;
            }

            protected void applyDrawable(Drawable drawable) {
                super.onPostExecute(drawable);
                // The drawable takes the top slot, with its intrinsic size as bounds. The start,
                // end and bottom slots are cleared.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,drawable,null,null);
            }
        }.execute();
    }

    /**
     * 网络图片加载
     */
    private static Drawable loadDrawableFromUrl(String imageUrl) {
        // Blocks on network I/O and is called only from the buildStateDrawable methods inside
        // doInBackground. An unreachable URL or a failed decode leaves the result null.
        Drawable drawable = null;
        // The stream is closed after decoding. A malformed URL, an IOException subclass, is caught
        // and yields null.
        try (InputStream in = new URL(imageUrl).openStream()) {
            drawable = Drawable.createFromStream(in, "netUrl.jpg");
        } catch (IOException e) {
        }
        return drawable;
    }
}
