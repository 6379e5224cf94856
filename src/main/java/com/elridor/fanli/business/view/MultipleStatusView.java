package com.elridor.fanli.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obraren.stepaward.business.R;

/**
 * Holds the page content (its child from the layout) and shows either it, a loading spinner or an
 * error text that retries on tap.
 */
public class MultipleStatusView extends FrameLayout {
    private View loadingView;
    private TextView errorView;
    private View emptyView;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        errorView = new TextView(context);
        errorView.setText(R.string.main_no_network_retry);
        errorView.setGravity(Gravity.CENTER);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showContent();
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showError() {
        show(errorView);
    }

    /** Shows the given layout in place of the content. */
    public void showEmpty(int layoutId) {
        if (emptyView == null) {
            emptyView = inflate(getContext(), layoutId, null);
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        show(emptyView);
    }

    public void showContent() {
        show(null);
    }

    /** Shows the given state view, or the content when it is null. */
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == loadingView || child == errorView || child == emptyView;
            // The content stays visible under the spinner, so the page can draw while it loads.
            child.setVisibility(child == state || !isState && (state == null || state == loadingView) ? VISIBLE : GONE);
        }
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        errorView.setOnClickListener(listener);
    }
}
