/*
 * Video-required case: the primary action does nothing, and the secondary action shows loading,
 * dismisses, and then shows a toast asking the user to finish the video before continuing.
 */
package com.bytedance.bdtracker;

public class VideoRequiredPresenter extends BasePresenter {


    public VideoRequiredPresenter(RewardDialogView view) {
        super(view);
    }


    @Override
    public void onPrimaryAction() {
        //do nothing
    }

    @Override
    public void onSecondaryAction() {
        if (view != null) {
            view.showLoading();
            view.dismiss();

            // The context is read after dismiss, which still works because the view reference is
            // held until detach.
            ToastUtil2.show(view.getContext(), "请观看视频结束后继续答题");
        }
    }
}
