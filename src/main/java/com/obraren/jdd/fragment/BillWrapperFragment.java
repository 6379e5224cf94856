/*
 * Shows BillFragment inside this fragment's fl_content container only once this fragment both has
 * a view and has been reported visible, and tracks a page view on every resume. Either
 * onCreateView or setUserVisibleHint may run last; each records its flag and calls
 * addBillFragment, and the later of the two performs the add.
 */
package com.obraren.jdd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bytedance.bdtracker.PageStatistics;
import com.elridor.fanli.R;
import com.elridor.fanli.business.fragment.BaseFragment;

/**
 * 账单
 */
public class BillWrapperFragment extends BaseFragment {
    private boolean viewCreated = false;
    private boolean billAdded = false;
    private boolean userVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_bill_wrapper, container, false);
        // Set before addBillFragment so a page already marked visible gets its child during this
        // call.
        viewCreated = true;

        addBillFragment();

        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void addBillFragment(){
        if(userVisible && viewCreated && !billAdded){
            // After a state restore the child manager may already hold the "bill" child, so the
            // tag check avoids a second copy while billAdded still becomes true.
            if (getChildFragmentManager().findFragmentByTag("bill") == null) {
                BillFragment fragment = BillFragment.newInstance();
                getChildFragmentManager().beginTransaction()
                        .add(R.id.fl_content, fragment, "bill")
                        .commitNow();
            }
            billAdded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;

        addBillFragment();
    }


    @Override
    public void initData() {

    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    /**
     * A recreated view must check for its child again, so both flags are reset. userVisible is left
     * unchanged because visibility is reported separately.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        billAdded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatistics.trackPageView("账单");
    }
}
