/*
 * Base for the result views. The constructor inflates the subclass layout with no parent and then
 * calls initViews, so both getLayoutId and initViews run before the subclass constructor body.
 * bindData clears the ad container and asks the loader to show its ad.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public abstract class BaseResultView implements ResultView {
    private final View rootView;
    private Context context;

    BaseResultView(Context context) {
        this.context = context;

        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);

        initViews();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected <T extends View> T findView(int id) {
        // The cast to T is unchecked, so a wrong type parameter fails where the caller assigns the
        // result, not here.
        return rootView == null ? null : rootView.<T>findViewById(id);
    }

    @Override
    public <T extends ViewGroup> T getRootView() {
        // Unchecked cast to whatever the layout's top element is.
        return (T) rootView;
    }

    protected Context getContext() {
        return context;
    }

    @Override
    public void bindData(PositionAdLoader loader) {
        if (loader == null) {
            return;
        }

        ViewGroup adContainer = getAdContainer();
        if (null == adContainer) {
            return;
        }

        // Old children are removed before loader.show(), so an earlier ad is not left in the
        // container.
        adContainer.removeAllViews();

        loader.show();
    }
}
