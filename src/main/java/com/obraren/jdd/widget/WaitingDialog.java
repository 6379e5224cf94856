package com.obraren.jdd.widget;

import android.content.Context;

/**
 * 等待提示框
 */
public class WaitingDialog extends ProgressTextDialog {
    public WaitingDialog(Context context) {
        super(context);
    }
}
