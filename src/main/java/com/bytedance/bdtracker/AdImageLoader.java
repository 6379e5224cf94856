package com.bytedance.bdtracker;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AdImageLoader {
    private static final dfi DISPLAY_OPTIONS = new dfi.a_2()
            .d(true)
            .b(true)
            .d();

    public static dfi getDisplayOptions() {
        return AdImageLoader.DISPLAY_OPTIONS;
    }


    public static void initImageLoader(Context context) {
        // 生成缓存文件名
        den diskCache = new den(
                new File(AppConfig.Paths.IMAGE_CACHE),
                null,
                new det() {
                    @Override
                    public String a(String url) {

                        if(url!=null&&!TextUtils.isEmpty(url)){
                            String path=Uri.parse(url).getLastPathSegment();
                            if(path!=null){
                                String realParam=FileLogWriter.getSafeName(path);
                                if(realParam!=null&&!realParam.equals(path)){
                                    return super.a(url)+"."+path;
                                }
                            }
                            return super.a(url)+".jpg";
                        }else {
                            // Every null or empty URL maps to the same file name, so they share
                            // one cache entry.
                            return "null.jpg";
                        }

                    }
                }
        );

        // 初始化ImageLoader
        dfk imageLoaderConfiguration = new dfk.a_2(context)
                .b(diskCache)
                .a(new dgc(context) {
                    @Override
                    protected InputStream d(String imageUri, Object extra) throws IOException {
                        try {
                            return super.d(imageUri, extra);
                        } catch (IOException e) {
                            return null;
                        }
                    }
                })
                .c();
        dfj.a().a(imageLoaderConfiguration);

        // The cache directory is created after configuration, so it must exist before the first
        // disk write rather than at setup.
        FileLogWriter.createDir(AppConfig.Paths.IMAGE_CACHE);
    }

    /**
     * 检查是否有硬盘读写权限
     *
     * @return true : 有
     * false：无
     */
    private static boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(ChannelSetter.getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(ChannelSetter.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED;
    }


}
