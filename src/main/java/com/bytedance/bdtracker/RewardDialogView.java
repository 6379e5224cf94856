/*
 * Dialog operations the presenters call: enable continue, show the loading, result or gift card,
 * set the title, dismiss, and supply a Context for toasts.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.obraren.sceneadsdk.view.CommonRewardGiftView;

public interface RewardDialogView {

    Context getContext();

    void setContinueEnabled(boolean enabled);

    void showLoading();

    void showResult();

    void showGift(CommonRewardGiftView.CloseListener receiver);

    void setTitle(String title);

    void dismiss();
}
