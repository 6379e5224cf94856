/*
 * Holds the dialog view shared by the presenter subclasses, and clears it on detach so their null
 * checks skip every later action.
 */
package com.bytedance.bdtracker;

public abstract class BasePresenter implements Presenter2 {

    RewardDialogView view;

    public BasePresenter(RewardDialogView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
    }
}
