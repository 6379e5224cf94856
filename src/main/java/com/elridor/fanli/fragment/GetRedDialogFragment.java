/*
 * Shows a transparent dialog that asks for a phone number. A valid number is passed to
 * LoginActivity as the "extra_phone" extra and the dialog closes. Any other input goes to
 * AccountHelper.handleInvalidPhone and the dialog stays open.
 */
package com.elridor.fanli.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.elridor.fanli.R;
import com.quavafen.account.AccountHelper;
import com.quavafen.account.LoginActivity;
import com.quavafen.utils.PhoneUtils;

public class GetRedDialogFragment extends DialogFragment implements View.OnClickListener {
    private EditText phoneInput;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTransparent);
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_get_red, null);
        contentView.findViewById(R.id.get_red).setOnClickListener(this);
        // Kept as a field so that onClick can read the typed text. It is assigned only when the
        // dialog is created.
        phoneInput = (EditText) contentView.findViewById(R.id.phone);
        dialog.setContentView(contentView);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_red:
                String phone = phoneInput.getText().toString();
                if (PhoneUtils.isValidPhone(phone)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("extra_phone", phone);
                    startActivity(intent);
                    dismiss();
                } else {
                    AccountHelper.handleInvalidPhone(getActivity());
                }
                break;
        }
    }
}
