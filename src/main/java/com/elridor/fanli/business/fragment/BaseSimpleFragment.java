package com.elridor.fanli.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bytedance.bdtracker.BasePresenter2;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the pages with a ButterKnife-bound layout and a presenter. The layout (getLayoutId) is
 * inflated and bound in onCreateView, where the presenter (providePresenter) is created too; the
 * presenter is resumed with the page and destroyed with its view.
 */
public abstract class BaseSimpleFragment extends BaseFragment {
    protected BasePresenter2<?> presenter;
    /**
     * True once the bound views are gone (onDestroyView); results that arrive later must not touch
     * them.
     */
    protected boolean detached;
    private Unbinder unbinder;

    public abstract BasePresenter2<?> providePresenter();

    public abstract int getLayoutId();

    /** Pages may turn it off; the layout of getLayoutId() is inflated and bound either way. */
    public boolean isContentViewEnabled() {
        return true;
    }

    /** Pages with @Subscribe methods return true to be registered while they exist. */
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        detached = false;
        presenter = providePresenter();
        if (presenter != null) {
            presenter.onCreate();
        }
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        detached = true;
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
