package com.obraren.jdd.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bytedance.bdtracker.acr;
import com.bytedance.bdtracker.adk;
import com.bytedance.bdtracker.erc;

public class BannerImageHolderView extends Holder<String> {

    private AdImageView imageView;

    /**
     * 创建一个holder用于填充view里的元素
     *
     * @param itemView
     */
    public BannerImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    public void a(View itemView) {

    }

    @Override
    public void a(String data) {
        // Both callbacks set the image themselves: the loaded drawable on success, the default
        // banner drawable on failure. Each returns false to the loader.
        erc.a().a(imageView.getContext(), data, imageView, new acr<Drawable>() {
            @Override
            public boolean a(@Nullable GlideException e, Object model, adk<Drawable> target, boolean isFirstResource) {
                // 加载失败，用默认图
                imageView.setImageResource(com.elridor.fanli.R.mipmap.bg_default_ad_banner);
                return false;
            }

            @Override
            public boolean a(Drawable resource, Object model, adk<Drawable> target,
                             DataSource dataSource, boolean isFirstResource) {
                imageView.setImageDrawable(resource);
                return false;
            }
        });
    }

    /**
     * 获取按下时的x坐标
     */
    public int getDownX() {
        // These are raw screen coordinates from the image view's last press.
        return imageView.getDownX();
    }

    /**
     * 获取按下时的y坐标
     */
    public int getDownY() {
        return imageView.getDownY();
    }
}
