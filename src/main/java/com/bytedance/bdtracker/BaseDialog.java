package com.bytedance.bdtracker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A scene-ad SDK dialog showing one layout; the subclass finds its views after super.onCreate. */
public class BaseDialog extends Dialog {
    protected final Context mContext;
    private final int layoutRes;
    private View loadingView;

    public BaseDialog(Context context, int layoutRes) {
        super(context);
        this.mContext = context;
        this.layoutRes = layoutRes;
    }

    public BaseDialog(Context context, int style, int layoutRes) {
        super(context, style);
        this.mContext = context;
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
    }

    /** True once the dialog is no longer shown, so late results leave its views alone. */
    public boolean isDestroyed() {
        return !isShowing();
    }

    /** The view inflated from the dialog's layout. */
    public View getRootView() {
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A spinner over the dialog's layout while something loads. */
    public void showLoading() {
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            ((ViewGroup) findViewById(android.R.id.content)).addView(loadingView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
