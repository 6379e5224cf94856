/*
 * Hosts one web-backed tab: it parses a service item into URL, title and loader settings, builds a
 * WebView inside a pull-to-refresh wrapper, and loads the page through a DataLoader that can also
 * intercept resource requests. reload() starts each full load by resetting the error flags,
 * showing the loading view, arming a 30-second timeout and handing the URL and request params to
 * the loader; the chrome client's progress callback later chooses between the page and the no-data
 * view. One main-thread Handler is shared by the account manager, the web message center and the
 * Platform JS bridge, so account changes and page-registered messages come back as reloads or
 * handleMessage() script calls. The page also drives the title bar through the TitleBarHost
 * callbacks, adding menu buttons and applying colors. onCreateView must run readArguments,
 * initData, initHandler, initReloadTask and initViews in that order, because each step reads what
 * the one before it set.
 */
package com.elridor.fanli.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.bdtracker.AppInstallUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elridor.fanli.R;
import com.elridor.fanli.bean.StyleInfo;
import com.elridor.fanli.fragment.config.ServiceConfig;
import com.elridor.fanli.util.ColorUtils;
import com.elridor.fanli.util.CollectionUtils;
import com.elridor.fanli.loader.DataLoader;
import com.elridor.fanli.loader.DataLoaderFactory;
import com.elridor.fanli.loader.WebResourceInterceptor;
import com.elridor.fanli.main.FragmentConfigParser;
import com.elridor.fanli.widget.LoadingView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavafen.account.manager.AccountManager;
import com.quavafen.base.activity.TitleBarHost;
import com.quavafen.base.net.CommonParams;
import com.quavafen.carlife.bean.ServiceItemInfo;
import com.quavafen.launch.IntentLauncher;
import com.quavafen.util.net.NetworkUtils;
import com.quavafen.util.screen.ScreenUtils;
import com.quavafen.view.component.CarNoDataView;
import com.quavafen.view.component.QuavafenPullToRefreshWebView;
import com.quavafen.webview.ActionButtonFactory;
import com.quavafen.webview.message.JsCallbackUtils;
import com.quavafen.webview.message.WebMessageCenter;
import com.quavafen.webview.appinterface.WebAppInterface;
import com.quavafen.webview.appinterface.WebViewInterfaceUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class WebFragment extends BaseFragment implements TitleBarHost {

    private ViewGroup mContentView;
    private FrameLayout layoutTitle;
    private WebView mWebView;
    private CarNoDataView mNoDataView;
    private WebAppInterface webAppInterface;
    private LoadingView loadingView;
    private LinearLayout rightContainer;
    private LinearLayout leftContainer;
    /**
     * Loader chosen by positionType in initData; it prepares, loads and intercepts requests for
     * the page, and is nulled in onDestroy, which turns reload() into a no-op afterwards.
     */
    private DataLoader webHelper;
    private boolean supportTitleImage;
    private Handler messageHandler;
    private Runnable reloadTimeoutTask;
    /**
     * Set by reload(); setUserVisibleHint reads it so the page loads lazily, only the first time
     * the tab becomes visible after being added.
     */
    private boolean hasLoadData = false;
    /**
     * Run on pull-to-refresh, asking the page to reload its own data instead of refetching the
     * URL.
     */
    private final String reloadScript = "javascript:reloadXML()";
    /**
     * Milliseconds before reloadTimeoutTask fires: 30 * 1000 = 30000, so a page still below 100%
     * progress 30 s after reload() is shown as the no-data view.
     */
    private final long reloadTimeout = 30 * 1000; //超时
    private ServiceItemInfo serviceItem;
    private HashMap<String, String> requestParams = new HashMap<String, String>();
    private QuavafenPullToRefreshWebView mWebviewPtr;
    /**
     * Set by onReceivedError, by the timeout task, or when progress is below 100 without network;
     * read once progress reaches 100 to choose between the page and the no-data view.
     */
    private boolean hasPageError = false;
    /**
     * Set only by the timeout task, so that a late 100% progress event is swallowed and does not
     * replace the no-data view with the page.
     */
    private boolean skipNextLoad = false;
    private boolean sendHeadParams = true;
    /**
     * Becomes true on the first onPageFinished and is never cleared in this class; until then
     * onResume, onPause, onShow and onHide send no lifecycle scripts to the page.
     */
    private boolean loadPage;
    private boolean reloadOnAccountChange = true;
    private boolean hasRegisterReceiver = false;
    /**
     * Messages the page registered through registerMessage; kept so initHandler can register them
     * again with a new Handler and so handleMessage can forward matching ids to JavaScript.
     */
    private ArrayList<String> registerMessages = null;

    private boolean supportCssInject = false;
    private DisplayImageOptions imageOptions = new DisplayImageOptions
        .Builder()
        .b(true)
        .d(true)
        .build();
    private int positionType = 0;

    /**
     * Menu views added by addActionBarMenu, kept so applyStyle can tint their icons; emptied by
     * clearActionBarMenu.
     */
    private ArrayList<ViewGroup> actionMenuViews = new ArrayList<>();

    public static WebFragment newInstance(ServiceItemInfo serviceItem, int position) {
        Bundle args = new Bundle();
        // readArguments reads the item back under this same key, so the two must stay in step.
        args.putSerializable("extra_service", serviceItem);
        args.putInt("extra_position", position);

        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come first: initData uses the positionType and url parsed here.
        readArguments();

        // Creates the loader before initViews, which attaches the WebView to it.
        initData();

        mContentView = (ViewGroup) inflater.inflate(R.layout.fragment_web_layout, container, false);

        // The handler must exist before initViews hands it to the JS bridge as its callback
        // handler.
        initHandler();

        initReloadTask();

        initViews();

        // Loads at once only when the tab is already visible; otherwise setUserVisibleHint
        // triggers the first load.
        if (getUserVisibleHint()) {
            reload();
        }

        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sizes the status bar placeholder to the system status bar height on every start; the
        // RelativeLayout params type assumes the placeholder sits in a RelativeLayout.
        if (mContentView != null) {
            View statusBar = mContentView.findViewById(R.id.status_bar);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(getResources()));
            statusBar.setLayoutParams(params);
            statusBar.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        webHelper = DataLoaderFactory.create(getContext().getApplicationContext(), positionType);

        buildRequestParams();
        // prepare() gets the same params that reload() later rebuilds, so the loader can get ready
        // before the first load.
        webHelper.prepare(url, requestParams);
    }

    private void readArguments() {
        Bundle args = getArguments();
        ServiceItemInfo serviceItemInfo = (ServiceItemInfo) args.get("extra_service");
        // Without an item, url, title and the other fields keep whatever values they already had;
        // the item's value string is what FragmentConfigParser turns into the config.
        if (serviceItemInfo != null) {
            ServiceConfig config = FragmentConfigParser.parse(serviceItemInfo.getValue());

            this.tab = config.getTab();
            this.url = config.getUrl();
            this.title = config.getTitle();
            this.titleUrl = config.getTitleUrl();
            this.positionType = config.getPositionType();
            this.supportTitleImage = config.isSupportTitleImage();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isAdded() keeps the load from starting before the fragment is attached; reload() itself
        // also returns early until the views exist.
        if (isVisibleToUser && isAdded() && !hasLoadData) {
            reload();
        }

        if (mWebviewPtr != null) {
            mWebviewPtr.f();
        }
    }

    private void initHandler() {
        // Called once per view creation; a handler left from an earlier view is unregistered and
        // emptied first, so the old instance stops receiving account and web messages.
        if (messageHandler != null) {
            AccountManager.getInstance().removeHandler(messageHandler);
            WebMessageCenter.getInstance().unregister(messageHandler);
            messageHandler.removeCallbacksAndMessages(null);
        }
        // Bound to the calling thread's looper, which for onCreateView is the main thread, so
        // handleMessage may touch views.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Messages that arrive after the fragment is detached are dropped.
                if (isDetached()) {
                    return;
                }

                int what = msg.what;
                switch (what) {
                    case -1:
                        if (mWebviewPtr != null) {
                            mWebviewPtr.f();
                        }
                        break;
                    // Code 11001 reloads only when reloadOnAccountChange is set; 11010 reloads
                    // unconditionally.
                    case 11001:
                        if (reloadOnAccountChange) {
                            reload();
                        }
                        break;
                    case 11010:
                        reload();
                        break;
                    default:
                        break;
                }

                // pass messages the page registered for on to its JS handler
                if (registerMessages != null && !registerMessages.isEmpty()) {
                    // Forwarding runs for every message code, including those the switch handled;
                    // each registered message whose id from JsCallbackUtils.getMessageId equals
                    // msg.what becomes a handleMessage() script carrying msg.obj.
                    int count = registerMessages.size();
                    for (int i = 0; i < count; i++) {
                        String message = registerMessages.get(i);
                        if (message != null && !TextUtils.isEmpty(message.trim())) {
                            if (what == JsCallbackUtils.getMessageId(message)) {
                                evaluateScript(JsCallbackUtils.buildScript("javascript:handleMessage()", message, msg.obj));
                            }
                        }
                    }
                }
            }
        };

        // Account events arrive through this registration; page messages from an earlier view are
        // registered again so they survive a recreated view.
        AccountManager.getInstance().addHandler(messageHandler);
        if (registerMessages != null && !registerMessages.isEmpty()) {
            WebMessageCenter messageCenter = WebMessageCenter.getInstance();
            for (String message : registerMessages) {
                if (message != null && !TextUtils.isEmpty(message.trim())) {
                    messageCenter.register(JsCallbackUtils.getMessageId(message), messageHandler);
                }
            }
        }
    }

    private void initViews() {
        layoutTitle = (FrameLayout) mContentView.findViewById(R.id.title_layout);
        layoutTitle.setVisibility(View.VISIBLE);

        layoutTitle.setBackgroundResource(R.color.colorPrimary);

        TextView tvTitle = (TextView) mContentView.findViewById(R.id.title);
        ImageView imgTitle = (ImageView) mContentView.findViewById(R.id.title_image);
        // An empty titleUrl means a text title; otherwise the image loads asynchronously and the
        // text view is hidden.
        if (TextUtils.isEmpty(titleUrl)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            imgTitle.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(titleUrl, imgTitle, imageOptions);
            tvTitle.setVisibility(View.GONE);
            imgTitle.setVisibility(View.VISIBLE);
        }

        tvTitle.setTextColor(Color.WHITE);

        mNoDataView = (CarNoDataView) mContentView.findViewById(R.id.no_data_view);
        mNoDataView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reload();
            }
        });

        rightContainer = (LinearLayout) mContentView.findViewById(R.id.actionbar_menu_right_container);
        leftContainer = (LinearLayout) mContentView.findViewById(R.id.actionbar_menu_left_container);

        loadingView = (LoadingView) mContentView.findViewById(R.id.loading_view);

        mWebviewPtr = (QuavafenPullToRefreshWebView) mContentView.findViewById(R.id.webView);

        mWebviewPtr.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebviewPtr.setPullToRefreshOverScrollEnabled(false);
        mWebviewPtr.setMode(PullToRefreshBase.Mode.DISABLED);
        // When a refresh does fire, the page reloads its own data through reloadScript rather than
        // the URL being fetched again.
        mWebviewPtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> pullToRefreshBase) {
                if (mWebView != null) {

                    mWebView.loadUrl(reloadScript);
                }
            }
        });
        mWebView = mWebviewPtr.getRefreshableView();

        // The bridge gets the shared handler, the WebView, the wrapper and this fragment as
        // TitleBarHost, so page calls can post messages, end refreshes and edit the title bar.
        webAppInterface = new WebAppInterface(getActivity());
        webAppInterface.setCallBackHandler(messageHandler);//message callback
        webAppInterface.setWebView(mWebView);//set web view
        webAppInterface.setPullToRefreshWebView(mWebviewPtr);//allow refresh web page
        webAppInterface.setContainer(this);
        // 将 app interface 声明为 Platform
        mWebView.addJavascriptInterface(webAppInterface, "Platform");
        // 初始化 WebView
        WebViewInterfaceUtils.setFullFunctionForWebView(getActivity(), mWebView);

        // At progress 100 hasPageError picks the visible state: for example, an onReceivedError
        // earlier in the load means 100% shows the no-data view instead of the page. Below 100, a
        // lost network marks the load as failed in advance.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    if (mWebviewPtr != null) {
                        mWebviewPtr.f();
                    }
                    // The timeout already showed the no-data view; the flag is consumed once and
                    // the screen is left as it is.
                    if (skipNextLoad) {
                        skipNextLoad = false;
                        return;
                    }

                    if (!hasPageError) {
                        hideLoading();
                        hidenNoData();
                        showWebView();
                        showRefreshView();

                        if (supportCssInject) {
                            injectCss();
                        }
                    } else {
                        showNoData();
                        hideLoading();
                        hideWebView();
                        hideRefreshView();
                    }

                    // The load has completed, so the pending timeout is cancelled.
                    if (messageHandler != null && reloadTimeoutTask != null) {
                        messageHandler.removeCallbacks(reloadTimeoutTask);
                    }
                } else if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    hasPageError = true;
                }
            }
        };

        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs the utility handles as intents stop here. A URL whose host differs from the
                // base URL's host, compared ignoring case, goes to an external ACTION_VIEW, so
                // with base host a and a link to host b the link leaves the app. Same-host URLs
                // load in this WebView with the error flag reset. Returning true in every branch
                // means the WebView never follows a link on its own.
                if (!WebViewInterfaceUtils.handleUrlIntent(getActivity(), url)) {
                    if (!Uri.parse(CommonParams.getBaseUrl()).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
                        // a page of another site opens in the browser, away from the Platform bridge
                        AppInstallUtil.startActivity(getActivity(), new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    hasPageError = false;
                    view.loadUrl(url);
                }

                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Only flags the failure; the view switch waits until progress reaches 100.
                hasPageError = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // refuse pages whose certificate cannot be verified
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Lets the loader react to the finished page, then enables the lifecycle scripts
                // gated by loadPage.
                if (webHelper != null) {
                    webHelper.onPageFinished(view, url);
                }

                loadPage = true;
            }

            // On API 21 and above the request form delegates to the URL-string form, so both paths
            // share one interception chain.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Runs on a WebView background thread. The shared interceptor is asked first; only
                // a null from it gives the loader a chance, and a null result lets the WebView
                // fetch the resource normally.
                WebResourceResponse response = WebResourceInterceptor.intercept(getContext().getApplicationContext(), view, url);
                if (response == null) {
                    if (webHelper != null) {
                        response =  webHelper.interceptRequest(view, url);
                    }
                }

                return response;
            }
        });

        if (webHelper != null) {
            webHelper.attachWebView(mWebView);
        }
    }

    private void updateTitle() {
        // Repeats the title choice from initViews for the current title fields; the primary
        // background and white text are restored only when position is 0.
        TextView titleTV = (TextView) mContentView.findViewById(R.id.title);
        ImageView titleImage = (ImageView) mContentView.findViewById(R.id.title_image);

        if (TextUtils.isEmpty(titleUrl)) {
            titleTV.setText(title);
            titleTV.setVisibility(View.VISIBLE);
            titleImage.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(titleUrl, titleImage, imageOptions);

            titleTV.setVisibility(View.GONE);
            titleImage.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            mContentView.findViewById(R.id.title_layout).setBackgroundResource(R.color.colorPrimary);
            titleTV.setTextColor(Color.WHITE);
        }
    }

    @Override
    void parseLaunchParams() {
        // After the base class has run, the title is redrawn from the current fields and the page
        // reloaded.
        super.parseLaunchParams();

        updateTitle();

        reload();
    }

    /**
     * 初始化定时器
     */
    private void initReloadTask() {
        // The task only switches the UI to the failure state and does not stop the WebView, so the
        // page may still finish later; skipNextLoad keeps that late finish from undoing the
        // no-data view.
        reloadTimeoutTask = new Runnable() {
            @Override
            public void run() {
                skipNextLoad = true;
                hasPageError = true;

                if (mWebviewPtr != null) {
                    mWebviewPtr.f();
                }

                hideWebView();
                hideLoading();
                showNoData();
            }
        };
    }

    private void reload() {
        // Does nothing until initViews and initData have run, and again once onDestroy has nulled
        // these fields.
        if (mWebView == null || webAppInterface == null || webHelper == null) {
            return;
        }

        // Both flags are reset so results of an earlier load cannot decide this one.
        hasPageError = false;
        skipNextLoad = false;
        showLoading();
        hidenNoData();
        hideWebView();
        // The old timeout is removed before the new one is posted, so repeated reloads keep one
        // pending timer, counted from the latest reload.
        if (messageHandler != null && reloadTimeoutTask != null) {
            messageHandler.removeCallbacks(reloadTimeoutTask);
            messageHandler.postDelayed(reloadTimeoutTask, reloadTimeout);
        }

        // Params are rebuilt for each load so the phead JSON reflects the state at that moment.
        buildRequestParams();
        webHelper.load(url, requestParams);
        hasLoadData = true;
    }

    private void buildRequestParams() {
        if (requestParams == null) {
            return;
        }

        // Cleared each time, so the map holds at most the single phead entry; nothing is added
        // when sendHeadParams is false or the JSON is null.
        requestParams.clear();
        if (sendHeadParams) {
            JSONObject headJson = CommonParams.getPheadJson();
            if (headJson != null) {
                requestParams.put("phead", headJson.toString());
            }
        }
    }

    /**
     * 注入css
     */
    private void injectCss() {
        // Appends a stylesheet link to the first head element of the loaded page; called only
        // after a load without errors and with supportCssInject set.
        if (mWebView != null) {
            try {
                mWebView.loadUrl("javascript:{ var head = document.getElementsByTagName('head');  var link=document.createElement('link');   link.setAttribute('rel', 'stylesheet');  link.setAttribute('type', 'text/css');  link.setAttribute('href', 'http://static.example/js_css/page_inject.css');   head[0].appendChild(link); }");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showWebView() {
        if (mWebView != null && mWebView.getVisibility() != View.VISIBLE) {
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    private void hideWebView() {
        // Visibility is set only when it differs; the web view becomes INVISIBLE rather than GONE,
        // so it keeps its layout space while hidden.
        if (mWebView != null && mWebView.getVisibility() != View.INVISIBLE) {
            mWebView.setVisibility(View.INVISIBLE);
        }
    }

    private void showRefreshView() {
        if (mWebviewPtr != null && mWebviewPtr.getVisibility() != View.VISIBLE) {
            mWebviewPtr.setVisibility(View.VISIBLE);
        }
    }

    private void hideRefreshView() {
        if (mWebviewPtr != null && mWebviewPtr.getVisibility() != View.INVISIBLE) {
            mWebviewPtr.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showLoading() {
        // The animation starts only on the change to visible and stops on hiding, so repeated
        // calls do not restart it.
        if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
            loadingView.start();
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingView != null && loadingView.getVisibility() != View.GONE) {
            loadingView.stop();
            loadingView.setVisibility(View.GONE);
        }
    }

    private void showNoData() {
        if (mNoDataView != null && mNoDataView.getVisibility() != View.VISIBLE) {
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }

    private void hidenNoData() {
        if (mNoDataView != null && mNoDataView.getVisibility() != View.GONE) {
            mNoDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReloadRequested() {
        // Host-side reload requests go through reload(), including its timeout and error reset.
        reload();
    }

    @Override
    public void registerMessage(String message) {
        // Blank messages and calls before initHandler has run are ignored; a message already in
        // the list is not registered twice, so the page gets one handleMessage() call per matching
        // message.
        if (message == null || TextUtils.isEmpty(message.trim())) {
            return;
        }

        if (messageHandler == null) {
            return;
        }

        if (registerMessages == null) {
            registerMessages = new ArrayList<String>();
        }
        if (registerMessages.contains(message)) {
            return;
        }
        registerMessages.add(message);
        WebMessageCenter.getInstance().register(JsCallbackUtils.getMessageId(message), messageHandler);
    }

    @Override
    public void onMessageReceived(String message) {
    }

    private void evaluateScript(final String script) {
        try {
            // Runs a javascript: URL in the page; blank scripts are skipped and nothing happens
            // once the WebView is gone.
            if (mWebView != null) {
                if (script == null || TextUtils.isEmpty(script.trim())) {
                    return;
                }

                mWebView.loadUrl(script);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean needsRefresh() {
        // Returns true only when the bridge reports that the page takes back presses; the page's
        // onBackPressed() is run and true tells the caller the press was handled.
        if (webAppInterface != null && webAppInterface.isInterceptBackPress()) {
            evaluateScript("javascript:onBackPressed()");
            return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (canLoadPage()) {
            resumeScript();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (canLoadPage()) {
            pauseScript();
        }
    }

    private boolean canLoadPage() {
        // onResume and onPause need the page loaded and this tab current; onShow and onHide check
        // only loadPage.
        return loadPage && isCurrentTab();
    }

    @Override
    public void onShow() {
        if (loadPage) {
            resumeScript();
        }
    }

    @Override
    public void onHide() {
        if (loadPage) {
            pauseScript();
        }
    }

    private void pauseScript() {
        evaluateScript("javascript:onPause()");
    }

    private String lastAccountId = null;
    private boolean accountRecorded = false;

    private void resumeScript() {
        // The first call records the current account id as the baseline without reloading. A later
        // call with a different id reloads: baseline "A", a resume with "B" reloads and stores
        // "B", and a second resume with "B" does not. TextUtils.equals treats two null ids as
        // equal, so staying signed out never reloads.
        String accountId = AccountManager.getInstance().getAccountId();
        if (!accountRecorded) {
            accountRecorded = true;
            lastAccountId = accountId;
        }

        // reload when the signed-in account changed while the page was hidden
        if (!TextUtils.equals(lastAccountId, accountId)) {
            lastAccountId = accountId;
            reload();
        }

        evaluateScript("javascript:onResume()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Tears down loader, wrapper, WebView and bridge, then the handler registrations, so no
        // account or web message reaches a destroyed view; the nulled fields make reload() and the
        // view helpers no-ops afterwards.
        if (webHelper != null) {
            webHelper.destroy();
            webHelper = null;
        }

        if (mWebviewPtr != null) {
            mWebviewPtr.f();
            mWebviewPtr.p();
            mWebviewPtr.clearAnimation();
            mWebviewPtr = null;
        }

        if (mWebView != null) {
            WebViewInterfaceUtils.destroyWebView(mWebView);
            mWebView = null;
        }

        if (webAppInterface != null) {
            webAppInterface.destory();
            webAppInterface = null;
        }

        if (mNoDataView != null) {
            mNoDataView.setRefrshBtClickListner(null);
            mNoDataView = null;
        }

        if (loadingView != null) {
            loadingView.stop();
            loadingView = null;
        }

        if (messageHandler != null) {
            AccountManager.getInstance().removeHandler(messageHandler);
            WebMessageCenter.getInstance().unregister(messageHandler);
            // A pending timeout would otherwise run after destruction.
            messageHandler.removeCallbacks(reloadTimeoutTask);
            messageHandler = null;
        }

        reloadTimeoutTask = null;
    }

    @Override
    public void addActionBarMenu(View menuView) {
        // The view's tag must hold the menu's JSON. A non-empty "action" is launched through
        // IntentLauncher on click; otherwise the "javascript" value is run in the WebView.
        final JSONObject menuInfo = (JSONObject) menuView.getTag();

        final String menuAction = menuInfo.optString("action");
        if (!TextUtils.isEmpty(menuAction)) {
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    IntentLauncher.launch(getActivity(), menuAction);
                }
            });
        } else {

            final String javaSctipt = menuInfo.optString("javascript");
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mWebView.loadUrl(javaSctipt);
                }
            });
        }

        // Gives the button the theme's borderless ripple background; the TypedArray is recycled
        // right after its one id is read.
        int[] attrs = new int[] { R.attr.selectableItemBackgroundBorderless };
        TypedArray ta = getActivity().obtainStyledAttributes(attrs);
        menuView.setBackgroundResource(ta.getResourceId(0, 0));
        ta.recycle();

        String position = menuInfo.optString("position", "");

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // "left" goes to the left container, "right" or a missing position to the right one, and
        // any other value to neither, though the view is still tracked for tinting. Inserting at
        // index 0 puts the latest menu first in its container.
        if (position.equals("left")) {
            if (leftContainer != null) {
                leftContainer.addView(menuView, 0, lp);
            }
        } else if (position.equals("right") || position.equals("")) {
            if (rightContainer != null) {
                rightContainer.addView(menuView, 0, lp);
            }
        }

        if (CollectionUtils.isNotNull(actionMenuViews)) {
            // The cast requires menuView to be a ViewGroup, since applyStyle reads icons from
            // these groups.
            actionMenuViews.add((ViewGroup) menuView);
        }
    }

    @Override
    public void showActionBarMenu() {
        // Visibility changes are posted with runOnUiThread so the call also works from a thread
        // other than the main one; nothing happens before initViews has set rightContainer.
        if (rightContainer != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rightContainer != null)
                        rightContainer.setVisibility(View.VISIBLE);
                    if (leftContainer != null)
                        leftContainer.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void clearActionBarMenu() {
        // Also empties actionMenuViews so a later applyStyle does not tint removed buttons;
        // skipped when no activity is attached.
        if (rightContainer != null) {
            Activity activity = getActivity();

            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (rightContainer != null) {
                            rightContainer.removeAllViews();
                            rightContainer.setVisibility(View.GONE);
                        }
                        if (leftContainer != null) {
                            leftContainer.removeAllViews();
                            leftContainer.setVisibility(View.GONE);
                        }
                        actionMenuViews.clear();
                    }
                });
            }
        }
    }

    @Override
    public void applyStyle(StyleInfo styleInfo) {
        // Color strings go through Color.parseColor, which throws IllegalArgumentException on a
        // format it does not know; the background color is applied to both the title bar and the
        // status bar placeholder.
        String bgColor = styleInfo.getBackgroundColor();
        String textColor = styleInfo.getTextColor();
        String iconColor = styleInfo.getIconColor();

        if (!TextUtils.isEmpty(bgColor) && CollectionUtils.isNotNull(layoutTitle)) {
            layoutTitle.setBackgroundColor(Color.parseColor(bgColor));
            mContentView.findViewById(R.id.status_bar).setBackgroundColor(Color.parseColor(bgColor));
        }

        TextView titleTV = (TextView) mContentView.findViewById(R.id.title);
        // Text color is applied only while the text title is shown, not when the title is an
        // image.
        if (!TextUtils.isEmpty(textColor)) {
            if (titleTV.getVisibility() == View.VISIBLE) {
                titleTV.setTextColor(Color.parseColor(textColor));
            }
        }

        // Icon color tints every tracked menu icon, and the title image only when it is visible
        // and supportTitleImage was set from the config.
        if (!TextUtils.isEmpty(iconColor)) {
            // 标题左右图标
            if (CollectionUtils.isNotNull(actionMenuViews)) {
                for (ViewGroup vg : actionMenuViews) {
                    ColorUtils.tint(ActionButtonFactory.getIcon(vg), Color.parseColor(iconColor));
                }
            }

            ImageView titleImage = (ImageView) mContentView.findViewById(R.id.title_image);
            if (titleImage.getVisibility() == View.VISIBLE && supportTitleImage) {
                ColorUtils.tint(titleImage, Color.parseColor(iconColor));
            }
        }
    }
}
