/*
 * Hosts a SceneWebFragment as a child fragment and creates it lazily, only once this fragment is
 * both visible and has its view. Two paths can trigger creation: onActivityCreated covers a
 * fragment that is already visible when it is created, and setUserVisibleHint covers one that
 * becomes visible later. initWebFragment does nothing after its first successful call. The
 * visibility hint is passed on to the child, and each onResume sends a page_view event with the
 * tab name.
 */
package com.elridor.fanli.business.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.bdtracker.Preconditions;
import com.bytedance.bdtracker.StatusBarPlaceholder;
import com.elridor.fanli.business.fragment.BaseFragment;
import com.obraren.sceneadsdk.web.SceneWebFragment;
import com.obraren.stepaward.business.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneSdkWebFragment extends BaseFragment {
	private String tabName;
	private String tabUrl;
	private boolean viewReady = false;

	private SceneWebFragment webFragment;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		StatusBarPlaceholder.b(getActivity());
		// Marks that the fl_fragment container now exists, so a visibility hint that arrives
		// earlier does not try to add the child; the flag is never reset.
		viewReady = true;
		return inflater.inflate(R.layout.fragment_sdk_web, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getUserVisibleHint() && viewReady) {
			initWebFragment();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && viewReady) {
			initWebFragment();
		}
		if (webFragment != null) {
			webFragment.setUserVisibleHint(isVisibleToUser);
		}
	}

	private void initWebFragment() {
		if (webFragment == null) {
			webFragment = SceneWebFragment.a();
			// Arguments are read here rather than in onCreateView, so tabName stays null until the
			// first visible init, and a page view sent before then carries an empty page_name.
			readArguments();
			webFragment.c(tabUrl);
			// commitAllowingStateLoss lets the add go through after the host's state was saved,
			// where commit would throw; an add made then is not part of the saved state.
			getChildFragmentManager()
				.beginTransaction()
				.add(R.id.fl_fragment, webFragment)
				.commitAllowingStateLoss();
		}
	}

	private void readArguments() {
		if (getArguments() != null) {
			tabName = getArguments().getString("key_tab_name", "");
			tabUrl = getArguments().getString("key_tab_url");
		}
	}

	/**
	 * 将fragment上移statusBarHeight距离，并且下方留出statusBarHeight距离
	 */
	private void adjustTopMargin(){
		final View view = findView(R.id.fl_fragment);
		// post在最后的view绘制后执行
		view.post(new Runnable() {
			@Override
			public void run() {
				int statusBarHeight = StatusBarPlaceholder.a(getResources());
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
				layoutParams.topMargin = layoutParams.topMargin - statusBarHeight;
				layoutParams.height =  view.getHeight() + statusBarHeight;
				view.setLayoutParams(layoutParams);
			}
		});
	}

	@Override
	public void refreshData() {
	}

	@Override
	public void onResume() {
		super.onResume();
		reportPageView(tabName);
	}

	private void reportPageView(String pageName) {
		JSONObject properties = new JSONObject();
		try {
			properties.put("page_name", pageName == null? "" : pageName);
		} catch (JSONException e) {
			// ignore
		}
		Preconditions.track2("page_view", properties);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
}
