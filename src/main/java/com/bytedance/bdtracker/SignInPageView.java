/*
 * View contract for a sign-in page: toasts, sign results, tip text, its dialog and loading.
 */
package com.bytedance.bdtracker;

public interface SignInPageView extends BaseView {
    void showToast(String msg);

    void showSignResult(int awardPeanutNum, String msg, long countdown);

    String getSignTip();

    void showSignDialog();

    void hideLoading();
}
