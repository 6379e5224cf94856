/*
 * Contract for a screen that shared logic drives. It covers the loading dialog and page,
 * pull-to-refresh, reload on login, back and resume/pause handling, reward and exit-reward views,
 * and closing. It also exposes the screen's activity and its banner and native ad containers.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.extra_reward.data.AdModuleExcitationBean;

public interface BaseView {

    void showLoadingDialog();

    void hideLoadingDialog();

    void showLoadingPage();

    void hideLoadingPage();

    void enablePullToRefresh(boolean enable);

    void pullToRefresh();

    void enableReloadWhenLogin(boolean enable);

    void reload();

    void enableOnBackPressed(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void showRewardView(AdModuleExcitationBean bean);

    void showExitRewardView(AdModuleExcitationBean bean);

    void close();

    Activity getActivity();

    void onRefreshComplete();

    void updateTipStatus(int status);

    ViewGroup getBannerContainer();

    ViewGroup getNativeAdGroup();
}
