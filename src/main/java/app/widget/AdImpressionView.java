/*
 * Treats an ad as shown when this empty view is attached to a window. Each attach calls
 * onAdDisplay with the holder's entity, sends the AD_DISPLAY report and records the display
 * through fp. Detaching and attaching again, as in a recycled list, reports again.
 */
package app.widget;

import android.content.Context;
import android.view.View;

import com.bytedance.bdtracker.fp;
import com.bytedance.bdtracker.fq;
import com.bytedance.bdtracker.fu;
import com.tmsdk.module.ad.AdManager;

/**
 * 广告展示监听View
 */
public class AdImpressionView extends View {

    public AdManager mAdManager;
    public fq mAdHolder;

    public AdImpressionView(Context context, AdManager adManager, fq adHolder) {
        super(context);
        mAdHolder = adHolder;
        mAdManager = adManager;

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 广告展示上报
        mAdManager.onAdDisplay(mAdHolder.b);

        fu.a(mAdHolder.b, "AD_DISPLAY", 2);
        fp.b_2.a.c(mAdHolder);
    }
}
