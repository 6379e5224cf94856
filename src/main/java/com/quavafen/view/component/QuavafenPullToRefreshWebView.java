/*
 * Pull-to-refresh WebView that swaps in a custom loading layout only for the header shown when
 * pulling from the start.
 */
package com.quavafen.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.elridor.fanli.widget.RefreshLoadingLayout;

public class QuavafenPullToRefreshWebView extends PullToRefreshWebView {

	/**
	 * The constructors only forward to PullToRefreshWebView.
	 */
	public QuavafenPullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuavafenPullToRefreshWebView(Context context,
			PullToRefreshBase.Mode mode,
			PullToRefreshBase.AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

	public QuavafenPullToRefreshWebView(Context context,
			PullToRefreshBase.Mode mode) {
		super(context, mode);
	}

	public QuavafenPullToRefreshWebView(Context context) {
		super(context);
	}

	@Override
	protected LoadingLayout createLoadingLayout(Context context,
			PullToRefreshBase.Mode mode, TypedArray attrs) {
		// Only PULL_FROM_START gets RefreshLoadingLayout; every other mode keeps the library's
		// default loading layout.
		if(mode == PullToRefreshBase.Mode.PULL_FROM_START){

			return new RefreshLoadingLayout(context,mode,attrs);
		}

		return super.createLoadingLayout(context, mode, attrs);
	}
}
