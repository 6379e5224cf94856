package com.elridor.fanli;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;

/**
 * The GIF library (android-gif-drawable) decodes in native code built for Android only, which the
 * JVM can't load: on this host a GIF opens as one still, blank frame (robolectric.properties).
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    /** Skips loading the native library. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long openFileDescriptor(FileDescriptor file, long offset, boolean closeOriginal) {
        return 1;
    }

    @Implementation
    protected static int getWidth(long handle) {
        return 1;
    }

    @Implementation
    protected static int getHeight(long handle) {
        return 1;
    }

    /** No frame follows the first. */
    @Implementation
    protected static long renderFrame(long handle, Bitmap frame) {
        return -1;
    }
}
