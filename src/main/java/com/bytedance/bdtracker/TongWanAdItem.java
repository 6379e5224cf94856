package com.bytedance.bdtracker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * A TongWan app-download ad as the ad views show it: its app's name and icon; a tap counts as a
 * click.
 */
public class TongWanAdItem extends BaseAdItem<CoinAdItem> {

    public TongWanAdItem(Activity activity, CoinAdItem item, AdListener listener) {
        super(item, listener);
    }

    @Override
    public String getTitle() {
        return adObject.getAppName();
    }

    @Override
    public String getDescription() {
        return adObject.getAppName();
    }

    @Override
    public String getButtonText() {
        return "下载";
    }

    @Override
    public String getIconUrl() {
        return adObject.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        return Collections.singletonList(adObject.getIconUrl());
    }

    @Override
    public String getPackageName() {
        return adObject.getPackageName();
    }

    @Override
    public void bindView(ViewGroup container, View clickTarget) {
        if (listener != null) {
            listener.onAdShowed();
        }
        clickTarget.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }
}
