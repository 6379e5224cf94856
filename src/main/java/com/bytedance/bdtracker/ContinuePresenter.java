/*
 * Continue case: the primary action enables continuing, and the secondary action only dismisses,
 * without calling showResult.
 */
package com.bytedance.bdtracker;

public class ContinuePresenter extends BasePresenter {

    public ContinuePresenter(RewardDialogView view) {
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
            view.dismiss();
        }
    }
}
