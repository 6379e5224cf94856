package com.obraren.jdd.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 转圈加文字的提示框（LoadingDialog、WaitingDialog 共用）
 */
public class ProgressTextDialog extends Dialog {
    private final TextView textView;

    public ProgressTextDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);
        setContentView(layout);
        setShowText(null);
    }

    public void setShowText(String text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? TextView.GONE : TextView.VISIBLE);
    }

    public void setCanCancel(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setCanCancelOnTouch(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }
}
