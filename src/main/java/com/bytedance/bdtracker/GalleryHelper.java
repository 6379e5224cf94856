/*
 * Copies an image file into the device's media store and asks the media scanner to index the file;
 * a null context or empty path does nothing.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class GalleryHelper {
    public static void saveImageToGallery(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return;
        }

        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, "xmaili", "img");
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(filePath))));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
