package com.bytedance.bdtracker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/** A scene-ad SDK dialog of the given style showing one layout. */
public class BaseLayoutDialog extends Dialog {
    private final int layoutRes;

    public BaseLayoutDialog(Context context, int style, int layoutRes) {
        super(context, style);
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
    }
}
