/*
 * Shows a non-cancelable confirmation dialog whose confirm button runs a caller-supplied Runnable.
 * The static helper builds the dialog, stores the callback and shows it under its dialog name, and
 * either button then closes it.
 */
package com.obraren.jdd.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.elridor.fanli.R;
import com.obraren.jdd.base.BaseDialog;

public class ClearNsgDialog extends BaseDialog {
    public static void showClearDialog(final FragmentActivity activity, Runnable confirmCallback) {
        ClearNsgDialog dialog = new ClearNsgDialog();
        dialog.setCancelable(false);
        dialog.setConfirmCallback(confirmCallback);
        dialog.show(activity.getSupportFragmentManager(), dialog.getDialogName());
    }
    /**
     * Set by showClearDialog before the dialog is shown; if it is null, confirm only dismisses.
     */
    private Runnable confirmCallback;
    public void setConfirmCallback(Runnable confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_msg_clear;
    }

    @Override
    public void initViews(View view) {
        bindClickListener(R.id.dialog_delete_image_cancel);
        bindClickListener(R.id.dialog_delete_image_comfirm);
    }

    @Override
    public void onClick(int viewId) {
        if (viewId == R.id.dialog_delete_image_comfirm) {
            if (confirmCallback != null) {
                confirmCallback.run();
            }
        }

        // Runs for both the cancel and the confirm id, so the dialog always closes, after the
        // callback when confirm was tapped.
        dismiss();
    }
}
