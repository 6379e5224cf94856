/*
 * Retry case: the primary action disables continuing, unlike the other presenters, and the
 * secondary action shows the result and then dismisses.
 */
package com.bytedance.bdtracker;

public class RetryPresenter extends BasePresenter {


    public RetryPresenter(RewardDialogView view) {
        super(view);
    }

    @Override
    public void onPrimaryAction() {
        if (view != null) {
            view.setContinueEnabled(false);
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
