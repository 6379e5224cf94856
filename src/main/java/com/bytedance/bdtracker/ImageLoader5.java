package com.bytedance.bdtracker;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader5 {

    /**
     * 加载图片
     *
     * @param context 上下文
     * @param url 路径
     * @param view 控件
     */
    public static void loadImage(Context context,  String url, ImageView view) {
        // Passes 0 as the placeholder resource id.
        loadImage(context, url, view, 0);
    }

    /**
     * 加载图片
     *
     * @param context 上下文
     * @param url 路径
     * @param view 控件
     * @param placeHolder 占位图
     */
    public static void loadImage(Context context, String url, ImageView view, int placeHolder) {
        // Delegates to the image loader the app hands the game SDK, which does the actual loading.
        new BqGameImageLoader().loadImage(context, url, view, placeHolder);
    }
}
