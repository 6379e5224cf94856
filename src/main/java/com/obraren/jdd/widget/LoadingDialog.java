package com.obraren.jdd.widget;

import android.content.Context;

/**
 * 加载中提示框
 */
public class LoadingDialog extends ProgressTextDialog {
    public LoadingDialog(Context context) {
        super(context);
    }
}
