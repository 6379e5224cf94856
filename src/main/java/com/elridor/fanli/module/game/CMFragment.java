package com.elridor.fanli.module.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bytedance.bdtracker.PageStatistics;
import com.bytedance.bdtracker.StatusBarPlaceholder;
import com.elridor.fanli.R;
import com.elridor.fanli.business.fragment.BaseFragment;
import com.obraren.sceneadsdk.ad.loader.bqgame.BqGameFragment;

public class CMFragment extends BaseFragment {
    private boolean isViewCreated = false;
    private boolean isGameLoaded = false;
    private boolean isUserVisible = false;

    @Override
    public boolean needsToolbar() {
        return false;
    }

    @Override
    public void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_cm, container, false);
        isViewCreated = true;
        loadGameFragment();
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = findView(R.id.fade_status_bar);
        if (null != view && getActivity() != null) {
            StatusBarPlaceholder.a(getActivity(), view);
            StatusBarPlaceholder.b(getActivity());
        }
    }

    /**
     * Adds the game fragment only when the view exists and the page is visible. It is called from
     * both onCreateView and setUserVisibleHint because either event can come last. isGameLoaded
     * and the tag lookup prevent a second add.
     */
    private void loadGameFragment() {
        if (isUserVisible && isViewCreated && !isGameLoaded
                && getChildFragmentManager().findFragmentByTag("game") == null) {
            BqGameFragment bqGameFragment = new BqGameFragment();
            // commitNow attaches the child fragment synchronously, so it is already in place when
            // isGameLoaded is set to true.
            getChildFragmentManager().beginTransaction().add(R.id.fl_content, bqGameFragment, "game").commitNow();
            isGameLoaded = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatistics.trackPageView("豹趣游戏");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        loadGameFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // Both flags are reset with the view; the existing game fragment stays in the child manager
        // and re-attaches to a recreated view, so it is not added again.
        isGameLoaded = false;
    }
}
