/*
 * Shows a web page full screen on either the X5 WebView or the platform WebView, and serves as the
 * IContentWebView host that the web controller and JS interface call back into. onCreate runs a
 * fixed chain: it reads options into fields and a WebConfig, creates and links a DataLoader and a
 * WebController, inflates the layout, prepares the Handler and load timeout, binds views and the
 * web view, then starts the first load. The activity's own loads and reloads go through startLoad,
 * which resets flags, shows loading UI, arms a 30-second timeout and passes the URL with a header
 * map or a POST body to the DataLoader. A Handler shared with AccountManager and WebMessageCenter
 * turns registered message codes into JavaScript calls on the page. Image, camera and video
 * pickers keep the WebView's file callbacks in fields; onActivityResult answers each callback once
 * and then clears it.
 */
package com.quavafen.webview;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.debug.log.Logger;
import com.elridor.fanli.R;
import com.elridor.fanli.bean.StyleInfo;
import com.elridor.fanli.main.AppStartupHelper;
import com.elridor.fanli.web.DataLoader;
import com.elridor.fanli.web.DataLoaderFactory;
import com.elridor.fanli.web.engine.WebConfig;
import com.elridor.fanli.web.engine.WebEngineConfig;
import com.elridor.fanli.web.engine.controller.WebController;
import com.elridor.fanli.web.engine.controller.WebControllerFactory;
import com.elridor.fanli.web.engine.view.IContentWebView;
import com.elridor.fanli.widget.LoadingView;
import com.quavafen.account.manager.AccountManager;
import com.quavafen.base.activity.BaseDialogActivity;
import com.quavafen.base.net.CommonParams;
import com.quavafen.image.ImageCompressor;
import com.quavafen.launch.IntentLauncher;
import com.quavafen.util.display.ScreenUtils;
import com.quavafen.view.component.CarNoDataView;
import com.quavafen.view.component.WebActionBar;
import com.quavafen.webview.appinterface.WebAppInterface;
import com.quavafen.webview.message.JsCallbackUtils;
import com.quavafen.webview.message.WebMessageCenter;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页浏览器，支持X5内核与系统内核
 */
@Route(path = "/page/web/content")
public class ContentX5WebViewActivity extends BaseDialogActivity implements
		IContentWebView {

	/**
	 * When non-null, initParams takes currentUrl and lastUrl from this and keeps the other
	 * injected fields; when null, every option is read from intent extras instead.
	 */
	@Autowired(name = "htmlUrl")
	public String htmlUrl;// url

	@Autowired(name = "title")
	public String title;

	/**
	 * Set in initParams; reload, the retry button and handler messages all reload this value, and
	 * loadPage does not change it.
	 */
	public String currentUrl;// 当前加载的url
	@Autowired(name = "from")
	public String from;// 标记来源

	/**
	 * In this class only initParams assigns it, so isTrustedUrl keeps checking the starting URL
	 * even after loadPage loads another one.
	 */
	public String lastUrl;// 上一个加载的url


	// <<----------------  optional params ----------->>
	/**
	 * 如果withHead为true的话，会讲手机的一些头部信息加到请求的http 头。
	 * 如果post的话，会将头部信息加到postData后的键值对里面去，键为：phead
	 */
	@Autowired(name = "withHead")
	public boolean withHead = true;

	@Autowired(name = "usePost")
	public boolean usePost;// 是否使用post请求，默认使用get请求

	@Autowired(name = "postData")
	public String postData;// 使用post请求时携带的数据。

	private final boolean mUseX5Kernel = false;
	private final String TAG = "ContentWebViewActivity";
	/**
	 * 30 * 1000 = 30000 ms; startLoad re-arms the timeout with this delay on every load unless
	 * cancelLoadTimeout removes it first.
	 */
	private final long mLoadTimeoutMillis = 30 * 1000;
	private FrameLayout mActionBarLayout;// 顶部actionbar
	private WebActionBar mActionBar;
	private ProgressBar mProgressBar;
	private WebAppInterface mWebAppInterface;
	private CarNoDataView mNoDataView;
	/**
	 * 全屏缓冲loading
	 */
	private LoadingView mLoadingView;
	/**
	 * Reused for every GET; buildHeaders clears it before refilling, so turning withHead off
	 * through updateOptions drops the phead header on the next load.
	 */
	private HashMap<String, String> mHeaders = new HashMap<String, String>();
	private boolean mLoadEnded = false;
	private Runnable mTimeoutRunnable;
	private Handler mHandler;
	private boolean mLoadFinished = false;
	private DataLoader mDataLoader;
	/**
	 * Only one of these two callbacks is expected to be set per chooser; onActivityResult checks
	 * mFilePathCallback first and nulls whichever it answers.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mFilePathCallback;
	/**
	 * The file the camera intents are told to write to; it is returned when a chooser result comes
	 * back OK without a data URI.
	 */
	private Uri mImageUri;
	@Autowired(name = "showToolbar")
	public boolean showToolbar = false;// 是否显示actionbar
	@Autowired(name = "reloadWhenLogin")
	public boolean reloadWhenLogin = true;// 登陆成功后是否刷新界面
	@Autowired(name = "backLaunchParams")
	public String backLaunchParams;// 返回时要跳转的地址
	@Autowired(name = "takeOverBackPressed")
	public boolean takeOverBackPressed = false;// 是否由Js来接管back键的事件
	@Autowired(name = "callbackWhenResumAndPause")
	public boolean callbackWhenResumeAndPause = false;// 是否在resume和pause时回调web
	@Autowired(name = "showTitle")
	public boolean showTitle = true;// 是否显示title
	@Autowired(name = "registerMessages")
	public String registerMessages;// 注册需要接收的js消息通知
	/**
	 * Each entry maps to a Message.what through JsCallbackUtils.getMessageWhat; filled from the
	 * registerMessages JSON array, an intent extra, or registerMessage.
	 */
	public ArrayList<String> messageList = null;
	/**
	 * 0 lets the controller use x5Mode; any other value makes initWebController create it with
	 * mode 0. initDataLoader forces 0 when X5 is enabled.
	 */
	@Autowired(name = "loadMode")
	public int loadMode = 0;
	/**
	 * 1 makes initWebView bind the X5 WebView; initWebController forces 1 when WebEngineConfig
	 * reports X5 enabled.
	 */
	@Autowired(name = "X5Mode")
	public int x5Mode = 0;
	@Autowired(name = "injectCss")
	public boolean injectCss = false;// 是否注入css样式
	@Autowired(name = "injectJS")
	public String injectJs;// 注入的JS

	// <<----------------  optional params ----------->>

	private boolean mLoadTimeout = false;// 是否超时加载失败

	/**
	 * onActivityResult dispatches on these codes and on the literal 106 used for video capture, so
	 * they must stay distinct.
	 */
	private static final int REQUEST_CODE_TO_GALLERY = 103;
	private static final int REQUEST_CODE_TO_EDIT_PICTURE = 105;
	private static final int REQUEST_GALLERY = 108;

	private FrameLayout mWebViewLayout;
	private View mWebView;// 浏览器webview
	private WebController mWebController;
	private WebConfig mWebConfig;// 配置信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWindow();
		// initParams must run first because initDataLoader reads currentUrl and usePost;
		// initDataLoader must precede initWebController, which calls mDataLoader.setWebController;
		// setContentView must precede the findViewById calls; the handler and timeout runnable
		// must exist before startLoad posts the timeout.
		initParams();
		initDataLoader();
		initWebController();
		setContentView(R.layout.content_x5_webview_activity_layout);
		initHandler();
		initTimeoutRunnable();
		initViews();
		initWebView();
		startLoad(currentUrl);

		AppStartupHelper.start(this);
	}

	/**
	 * The translucent status flag lets the layout draw under the status bar; initViews sizes the
	 * status_bar view to fill that strip.
	 */
	private void initWindow() {
		getWindow().addFlags(
				android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);// 状态栏透明
	}

	private void initWebController() {

		// Because initDataLoader already set loadMode to 0 in this case, an enabled X5 engine
		// always yields a controller created with x5Mode 1.
		if (WebEngineConfig.getInstance(getApplicationContext()).isX5Enabled()) {
			x5Mode = 1;
		}

		if (loadMode == 0) {
			// 用默认的
			mWebController = WebControllerFactory.create(
					getApplicationContext(), x5Mode);
		} else {
			// 这种模式都用系统内核
			mWebController = WebControllerFactory.create(getApplicationContext(), 0);
		}

		mDataLoader.setWebController(mWebController);

	}

	private void initDataLoader() {
		if (WebEngineConfig.getInstance(getApplicationContext()).isX5Enabled()) {
			loadMode = 0;
		}

		mDataLoader = DataLoaderFactory.create(getApplicationContext(), loadMode);

		// Prepares with the same inputs that startLoad later loads with: the POST body from
		// buildPostData, which is null on a parse failure, or the phead header map.
		if (usePost) {
			JSONObject jsonObject = buildPostData();
            mDataLoader.preparePost(currentUrl, jsonObject);
		} else {
			buildHeaders();
			mDataLoader.prepareGet(currentUrl, mHeaders);
		}
	}

	private void initWebView() {
		mWebViewLayout = (FrameLayout) this.findViewById(R.id.fl_webview_layout);
		mWebAppInterface = new WebAppInterface(this);

		// x5Mode picks which of the two WebViews in the layout is made visible and bound; mWebView
		// is kept as a plain View so the show and hide code works for either type.
		if (x5Mode == 1) {
			WebView webView = (WebView) findViewById(R.id.x5_webView);
			webView.setVisibility(View.VISIBLE);
            mWebController.bindX5WebView(webView, this);
			mWebView = webView;
		} else {
			android.webkit.WebView webView = (android.webkit.WebView) findViewById(R.id.webView);
			webView.setVisibility(View.VISIBLE);
            mWebController.bindWebView(webView, this);
			mWebView = webView;
		}

		// Only the container is hidden here; showContentView toggles mWebView itself, not this
		// layout.
		mWebViewLayout.setVisibility(View.GONE);

		mWebController.applyConfig(mWebConfig);

		mWebController.attachInterface(mWebAppInterface, mDataLoader);

	}

	private void initHandler() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Messages arriving after destruction are dropped before they can start a load or
				// run JavaScript.
				if (destroyed) {
					return;
				}
				int what = msg.what;
				switch (msg.what) {
				// 11001 reloads only when reloadWhenLogin is set, while 11010 always reloads
				// currentUrl; both still go on to the JavaScript dispatch below.
				case 11001:
					if (reloadWhenLogin) {
						startLoad(currentUrl);
					}
					break;
				case 11010:
					startLoad(currentUrl);
					break;
				default:
					break;

				}

				// Every message, these two codes included, is matched against messageList; each
				// entry whose code equals msg.what calls handleMessage() in the page with that
				// entry and msg.obj, so a duplicated entry makes the call twice.
				if (messageList != null && !messageList.isEmpty()) {
					for (String str : messageList) {
						if (str != null && !TextUtils.isEmpty(str.trim())
								&& what == JsCallbackUtils.getMessageWhat(str)) {
							StringBuilder sb = new StringBuilder();
							sb.append(JsCallbackUtils.buildJsCall(
									"javascript:handleMessage()", str,
									msg.obj));
							runJavascript(sb.toString());
						}
					}
				}
			}

		};

		// The same handler goes to AccountManager and, for each non-blank registered message, to
		// WebMessageCenter; onDestroy removes it from both.
		AccountManager.getInstance().addCallback(mHandler);

		if (messageList != null && !messageList.isEmpty()) {
			WebMessageCenter messageCenter = WebMessageCenter.getInstance();
			for (String str : messageList) {
				if (str != null && !TextUtils.isEmpty(str.trim())) {
					messageCenter.register(JsCallbackUtils.getMessageWhat(str), mHandler);
				}
			}
		}

	}

	private void initParams() {

		Intent intent = getIntent();
		// In the injected branch only registerMessages still needs parsing; bad JSON is printed
		// and leaves messageList null, so no messages are registered.
		if (htmlUrl != null) {
			currentUrl = htmlUrl;
			lastUrl = currentUrl;
			if (!TextUtils.isEmpty(registerMessages)) {
				try {
					JSONArray array = new JSONArray(registerMessages);
					if (array != null) {
						messageList = new ArrayList<String>();
						for (int i = 0, len = array.length(); i < len; i++) {
							messageList.add(array.optString(i));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (intent != null) {
			title = intent.getStringExtra("key_title");
			currentUrl = intent.getStringExtra("key_url");
			lastUrl = currentUrl;
			withHead = intent.getBooleanExtra("key_with_head", true);
			showToolbar = intent.getBooleanExtra("key_show_toolbar", false);
			usePost = intent.getBooleanExtra("key_use_post", false);
			postData = intent.getStringExtra("key_post_data");
			reloadWhenLogin = intent.getBooleanExtra("key_reload_when_login", true);
			backLaunchParams = intent.getStringExtra("key_back_launchparams");
			takeOverBackPressed = intent.getBooleanExtra("key_takeover_backpress", false);
			callbackWhenResumeAndPause = intent
					.getBooleanExtra("key_callback_when_resume_and_pause",
							false);
			showTitle = intent.getBooleanExtra("key_show_title", true);
			messageList = intent.getStringArrayListExtra("key_register_message");
			loadMode = intent.getIntExtra("key_load_mode", 0);
			x5Mode = intent.getIntExtra("key_kernel_mode", 0);
			injectCss = intent.getBooleanExtra("key_inject_css", false);
			from = intent.getStringExtra("key_from");
			injectJs = intent.getStringExtra("key_inject_js");
		}

		// The snapshot handed to the controller; postData is not copied here, only updateOptions
		// sets it.
		mWebConfig = new WebConfig();
		mWebConfig.setUrl(currentUrl);
		mWebConfig.setTitle(title);
		mWebConfig.setWithHead(withHead);
		mWebConfig.setShowToolbar(showToolbar);
		mWebConfig.setUsePost(usePost);
		mWebConfig.setReloadWhenLogin(reloadWhenLogin);
		mWebConfig.setBackLaunchParams(backLaunchParams);
		mWebConfig.setTakeOverBackPressed(takeOverBackPressed);
		mWebConfig.setCallbackWhenResumeAndPause(callbackWhenResumeAndPause);
		mWebConfig.setShowTitle(showTitle);

		mWebConfig.setLoadMode(loadMode);
		mWebConfig.setX5Mode(x5Mode);
		mWebConfig.setInjectJs(injectJs);
		mWebConfig.setInjectCss(injectCss);
		mWebConfig.setFrom(from);
	}

	private void initViews() {
		View statusBar = findViewById(R.id.status_bar);
	    // Height equals the status bar height so the content starts below the translucent status
	    // bar.
	    statusBar.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(getResources())));

		mActionBarLayout = (FrameLayout) findViewById(R.id.action_bar_layout);
		mActionBar = (WebActionBar) findViewById(cn.udesk.R.id.action_bar);
		mActionBar.setTitle(title);
		mActionBar.setMenuItemDrawable(0);
		mActionBar.setUpToHomeClickOnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The up button first lets handleBackPressed consume the press through JavaScript
				// or history, and finishes only when it returns false; the close button finishes
				// directly.
				if (!handleBackPressed()) {
					ContentX5WebViewActivity.this.finish();
				}
			}
		});
		mActionBar.setCloseOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ContentX5WebViewActivity.this.finish();
			}
		});

		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		// The bar is hidden only when both showTitle and showToolbar are false; refreshActionBar
		// applies the same rule after updateOptions.
		if (!showTitle && !showToolbar) {
			setActionBarVisible(false);
		} else {
			setActionBarVisible(true);
		}
		mNoDataView = (CarNoDataView) findViewById(R.id.no_data_view);
		mNoDataView.setRefrshBtClickListner(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry always reloads currentUrl, not the URL a later loadPage call used.
				startLoad(currentUrl);
			}
		});
		mLoadingView = (LoadingView) findViewById(R.id.loading_view);
	}

	@Override
	public void openVideoCapture(ValueCallback<Uri[]> filePathCallback, ValueCallback<Uri> uploadMsg) {
		mFilePathCallback = filePathCallback;
        mUploadMessage = uploadMsg;

		// EXTRA_DURATION_LIMIT is in seconds, so recording stops at 10 seconds; the result comes
		// back under request code 106.
		int videoQuality = 1;
		int limitDuration = 10;
		Intent intentVideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intentVideo.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality);
		intentVideo.putExtra(MediaStore.EXTRA_DURATION_LIMIT, limitDuration);

		startActivityForResult(intentVideo, 106);
	}

	@Override
	public void cancelLoadTimeout() {
		if (mHandler != null && mTimeoutRunnable != null) {
			mHandler.removeCallbacks(mTimeoutRunnable);
		}
	}

	@Override
	public void loadPage(String url) {
		startLoad(url);
	}

	@Override
	public void openImageChooser(ValueCallback<Uri[]> filePathCallback, ValueCallback<Uri> uploadMsg) {
		mFilePathCallback = filePathCallback;
		mUploadMessage = uploadMsg;

		// A timestamped JPEG under a MyApp folder in the public pictures directory, created first
		// if needed; mImageUri is a file URI to it.
		File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");

		if (!imageStorageDir.exists()) {
			imageStorageDir.mkdirs();
		}

		File file = new File(imageStorageDir + File.separator + "IMG_"
				+ String.valueOf(System.currentTimeMillis()) + ".jpg");

		mImageUri = Uri.fromFile(file);

		List<Intent> cameraIntents = new ArrayList<Intent>();
		final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		final PackageManager packageManager = getPackageManager();
		// One explicit intent per camera activity found, each writing to mImageUri; if none is
		// found the chooser offers only the content picker.
		final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
		for(ResolveInfo res : listCam) {
			final String packageName = res.activityInfo.packageName;
			final Intent intent = new Intent(captureIntent);
			intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			intent.setPackage(packageName);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
			cameraIntents.add(intent);
		}

		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");


		Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
		startActivityForResult(chooserIntent, REQUEST_GALLERY);
	}

	@Override
	public boolean isTrustedUrl() {
		// True when lastUrl is empty or lies under the base URL; startLoad and the timeout
		// runnable show the full-screen loading and error views only when this is true.
		return TextUtils.isEmpty(lastUrl)
				|| isUnderBaseUrl(lastUrl, CommonParams.getBaseUrl());
	}

	/**
	 * Requires a non-null url; isTrustedUrl guarantees that by testing emptiness first. A prefix
	 * match alone is not enough: a base ending in host h also prefixes a url whose host is h.x,
	 * and the host comparison then returns false.
	 */
	private static boolean isUnderBaseUrl(String url, String baseUrl) {
		if (baseUrl == null || !url.startsWith(baseUrl)) {
			return false;
		}
		Uri base = Uri.parse(baseUrl);
		// A base without a host leaves the prefix test as the only check.
		if (TextUtils.isEmpty(base.getHost())) {
			return true;
		}
		Uri target = Uri.parse(url);
		// Ports compare as -1 when neither side has one, and user info must match exactly,
		// including both being null.
		return base.getHost().equalsIgnoreCase(target.getHost())
				&& base.getPort() == target.getPort()
				&& TextUtils.equals(base.getUserInfo(), target.getUserInfo());
	}

	private void initTimeoutRunnable() {
		mTimeoutRunnable = new Runnable() {

			@Override
			public void run() {
				// The flags are always set, but the visible change happens only when isTrustedUrl
				// holds: loading stops and the error view appears, while the web view keeps the
				// visibility startLoad gave it.
				mLoadTimeout = true;
				mLoadEnded = true;
				if (isTrustedUrl()) {
					stopLoading();
					showErrorView(true);
				}
			}
		};
	}

	@Override
	public void onProgressChanged(int progress) {
		if (mProgressBar != null) {
			mProgressBar.setProgress(progress);
		}
	}

	@Override
	public void showProgressBar(boolean show) {
		setViewVisible(mProgressBar, show);
	}

	@Override
	public void showLoading(boolean show) {
		if (show) {
			startLoading();
		} else {
			stopLoading();
		}
	}

	@Override
	public void updateActionBarButtons() {
		if (mWebController != null) {
			// Close is enabled only while the controller reports back history.
			mActionBar.setCloseEnable(mWebController.canGoBack());
		}
	}

	private void startLoad(String url) {
		// Does nothing until initWebView has created mWebAppInterface, and again once onDestroy or
		// onDetachedFromWindow has cleared the controller.
		if (mWebController != null && mWebAppInterface != null && mDataLoader != null) {
			mLoadFinished = false;
			mLoadEnded = false;
			if (mProgressBar != null) {
				mProgressBar.setVisibility(View.VISIBLE);
			}
			// When isTrustedUrl is false, only the progress bar changes; loading, error and
			// content views keep their state.
			if (isTrustedUrl()) {
				startLoading();
				showErrorView(false);
				showContentView(false);
			}

            if (mHandler != null && mTimeoutRunnable != null) {
                // Removing before posting keeps at most one pending timeout, so each new load
                // restarts the 30-second window.
                mHandler.removeCallbacks(mTimeoutRunnable);
                mHandler.postDelayed(mTimeoutRunnable, mLoadTimeoutMillis);
            }

			// usePost and withHead are read on every load, so changes from updateOptions apply to
			// the next one.
			if (usePost) {
				JSONObject jsonObject = buildPostData();
                mDataLoader.loadPost(url, jsonObject);
			} else {
				buildHeaders();
				mDataLoader.loadGet(url, mHeaders);
			}
		}
	}


	/**
	 * Builds {"handle":0,"shandle":0,"data":{...}}; with withHead on and postData {"a":1}, data
	 * holds phead plus "a":1. Any exception, such as postData that is not a JSON object, makes it
	 * return null.
	 */
	private JSONObject buildPostData() {
		JSONObject result = null;
		try {
			JSONObject dataObj = new JSONObject();
			if (withHead) {
				dataObj.put("phead", CommonParams.getPhead());
			}
			if (!TextUtils.isEmpty(postData)) {
				JSONObject postObjc = new JSONObject(postData);
				Iterator<String> iter = postObjc.keys();
				while (iter.hasNext()) {
					String key = iter.next();
					// postData keys are copied after phead, so a "phead" key in postData replaces
					// the header value.
					dataObj.put(key, postObjc.get(key));
				}
			}
			result = new JSONObject();
			result.put("handle", 0);
			result.put("shandle", 0);
			result.put("data", dataObj);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	private void buildHeaders() {
		if (mHeaders != null) {
			mHeaders.clear();
			if (withHead) {
				// The header carries the phead JSON serialized as text; it is left out when
				// withHead is off or getPhead returns null.
				JSONObject jsonObj = CommonParams.getPhead();
				if (jsonObj != null) {
					mHeaders.put("phead", jsonObj.toString());
				}
			}
		}
	}

	@Override
	public void injectCssStyle() {
		if (mWebController != null) {
			try {
				// Adds a stylesheet link element to the first head element through a javascript:
				// URL; any exception is ignored.
				mWebController
						.loadUrl("javascript:{ var head = document.getElementsByTagName('head');  var link=document.createElement('link');   link.setAttribute('rel', 'stylesheet');  link.setAttribute('type', 'text/css');  link.setAttribute('href', 'http://cdn.example/js_css/page_inject.css');   head[0].appendChild(link); }");
			} catch (Exception e) {
			}

		}
	}

	/**
	 * 开启全屏加载
	 */
	@Override
	public void startLoading() {
		// The visibility check keeps start() from being called again on a spinner already shown;
		// stopLoading mirrors this for stop().
		if (mLoadingView != null && mLoadingView.getVisibility() != View.VISIBLE) {
			mLoadingView.start();
			mLoadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 关闭全屏加载
	 */
	@Override
	public void stopLoading() {
		if (mLoadingView != null && mLoadingView.getVisibility() != View.GONE) {
			mLoadingView.stop();
			mLoadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Only switches between GONE and VISIBLE; a view that is INVISIBLE is left as it is.
	 */
	private void setViewVisible(View view, boolean enable) {
		if (view != null) {
			if (enable) {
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

	@Override
	public void showErrorView(boolean enable) {
		setViewVisible(mNoDataView, enable);
	}

	@Override
	public void showContentView(boolean enable) {
		// Toggles between VISIBLE and INVISIBLE so the web view keeps its space while hidden; a
		// GONE web view is not changed.
		if (mWebView != null) {
			if (enable) {
				if (mWebView.getVisibility() == View.INVISIBLE) {
					mWebView.setVisibility(View.VISIBLE);
				}
			} else {
				if (mWebView.getVisibility() == View.VISIBLE) {
					mWebView.setVisibility(View.INVISIBLE);
				}
			}
		}

	}

	private void setActionBarVisible(boolean enable) {
		setViewVisible(mActionBarLayout, enable);
	}

	@Override
	public void reload() {
		startLoad(currentUrl);
	}

	@Override
	public void registerMessage(String message) {
		if (message != null && !TextUtils.isEmpty(message.trim())
				&& mHandler != null) {
			// Duplicates are not filtered, so registering a message twice adds it twice and its
			// handleMessage() call then runs twice.
			if (messageList == null) {
				messageList = new ArrayList<String>();
			}
			messageList.add(message);
			WebMessageCenter.getInstance().register(
					JsCallbackUtils.getMessageWhat(message), mHandler);
		}
	}

	@Override
	public void updateOptions(String optionStr) {
		if (!TextUtils.isEmpty(optionStr)) {
			try {
				// Every key is optional, and flags are true only for the integer 1. Only withHead,
				// usePost and postData are also written into mWebConfig; the rest change fields
				// only. For example {"showTitle":0,"showToolbar":0} hides the bar.
				JSONObject json = new JSONObject(optionStr);
				if (json.has("title"))
					title = json.getString("title");
				if (json.has("withHead")) {
					withHead = json.getInt("withHead") == 1;
					mWebConfig.setWithHead(withHead);
				}
				if (json.has("usePost")) {
					usePost = json.getInt("usePost") == 1;
					mWebConfig.setUsePost(usePost);
				}

				if (json.has("postData")) {
					postData = json.getString("postData");
					mWebConfig.setPostData(postData);
				}

				if (json.has("showTitle"))
					showTitle = json.getInt("showTitle") == 1;
				if (json.has("showToolbar"))
					showToolbar = json.getInt("showToolbar") == 1;
				if (json.has("reloadWhenLogin"))
					reloadWhenLogin = json.getInt("reloadWhenLogin") == 1;
				if (json.has("takeOverBackPressed"))
					takeOverBackPressed = json.getInt("takeOverBackPressed") == 1;
				if (json.has("callbackWhenResumeAndPause"))
					callbackWhenResumeAndPause = json.getInt("callbackWhenResumeAndPause") == 1;
				if (json.has("injectCss")) {
					injectCss = json.getInt("injectCss") == 1;
					if (mWebController != null) {
						mWebController.refreshCssInjection();
					}
				}
				if (json.has("injectJs")) {
					injectJs = json.getString("injectJs");
					if (mWebController != null) {
						mWebController.setInjectJs(injectJs);
					}
				}

			} catch (JSONException e) {
				// A failing key stops parsing there; keys already read stay applied, and the
				// refresh and applyConfig below still run.
				e.printStackTrace();
			}
			refreshActionBar();
			if (mWebController != null) {
				mWebController.applyConfig(mWebConfig);
			}
		}
	}

	private void refreshActionBar() {
		if (!showTitle && !showToolbar) {
			setActionBarVisible(false);
		} else {
			setActionBarVisible(true);
		}

		// An empty title leaves the old one, so the title cannot be cleared this way.
		if (mActionBar != null && !TextUtils.isEmpty(title)) {
			mActionBar.setTitle(title);
		}
	}

	/**
	 * 执行JS代码
	 * 
	 * @param javascript
	 */
	private void runJavascript(String javascript) {
		// Null or blank scripts are ignored and exceptions are swallowed; the handler, the
		// lifecycle hooks and back handling all call through here.
		try {
			if (mWebController != null && javascript != null
					&& !TextUtils.isEmpty(javascript.trim())) {
				mWebController.loadUrl(javascript);
			}
		} catch (Exception e) {
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page's onResume() and onPause() are called only when callbackWhenResumeAndPause is
		// set.
		if (callbackWhenResumeAndPause) {
			runJavascript("javascript:onResume()");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (callbackWhenResumeAndPause) {
			runJavascript("javascript:onPause()");
		}
	}

	@Override
	public void onBackPressed() {
		// Falls back to default back handling only when handleBackPressed did not consume the
		// press.
		if (!handleBackPressed()) {
			super.onBackPressed();
		}
	}

	/**
	 * Returns true when the press was consumed. Order: the page handles it when
	 * takeOverBackPressed is set and the page is ready, or when the interface intercepts; then
	 * history goBack if the toolbar is shown and back history exists; otherwise it launches
	 * backLaunchParams when non-blank and returns false.
	 */
	private boolean handleBackPressed() {
		boolean result = true;
		if ((takeOverBackPressed && mWebController != null && mWebController.isPageReady())
				|| mWebAppInterface.isInterceptBackPress()) {
			runJavascript("javascript:onBackPressed()");
		} else if (showToolbar && mWebController.canGoBack()) {
			mWebController.goBack();
			updateActionBarButtons();
		} else {
			if (backLaunchParams != null && !TextUtils.isEmpty(backLaunchParams.trim())) {
				IntentLauncher.launch(
						getApplicationContext(), backLaunchParams);
			}
			result = false;
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed to UMShareAPI before this class handles its own codes.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		if (data != null && data.getExtras() != null) {
			// Codes 103 and 105 are handled only when the result carries extras; their data goes
			// to the page through imageChoosed or removeChoosedImages.
			if (requestCode == REQUEST_CODE_TO_GALLERY) {
				Logger.debug((Object)("onActivityResult REQUEST_CODE_TO_GALLERY"));
				int type = data.getIntExtra("key_edit_type", 0);
				ArrayList<String> selectedImages = data.getStringArrayListExtra("key_select_image_paths");
				if (selectedImages != null && selectedImages.size() > 0) {
					handleImageChoosed(type, selectedImages);
				}
			} else if (requestCode == REQUEST_CODE_TO_EDIT_PICTURE) {
				Logger.debug(((Object) ("onActivityResult REQUEST_CODE_TO_EDIT_PICTURE")));
				ArrayList<String> deletIconPaths = data.getExtras().getStringArrayList("deleteIconPaths");
				int type = data.getExtras().getInt("type");
				if (deletIconPaths != null && deletIconPaths.size() > 0) {
					handleImageRemoved(type, deletIconPaths);
				}
			}
		}

		// Video result: OK delivers data.getData(), while any other result code delivers an empty
		// array or Uri.EMPTY; the callback is then cleared.
		if (requestCode == 106) {
			Uri result  = data == null || resultCode != RESULT_OK ? null : data.getData();
			if (mFilePathCallback != null) {

				if (resultCode == RESULT_OK) {
					mFilePathCallback.onReceiveValue(new Uri[]{result});
					mFilePathCallback = null;
				} else {
					mFilePathCallback.onReceiveValue(new Uri[]{});
					mFilePathCallback = null;
				}
			} else if (mUploadMessage != null) {

				if (resultCode == RESULT_OK) {
					mUploadMessage.onReceiveValue(result);
					mUploadMessage = null;
				} else {
					mUploadMessage.onReceiveValue(Uri.EMPTY);
					mUploadMessage = null;
				}

			}
		}

		if (requestCode == REQUEST_GALLERY) {
			// Returns early when no chooser callback is pending, such as a second result for the
			// same request.
			if (mUploadMessage == null && mFilePathCallback == null) {
				return;
			}
			Uri result  = data == null || resultCode != RESULT_OK ? null : data.getData();
			if (mFilePathCallback != null) {
				handleFileChooserResult(requestCode, resultCode, data);
			} else if (mUploadMessage != null) {

				// No data URI means the camera path: mImageUri on OK, otherwise null.
				if(null == result ){
					mUploadMessage.onReceiveValue(resultCode == RESULT_OK ? mImageUri : null);
					mUploadMessage = null;
				}else {
					mUploadMessage.onReceiveValue(result);
					mUploadMessage = null;
				}
			}
		}
	}


	@TargetApi(21)
	private void handleFileChooserResult(final int requestCode, final int resultCode, final Intent intent){

		if(requestCode == REQUEST_GALLERY && mFilePathCallback != null) {
			Uri[] results = null;
			// -1 is RESULT_OK. With no intent the camera file is returned; otherwise a clip list
			// gives one URI per item.
			if(resultCode == -1) {
				if(intent == null) {
					results = new Uri[]{mImageUri};
				} else {
					String dataString = intent.getDataString();
					ClipData clipData = intent.getClipData();
					if(clipData != null) {
						results = new Uri[clipData.getItemCount()];
						for(int i = 0; i < clipData.getItemCount(); ++i) {
							ClipData.Item item = clipData.getItemAt(i);
							results[i] = item.getUri();
						}
					}

					// A data string overrides the clip list: a clip of 3 items plus a data string
					// yields a single URI.
					if(dataString != null) {
						results = new Uri[]{Uri.parse(dataString)};
					}
				}
			}
			if(results != null) {
				mFilePathCallback.onReceiveValue(results);
				mFilePathCallback = null;
			} else {
				// Reached on a result that is not OK, giving null, or on OK with neither clip data
				// nor a data string, giving the camera file.
				Uri[] result = resultCode == RESULT_OK ? new Uri[]{mImageUri} : null;
				mFilePathCallback.onReceiveValue(result);
				mFilePathCallback = null;

			}

		}

	}

	/**
	 * 图片选择完成的回调
	 *
	 * @param type
	 *            编辑类型
	 * @param savePaths
	 *            图片路径
	 */
	private void handleImageChoosed(int type, final ArrayList<String> savePaths) {
		// Each non-empty path is passed through ImageCompressor.compress(path, 1280, 1280), and
		// the output is Base64-encoded with default flags and stored under the key "md5". The page
		// then receives imageChoosed({"selected_images":[{path,md5}...],"edit_type":type}).
		try {
			long s1 = System.currentTimeMillis();
			JSONObject json = new JSONObject();
			JSONArray array = new JSONArray();
			for (String path : savePaths) {
				Logger.info("choosed image:" + path);
				if (!TextUtils.isEmpty(path)) {
					byte[] imageData = ImageCompressor.compress(path, 1280,
							1280);
					String base64 = Base64.encodeToString(imageData, 0);
					JSONObject imgjson = new JSONObject();
					imgjson.put("path", path);
					imgjson.put("md5", base64);
					array.put(imgjson);
				}
			}
			// Both timings are measured from s1, so the second includes the encoding time.
			Logger.info("cost tag#encode:" + (System.currentTimeMillis() - s1));
			json.put("selected_images", array);
			json.put("edit_type", type);
            if (mWebController != null) {
                 mWebController.loadUrl("javascript:imageChoosed(" + json.toString() + ")");
            }
			Logger.info("cost tag#loadurl:" + (System.currentTimeMillis() - s1));
		} catch (JSONException e) {
			Logger.error("handleImageChoosed error:" + e.getMessage());
		}
	}

	/**
	 * 图片删除的回调
	 *
	 * @param type
	 *            编辑类型
	 * @param deletePaths
	 *            删除图片的路径
	 */
	private void handleImageRemoved(int type, final ArrayList<String> deletePaths) {
		try {
			JSONObject json = new JSONObject();
			JSONArray array = new JSONArray();
			// Unlike handleImageChoosed, every path is sent, empty ones included, as
			// removeChoosedImages({"removed_images":[{path}...],"edit_type":type}).
			for (String path : deletePaths) {
				Logger.debug((Object)("remove image:" + path));
				JSONObject imgjson = new JSONObject();
				imgjson.put("path", path);
				array.put(imgjson);
			}
			json.put("removed_images", array);
			json.put("edit_type", type);
            if (mWebController != null) {
                 mWebController.loadUrl("javascript:removeChoosedImages(" + json.toString() + ")");
            }
		} catch (Exception e) {
			Logger.error("handleImageRemoved error:" + e.getMessage());
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The controller is destroyed and cleared here, so onDestroy's null check skips a second
		// destroy.
		if (mWebController != null) {
			mWebController.destroy();
			mWebController = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the loader, controller and interface, then detaches the handler from both
		// registries and drops its pending timeout so nothing runs after destruction.
		if (mDataLoader != null) {
			mDataLoader.destroy();
			mDataLoader = null;
		}
		if (mWebController != null) {
			mWebController.destroy();
			mWebController = null;
		}
		if (mWebAppInterface != null) {
			mWebAppInterface.destory();
			mWebAppInterface = null;
		}
		if (mLoadingView != null) {
			mLoadingView.stop();
			mLoadingView = null;
		}
		if (mNoDataView != null) {
			mNoDataView.setRefrshBtClickListner(null);
			mNoDataView = null;
		}
		if (mHandler != null) {
			AccountManager.getInstance().removeCallback(
					mHandler);
			WebMessageCenter.getInstance()
					.unregister(mHandler);
			mHandler.removeCallbacks(mTimeoutRunnable);
			mHandler = null;
		}
		mTimeoutRunnable = null;
	}

	@Override
	public void addActionBarMenu(final View menuView) {
		// The menu view's tag must be a JSONObject. A non-empty "action" is launched through
		// IntentLauncher; otherwise a click loads the "javascript" value, which optString returns
		// as "" when absent.
		final JSONObject tag = (JSONObject) menuView.getTag();
		final String action = tag.optString("action");
		if (!TextUtils.isEmpty(action)) {
			menuView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					IntentLauncher.launch(
							ContentX5WebViewActivity.this, action);
				}
			});
		} else {
			final String javascript = tag.optString("javascript");
			menuView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mWebController != null) {
						mWebController.loadUrl(javascript);
					}
				}
			});
		}
		mActionBar.addMenuView(menuView);
	}

	@Override
	public void showActionBar() {
		if (mActionBarLayout != null) {
			// runOnUiThread runs the change at once on the main thread and posts it from any other
			// thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mActionBarLayout.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	@Override
	public void clearActionBarMenus() {
		if (mActionBar != null) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mActionBar.removeAllMenuViews();
				}
			});
		}
	}

	@Override
	public void setActionBarStyle(StyleInfo styleInfo) {
		if (mActionBar != null) {
			// Non-empty colors go through Color.parseColor, which throws on strings it cannot
			// parse; the background color is applied to both the action bar and the status_bar
			// view.
			String bg = styleInfo.getBackgroundColor();
			String titleColor = styleInfo.getTitleColor();
			String iconsColor = styleInfo.getIconsColor();
			if (!TextUtils.isEmpty(bg)) {
				mActionBar.setBackgroundColor(Color.parseColor(bg));
				findViewById(R.id.status_bar)
						.setBackgroundColor(Color.parseColor(bg));
			}
			if (!TextUtils.isEmpty(titleColor)) {
				mActionBar.setTitleColor(titleColor);
			}
			if (!TextUtils.isEmpty(iconsColor)) {
				mActionBar.setIconsColor(iconsColor);
			}
		}
	}
}
