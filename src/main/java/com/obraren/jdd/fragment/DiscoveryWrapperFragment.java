package com.obraren.jdd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bytedance.bdtracker.PageStatistics;
import com.elridor.fanli.R;
import com.elridor.fanli.business.fragment.BaseFragment;

public class DiscoveryWrapperFragment extends BaseFragment {

    private boolean viewCreated = false;
    private boolean discoveryAdded = false;
    private boolean userVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is only measured against; the child fragment is added into this view's
        // fl_content later, so the view must not be attached here.
        View convertView = inflater.inflate(R.layout.fragment_bill_wrapper, container, false);
        viewCreated = true;
        // Covers the case where the page became visible before its view existed;
        // setUserVisibleHint covers the reverse order.
        addDiscoveryFragment();
        return convertView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    // Adds the child fragment once, after the view exists and the page is visible
    private void addDiscoveryFragment() {
        // All three flags must hold: committing before the view exists has no fl_content to add
        // into, and re-adding would stack a second child.
        if(userVisible && viewCreated && !discoveryAdded
                && getChildFragmentManager().findFragmentByTag("discovery") == null) {
            DiscoveryFragment fragment = DiscoveryFragment.trackPageView();
            // commitNow runs the transaction synchronously, so discoveryAdded is only set once the
            // child is actually attached.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_content, fragment, "discovery").commitNow();
            discoveryAdded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;

        addDiscoveryFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset both flags; a child the child manager still holds, or restored, is re-attached to
        // the recreated view, so it is only added again if it is no longer there.
        viewCreated = false;
        discoveryAdded = false;
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatistics.trackPageView("发现");
    }

    @Override
    public void onLazyLoad() {

    }
}
