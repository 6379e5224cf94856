/*
 * Chooses and constructs the view object that renders one ad, for both native and interaction
 * layouts. Each factory method first checks the ad item. When an item is given and carries neither
 * image URLs nor its own ad view, a fixed fallback style is returned whatever the style number is.
 * Otherwise the integer style picks a concrete class, and unknown numbers fall to a default class.
 * The ad item only steers this choice; each view is built from just the context and container.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.ad.view.style.InteractionStyle1;
import com.obraren.sceneadsdk.ad.view.style.NativeAdStyle3;

import java.util.List;

public class AdViewFactory {
    public static AdViewInterface createNativeAdView(int style, Context context, ViewGroup container, BaseAdItem<?> adItem) {
        // A null adItem skips the empty-data check, so selection then rests on style alone, and
        // style 4 falls to NativeAdStyle3.
        if (adItem != null) {
            if (isEmptyAdData(adItem)) {
                return new NoBannerNativeAdStyle(context, container);
            }
        }

        switch (style) {
            case 1:
                return new NativeAdStyle2(context, container);
            case 3:
                return new NativeAdStyle3(context, container);
            case 4:
                // Needs at least two image URLs: style 4 with three URLs gives
                // MultiImageNativeAdStyle, while one URL, or an empty list on an item that has its
                // own ad view, gives NativeAdStyle3.
                if (adItem != null && adItem.getImageUrls() != null && adItem.getImageUrls().size() > 1) {
                    return new MultiImageNativeAdStyle(context, container);
                } else {
                    return new NativeAdStyle3(context, container);
                }
            case 10:
                return new NativeAdStyle5(context, container);
            case 11:
                return new NativeAdStyle6(context, container);
            case 13:
                return new NativeAdStyle7(context, container);
            case 14:
                return new MarqueeNativeAdStyle(context, container);
            case 15:
                return new NoBannerNativeAdStyle(context, container);
            default:
                return new NativeAdStyle1(context, container);
        }
    }

    public static CountdownCapable createInteractionView(int style, Context context, ViewGroup container, BaseAdItem<?> adItem) {
        // Same empty-data rule as the native path, but here the fallback is
        // CenterClickInteractionStyle, which style 16 also selects.
        if (adItem != null) {
            if (isEmptyAdData(adItem)) {
                return new CenterClickInteractionStyle(context, container);
            }
        }

        switch (style) {
            case 6:
                return new BannerAdView2(context, container);
            case 7:
                return new BannerAdView3(context, container);
            case 8:
                return new BannerAdView4(context, container);
            case 9:
                return new RedpackAdView5(context, container);
            case 16:
                return new CenterClickInteractionStyle(context, container);
            case 17:
                return new RedpackAdView7(context, container);
            case 18:
                return new PulseInteractionStyle(context, container);
            case 19:
                return new RotatingInteractionStyle(context, container);
            case 20:
                return new BottomButtonAdView(context, container);
            default:
                return new InteractionStyle1(context, container);
        }
    }

    // true when the ad has neither images nor a ready-made ad view
    private static boolean isEmptyAdData(@NonNull BaseAdItem<?> adItem) {
        List<String> imageUrls = adItem.getImageUrls();
        return (imageUrls == null || imageUrls.isEmpty())
            && (adItem.getAdView() == null);
    }
}
