/*
 * Base class for views that inflate a layout chosen by the subclass and fill it from an
 * AdModuleExcitationBean in bind. The callback is kept until detachCallback clears it.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.obraren.sceneadsdk.extra_reward.data.AdModuleExcitationBean;

/**
 * 奖励模块视图数据装载
 */
public abstract class RewardModuleView {

    private final View itemView;
    protected RewardViewCallback callback;

    public RewardModuleView(Context context, ViewGroup parent, RewardViewCallback callback) {
        this.callback = callback;

        // getLayoutRes runs inside this constructor, before subclass fields are set, so it must
        // not depend on them.
        this.itemView = LayoutInflater.from(context).inflate(getLayoutRes(), parent, false);
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    public <T extends ViewGroup> T getRootView() {
        // Unchecked cast: the caller picks T, and a layout root of another type throws
        // ClassCastException at the call site.
        return (T) itemView;
    }

    public void detachCallback() {
        // After this, subclasses see a null callback and must check it before use.
        callback = null;
    }

    public abstract void bind(AdModuleExcitationBean skinBean);

    public <T extends View> T findView(@IdRes int resId) {
        return itemView == null ? null : itemView.findViewById(resId);
    }
}
