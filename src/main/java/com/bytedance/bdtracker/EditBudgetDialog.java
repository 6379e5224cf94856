package com.bytedance.bdtracker;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.elridor.fanli.R;

/**
 * 编辑预算的输入框弹窗
 */
public class EditBudgetDialog {

    public interface OnBudgetListener {
        /** 返回 true 时关闭弹窗 */
        boolean onConfirm(String number);

        void onDismiss();
    }

    public static void show(Context context, String budget, OnBudgetListener listener) {
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setHint(R.string.text_budget_hint);
        if (budget != null) {
            input.setText(budget);
            input.setSelection(budget.length());
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.text_edit_budget)
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, null)
                .create();
        dialog.setOnDismissListener(d -> listener.onDismiss());
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener.onConfirm(input.getText().toString().trim())) {
                dialog.dismiss();
            }
        }));
        dialog.show();
    }
}
