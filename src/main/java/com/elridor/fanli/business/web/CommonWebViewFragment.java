/*
 * Shows one web page in a SceneSdkWebView inside a tab. onCreateView inflates the layout and reads
 * the tab name and URL from the arguments before it builds the web view, because the title, the
 * URL and the withHead flag all come from those arguments. Visibility changes and onPause pause or
 * resume the web view. onDestroy destroys it and clears the field, so later callbacks skip it
 * through their null checks.
 */
package com.elridor.fanli.business.web;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.bdtracker.StatusBarPlaceholder;
import com.elridor.fanli.business.fragment.BaseFragment;
import com.obraren.sceneadsdk.web.SceneSdkWebView;
import com.obraren.stepaward.business.R;

public class CommonWebViewFragment extends BaseFragment {
	View rootView;
	SceneSdkWebView webView;
	private String tabName;
	private String tabUrl;
	/**
	 * 标记加载过WebView
	 */
	private boolean webInitialized;
	/**
	 * 是否显示h5提供的顶部标题栏
	 */
	private boolean withHead = true;

	public CommonWebViewFragment() {
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_common_web, container, false);
		readArguments();
		initWebView();
		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// setUserVisibleHint can arrive before onCreateView has run, so the web view is used only
		// after initWebView has set the flag and filled the field.
		if (webInitialized && webView != null) {
			if(isVisibleToUser){
				webView.onResume();
			} else {
				webView.onPause();
			}
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 设置沉浸式状态栏
		View statusBar = findView(R.id.fade_status_bar);
		if (statusBar != null && getActivity() != null) {
			StatusBarPlaceholder.a(getActivity(), statusBar);
			StatusBarPlaceholder.b(getActivity());
		}
	}

	private void initWebView() {
		// This is the only place the flag is set, and it is never cleared, so after onDestroy it
		// is the webView null check that stops further calls.
		webInitialized = true;
		webView = rootView.findViewById(R.id.common_webview);
		((TextView)rootView.findViewById(R.id.tv_title)).setText(tabName);
		rootView.findViewById(R.id.img_back).setVisibility(View.GONE);
		webView.enablePullToRefresh(true);
		webView.initWebViewInterface(null);
		webView.loadWebUrl(tabUrl,withHead);
	}

	private void readArguments() {
		if (getArguments() != null) {
			tabName = getArguments().getString("key_tab_name");
			tabUrl = getArguments().getString("key_tab_url");
			// withHead is true only when the URL has withHead=true exactly; a missing parameter or
			// any other value turns it off, overriding the default of true. A missing key_tab_url
			// is not parsed and keeps the default.
			if (tabUrl != null) {
				withHead = TextUtils.equals(Uri.parse(tabUrl).getQueryParameter("withHead"), "true");
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void refreshData() {

	}
}
