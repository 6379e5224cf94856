package com.bytedance.bdtracker;

import android.view.View;
import android.view.ViewGroup;

import com.selbevia.midunovel.view.FoxCustomerTm;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * A Tuia Fox custom ad, built from the SDK's JSON reply; a tap counts as a click.
 */
public class TuiaFoxAdItem extends BaseAdItem<JSONObject> {
    private final FoxCustomerTm customer;

    public TuiaFoxAdItem(JSONObject data, FoxCustomerTm customer, AdListener listener) {
        super(data, listener);
        this.customer = customer;
    }

    @Override
    public String getTitle() {
        return adObject.optString("title");
    }

    @Override
    public String getDescription() {
        return adObject.optString("description");
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return adObject.optString("imageUrl");
    }

    @Override
    public List<String> getImageUrls() {
        return Collections.singletonList(adObject.optString("imageUrl"));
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
