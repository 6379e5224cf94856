package com.bytedance.bdtracker;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * A direct ad's material as the ad views show it; a tap opens the ad.
 */
public class CommonAdItem extends BaseAdItem<AdMaterial> {

    public CommonAdItem(AdMaterial material, AdListener listener) {
        super(material, listener);
    }

    @Override
    public String getTitle() {
        return adObject.getLabel();
    }

    @Override
    public String getDescription() {
        return adObject.getDetail();
    }

    @Override
    public String getButtonText() {
        return adObject.getButton();
    }

    @Override
    public String getIconUrl() {
        return adObject.getIcons();
    }

    @Override
    public List<String> getImageUrls() {
        return adObject.getImage() == null ? null : Collections.singletonList(adObject.getImage());
    }

    @Override
    public void bindView(ViewGroup container, View clickTarget) {
        adObject.bindClick(clickTarget, new AdMaterial.AdMaterialListener() {
            @Override
            public void onAdBound() {
                if (listener != null) {
                    listener.onAdShowed();
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
    }
}
