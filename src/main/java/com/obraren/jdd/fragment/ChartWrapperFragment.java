/*
 * Hosts the chart screen as a child fragment that is added lazily into fl_content. The add happens
 * only once the wrapper's view exists and the page is visible to the user. Both onCreateView and
 * setUserVisibleHint call readArguments, so whichever event comes last triggers the add. The
 * chartAdded flag and the "chart" tag lookup keep the child from being added twice.
 */
package com.obraren.jdd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bytedance.bdtracker.PageStatistics;
import com.bytedance.bdtracker.StatusBarPlaceholder;
import com.elridor.fanli.R;
import com.elridor.fanli.business.fragment.BaseFragment;

public class ChartWrapperFragment extends BaseFragment {

    // 已经创建  视图
    private boolean viewCreated = false;

    // 已经显示视图
    private boolean chartAdded = false;

    // 片段对用户可见
    private boolean userVisible = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill_wrapper, container, false);
        // Must be set before readArguments runs, since that method skips the add while no view
        // exists.
        viewCreated = true;
        readArguments();
        return view;
    }

    @Override
    public boolean needsToolbar() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View statusBar = findView(R.id.fade_status_bar);
        // Returns without touching the status bar when the layout has no fade_status_bar view or
        // the fragment is not attached to an activity.
        if (statusBar == null || getActivity() == null) {
            return;
        }
        StatusBarPlaceholder.a(getActivity(), statusBar);
        StatusBarPlaceholder.b(getActivity());
    }

    private void readArguments() {
        // Example: setUserVisibleHint(true) before onCreateView returns here without adding; the
        // later call from onCreateView then finds both flags true and adds the chart.
        if (userVisible && viewCreated && !chartAdded
                && getChildFragmentManager().findFragmentByTag("chart") == null) {
            ChartFragment newFragment = ChartFragment.newInstance();
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_content, newFragment, "chart")
                    .commitNow();
            chartAdded = true;
        }
    }


    @Override
    public void loadData() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        readArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatistics.trackPageView("图表");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that the next onCreateView, together with visibility, adds the chart again into
        // the new layout unless the child fragment manager still holds it.
        viewCreated = false;
        chartAdded = false;
    }
}
