/*
 * Handles a tap on an ad view whose data sits in the fq holder. It tells the holder's a about the
 * click, sends the AD_CLICK report and records the click through fp, then chooses one of three
 * paths. A non-empty jump URL opens ToWebViewActivity. Otherwise, if gb.a returns true for the
 * ad's package name, fu.a is called with the activity. In every remaining case the holder is
 * handed to fr.
 */
package app.receiver.click;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.bdtracker.fp;
import com.bytedance.bdtracker.fq;
import com.bytedance.bdtracker.fr;
import com.bytedance.bdtracker.fu;
import com.bytedance.bdtracker.gb;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tmsdk.TMSDKContext;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.activity.ToWebViewActivity;

/**
 * 广告点击事件监听
 */
public class AdClickListener implements View.OnClickListener {

    public final fq adHolder;
    public final Activity activity;

    public AdClickListener(fq adHolder, Activity context) {
        this.adHolder = adHolder;
        this.activity = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        StyleAdEntity adEntity = adHolder.b;
        // A holder without an entity skips all reporting and navigation, but the auto-track call
        // below still runs.
        if (adEntity != null) {
            adHolder.a.onAdClick(adEntity);
            fu.a(adHolder.b, "AD_CLICK", 2);
            // 上报点击行为
            fp.b_2.a.d(adHolder);
            // 如果可以跳转详情页,则跳转详情页, 否则执行点击事件
            if (!TextUtils.isEmpty(adHolder.b.mJumpUrl)) {
                ToWebViewActivity.a(TMSDKContext.getApplicationContext(), adHolder.b.mJumpUrl);
            } else if (gb.a(TMSDKContext.getApplicationContext(), adHolder.b.mPkgName)) {
                // 如果包存在，则打开应用
                fu.a(activity, adHolder.a, adHolder.b, 2);
            } else {
                // 处理广告点击, 把当前广告的 anEntity传入
                fr.b_2.a.a(activity, adHolder);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
