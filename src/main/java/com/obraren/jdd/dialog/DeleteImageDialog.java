/*
 * Asks the user to confirm deleting a bill image, running the Runnable given at construction when
 * confirm is tapped and closing on either button. Unlike the clear dialog it stays cancelable, and
 * its helper returns without showing anything when the activity is null.
 */
package com.obraren.jdd.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.elridor.fanli.R;
import com.obraren.jdd.base.BaseDialog;

/**
 * 确认删除账单图片的对话框
 */
public class DeleteImageDialog extends BaseDialog {

    private Runnable confirmCallback;

    /**
     * The no-argument form leaves confirmCallback null, so confirm then only dismisses; the
     * fragment framework uses this form when it recreates the dialog.
     */
    public DeleteImageDialog() {
    }

    public DeleteImageDialog(Runnable confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public static void showDeleteImageDialog(FragmentActivity activity, Runnable confirmCallback) {
        if (activity == null) {
            return;
        }

        DeleteImageDialog dialog = new DeleteImageDialog(confirmCallback);
        dialog.show(activity.getSupportFragmentManager(), dialog.getDialogName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete_bill_image;
    }

    @Override
    public void initViews(View view) {
        bindClickListener(R.id.dialog_delete_image_comfirm);
        bindClickListener(R.id.dialog_delete_image_cancel);
    }

    @Override
    public void onClick(int viewId) {
        if (viewId == R.id.dialog_delete_image_comfirm) {
            if (confirmCallback != null) {
                confirmCallback.run();
            }
        }

        dismiss();
    }

}
