/*
 * Banner page holder that loads the image named by each string given to updateUI into its
 * AdImageView, shows a default banner picture when loading fails, and passes on that view's
 * recorded press position.
 */
package com.obraren.jdd.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.bdtracker.ImageLoader4;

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
    protected void initView(View itemView) {

    }

    @Override
    public void updateUI(String data) {
        // Both callbacks return false, so Glide still applies its own handling of the result to
        // the target after the image set here.
        ImageLoader4.getInstance().loadInto(imageView.getContext(), data, imageView, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // 加载失败，用默认图
                imageView.setImageResource(com.elridor.fanli.R.mipmap.bg_default_ad_banner);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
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
        // Screen position that AdImageView saved on the last ACTION_DOWN; 0 before any press.
        return imageView.getDownX();
    }

    /**
     * 获取按下时的y坐标
     */
    public int getDownY() {
        return imageView.getDownY();
    }
}
