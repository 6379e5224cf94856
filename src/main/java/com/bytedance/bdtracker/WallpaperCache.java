/*
 * Process-wide holder for wallpaper images. It is a lazily created singleton, made with
 * double-checked locking on a volatile field. It reads the system wallpaper drawable and keeps a
 * Drawable and a softly referenced Bitmap for reuse, with getters and setters synchronized on the
 * instance.
 */
package com.bytedance.bdtracker;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

public class WallpaperCache {
    private static volatile WallpaperCache instance = null;
    private Context appContext;

    private Drawable wallpaperDrawable;
    private SoftReference<Bitmap> cachedBitmap;

    private WallpaperCache(Context context) {
        // Only the application context is kept, so the singleton does not hold onto an activity.
        this.appContext = context.getApplicationContext();
    }

    /**
     * The context passed after the first creation is ignored.
     */
    public static WallpaperCache getInstance(Context context) {
        if (instance == null) {
            synchronized (WallpaperCache.class) {
                if (instance == null) {
                    instance = new WallpaperCache(context);
                }
            }
        }

        return instance;
    }

    public Drawable loadSystemWallpaper() {
        return WallpaperManager.getInstance(appContext).getDrawable();
    }

    public synchronized void setCachedBitmap(Bitmap bitmap) {
        // Under memory pressure the bitmap can be reclaimed, so getCachedBitmap may return null
        // even after a set.
        cachedBitmap = new SoftReference<>(bitmap);
    }

    public synchronized Bitmap getCachedBitmap() {
        return cachedBitmap == null ? null : cachedBitmap.get();
    }

    public synchronized Drawable getWallpaperDrawable() {
        return wallpaperDrawable;
    }

    public synchronized void setWallpaperDrawable(Drawable wallpaperDrawable) {
        this.wallpaperDrawable = wallpaperDrawable;
    }
}
