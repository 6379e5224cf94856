package com.bytedance.bdtracker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.obraren.company.base.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ConfirmDialog extends Dialog {

    private OnConfirmListener confirmListener;
    private DialogInterface.OnCancelListener cancelListener;
    private boolean showIcon;
    private int iconRes;
    private String title;
    private String message;
    private String buttonText;
    private Context context;

    /**
     * All fields come from the Builder; empty title, message or button text leave the layout
     * defaults in place.
     */
    private ConfirmDialog(Builder builder) {
        super(builder.context, R.style.common_dialog_with_dim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.context = builder.context;
        this.iconRes = builder.iconRes;
        this.title = builder.title;
        this.message = builder.message;
        this.showIcon = builder.showIcon;
        this.buttonText = builder.buttonText;
        this.confirmListener = builder.confirmListener;
        this.cancelListener = builder.cancelListener;

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common_confirm, null, false);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = contentView.findViewById(R.id.dialog_title);
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = contentView.findViewById(R.id.dialog_message);
            messageView.setText(message);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            TextView buttonTextView = contentView.findViewById(R.id.dialog_button);
            buttonTextView.setText(buttonText);
        }

        // Without a confirm listener the button only dismisses; with one, the listener must
        // dismiss the dialog itself if it wants it closed.
        contentView.findViewById(R.id.dialog_button).setOnClickListener(v -> onConfirmClicked(v));

        // iconRes is stored but not applied here; only showIcon affects the icon view.
        if (!showIcon) {
            contentView.findViewById(R.id.iv_tips).setVisibility(View.GONE);
        }

        // A cancel listener replaces the default dismiss, so it must close the dialog itself.
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClicked(v));

        setContentView(contentView);
    }

    @SensorsDataInstrumented
    private void onCloseClicked(View v) {
        if (cancelListener != null) {
            cancelListener.onCancel(ConfirmDialog.this);
        } else {
            ConfirmDialog.this.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onConfirmClicked(View v) {
        if (confirmListener != null) {
            confirmListener.onClick(ConfirmDialog.this);
        } else {
            ConfirmDialog.this.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public interface OnConfirmListener {
        void onClick(Dialog dialog);
    }

    public static final class Builder {
        private Context context;
        private int iconRes;
        private String title;
        private String message;
        private String buttonText;
        private OnConfirmListener confirmListener;
        private DialogInterface.OnCancelListener cancelListener;
        /**
         * The icon is shown unless setShowIcon(false) is called.
         */
        private boolean showIcon = true;

        /**
         * 全部参数的必须参数
         * @param context   上下文，用于获取dialog的style等操作
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
            return this;
        }

        public Builder setButton(String buttonText, OnConfirmListener confirmListener) {
            this.buttonText = buttonText;
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * context must be non-null; the dialog style and layout inflation depend on it.
         */
        public ConfirmDialog build() {
            return new ConfirmDialog(this);
        }
    }

}
