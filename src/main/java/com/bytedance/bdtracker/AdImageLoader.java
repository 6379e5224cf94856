/*
 * Sets up the process-wide Universal Image Loader with a disk cache in the configured image cache
 * directory and a network downloader that returns a null stream when the fetch throws an
 * IOException. Each cache file name is the MD5 of the full URL plus a suffix. initImageLoader must
 * run before ImageLoader.getInstance() is used with this configuration. getDisplayOptions returns
 * one shared options object that caches both in memory and on disk.
 */
package com.bytedance.bdtracker;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AdImageLoader {
    /**
     * Built once when the class loads, and the same instance is returned on every call.
     */
    private static final DisplayImageOptions DISPLAY_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static DisplayImageOptions getDisplayOptions() {
        return AdImageLoader.DISPLAY_OPTIONS;
    }


    public static void initImageLoader(Context context) {
        // 生成缓存文件名
        UnlimitedDiskCache diskCache = new UnlimitedDiskCache(
                new File(AppConfig.Paths.IMAGE_CACHE),
                null,
                new Md5FileNameGenerator() {
                    @Override
                    public String generate(String url) {

                        // A null or empty URL always maps to the fixed name "null.jpg", so all
                        // such URLs share one cache file.
                        if(url!=null&&!TextUtils.isEmpty(url)){
                            String path=Uri.parse(url).getLastPathSegment();
                            if(path!=null){
                                String realParam=FileLogWriter.getSafeName(path);
                                // The value from getSafeName becomes the suffix only when it is
                                // non-null and differs from the raw last path segment. Otherwise,
                                // or when the URL has no last segment, ".jpg" is appended to the
                                // MD5.
                                if(realParam!=null&&!realParam.equals(path)){
                                    return super.generate(url)+"."+realParam;
                                }
                            }
                            return super.generate(url)+".jpg";
                        }else {
                            return "null.jpg";
                        }

                    }
                }
        );

        // 初始化ImageLoader
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context)
                .diskCache(diskCache)
                .imageDownloader(new BaseImageDownloader(context) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        // An IOException from the network fetch is caught and null is returned, so
                        // the exception does not reach the caller.
                        try {
                            return super.getStreamFromNetwork(imageUri, extra);
                        } catch (IOException e) {
                            return null;
                        }
                    }
                })
                .build();
        ImageLoader.getInstance().init(imageLoaderConfiguration);

        // Makes sure the directory exists, using the same path that was given to the disk cache
        // above.
        FileLogWriter.createDir(AppConfig.Paths.IMAGE_CACHE);
    }

    /**
     * 检查是否有硬盘读写权限
     *
     * @return true : 有
     * false：无
     */
    private static boolean hasStoragePermission() {
        // Both the read and the write external storage permissions must be granted to the SceneAd
        // application context; if either is missing, the result is false.
        return ContextCompat.checkSelfPermission(SceneAd.getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(SceneAd.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED;
    }


}
