/*
 * Gift case: the primary action enables continuing and sets a fixed gift title. The secondary
 * action opens the gift card and waits for the card's close listener before showing the result and
 * dismissing.
 */
package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.view.CommonRewardGiftView;

public class GiftPresenter extends BasePresenter {

    public GiftPresenter(RewardDialogView view) {
        super(view);
    }

    @Override
    public void onPrimaryAction() {
        if (view != null) {
            view.setContinueEnabled(true);
            view.setTitle("领取礼包");
        }
    }

    @Override
    public void onSecondaryAction() {
        if (view != null) {
            // The listener calls back into this presenter. If detach ran before the card closed,
            // closeDialog finds a null view and does nothing.
            view.showGift(new CommonRewardGiftView.CloseListener() {
                @Override
                public void onCardCloseClicked() {
                    closeDialog();
                }
            });
        }
    }

    private void closeDialog() {
        if (view != null) {
            view.showResult();
            view.dismiss();
        }
    }
}
