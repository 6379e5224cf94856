package com.elridor.fanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.bdtracker.AdListener;
import com.bytedance.bdtracker.AdViewFactory;
import com.bytedance.bdtracker.AdViewInterface;
import com.bytedance.bdtracker.BaseAdItem;
import com.bytedance.bdtracker.CountdownCapable;
import com.bytedance.bdtracker.NativeAdStyle2;
import com.bytedance.bdtracker.NoBannerNativeAdStyle;
import com.bytedance.bdtracker.RedpackAdView5;
import com.elridor.fanli.module.main.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AdViewTest extends AppTestCase {
    private final List<String> events = new ArrayList<>();

    /** A loaded ad as a loader hands it to the views: texts, images, and the click it binds. */
    private BaseAdItem<Object> ad(List<String> images) {
        return new BaseAdItem<Object>(null, new AdListener() {
            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        }) {
            public String getTitle() { return "标题"; }
            public String getDescription() { return "说明"; }
            public String getButtonText() { return "立即下载"; }
            public String getIconUrl() { return null; }
            public List<String> getImageUrls() { return images; }
            public void bindView(ViewGroup container, View clickTarget) {
                clickTarget.setOnClickListener(v -> getListener().onAdClicked());
            }
        };
    }

    @Test
    public void nativeStyleShowsTheAdAndPassesTapsAndCloseOn() {
        MainActivity activity = startApp();
        FrameLayout host = new FrameLayout(activity);
        BaseAdItem<Object> ad = ad(List.of(server.baseUrl() + "ad.png"));
        AdViewInterface view = AdViewFactory.createNativeAdView(1, activity, host, ad);
        assertTrue(view instanceof NativeAdStyle2);
        view.onAdLoaded(ad);
        host.addView(view.getRootView());

        assertEquals("标题", view.getTitleView().getText().toString());
        assertEquals("说明", view.getDescView().getText().toString());
        assertEquals("立即下载", view.getButtonView().getText().toString());
        assertTrue(view.getAdContainer().getChildAt(0) instanceof ImageView);
        assertEquals(View.GONE, view.getTagView().getVisibility());

        view.getTitleView().performClick();
        view.getCloseButton().performClick();
        assertEquals(List.of("clicked", "closed"), events);
        assertNull(view.getRootView().getParent());
    }

    @Test
    public void adWithoutImagesGetsTheNoBannerStyleAndCountdownsEnd() {
        MainActivity activity = startApp();
        FrameLayout host = new FrameLayout(activity);
        assertTrue(AdViewFactory.createNativeAdView(1, activity, host, ad(null)) instanceof NoBannerNativeAdStyle);

        BaseAdItem<Object> ad = ad(List.of("http://127.0.0.1:1/ad.png"));
        CountdownCapable view = AdViewFactory.createInteractionView(9, activity, host, ad);
        assertTrue(view instanceof RedpackAdView5);
        view.onAdLoaded(ad);
        assertEquals("立即\n下载", view.getButtonView().getText().toString());
        TextView countdown = view.getCountdownText();
        view.tick(3);
        assertEquals("限时3秒领取", countdown.getText().toString());
        view.tick(-1);
        assertEquals(View.GONE, countdown.getVisibility());
        assertSame(view.getButtonView(), view.getClickTarget());
    }
}
