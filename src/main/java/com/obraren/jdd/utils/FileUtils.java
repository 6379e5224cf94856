package com.obraren.jdd.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 记账图片的文件位置
 */
public class FileUtils {

    /**
     * 保存到相册的图片目录（公共图片目录下的 jdd）
     */
    public static String getImageSaveDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "jdd").getAbsolutePath();
    }

    /**
     * 拍照的输出文件
     */
    public static String getCameraImagePath(Context context) {
        return new File(getCacheDir(context), "camera.jpg").getAbsolutePath();
    }

    /**
     * 裁剪结果等临时图片的目录
     */
    public static String getCacheDir(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
