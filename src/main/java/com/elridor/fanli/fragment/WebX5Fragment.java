/*
 * Shows a configured web page inside a tab fragment, with a title bar, action-bar menus, a loading
 * indicator and a no-data view. The creation arguments set the URL, title and web mode. A data
 * loader and a web controller are built from these, and the controller is tied to a JavaScript
 * bridge. The fragment's handler receives app-wide and page-registered messages and passes them on
 * to the page as JavaScript. Each reload shows the loading view and starts a 30-second timeout
 * that swaps in the no-data view unless stopLoading cancels it first.
 */
package com.elridor.fanli.fragment;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elridor.fanli.R;
import com.elridor.fanli.bean.ActionBarStyle;
import com.elridor.fanli.fragment.config.ServiceConfig;
import com.elridor.fanli.main.ServiceConfigParser;
import com.elridor.fanli.util.CheckUtils;
import com.elridor.fanli.util.TintUtils;
import com.elridor.fanli.web.WebDataLoader;
import com.elridor.fanli.web.WebDataLoaderFactory;
import com.elridor.fanli.web.core.WebModeConfig;
import com.elridor.fanli.web.core.container.WebFragment;
import com.elridor.fanli.web.core.controller.WebController;
import com.elridor.fanli.web.core.controller.WebControllerFactory;
import com.elridor.fanli.widget.LoadingView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavafen.account.manager.AccountManager;
import com.quavafen.base.net.NetHeaderHelper;
import com.quavafen.carlife.bean.ServiceItemInfo;
import com.quavafen.launch.ActionLauncher;
import com.quavafen.utils.ui.StatusBarUtils;
import com.quavafen.view.component.CarNoDataView;
import com.quavafen.webview.WebViewUtils;
import com.quavafen.webview.appinterface.WebAppInterface;
import com.quavafen.webview.message.WebMessageManager;
import com.quavafen.webview.message.WebMessageUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示网页的fragment
 */
public class WebX5Fragment extends BaseFragment implements WebFragment {
	/**
	 * Bridge the page calls back through; it is bound to messageHandler and to this fragment as
	 * its container in initWebView.
	 */
	private WebAppInterface appInterface = null;
	/**
	 * Receives messages from AccountManager and WebMessageManager, and also runs the load timeout;
	 * recreated by each initMessageHandler call.
	 */
	private Handler messageHandler = null;
	private Runnable timeoutRunnable = null;
	// 网络数据Loader类
	private WebDataLoader mDataLoader = null;
	// 页面根ViewGroup
	private ViewGroup rootView = null;
	private FrameLayout titleLayout = null;
	private LinearLayout rightMenuContainer = null;
	private LinearLayout leftMenuContainer = null;
	// 默认Loading的View
	private LoadingView loadingView = null;
	// 接口返回无数据时的View
	private CarNoDataView noDataView = null;
	private FrameLayout webViewLayout;
	private boolean backPressIntercepted = false;
	/**
	 * 30000 ms, which is 30 seconds from the start of a reload until the no-data view is shown.
	 */
	private final long loadTimeoutMillis = 30000L;
	/**
	 * Rebuilt by refreshHeaders before every preload and load, so it never holds more than the
	 * "phead" entry.
	 */
	private HashMap<String, String> requestParams = new HashMap();
	/**
	 * Read only when headers are rebuilt, so a change made through applyConfig takes effect from
	 * the next reload.
	 */
	private boolean withHead = true;
	private boolean reloadWhenLogin = true;
	/**
	 * Message keys the page asked to receive, created on first registration; duplicates are kept,
	 * so a key added twice is forwarded twice.
	 */
	private ArrayList<String> registeredMessages = null;
	/**
	 * Set by the first reload so that setUserVisibleHint triggers only one automatic load.
	 */
	private boolean loadStarted = false;
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().b(true).d(true).build();
	/**
	 * 0 unless the service config sets it; initDataLoader forces it back to 0 when the global web
	 * mode is enabled.
	 */
	private int webType = 0;
	private WebController controller;
	private ServiceConfig serviceConfig;
	private boolean imageTitleEnabled;
	/**
	 * Menu views collected for tinting by applyStyle.
	 */
	private ArrayList<ViewGroup> menuItems = new ArrayList<ViewGroup>();
	/**
	 * Account id seen at the last resume; a later resume with a different id triggers a reload.
	 */
	private String lastAccountId;
	private boolean accountRecorded = false;
	/**
	 * Passed to the controller factory only when webType is 0; initWebController sets it to 1 when
	 * the global web mode is enabled.
	 */
	private int pageMode = 0;

	/**
	 * Packs the service item and tab position into the arguments under "extra_service" and
	 * "extra_position"; readArguments reads the service item back when the view is created.
	 */
	public static WebX5Fragment newInstance(ServiceItemInfo item, int position) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("extra_service", item);
		bundle.putInt("extra_position", position);
		WebX5Fragment fragment = new WebX5Fragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 获取传递过来的参数信息
		readArguments();
		// The order matters: the URL and webType come from readArguments, and the loader must
		// exist before initWebController hands the controller to it.
		initDataLoader();
		initWebController();
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_x5_web_layout, container, false);
		// The handler and timeout must exist before initWebView gives the handler to the bridge
		// and before reload posts the timeout.
		initMessageHandler();
		initTimeoutRunnable();
		initViews();
		initWebView();
		// Loads right away only when the tab is already visible; otherwise setUserVisibleHint
		// starts the first load later.
		if (getUserVisibleHint()) {
			reload();
		}
		return rootView;
	}

	/**
	 * 初始化网页控制器
	 */
	private void initWebController() {
		if (WebModeConfig.getInstance(getContext().getApplicationContext()).isEnabled()) {
			pageMode = 1;
		}
		// Only webType 0 respects pageMode; any other web type always gets mode 0. For example,
		// with webType 2 and web mode enabled, the controller is still created with 0.
		if (webType == 0) {
			controller = WebControllerFactory.create(getContext(),pageMode);
		} else {
			controller = WebControllerFactory.create(getContext(),0);
		}
		mDataLoader.setController(controller);
	}

	private void initWebView() {
		webViewLayout = (FrameLayout) rootView.findViewById(R.id.fl_x5_webview_layout);
		//WebView和WebAppInterface进行绑定
		appInterface = new WebAppInterface(getActivity());
		appInterface.setCallBackHandler(messageHandler);
		appInterface.setContainer(this);
		// The controller must be attached to the layout before it is bound to the bridge and
		// loader; the loader is handed the same controller again afterwards.
		controller.attachTo(webViewLayout, this);
		controller.setServiceConfig(serviceConfig);
		controller.bind(appInterface,mDataLoader);
		if (mDataLoader != null) {
			mDataLoader.setController(controller);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (rootView != null) {
			View statubar = rootView.findViewById(R.id.status_bar);
			// Sizes the status-bar spacer to the system status-bar height on every start.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(getResources()));
			statubar.setLayoutParams(params);
			statubar.setVisibility(View.VISIBLE);
		}
	}


	private void initDataLoader() {
		if (WebModeConfig.getInstance(getContext().getApplicationContext()).isEnabled()) {
			webType = 0;
		}
		mDataLoader = WebDataLoaderFactory.create(getContext().getApplicationContext(), webType);
		refreshHeaders();
		// Starts fetching the URL while the views are still being built, using the header
		// parameters just computed.
		mDataLoader.preload(htmlUrl, requestParams);
	}

	private void readArguments() {
		// With no service item, url, title, webType and the other fields keep their defaults, so
		// the page loads with a null URL.
		ServiceItemInfo serviceItemInfo = (ServiceItemInfo) getArguments().get("extra_service");
		if (serviceItemInfo != null) {
			serviceConfig = ServiceConfigParser.parse(serviceItemInfo.getValue());
			tab = serviceConfig.getTab();
			htmlUrl = serviceConfig.getUrl();
			title = serviceConfig.getTitle();
			titleUrl = serviceConfig.getTitleUrl();
			webType = serviceConfig.getWebType();
			pageMode = serviceConfig.getPageMode();
			imageTitleEnabled = serviceConfig.isTintImageTitle();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isAdded keeps reload from running before onCreateView has built the views; the
		// controller is notified on every visibility change, whether or not a load starts.
		if (isVisibleToUser && isAdded() && !loadStarted) {
			reload();
		}
		if (controller != null) {
			controller.notifyStateChanged();
		}
	}

	private void initMessageHandler() {
		// A handler left from an earlier view of this fragment is unregistered before it is replaced.
		if (messageHandler != null) {
			AccountManager.getInstance().unregister(messageHandler);
			WebMessageManager.getInstance().unregister(messageHandler);
			if (timeoutRunnable != null) {
				messageHandler.removeCallbacks(timeoutRunnable);
			}
		}
		messageHandler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				super.handleMessage(message);
				// Messages that arrive after the fragment is detached are dropped, including the
				// forwarding below.
				if (isDetached()) {
					return;
				}
				int msg = message.what;
				switch (msg) {
					case -1:
						if (controller != null) {
							controller.notifyStateChanged();
						}
						break;
					case 11001:
						// Code 11001 reloads only while the page has not switched reloadWhenLogin
						// off through applyConfig; code 11010 always reloads.
						if (reloadWhenLogin) {
							reload();
						}
						break;

					case 11010:
						reload();
						break;
				}

				// 把已注册的消息转发给网页
				if (registeredMessages != null && !registeredMessages.isEmpty()) {
					int size = registeredMessages.size();
					for (int i = 0; i < size; i++) {
						String pk = registeredMessages.get(i);
						if (pk != null && !TextUtils.isEmpty(pk.trim())) {
							if (msg == WebMessageUtils.getMessageWhat(pk)) {
								String js = WebMessageUtils.buildJs("javascript:handleMessage()", pk, message.obj);
								executeJs(js);
							}
						}
					}
				}
			}
		};

		// Keys already registered are registered again on the new handler so the page keeps
		// receiving them after the handler is replaced.
		AccountManager.getInstance().register(messageHandler);
		if (registeredMessages != null && !registeredMessages.isEmpty()) {
			WebMessageManager manager = WebMessageManager.getInstance();
			for (String pk : registeredMessages) {
				if (pk != null && !TextUtils.isEmpty(pk.trim())) {
					manager.register(WebMessageUtils.getMessageWhat(pk), messageHandler);
				}
			}
		}
	}

	private void initViews() {
		titleLayout = (FrameLayout) rootView.findViewById(R.id.title_layout);
		TextView textview = (TextView) rootView.findViewById(R.id.title);
		ImageView titleImage = (ImageView) rootView.findViewById(R.id.title_image);
		// An empty title URL means a text title; otherwise the image is loaded and the text is
		// hidden. refreshTitleBar and updateTitle repeat the same choice.
		if (TextUtils.isEmpty(titleUrl)) {
			textview.setText(title);
			textview.setVisibility(View.VISIBLE);
			titleImage.setVisibility(View.GONE);
		}
		else {
			ImageLoader.getInstance().displayImage(titleUrl, titleImage, imageOptions);
			textview.setVisibility(View.GONE);
			titleImage.setVisibility(View.VISIBLE);
		}
		rightMenuContainer = (LinearLayout) rootView.findViewById(R.id.actionbar_menu_right_container);
		leftMenuContainer = (LinearLayout) rootView.findViewById(R.id.actionbar_menu_left_container);
		noDataView = (CarNoDataView) rootView.findViewById(R.id.no_data_view);
		// The no-data view's refresh button starts a full reload, the same as onRetry.
		noDataView.setRefrshBtClickListner(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reload();
			}
		});
		loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
	}

	private void refreshTitleBar() {
		TextView textview = (TextView) rootView.findViewById(R.id.title);
		ImageView titleImage = (ImageView) rootView.findViewById(R.id.title_image);
		if (TextUtils.isEmpty(titleUrl)) {
			textview.setText(title);
			textview.setVisibility(View.VISIBLE);
			titleImage.setVisibility(View.GONE);
		}
		else {
			ImageLoader.getInstance().displayImage(titleUrl, titleImage, imageOptions);
			textview.setVisibility(View.GONE);
			titleImage.setVisibility(View.VISIBLE);
		}
		// Position 0 gets the primary-color bar and opaque white text and then falls through to
		// the break shared with 2 and 3; other positions keep the layout's styling.
		switch (position) {
			case 0:
				View titleLayout = rootView.findViewById(R.id.title_layout);
				titleLayout.setBackgroundResource(R.color.colorPrimary);
				textview.setTextColor(0xffffffff);
			case 2:
			case 3:
				break;
		}


	}

	@Override
	public void parseLaunchParams() {
		super.parseLaunchParams();
		// New launch parameters can change the title and URL, so the bar is redrawn before loading
		// again.
		refreshTitleBar();
		reload();
	}

	private void initTimeoutRunnable() {
		timeoutRunnable = new Runnable() {
			@Override
			public void run() {
				// Runs only if the timeout was not cancelled within loadTimeoutMillis; it hides
				// the page and the spinner and shows the retry view.
				if (controller != null) {
					controller.notifyStateChanged();
				}
				setWebVisible(false);
				setLoading(false);
				setNoDataVisible(true);
			}
		};
	}

	private void reload() {
		// Does nothing before initWebView or after onDestroy, because those are the points where
		// these fields are null.
		if (controller == null || appInterface == null || mDataLoader == null) {
			return;
		}
		showLoading();

		setWebVisible(false);
		setNoDataVisible(false);

		// Removing the timeout before posting it again keeps only one pending timeout, so repeated
		// reloads restart the 30-second window instead of stacking.
		if (messageHandler != null && timeoutRunnable != null) {
			messageHandler.removeCallbacks(timeoutRunnable);
			messageHandler.postDelayed(timeoutRunnable, loadTimeoutMillis);
		}
		// Headers are rebuilt on every load so that a changed header value or withHead setting is
		// picked up.
		refreshHeaders();
		mDataLoader.load(htmlUrl, requestParams);
		loadStarted = true;
	}

	private void refreshHeaders() {
		if (requestParams == null) {
			return;
		}
		// Cleared first so a header left over from an earlier load is not sent when withHead is
		// false or the header is null.
		requestParams.clear();
		if (withHead) {
			JSONObject head = NetHeaderHelper.getPheadJson();
			if (head != null) {
				requestParams.put("phead", head.toString());
			}
		}
	}

	@Override
	public void showLoading() {
		// The visibility check keeps a running animation from being restarted by repeated calls;
		// hideLoading uses the same guard in reverse.
		if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
			loadingView.startLoading();
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideLoading() {
		if (loadingView != null && loadingView.getVisibility() != View.GONE) {
			loadingView.stopLoading();
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * 重试加载
	 */
	@Override
	public void onRetry() {
		reload();
	}

	@Override
	public void onProgress(float progress) {
	}

	@Override
	public void registerMessage(String pk) {
		// Null or blank keys are ignored, and so is a call made before the handler exists;
		// otherwise the key is stored and registered with WebMessageManager on the current
		// handler.
		if (pk == null || TextUtils.isEmpty(pk.trim())) {
			return;
		}

		if (messageHandler == null) {
			return;
		}

		if (registeredMessages == null) {
			registeredMessages = new ArrayList<String>();
		}

		registeredMessages.add(pk);
		WebMessageManager.getInstance().register(WebMessageUtils.getMessageWhat(pk), messageHandler);
	}

	@Override
	public void applyConfig(String config) {
		// Reads the optional keys title, titleUrl, withHead and reloadWhenLogin, where the two
		// flags count as true only for the value 1. If parsing fails partway, fields already read
		// keep their new values and the title is still redrawn.
		if (TextUtils.isEmpty(config)) {
			return;
		}

		try {
			JSONObject jConfig = new JSONObject(config);
			if (jConfig.has("title")) {
				title = jConfig.getString("title");
			}
			if (jConfig.has("titleUrl")) {
				titleUrl = jConfig.getString("titleUrl");
			}
			if (jConfig.has("withHead")) {
				withHead = jConfig.getInt("withHead") == 1;
			}

			if (jConfig.has("reloadWhenLogin")) {
				reloadWhenLogin = (jConfig.getInt("reloadWhenLogin") == 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		updateTitle();
	}

	@Override
	public void onScrollChanged(int t, int oldl, int oldt, int dx) {

	}

	private void updateTitle() {
		TextView textview = (TextView) rootView.findViewById(R.id.title);
		ImageView titleImage = (ImageView) rootView.findViewById(R.id.title_image);
		if (TextUtils.isEmpty(titleUrl)) {
			textview.setText(title);
			textview.setVisibility(View.VISIBLE);
			titleImage.setVisibility(View.GONE);
		}
		else {
			ImageLoader.getInstance().displayImage(titleUrl, titleImage, imageOptions);
			textview.setVisibility(View.GONE);
			titleImage.setVisibility(View.VISIBLE);
		}
	}

	private void executeJs(String js) {
		try {
			// Null or blank scripts are skipped, and any exception from the controller is
			// swallowed, so calls into the page never throw.
			if (controller == null || js == null || TextUtils.isEmpty(js.trim())) {
				return;
			}

			controller.loadJavascript(js);
		} catch (Exception e) {

		}
	}

	@Override
	public boolean needsRefresh() {
		// When the page has asked to handle back presses, its onBackPressed script runs and true
		// is returned so the caller does not handle the press itself; otherwise false.
		if (appInterface != null && appInterface.isInterceptBackPress()) {
			executeJs("javascript:onBackPressed()");
			return true;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isWebReady()) {
			resumeWeb();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isWebReady()) {
			pauseWeb();
		}
	}

	private boolean isWebReady() {
		// The lifecycle callbacks also require the page to be loaded and this fragment to be the
		// current tab; onShow and onHide check only that the page is loaded.
		return (controller != null && controller.isPageLoaded() && isCurrentTab());
	}

	@Override
	public void onShow() {
		if (controller != null && controller.isPageLoaded()) {
			resumeWeb();
		}
	}

	@Override
	public void onHide() {
		if (controller != null && controller.isPageLoaded()) {
			pauseWeb();
		}
	}

	private void pauseWeb() {
		executeJs("javascript:onPause()");
	}

	private void resumeWeb() {
		// The first resume only records the account id. A later resume reloads when the id
		// differs, for example from an id to null, while two nulls count as equal.
		String accountId = AccountManager.getInstance().getAccountId();
		if (!accountRecorded) {
			accountRecorded = true;
			lastAccountId = accountId;
		}
		//如果获取当前用户的登录状态和上一个不同
		if (!TextUtils.equals(lastAccountId, accountId)) {
			lastAccountId = accountId;
			reload();
		}
		// onResume is sent to the page even when a reload has just started.
		executeJs("javascript:onResume()");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Loader, controller and bridge are released and nulled, so reload and the other null
		// checks stop all further work.
		if (mDataLoader != null) {
			mDataLoader.destroy();
			mDataLoader = null;
		}
		if (controller != null) {
			controller.destroy();
			controller = null;
		}

		if (appInterface != null) {
			appInterface.destory();
			appInterface = null;
		}
		if (noDataView != null) {
			noDataView.setRefrshBtClickListner(null);
			noDataView = null;
		}
		if (loadingView != null) {
			loadingView.stopLoading();
			loadingView = null;
		}
		// Unregistering from both managers and removing the timeout keeps queued or future
		// messages from reaching the destroyed fragment.
		if (messageHandler != null) {
			AccountManager.getInstance().unregister(messageHandler);
			WebMessageManager.getInstance().unregister(messageHandler);
			messageHandler.removeCallbacks(timeoutRunnable);
			messageHandler = null;
		}
		timeoutRunnable = null;
	}

	@Override
	public void addActionBarMenu(View view) {
		// The view's tag must be a JSONObject. A non-empty "action" launches that action;
		// otherwise the "javascript" value runs in the page on click.
		JSONObject data = (JSONObject) view.getTag();
		final String action = data.optString("action");
		if (!TextUtils.isEmpty(action)) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActionLauncher.launch(getActivity(), action);
				}
			});
		} else {
			final String javascript = data.optString("javascript");
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					controller.loadJavascript(javascript);
				}
			});
		}
		int[] attrs = new int[]{R.attr.selectableItemBackgroundBorderless};
		TypedArray typedArray = getActivity().obtainStyledAttributes(attrs);
		// Applies the theme's borderless ripple as the item background; the TypedArray is recycled
		// right after the value is read.
		view.setBackgroundResource(typedArray.getResourceId(0, 0));
		typedArray.recycle();

		// "left" goes to the left container, while "right" or no value goes to the right. Any
		// other value leaves the view unattached. Index 0 puts each new item before the ones added
		// earlier.
		String position = data.optString("position", "");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		if (position.equals("left")) {
			if (leftMenuContainer != null) {
				leftMenuContainer.addView(view, 0, params);
			}
		} else if (position.equals("right") || position.equals("")) {
			if (rightMenuContainer != null) {
				rightMenuContainer.addView(view, 0, params);
			}
		}

		//Collect menus
		if (CheckUtils.isValid(menuItems)) {
			// The cast requires every menu view to be a ViewGroup.
			menuItems.add((ViewGroup) view);
		}
	}

	@Override
	public void showMenus() {
		if (rightMenuContainer != null) {
			// runOnUiThread lets this be called from a thread other than the UI thread; the
			// containers are checked again because they may be cleared before the posted code
			// runs.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (rightMenuContainer != null) {
						rightMenuContainer.setVisibility(View.VISIBLE);
					}
					if (leftMenuContainer != null) {
						leftMenuContainer.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}

	@Override
	public void hideMenus() {
		if (rightMenuContainer != null) {
			Activity activity = getActivity();
			if(activity!=null){
				// Hiding also removes every menu view, so the page must add its menus again before
				// showing them.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						
						if (rightMenuContainer != null) {
							rightMenuContainer.removeAllViews();
							rightMenuContainer.setVisibility(View.GONE);
						}
						if (leftMenuContainer != null) {
							leftMenuContainer.removeAllViews();
							leftMenuContainer.setVisibility(View.GONE);
						}
					}
				});
			}
		}
	}

	@Override
	public void applyStyle(ActionBarStyle style) {
		String backgroundColor = style.getBackgroundColor();
		String textColor = style.getTextColor();
		String iconColor = style.getIconColor();
		//backgroundColor
		if (!TextUtils.isEmpty(backgroundColor)) {
			if (CheckUtils.isValid(titleLayout)) {
				// Color.parseColor throws IllegalArgumentException for a string it cannot parse,
				// and nothing here catches it. The status bar gets the same color so the bar looks
				// continuous.
				titleLayout.setBackgroundColor(Color.parseColor(backgroundColor));
				View statusBar = rootView.findViewById(R.id.status_bar);
				statusBar.setBackgroundColor(Color.parseColor(backgroundColor));
			}
		}
		//title
		TextView titleView = (TextView) rootView.findViewById(R.id.title);
		// Text color is applied only when the text title, not the image title, is showing.
		if (!TextUtils.isEmpty(textColor) && titleView.getVisibility() == View.VISIBLE) {
			titleView.setTextColor(Color.parseColor(textColor));
		}
		//menu
		if (!TextUtils.isEmpty(iconColor)) {
			if (CheckUtils.isValid(menuItems)) {
				for (ViewGroup menuView : menuItems) {
					TintUtils.tint(WebViewUtils.findMenuIcon(menuView), Color.parseColor(iconColor));
				}
			}

			//Set ImageTitle
			ImageView imageViewTitle = (ImageView) rootView.findViewById(R.id.title_image);
			// The image title is tinted only when it is showing and the service config enabled
			// image-title tinting.
			if (imageViewTitle.getVisibility() == View.VISIBLE && imageTitleEnabled) {
				TintUtils.tint(imageViewTitle, Color.parseColor(iconColor));
			}
		}
	}

	@Override
	public void setLoading(boolean loading) {
		if (loading) {
			showLoading();
		} else {
			hideLoading();
		}
	}


	@Override
	public void setNoDataVisible(boolean visible) {
		setViewVisible(noDataView, visible);
	}

	@Override
	public void setWebVisible(boolean visible) {
		if (webViewLayout != null) {
			if (visible) {
				// Switches only between VISIBLE and INVISIBLE; a layout set to GONE elsewhere is
				// left as it is. INVISIBLE keeps the web view laid out while it is hidden.
				if (webViewLayout.getVisibility() == View.INVISIBLE) {
					webViewLayout.setVisibility(View.VISIBLE);
				}
			} else {
				if (webViewLayout.getVisibility() == View.VISIBLE) {
					webViewLayout.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	@Override
	public void stopLoading() {
		// Cancels the pending timeout when loading ends, so the no-data view is not shown over a
		// loaded page.
		if (messageHandler != null && timeoutRunnable != null) {
			messageHandler.removeCallbacks(timeoutRunnable);
			if (controller != null) {
				controller.notifyStateChanged();
			}
		}
	}

	private void setViewVisible(View view, boolean visible) {
		if (view != null) {
			if (visible) {
				// Switches only between GONE and VISIBLE, so a view set to INVISIBLE is left as it
				// is.
				if (view.getVisibility() == View.GONE) {
					view.setVisibility(View.VISIBLE);
				}
			} else {
				if (view.getVisibility() == View.VISIBLE) {
					view.setVisibility(View.GONE);
				}
			}
		}
	}

}
