/*
 * Base for direct ad views: inflates a subclass layout against the host's container and lets the
 * subclass cache its child views once.
 */
package com.bytedance.bdtracker;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * 直客广告的View
 */

public abstract class BaseAdView2 implements AdView {

    protected AdHost host;
    protected View rootView;

    protected BaseAdView2(AdHost host) {
        this.host = host;

        LayoutInflater inflater = LayoutInflater.from(host.getContext());
        // attachToRoot is false, so the container only supplies layout params. The caller must add
        // getView() to the container itself.
        rootView = inflater.inflate(getLayoutId(), host.getContainer(), false);

        // Runs inside this constructor, before subclass field initializers, so subclass view
        // fields should be assigned here and declared without initializers.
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
    abstract protected int getLayoutId();

    /**
     * 根据Id获取View，结果可能为null
     */
    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    protected <T extends View> T findViewById(@IdRes int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void release() {
        // Only the host reference is dropped; rootView stays available through getView.
        host = null;
    }
}
