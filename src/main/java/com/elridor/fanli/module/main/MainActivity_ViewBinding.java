/*
 * ButterKnife binding for MainActivity: the constructor looks up each required view, stores it in
 * the activity's fields and routes clicks on the retry view to onClick. unbind nulls the same
 * fields and removes that listener, so it must run once, after binding.
 */
package com.elridor.fanli.module.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;
import com.elridor.fanli.R;
import com.elridor.fanli.module.main.view.MainTabView;
import com.elridor.fanli.module.main.view.StartupView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View noNetworkRetryView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Looks views up under the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, so
        // layout changes surface here.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_fragment_container, "field 'mViewPager'", ViewPager.class);
        target.mTabView = Utils.findRequiredViewAsType(source, R.id.main_tablayout, "field 'mTabView'", MainTabView.class);
        target.ivMoneyFloat = Utils.findRequiredViewAsType(source, R.id.iv_float, "field 'ivMoneyFloat'", ImageView.class);
        target.leftGuideline = Utils.findRequiredViewAsType(source, R.id.left_guideline, "field 'leftGuideline'", Guideline.class);
        target.rightGuideline = Utils.findRequiredViewAsType(source, R.id.right_guideline, "field 'rightGuideline'", Guideline.class);
        target.mStartupView = Utils.findRequiredViewAsType(source, R.id.activity_main_startupview, "field 'mStartupView'", StartupView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLoadingLayout'", FrameLayout.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_network, "field 'mErrorLayout'", FrameLayout.class);
        target.mRlContainerMain = Utils.findRequiredViewAsType(source, R.id.container_main, "field 'mRlContainerMain'", ConstraintLayout.class);
        // Kept in a field so unbind can remove its click listener.
        view = Utils.findRequiredView(source, R.id.no_network_retry_view, "method 'onClick'");
        noNetworkRetryView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With these fields null, MainActivity's null checks on mViewPager and mTabView make later
        // callbacks return early.
        target.mViewPager = null;
        target.mTabView = null;
        target.ivMoneyFloat = null;
        target.leftGuideline = null;
        target.rightGuideline = null;
        target.mStartupView = null;
        target.mLoadingLayout = null;
        target.mErrorLayout = null;
        target.mRlContainerMain = null;

        noNetworkRetryView.setOnClickListener(null);
        noNetworkRetryView = null;
    }
}
