/*
 * Base for splash views: inflates a subclass layout with no parent and lets the subclass look up
 * its child views. It also declares the countdown update, skip button and banner that splash code
 * drives.
 */
package com.bytedance.bdtracker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

/**
 * 基础的View
 */

public abstract class BaseSplashView {

    private final View rootView;

    @SuppressLint("InflateParams")
    public BaseSplashView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent, the layout root's own layout params are not applied; they are
        // decided when the caller adds getRootView() to a parent.
        rootView = inflater.inflate(getLayoutId(), null, false);
        // Called after rootView is set, so findViewById works inside initViews, but subclass
        // constructor bodies and field initializers have not run yet.
        initViews();
    }

    /**
     * 初始化View，请把View的引用都放在该方法内进行初始化
     */
    protected abstract void initViews();

    /**
     * 获取布局ID
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 根据Id获取View，结果可能为null
     */
    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    protected <T extends View> T findViewById(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 更新倒计时
     */
    public abstract void updateCountdown(int countdown);

    /**
     * 获取跳过按钮
     */
    public abstract View getSkipButton();

    /**
     * 获取banner
     */
    public abstract ImageView getBannerView();
}
