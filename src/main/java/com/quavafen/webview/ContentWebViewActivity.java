/*
 * Hosts a single WebView page whose launch Intent decides the URL, GET headers or POST body, title
 * bar, toolbar and behaviour hooks, and drives loading through a DataLoader chosen by load mode.
 * loadUrl resets the load-state flags (pageLoaded, loadError, timedOut), shows loading UI and arms
 * a 30-second timeout. The WebChromeClient's progress callback and the timeout task then settle
 * each load into shown page, no-data view or nothing. A Handler shared with AccountManager and
 * WebMessageCenter turns app messages into reloads or JavaScript callbacks. File-chooser requests
 * from the page launch camera, video or gallery activities whose results come back through
 * onActivityResult into the stored ValueCallback.
 */
package com.quavafen.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.b.b.a_2;
import com.elridor.fanli.R;
import com.elridor.fanli.model.StyleInfo;
import com.elridor.fanli.application.QuavafenApplication;
import com.elridor.fanli.webloader.DataLoader;
import com.elridor.fanli.webloader.DataLoaderFactory;
import com.elridor.fanli.webloader.WebResourceInterceptor;
import com.elridor.fanli.main.AppStartupHelper;
import com.elridor.fanli.widget.LoadingView;
import com.quavafen.account.manager.AccountManager;
import com.quavafen.base.activity.BaseDialogActivity;
import com.quavafen.base.activity.TitleBarHost;
import com.quavafen.base.net.CommonParams;
import com.quavafen.launch.IntentLauncher;
import com.quavafen.utils.network.NetworkUtils;
import com.quavafen.utils.screen.ScreenUtils;
import com.quavafen.image.ImageCompressor;
import com.quavafen.view.component.CarNoDataView;
import com.quavafen.view.component.WebActionBar;
import com.quavafen.webview.message.JsCallbackUtils;
import com.quavafen.webview.message.WebMessageCenter;
import com.quavafen.webview.appinterface.WebAppInterface;
import com.quavafen.webview.appinterface.WebViewInterfaceUtils;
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
 * Also implements TitleBarHost, so page-side code can add menu views, restyle the action bar,
 * reload, and register for messages through this activity.
 */
public class ContentWebViewActivity extends BaseDialogActivity implements TitleBarHost {

    private final boolean enabled = false;

    /** log tag */
    private final String logTag = "ContentWebViewActivity";

    /** WebView加载超时时间 */
    private final long timeoutMillis = 30 * 1000;

    /**
     * Each KEY_ constant is an Intent extra name read once by readIntentExtras in onCreate; absent
     * extras fall back to the defaults given there.
     */
    public static final String KEY_TITLE = "key_title";

    public static final String KEY_URL = "key_url";

    /**
     * Defaults to true when the extra is missing.
     */
    public static final String KEY_CAN_BLOCK_NETWORK_IMG = "key_can_block_network_img";

    public static final String KEY_RELOAD_WHEN_LOGIN = "key_reload_when_login";

    /**
     * A launch string handed to IntentLauncher when back leaves this page; blank or
     * whitespace-only values are ignored.
     */
    public static final String KEY_BACK_LAUNCH_PARAMS = "key_back_launchparams";

    /**
     * When true, back is routed to the page's onBackPressed() script, but only after a load that
     * finished without error.
     */
    public static final String KEY_TAKEOVER_BACK_PRESS = "key_takeover_backpress";

    public static final String KEY_SHOW_TITLE = "key_show_title";

    /** onResume和onPause时执行js回调 */
    public static final String KEY_CALLBACK_WHEN_RESUME_AND_PAUSE = "key_callback_when_resume_and_pause";

    /** 接收消息列表 */
    public static final String KEY_REGISTER_MESSAGE = "key_register_message";

    /** 是否显示工具栏 */
    public static final String KEY_SHOW_TOOLBAR = "key_show_toolbar";

    /**
     * Controls whether the "phead" common parameters go into GET headers or into the POST data
     * object; defaults to true.
     */
    public static final String KEY_WITH_HEAD = "key_with_head";

    /** 是否使用post请求 */
    public static final String KEY_USE_POST = "key_use_post";

    /** post数据 */
    public static final String KEY_POST_DATA = "key_post_data";

    /** 是否注入css */
    public static final String KEY_INJECT_CSS = "key_inject_css";

    public static final String KEY_FROM = "key_from";

    /** 加载页面方式 */
    public static final String KEY_LOAD_MODE = "key_load_mode";
    
    /**
     * A script URL; after every page finish it is added as a script element in the document head.
     */
    public static final String KEY_INJECT_JS = "key_inject_js";

    /** 页面标题 */
    private String title;

    /** url */
    private String url;

    /** 当前url */
    private String currentUrl;

    /** 是否请求头带参数 */
    private boolean withHead = true;

    /** http请求头 */
    private HashMap<String, String> headers = new HashMap<String, String>();

    /** 返回时的启动参数 */
    private String backLaunchParams;

    /**
     * Script URL from KEY_INJECT_JS; null or empty skips the injection in onPageFinished.
     */
    private String injectJs;
    
    /** 是否加载错误 */
    private boolean loadError = false;

    /** 页面是加载成功 */
    private boolean pageLoaded = false;

    /** 重新加载超时 */
    private boolean timedOut = false;

    /** 消息处理 */
    private Handler messageHandler;

    /** 重新加载超时处理 */
    private Runnable reloadTimeoutTask;

    /** 是否使用post */
    private boolean usePost = false;

    /** post data，如果使用post，请求时用到 */
    private String postData = null;

    /** 是否显示工具栏 */
    private boolean showToolbar = false;

    /** 是否屏蔽网络图片，默认屏蔽 */
    private boolean canBlockNetworkImg = true;

    /** 是否显示标题栏 */
    private boolean showTitle = true;

    /** 接收到登录成功消息时，是否需要重新加载当前页面 */
    private boolean reloadWhenLogin = true;

    /** 是否接管返回键 */
    private boolean takeOverBackPress;

    /** 是否在onResume和onPause中执行js回调 */
    private boolean callbackWhenResumePause;

    /** 注册的消息列表 */
    private ArrayList<String> registeredMessages;

    /** 是否注入css */
    private boolean injectCss;

    /** 来源 */
    private String from;

    /** 加载页面方式 */
    private int loadMode;

    /** 数据加载器 */
    private DataLoader pageLoader;

    /** 自定义Javascript处理接口对象 */
    private WebAppInterface webAppInterface;

    // ui相关

    /** 容器 */
    private FrameLayout actionBarLayout;

    /** 工具栏 */
    private WebActionBar actionBar;

    /** 进度条 */
    private ProgressBar progressBar;

    /** 缺省页面 */
    private CarNoDataView noDataView;

    /** 进度圈 */
    private com.elridor.fanli.widget.LoadingView loadingView;

    /**
     * Set to null by onDetachedFromWindow or onDestroy, so every later use checks for null first.
     */
    private WebView webView;

    // 文件上传相关

    /** 文件上传回调 */
    private ValueCallback<Uri> fileUploadCallback;

    /** 5.0.0以上文件上传回调 */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * File URI that camera apps are told to write to in openImageChooser; handed back as the
     * result when a camera capture returns no data.
     */
    private Uri cameraImageUri;

    /**
     * Set only by onShowFileChooser; the legacy openFileChooser overloads reuse whatever value it
     * last held, false by default.
     */
    private boolean isVideoChooser = false;

    /**
     * The order matters: extras must be read before initPage picks the loader, and pageLoader must
     * exist before initViews binds it and loadUrl runs, since loadUrl returns early while it is
     * null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draws under the status bar; initViews sizes the status_bar view to the status-bar height
        // to make room.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 读取启动参数
        readIntentExtras();

        // 初始化加载器
        initPage();

        // 初始化ui
        setContentView(R.layout.content_webview_activity_layout);

        // 初始化处理对象
        initMessageHandler();

        // 初始化重新加载超时Handler
        initReloadTimeoutTask();

        // 初始化界面
        initViews();

        // 加载数据
        loadUrl(url);

        // Runs the app-start hook after the first load has been started.
        AppStartupHelper.onAppStart(this);
    }

    /**
     * Creates the loader for loadMode and primes it with the same request data loadUrl later
     * sends: a POST JSON object when usePost, otherwise the rebuilt headers map.
     */
    private void initPage() {

        pageLoader = DataLoaderFactory.create(getApplicationContext(), loadMode);
        if (usePost) {
            JSONObject nativeParamsObj = buildPostParams();
            pageLoader.prepare(url, nativeParamsObj);
        } else {
            buildHeaders();
            pageLoader.prepare(url, headers);
        }
    }

    /**
     * One Handler serves three sources: AccountManager, WebMessageCenter registrations for each
     * named message, and the reload timeout task posted by loadUrl.
     */
    private void initMessageHandler() {
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // destroyed is not declared in this class; once it is set, queued messages are
                // dropped.
                if (!destroyed) {
                    switch (msg.what) {
                        // Code 11001 reloads the original url only when reloadWhenLogin is set;
                        // code 11010 reloads it in every case.
                        case 11001:
                            if (reloadWhenLogin) {
                                loadUrl(url);
                            }
                            break;
                        case 11010:
                            loadUrl(url);
                            break;
                        default:
                            break;
                    }

                    // 处理自定义消息
                    if (registeredMessages != null && !registeredMessages.isEmpty()) {
                        for (String action : registeredMessages) {
                            if (action != null && !TextUtils.isEmpty(action.trim())) {
                                if (msg.what == JsCallbackUtils.getMessageWhat(action)) {
                                    executeJs(JsCallbackUtils.buildCallbackJs("javascript:handleMessage()", action, msg.obj));
                                }
                            }
                        }
                    }
                }
            }
        };
        // Removed again in onDestroy.
        AccountManager.getInstance().addHandler(messageHandler);

        // 注册自定义消息
        if (registeredMessages != null && !registeredMessages.isEmpty()) {
            WebMessageCenter bus = WebMessageCenter.getInstance();
            for (String action : registeredMessages) {
                if (action != null && !TextUtils.isEmpty(action.trim())) {
                    bus.register(JsCallbackUtils.getMessageWhat(action), messageHandler);
                }
            }
        }
    }

    /**
     * With no Intent, every field keeps its initializer, and url stays null.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra(KEY_TITLE);
            url = intent.getStringExtra(KEY_URL);
            // currentUrl starts as the launch URL and is replaced on each
            // shouldOverrideUrlLoading, which affects isLoginUrl.
            currentUrl = url;

            withHead = intent.getBooleanExtra(KEY_WITH_HEAD, true);
            showToolbar = intent.getBooleanExtra(KEY_SHOW_TOOLBAR, false);

            usePost = intent.getBooleanExtra(KEY_USE_POST, false);
            postData = intent.getStringExtra(KEY_POST_DATA);

            canBlockNetworkImg = intent.getBooleanExtra(KEY_CAN_BLOCK_NETWORK_IMG, true);

            reloadWhenLogin = intent.getBooleanExtra(KEY_RELOAD_WHEN_LOGIN, true);

            backLaunchParams = intent.getStringExtra(KEY_BACK_LAUNCH_PARAMS);

            takeOverBackPress = intent.getBooleanExtra(KEY_TAKEOVER_BACK_PRESS, false);

            callbackWhenResumePause = intent.getBooleanExtra(KEY_CALLBACK_WHEN_RESUME_AND_PAUSE, false);

            showTitle = intent.getBooleanExtra(KEY_SHOW_TITLE, true);

            registeredMessages = intent.getStringArrayListExtra(KEY_REGISTER_MESSAGE);

            injectCss = intent.getBooleanExtra(KEY_INJECT_CSS, false);

            from = intent.getStringExtra(KEY_FROM);

            // Mode 0 is passed to DataLoaderFactory when the extra is absent.
            loadMode = intent.getIntExtra(KEY_LOAD_MODE, 0);

            injectJs = intent.getStringExtra(KEY_INJECT_JS);
        }
    }

    /**
     * Wires the bars, fallback view and WebView, then installs the chrome client, page client and
     * download listener; the loader is bound last, after the WebView is fully configured.
     */
    private void initViews() {

        View statusBar = findViewById(R.id.status_bar); // 状态栏
        statusBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.getStatusBarHeight(getResources())));

        actionBarLayout = (FrameLayout) findViewById(R.id.action_bar_layout);
        actionBar = (WebActionBar) findViewById(cn.udesk.R.id.action_bar);
        actionBar.setTitle(title);
        actionBar.setMenuItemDrawable(0);
        // Up goes through handleBackPress first and finishes only when that returns false; the
        // close button below always finishes.
        actionBar.setUpToHomeClickOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!handleBackPress()) {
                    finish();
                }
            }
        });

        actionBar.setCloseOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // The container is shown if either the title or the toolbar is wanted.
        if (showTitle || showToolbar) {
            showActionBar();
        } else {
            hideActionBar();
        }
        noDataView = (CarNoDataView) findViewById(R.id.no_data_view);
        // The retry button reloads the launch URL, not currentUrl.
        noDataView.setRefrshBtClickListner(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadUrl(url);
            }
        });
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        webView = (WebView) findViewById(R.id.webView);

        // 自定义接口
        webAppInterface = new WebAppInterface(this);
        webAppInterface.setWebView(webView);
        // The bridge object is exposed to page scripts under the name "Platform".
        webView.addJavascriptInterface(webAppInterface, "Platform");
        WebViewInterfaceUtils.setFullFunctionForWebView(getApplicationContext(), webView);

        // onProgressChanged is the place where a load is settled, since it alone reaches 100 after
        // both success and error.
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                }
                // At 100, if the timeout task has already fired (timedOut), this completion is
                // ignored once and the flag cleared, leaving the no-data view the task showed.
                if (newProgress >= 100) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (timedOut) {
                        timedOut = false;
                    } else {
                        // Success path: no error flag, so the page counts as loaded, and the close
                        // button and CSS injection are updated on top of the visible WebView.
                        if (!loadError) {
                            pageLoaded = true;

                            hideLoading4();
                            hideNoData();

                            if (showToolbar) {
                                updateCloseEnable();
                            }

                            showWebView();

                            if (injectCss) {
                                injectStyleSheet();
                            }
                        } else if (isLoginUrl()) {
                            showNoData();
                            hideLoading4();
                            hideWebView();
                        }

                        // A settled load cancels the pending timeout so it cannot later mark this
                        // finished page as failed.
                        if (messageHandler != null && reloadTimeoutTask != null) {
                            messageHandler.removeCallbacks(reloadTimeoutTask);
                        }
                    }
                } else {
                    // Below 100, a lost connection is recorded so that reaching 100 takes the
                    // error path.
                    if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
                        loadError = true;
                    }
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                isVideoChooser = false;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes != null) {
                    for (String type : acceptTypes) {
                        if (TextUtils.equals("video/*", type)) {
                            isVideoChooser = true;
                            break;
                        }
                    }
                }
                // Stored for onActivityResult (request 106 or 108), which must deliver a value and
                // clear it; returning true tells WebView this callback is now handled here.
                ContentWebViewActivity.this.filePathCallback = filePathCallback;
                if (isVideoChooser) {
                    openVideoCapture();
                } else {
                    openImageChooser();
                }

                return true;
            }

            // Pre-API-21 chooser variants; they have no @Override and all follow the same route,
            // storing the single-Uri callback and picking video or image from isVideoChooser.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {

                fileUploadCallback = uploadFile;
                if (isVideoChooser) {
                    openVideoCapture();
                } else {
                    openImageChooser();
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                fileUploadCallback = uploadFile;
                if (isVideoChooser) {
                    openVideoCapture();
                } else {
                    openImageChooser();
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                fileUploadCallback = uploadFile;
                if (isVideoChooser) {
                    openVideoCapture();
                } else {
                    openImageChooser();
                }

            }

        };
        webView.setWebChromeClient(chromeClient);
        // Navigation, errors, page finish and resource interception for the WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Records every navigation target so isLoginUrl judges the page being loaded, not
                // the launch page.
                currentUrl = url;

                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                // Links the app can handle as intents are consumed here; in POST mode other links
                // are reloaded through the loader with fresh POST data; otherwise WebView loads
                // them itself.
                if (WebViewInterfaceUtils.handleUrlIntent(ContentWebViewActivity.this, url)) {
                    return true;
                } else if (usePost) {
                    pageLoaded = false;
                    loadError = false;
                    loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Only sets the flag; the visible outcome is decided when progress reaches 100.
                loadError = true;
            }

            @Override
            public void onReceivedSslError(WebView view,
                    SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load; loadError is not set here.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The loader is notified first, then the optional script is injected; this runs
                // after every page finish, including redirects within the page.
                super.onPageFinished(view, url);
                if (pageLoader != null) {
                    pageLoader.onPageFinished(view, url);
                }

                // Example: injectJs "s.js" runs a script that creates a script element with src
                // "s.js" and id "sitekit" and appends it to the first head element.
                if (!TextUtils.isEmpty(injectJs)) {
                    String scripts = "var newscript = document.createElement(\"script\");";
                    scripts += "newscript.src=\"" + injectJs + "\";";
                    scripts += "newscript.id=\"sitekit\";";
                    scripts += "document.getElementsByTagName('head')[0].appendChild(newscript);";
                    view.loadUrl("javascript:" + scripts);
                }
            }

            // API 21+ overload; it only extracts the URL string and shares the string path below.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The global interceptor is asked first and the loader only when it returns null;
                // a final null lets WebView fetch the resource itself.
                WebResourceResponse ret = null;
                ret = WebResourceInterceptor.intercept(getApplicationContext(), view, url);
                if (ret == null && pageLoader != null) {
                    ret = pageLoader.interceptRequest(view, url);
                }
                return ret;
            }
        });
        // Downloads started by the page are handed to the bridge instead of leaving the WebView.
        webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent,
                                          String contentDisposition, String mimetype,
                                          long contentLength) {
                // 拦截直接跳转下载的url
                    String filename = null;
                    // Everything after "filename=" is taken as the name: "attachment;
                    // filename=a.apk" gives "a.apk", while any quotes or later parameters stay in
                    // the string; with no such text, filename stays null.
                    if (!TextUtils.isEmpty(contentDisposition)) {
                        // 从Content-Disposition中取文件名
                        int startindex = contentDisposition.indexOf("filename=");
                        if (startindex >= 0) {
                            filename = contentDisposition.substring(startindex + 9);
                        }
                    }
                    try {
                        // The toast is only shown if downloadFile returns without throwing.
                        webAppInterface.downloadFile(filename, url, contentDisposition);
                        Toast.makeText(QuavafenApplication.getAppContext(), "已开始下载应用，后台可查看进度", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }
            }

        });
        if (pageLoader != null) {
            pageLoader.bindWebView(webView);
        }
    }

    /**
     * Starts a video recording limited to 10 seconds with quality extra 1; the result returns
     * under request code 106.
     */
    private void openVideoCapture() {

        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // set video quiality
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // 最长10秒
        takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(takeVideoIntent, 106);
    }
    
    /**
     * Builds one chooser showing a gallery picker plus one explicit capture intent per camera app;
     * the result returns under request code 108.
     */
    private void openImageChooser() {

        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");

        // mkdirs failing is not checked; the URI is built either way.
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }

        // The name is "IMG_" plus the current milliseconds plus ".jpg", so each call gets a new
        // target file.
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");

        cameraImageUri = Uri.fromFile(file);
        List<Intent> cameraIntents = new ArrayList<>();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = getPackageManager();
        // Every activity that can take a picture gets its own explicit intent carrying
        // EXTRA_OUTPUT, so the photo lands at cameraImageUri instead of coming back in the result
        // data.
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            cameraIntents.add(intent);
        }

        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        // Camera intents are placed as extra choices alongside the gallery target; with no camera
        // apps the array is empty and only the gallery is offered.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, 108);
    }

    /**
     * 当前url为空或以基础地址开头时返回true
     */
    private boolean isLoginUrl() {
        // Only when this is true do loading, error and timeout steps toggle the loading, no-data
        // and WebView visibility; other pages keep their current views.
        return TextUtils.isEmpty(currentUrl) || currentUrl.startsWith(CommonParams.getBaseUrl());
    }

    /**
     * Posted by loadUrl and removed when progress reaches 100, so it fires only if a load takes
     * longer than timeoutMillis.
     */
    private void initReloadTimeoutTask() {
        reloadTimeoutTask = new Runnable() {
            @Override
            public void run() {
                // Both flags are set so that a late progress-100 is swallowed once and the load
                // counts as failed.
                timedOut = true;
                loadError = true;
                if (isLoginUrl()) {
                    hideWebView();
                    hideLoading4();
                    showNoData();
                }
            }
        };
    }

    /**
     * 更新工具栏关闭按钮状态，以展示能否回退
     */
    private void updateCloseEnable() {
        // Reads back history after goBack or a finished load; called only when the toolbar is
        // shown.
        if (webView != null) {
            actionBar.setCloseEnable(webView.canGoBack());
        }
    }

    /**
     * Returns early if called before initViews or after destroy. Otherwise it resets the
     * load-state flags, shows progress and, for isLoginUrl pages, the loading view.
     */
    private void loadUrl(String url) {

        if (webView == null || webAppInterface == null || pageLoader == null) {
            return;
        }

        pageLoaded = false;
        loadError = false;
        timedOut = false;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (isLoginUrl()) {
            showLoading4();
            hideNoData();
            hideWebView();
        }
        // The old task is removed before posting, so repeated loads keep a single pending timeout
        // of 30,000 ms.
        if (messageHandler != null && reloadTimeoutTask != null) {
            messageHandler.removeCallbacks(reloadTimeoutTask);
            messageHandler.postDelayed(reloadTimeoutTask, timeoutMillis);
        }

        // 加载传入的url
        if (usePost) {
            JSONObject nativeParamsObj = buildPostParams();
            pageLoader.load(url, nativeParamsObj);
        } else {
            buildHeaders();
            pageLoader.load(url, headers);
        }
    }

    /**
     * Result shape: {"handle":0,"shandle":0,"data":{"phead":{...}, ...postData keys}}. Example:
     * postData {"id":5} with withHead gives data {"phead":{...},"id":5}.
     */
    private JSONObject buildPostParams() {
        JSONObject data = null;
        try {
            JSONObject dataInner = new JSONObject();
            // 将公共参数放到phead中去
            if (withHead) {
                dataInner.put("phead", CommonParams.getPheadJson());
            }

            // postData keys are copied after phead, so a postData key named "phead" replaces it.
            if (!TextUtils.isEmpty(postData)) {
                JSONObject postDataObj = new JSONObject(postData);
                Iterator<String> keys = postDataObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    dataInner.put(key, postDataObj.get(key));
                }
            }

            data = new JSONObject();
            data.put("handle", 0);

            data.put("shandle", 0);

            data.put("data", dataInner);

        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }

        return data;
    }

    /**
     * 构建http请求头
     */
    private void buildHeaders() {
        // Cleared on each call so the map holds only the freshest phead string, or nothing when
        // withHead is false or no phead is available.
        if (headers != null) {
            headers.clear();

            if (withHead) {
                JSONObject jsonObject = CommonParams.getPheadJson();
                if (jsonObject != null) {
                    headers.put("phead", jsonObject.toString());
                }
            }
        }
    }

    /**
     * Adds a stylesheet link element to the first head element; only runs after a successful load
     * when injectCss is set.
     */
    private void injectStyleSheet() {
        if (webView != null) {
            try {
                webView.loadUrl("javascript:"
                        + "{ var head = document.getElementsByTagName('head'); "
                        + " var link=document.createElement('link');  "
                        + " link.setAttribute('rel', 'stylesheet'); "
                        + " link.setAttribute('type', 'text/css'); "
                        + " link.setAttribute('href', 'http://sitekit.example/js_css/sitekit_inject.css');  "
                        + " head[0].appendChild(link); }");
            } catch (Exception e) {
            }
        }
    }

    /**
     * These show/hide helpers change visibility only when it differs. hideWebView uses INVISIBLE,
     * so the WebView keeps its layout space, while the other views use GONE.
     */
    private void showWebView() {
        if (webView != null && webView.getVisibility() != View.VISIBLE) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    private void hideWebView() {
        if (webView != null && webView.getVisibility() != View.INVISIBLE) {
            webView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The animation is started only on the hidden-to-visible change, so repeated calls do not
     * restart it.
     */
    @Override
    public void showLoading4() {
        if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
            loadingView.start();
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading4() {
        // Stops the animation before hiding, once per visible-to-gone change.
        if (loadingView != null && loadingView.getVisibility() != View.GONE) {
            loadingView.stop();
            loadingView.setVisibility(View.GONE);
        }
    }

    private void showNoData() {
        if (noDataView != null && noDataView.getVisibility() != View.VISIBLE) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoData() {
        if (noDataView != null && noDataView.getVisibility() != View.GONE) {
            noDataView.setVisibility(View.GONE);
        }
    }

    private void showActionBar() {
        if (actionBarLayout != null) {
            actionBarLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideActionBar() {
        if (actionBarLayout != null) {
            actionBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the launch URL, not the page the user navigated to.
     */
    @Override
    public void reload() {
        loadUrl(url);
    }

    /**
     * Requires a non-blank name and a live handler. The same name added twice is listed twice, and
     * the dispatch loop then sends that callback twice per message.
     */
    @Override
    public void registerMessage(String name) {
        if (name != null && !TextUtils.isEmpty(name.trim()) && messageHandler != null) {
            if (registeredMessages == null) {
                registeredMessages = new ArrayList<String>();
            }
            registeredMessages.add(name);
            WebMessageCenter.getInstance().register(JsCallbackUtils.getMessageWhat(name), messageHandler);
        }
    }

    @Override
    public void unregisterMessage(String name) {
    }

    /**
     * Null, blank script, or a WebView already gone is ignored, as is any exception thrown by
     * loadUrl.
     */
    private void executeJs(String js) {
        try {
            if (webView != null) {
                if (js != null && !TextUtils.isEmpty(js.trim())) {
                    webView.loadUrl(js);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * With KEY_CALLBACK_WHEN_RESUME_AND_PAUSE set, the page's onResume() and onPause() functions
     * run on each lifecycle change.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (callbackWhenResumePause) {
            executeJs("javascript:onResume()");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (callbackWhenResumePause) {
            executeJs("javascript:onPause()");
        }
    }

    /**
     * The system back behaviour runs only when handleBackPress reports it did not consume the
     * press.
     */
    @Override
    public void onBackPressed() {
        if (!handleBackPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true if the press was consumed. The page's script comes first, then WebView history
     * when the toolbar is shown. Otherwise backLaunchParams is launched and false lets the caller
     * leave.
     */
    private boolean handleBackPress() {
        boolean ret = true;
        // The takeover route needs a page that finished loading without error, but a bridge
        // interception request works in any state.
        if ((takeOverBackPress && this.webView != null && pageLoaded && !loadError)
                || webAppInterface.isInterceptBackPress()) {
            // 执行回调
            executeJs("javascript:onBackPressed()");
        } else if (showToolbar && this.webView.canGoBack()) {
            // 网页可回退
            webView.goBack();
            // Refreshes the close button after the history step.
            updateCloseEnable();
        } else {
            if (backLaunchParams != null && !TextUtils.isEmpty(backLaunchParams.trim())) {
                // 如果有入口域
                IntentLauncher.launch(getApplicationContext(), backLaunchParams);
            }
            // Returning false here also makes the up button finish the activity after the optional
            // launch.
            ret = false;
        }

        return ret;
    }

    /**
     * Gives the share API every result first, then handles image selection (103), image edit
     * (105), video capture (106) and the chooser (108).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理分享回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Codes 103 and 105 need result extras; the keys read below come from those result
        // Intents.
        if (data != null && data.getExtras() != null) {
            if (requestCode == 103) { // 展示图片选择器
                a_2.b((Object) "onActivityResult REQUEST_CODE_TO_GALLERY");
                int editType = data.getIntExtra("key_edit_type", 0);

                ArrayList<String> results = data.getStringArrayListExtra("key_select_image_paths");

                if (results != null && results.size() > 0) {
                    handleImageChoosed(editType, results);
                }

            } else if (requestCode == 105) {
                a_2.b((Object) "onActivityResult REQUEST_CODE_TO_EDIT_PICTURE");
                ArrayList<String> paths = data.getExtras().getStringArrayList("deleteIconPaths");
                int editType = data.getExtras().getInt("type");
                if (paths != null && paths.size() > 0) {
                    handleImageRemoved(editType, paths);
                }
            }
        }

        // 录制视频
        if(requestCode == 106){

            // result is null when the capture was cancelled or returned no data.
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();

            // The array callback wins when both are set; a cancel returns an empty array, and the
            // single-Uri callback gets Uri.EMPTY, so the page always receives an answer.
            if (filePathCallback != null) {
                if(resultCode == RESULT_OK){
                    filePathCallback.onReceiveValue(new Uri[] {result});
                    filePathCallback = null;
                }else{
                    filePathCallback.onReceiveValue(new Uri[]{});
                    filePathCallback = null;
                }
            } else if (fileUploadCallback != null){
                if(resultCode == RESULT_OK){
                    fileUploadCallback.onReceiveValue(result);
                    fileUploadCallback = null;
                }else{
                    fileUploadCallback.onReceiveValue(Uri.EMPTY);
                    fileUploadCallback = null;
                }
            }
        }

        // 相册或拍照
        if (requestCode == 108) {
            // For the chooser, the array callback goes through handleFileChooserResult; the
            // single-Uri callback gets the picked URI, or, with no data URI, cameraImageUri on
            // RESULT_OK and null otherwise.
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();

            if (fileUploadCallback != null || filePathCallback != null) {
                if (filePathCallback != null) {
                    handleFileChooserResult(requestCode, resultCode, data);
                } else if (fileUploadCallback != null){
                    if (result == null) {
                        //camera image callback
                        fileUploadCallback.onReceiveValue(resultCode == RESULT_OK ? cameraImageUri : null);
                        fileUploadCallback = null;
                    } else {
                        //normal file callback
                        fileUploadCallback.onReceiveValue(result);
                        fileUploadCallback = null;
                    }
                }
            }
        }
    }

    /**
     * Works out the URIs for the array callback: no data means a camera shot, a clip list gives
     * several URIs, and a data string replaces that list with a single URI.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 108 && filePathCallback != null) {
            Uri[] results = null;
            //Check if response is positive
            if (resultCode == Activity.RESULT_OK) {

                if (data == null) {
                    //If there is not data, then we may have taken a photo
                    results = new Uri[]{cameraImageUri};
                } else {

                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();

                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    if (dataString != null) {
                        // normal file choose
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // If nothing was found even though the result was OK (data without URI or clips),
            // cameraImageUri is sent; a non-OK result sends null.
            if (results != null) {
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            } else {
                Uri[] result = resultCode == Activity.RESULT_OK ? new Uri[]{cameraImageUri} : null;
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            }
        }
    }

    /**
     * Each non-empty path is compressed with bounds 1280, 1280 and Base64-encoded. The page's
     * imageChoosed() then gets {"selected_images":[{"path","md5"}],"edit_type"}, where "md5" holds
     * the Base64 text, not a hash.
     */
    private void handleImageChoosed(int editType, ArrayList<String> paths) {
        try {
            // Elapsed time from this point is passed to a_2.c after encoding and after the script
            // call.
            final long startTime = System.currentTimeMillis();

            JSONObject resultObj = new JSONObject();
            JSONArray imagesArray = new JSONArray();
            JSONObject inner;
            String finalData;

            for (String path : paths) {
                a_2.c("choosed image:" + path);
                if (!TextUtils.isEmpty(path)) {
                    byte[] outputBytes = ImageCompressor.compress(path, 1280, 1280);

                    finalData = Base64.encodeToString(outputBytes, Base64.DEFAULT);

                    inner = new JSONObject();
                    inner.put("path", path);
                    inner.put("md5", finalData);
                    imagesArray.put(inner);
                }
            }

            a_2.c("cost tag#encode:" + (System.currentTimeMillis() - startTime));

            resultObj.put("selected_images", imagesArray);
            resultObj.put("edit_type", editType);

            webView.loadUrl("javascript:imageChoosed(" + resultObj.toString() + ")");
            a_2.c("cost tag#loadurl:" + (System.currentTimeMillis() - startTime));
        } catch (JSONException e) {
            a_2.e("handleImageChoosed error:" + e.getMessage());
        }
    }

    /**
     * Sends {"removed_images":[{"path"}],"edit_type"} to the page's removeChoosedImages(); unlike
     * the chosen-image path, empty paths are included.
     */
    private void handleImageRemoved(int editType, ArrayList<String> paths) {
        try {
            JSONObject resultObj = new JSONObject();
            JSONArray imagesArray = new JSONArray();
            JSONObject inner;
            for (String path : paths) {

                a_2.b((Object) ("remove image:" + path));
                inner = new JSONObject();
                inner.put("path", path);
                imagesArray.put(inner);
            }

            resultObj.put("removed_images", imagesArray);
            resultObj.put("edit_type", editType);

            webView.loadUrl("javascript:removeChoosedImages(" + resultObj.toString() + ")");
        } catch (Exception e) {
            a_2.e("handleImageRemoved error:" + e.getMessage());
        }
    }

    /**
     * The WebView may already be torn down here; nulling it keeps onDestroy and loadUrl from
     * touching it again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (webView != null) {
            WebViewInterfaceUtils.destroyWebView(webView);
            webView = null;
        }
    }

    /**
     * Releases loader, WebView, bridge and views. The handler is then removed from both message
     * sources and its pending timeout cancelled, so no late message or task acts on this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pageLoader != null) {
            pageLoader.destroy();
            pageLoader = null;
        }
        if (webView != null) {
            WebViewInterfaceUtils.destroyWebView(webView);
            webView = null;
        }

        if (webAppInterface != null) {
            webAppInterface.destory();
            webAppInterface = null;
        }

        if (loadingView != null) {
            loadingView.stop();
            loadingView = null;
        }

        if (noDataView != null) {
            noDataView.setRefrshBtClickListner(null);
            noDataView = null;
        }

        if (messageHandler != null) {
            AccountManager.getInstance().removeHandler(messageHandler);
            WebMessageCenter.getInstance().unregister(messageHandler);
            messageHandler.removeCallbacks(reloadTimeoutTask);
            messageHandler = null;
        }
        reloadTimeoutTask = null;
    }

    /**
     * The view's tag must be a JSONObject. A non-empty "action" is launched through
     * IntentLauncher, otherwise the "javascript" string is loaded as a URL on click.
     */
    @Override
    public void addActionBarMenu(View view) {
        final JSONObject tag = (JSONObject) view.getTag();
        final String action = tag.optString("action");
        if (!TextUtils.isEmpty(action)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentLauncher.launch(ContentWebViewActivity.this, action);
                }
            });
        } else {
            final String javascript = tag.optString("javascript");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    webView.loadUrl(javascript);
                }
            });
        }
        actionBar.addMenuView(view);
    }

    /**
     * Posts the visibility change to the UI thread, so it can be called from any thread.
     */
    @Override
    public void showActionBarLayout() {
        if (actionBarLayout != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actionBarLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Removes every added menu view on the UI thread.
     */
    @Override
    public void resetActionBar() {
        if (actionBar != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actionBar.removeAllMenuViews();
                }
            });
        }
    }

    /**
     * Empty fields are left unchanged. The background color also paints the status_bar view so
     * both match, and Color.parseColor throws on a string it cannot parse.
     */
    @Override
    public void applyActionBarStyle(StyleInfo styleInfo) {
        if (actionBar != null) {
            final String background = styleInfo.getBackgroundColor();
            final String titleColor = styleInfo.getTitleColor();
            final String iconDrawable = styleInfo.getIconColor();
            if (!TextUtils.isEmpty(background)) {
                actionBar.setBackgroundColor(Color.parseColor(background));
                View statusBar = findViewById(R.id.status_bar); // 状态栏
                statusBar.setBackgroundColor(Color.parseColor(background));
            }
            if (!TextUtils.isEmpty(titleColor)) {
                actionBar.setTitleColor(titleColor);
            }
            if (!TextUtils.isEmpty(iconDrawable)) {
                actionBar.setIconsColor(iconDrawable);
            }
        }
    }
}
