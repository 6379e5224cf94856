/*
 * Shows a shared ad web view in a full-screen popup and sizes it to fit below the status bar. The
 * constructor takes the web view from whatever parent it had and places it in this dialog's frame.
 * It then sets the view's width, height, top margin and gravity from the screen orientation and
 * the bar sizes. The back button dismisses the dialog, sets the closed flag and hides itself.
 * Other code reads and resets that flag through setClose and isClose.
 */
package com.pririlor.ad;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pririlor.ad_base.util.TuiaUtil;
import com.pririlor.ad_base.xpopup.impl.FullScreenPopupView;

class AdRewardDialog extends FullScreenPopupView {

    AdWebView mAdWebView;
    ImageView mBack;
    /**
     * Starts false. The back button sets it to true, and callers such as H5CallBackImpl set it
     * back to false through setClose.
     */
    private boolean isClose = false;

    protected AdRewardDialog(@NonNull Context context, AdWebView adWebView) {
        super(context);
        mAdWebView = adWebView;
        initView();
    }

    protected void setClose(boolean flag) {
        this.isClose = flag;
    }

    protected boolean isClose() {
        return isClose;
    }

    protected ImageView getBack() {
        return mBack;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.tuia_ad_reward_dialog;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void initView() {
        FrameLayout fLWrap = findViewById(R.id.fl_ad_wrap);
        mBack = findViewById(R.id.iv_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                isClose = true;
                if (mBack != null) {
                    mBack.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A view that already has a parent cannot be added to another one, so the old parent is
        // cleared first. This removes every child of that parent, not only the web view.
        if (mAdWebView.getParent() != null) {
            ((ViewGroup) mAdWebView.getParent()).removeAllViews();
        }
        //一个activity会有多个dialog，mAdWebView 共用一个
        mAdWebView.setId(R.id.ad_webView);
        fLWrap.addView(mAdWebView);
        // After addView into a FrameLayout the child's params are FrameLayout.LayoutParams, which
        // is what lets this cast hold.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mAdWebView.getLayoutParams();
        if (ScreenUtils.isPortrait()) {
            layoutParams.width = TuiaUtil.getScreenShortSide();
            // The cast requires the dialog's context to be an Activity. Example: long side 2340,
            // status bar 80 and a visible nav bar of 130 give 2340-80-130 = 2130; without a
            // visible nav bar the height is 2260.
            layoutParams.height = BarUtils.isSupportNavBar() && BarUtils.isNavBarVisible((Activity) getContext()) ? TuiaUtil.getScreenLongSide() - BarUtils.getStatusBarHeight() - BarUtils.getNavBarHeight() : (TuiaUtil.getScreenLongSide() - BarUtils.getStatusBarHeight());
            layoutParams.topMargin = BarUtils.getStatusBarHeight();
            layoutParams.gravity = Gravity.TOP;
        } else {
            // 横屏时按屏幕长宽比例计算宽度
            layoutParams.height = TuiaUtil.getScreenShortSide() - BarUtils.getStatusBarHeight();
            int width = 0;
            if (BarUtils.isSupportNavBar()) {
                // In landscape the width comes out close to short²/long, a portrait-shaped column.
                // Example with short 1080, long 2340 and nav bar 130: ratio = 2210/1080 ≈ 2.046,
                // so width = 950/2.046 ≈ 464.
                float ratio = (float) (TuiaUtil.getScreenLongSide() - BarUtils.getNavBarHeight()) / (float) TuiaUtil.getScreenShortSide();
                width = (int) ((TuiaUtil.getScreenShortSide() - BarUtils.getNavBarHeight()) / ratio);
            } else {
                // Without nav bar support, ratio = 2340/1080 ≈ 2.167, so width = 1080/2.167 ≈ 498.
                float ratio = (float) TuiaUtil.getScreenLongSide() / (float) TuiaUtil.getScreenShortSide();
                width = (int) (TuiaUtil.getScreenShortSide() / ratio);
            }
            layoutParams.width = width;
            layoutParams.topMargin = BarUtils.getStatusBarHeight();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        }
        mAdWebView.setLayoutParams(layoutParams);
    }

}
