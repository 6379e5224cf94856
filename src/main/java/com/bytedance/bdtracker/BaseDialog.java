package com.bytedance.bdtracker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/** A scene-ad SDK dialog showing one layout; the subclass finds its views after super.onCreate. */
public class BaseDialog extends Dialog {
    protected final Context mContext;
    private final int layoutRes;

    public BaseDialog(Context context, int layoutRes) {
        super(context);
        this.mContext = context;
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
    }
}
