package com.elridor.fanli.business.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the main screen's pages. The pager shows them through setUserVisibleHint; a page loads
 * its data (loadData) once per view: at once, or, while lazy loading is on, the first time its
 * view exists and it is visible.
 */
public class BaseFragment extends Fragment {
    private boolean dataLoaded;

    /** A page with its own toolbar handles back presses itself. */
    public boolean needsToolbar() {
        return false;
    }

    /** MainActivity only finishes while the current page allows it. */
    public boolean isStatisticsEnabled() {
        return true;
    }

    /** Returns true when the page has handled the back press. */
    public boolean onBackPressed() {
        return false;
    }

    /** Called once, when the splash in front of the main screen has finished. */
    public void onRefresh() {
    }

    /** The page's tab was tapped again while selected. */
    public void onTabReselected() {
        onReselected();
    }

    public void onSelected() {
    }

    public void onReselected() {
    }

    public void onPageVisible() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    /** Called after loadData when it ran lazily, on the page's first showing. */
    public void onLazyLoad() {
    }

    public void refreshData() {
    }

    public void onRelease() {
    }

    public boolean isLazyLoad() {
        return true;
    }

    public boolean isLazyLoadEnabled() {
        return true;
    }

    public boolean needLazyLoad() {
        return true;
    }

    /** Sets up the page's views and data; subclasses call it once their views are inflated. */
    protected void prepareView() {
        initView();
        initData();
    }

    @Nullable
    public <T extends View> T findView(@IdRes int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isLazy() || getUserVisibleHint()) {
            load();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            onPageVisible();
            onSelected();
            load();
        }
    }

    @Override
    public void onDestroyView() {
        onRelease();
        super.onDestroyView();
        dataLoaded = false;
    }

    private boolean isLazy() {
        return isLazyLoad() && isLazyLoadEnabled() && needLazyLoad();
    }

    private void load() {
        if (!dataLoaded) {
            dataLoaded = true;
            loadData();
            if (isLazy()) {
                onLazyLoad();
            }
        }
    }
}
