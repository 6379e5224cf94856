package com.bytedance.bdtracker;

/**
 * Double-reward case: the primary action enables continuing, and the secondary action calls
 * showResult before dismiss.
 */
public class DoubleRewardPresenter extends BasePresenter {


    public DoubleRewardPresenter(RewardDialogView view) {
        super(view);
    }

    @Override
    public void onPrimaryAction() {
        if (view != null) {
            view.setContinueEnabled(true);
        }
    }

    @Override
    public void onSecondaryAction() {
        if (view != null) {
            view.showResult();
            view.dismiss();
        }
    }
}
