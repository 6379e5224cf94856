/*
 * Declares what an ad layout exposes so shared code can fill it: the layout to inflate, a getter
 * for each slot view, and the view that stands for a click. Through AdDataListener it also
 * receives loaded ad data.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public interface AdViewInterface extends AdDataListener {

    void setVisible(boolean visible);

    /** ROOT VIEW **/
    <T extends ViewGroup> T getRootView();

    Context getContext();

    /** layout views **/
    @LayoutRes
    int getLayoutRes();

    ViewGroup getAdContainer();

    void setClosable(boolean closable);
    View getCloseButton();
    ImageView getTagView();
    ImageView getIconView();
    ImageView getBannerView();
    TextView getTitleView();
    TextView getDescView();
    TextView getButtonView();

    /** 广告点击区域 **/
    @NonNull
    View getClickTarget();
}
