/*
 * Shows one configured web page full screen inside a tab fragment, switching between a loading
 * view, a no-data view and the web view as the load progresses. readArguments fills the URL and
 * title fields, and initPageLoader starts a DataLoader on that URL with a "phead" header before
 * any view exists. initViews then builds the view and binds the web view to the loader. The chrome
 * client, the web client and a 30-second timeout task share the hasError and skipNextLoad flags,
 * and reloadPage resets both flags and re-arms the timeout. One Handler receives account and
 * web-message ids and passes custom message keys on to page JavaScript. Scrolling fades in the
 * title and status bars, and action buttons added through addActionBarMenu are faded and tinted
 * with them.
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
import com.handmark.pulltorefresh.library.k;
import com.elridor.fanli.R;
import com.elridor.fanli.bean.StyleInfo;
import com.elridor.fanli.fragment.config.ServiceConfig;
import com.elridor.fanli.util.CollectionUtils;
import com.elridor.fanli.util.ColorUtils;
import com.elridor.fanli.stat.PerfTimer;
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
import com.quavafen.launcher.IntentLauncher;
import com.quavafen.utils.net.NetworkUtils;
import com.quavafen.utils.device.ScreenUtils;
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

public class WebFullScreenFragment extends BaseFragment implements TitleBarHost {
    private final boolean useDefaultCache = false;
    private final String defaultTitle = "Web";
    /**
     * JavaScript URL run on pull-to-refresh; it asks the page to reload its own data instead of
     * reloading the page URL.
     */
    private final String reloadScript = "javascript:reloadXML()";
    /**
     * Delay of timeoutTask: if progress has not reached 100 within 30000 ms of reloadPage, the
     * no-data view replaces the loading view.
     */
    private final long timeoutMillis = 30 * 1000L;
    private LinearLayout rightMenuContainer;
    private FrameLayout titleLayout;
    private LinearLayout leftMenuContainer;
    private ViewGroup rootView;
    private QuavafenPullToRefreshWebView refreshWebView;
    private WebView webView;
    private WebAppInterface jsInterface;
    private View statusBarView;
    private Runnable timeoutTask;
    private CarNoDataView noDataView;
    private LoadingView loadingView;
    private Handler messageHandler;
    /**
     * One map reused for every load: updateHeaders clears and refills it, so keys from an earlier
     * load never linger.
     */
    private HashMap<String, String> headers = new HashMap<>();
    /** 页面加载是否有错误 */
    private boolean hasError = false;
    /**
     * Set by the timeout task so that the next 100% progress callback only returns, leaving the
     * no-data screen in place instead of revealing a late page.
     */
    private boolean skipNextLoad = false;
    /** 是否发送headers */
    private boolean sendHeaders = true;
    /** 页面加载是否完成 */
    private boolean pageLoaded;
    /** 收到Message后是否重新加载页面 */
    private boolean autoReload = true;
    /** 需要响应的MessageKey */
    private ArrayList<String> messageKeys = null;
    /** 页面加载完成后是否注入CSS样式 */
    private boolean showOnFinish = false;
    /**
     * Account id seen at the last sendResume; a change triggers a page reload.
     */
    private String lastAccountId;
    /**
     * Marks that lastAccountId holds a real reading, so a null id on the first resume is recorded
     * rather than treated as a change.
     */
    private boolean accountRecorded = false;
    /**
     * Set by reloadPage and not cleared anywhere in this class, so setUserVisibleHint starts a
     * load only until the first load has begun.
     */
    private boolean reloadPending = false;
    private DisplayImageOptions imageOptions =
            new DisplayImageOptions.Builder().b(true).d(true).d();
    private int titleStyle = 0;
    /**
     * Action buttons created by addActionBarMenu; setFadeAlpha fades them, applyTheme tints them
     * and clearActionBarMenu empties the list.
     */
    private ArrayList<ViewGroup> tintableViews = new ArrayList<>();
    /** 标题图片是否跟随图标颜色着色 */
    private boolean titleImageEnabled;
    /** 页面加载器 */
    private DataLoader pageLoader;
    /**
     * Last alpha passed to setFadeAlpha; onResume puts it back on the status bar after onStart has
     * reset that bar to 0.
     */
    private float fadeAlpha;

    /**
     * Packs the service config and tab position into arguments; readArguments reads the
     * "extra_service" entry back by the same key.
     */
    public static WebFullScreenFragment newInstance(ServiceItemInfo serviceInfo, int position) {

        Bundle args = new Bundle();
        args.putSerializable("extra_service", serviceInfo);
        args.putInt("extra_position", position);

        WebFullScreenFragment fragment = new WebFullScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // The PerfTimer timestamps taken here and at the end bracket view creation.
        PerfTimer.viewCreateStart = System.currentTimeMillis();
        // Order matters: readArguments sets htmlUrl and titleStyle for initPageLoader, and the
        // handler and timeout task must exist before initViews and reloadPage use them.
        readArguments();
        initPageLoader();
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_web_full_layout, container, false);
        initMessageHandler();
        initRefreshTask();
        initViews();

        // setUserVisibleHint may have fired before the views existed, when reloadPage returned
        // early, so an already-visible fragment starts its load here.
        if (getUserVisibleHint()) {
            reloadPage();
        }
        PerfTimer.viewCreateEnd = System.currentTimeMillis();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the status bar placeholder to the system status bar height and makes it fully
        // transparent until scrolling fades it in.
        if (statusBarView != null) {
            statusBarView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(getResources())));
            statusBarView.setVisibility(View.VISIBLE);
            statusBarView.setAlpha(0f);
        }
    }

    /**
     * Builds the loader from the application context and the configured title style, then starts
     * loading htmlUrl with fresh headers; the web view is attached later by bindWebView in
     * initViews.
     */
    private void initPageLoader() {
        pageLoader = DataLoaderFactory.create(getContext()
                .getApplicationContext(), titleStyle);
        updateHeaders();
        pageLoader.load(htmlUrl, headers);
    }

    /**
     * When the arguments carry no service info, the URL, title and style fields keep their
     * previous or default values.
     */
    private void readArguments() {
        Bundle data = getArguments();
        ServiceItemInfo serviceInfo = (ServiceItemInfo) data.get("extra_service");
        if (serviceInfo != null) {
            ServiceConfig config = FragmentConfigParser.parse(serviceInfo.getValue());
            tab = config.getTabName();
            htmlUrl = config.getHtmlUrl();
            title = config.getTitle();
            titleUrl = config.getTitleUrl();
            titleStyle = config.getTitleStyle();
            titleImageEnabled = config.isTitleImageEnabled();
        }
    }

    /**
     * Loads on becoming visible only after the fragment is added and before any load has started;
     * the reloadPending check stops repeated loads when the user switches tabs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // 防止页面多次加载
        if (isVisibleToUser && isAdded() && !reloadPending) {
            reloadPage();
        }
        if (refreshWebView != null) {
            refreshWebView.f();
        }

    }

    /**
     * Creates the shared Handler and registers it with AccountManager and WebMessageCenter;
     * onDestroy unregisters it from both.
     */
    private void initMessageHandler() {

        messageHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                // Messages can still arrive after detach, so they are dropped to avoid touching
                // released views.
                if (isDetached()) {
                    return;
                }
                // 监听AccountManager和WebMessageCenter的MessageId。
                switch (msg.what) {
                    case -1:
                        if (refreshWebView != null) {
                            refreshWebView.f();
                        }
                        break;
                    // 页面重新加载
                    case 11001:
                        if (autoReload) {
                            reloadPage();
                        }
                        break;
                    case 11010:
                        reloadPage();
                        break;
                    default:
                        break;
                }

                // 自定义的MessageKey
                if (messageKeys != null && !messageKeys.isEmpty()) {
                    int size = messageKeys.size();
                    for (int i = 0; i < size; i++) {
                        String key = messageKeys.get(i);
                        if (key == null || TextUtils.isEmpty(key.trim())) {
                            continue;
                        }
                        if (msg.what == JsCallbackUtils.getMessageId(key)) {
                            evaluateJs(JsCallbackUtils.buildScript("javascript:handleMessage()", key, msg.obj));
                        }
                    }
                }

            }

        };

        AccountManager.getInstance().registerHandler(messageHandler);
        // 注册自定义的MessageKey
        if (messageKeys != null && !messageKeys.isEmpty()) {
            WebMessageCenter center = WebMessageCenter.getInstance();
            for (String key : messageKeys) {
                if (key == null || TextUtils.isEmpty(key.trim())) {
                    continue;
                }
                center.register(JsCallbackUtils.getMessageId(key), messageHandler);
            }
        }

    }

    /**
     * f runs from 0 (transparent bars) to 1 (opaque bars); the action buttons get 1 - f, so at f =
     * 0.25 the bars are at 0.25 and the buttons at 0.75.
     */
    private void setFadeAlpha(float f){
        if (tintableViews != null) {
            for (ViewGroup tintView : tintableViews) {
                ActionButtonFactory.setAlpha(tintView, 1 - f);
            }
        }
        if (statusBarView != null) {
            statusBarView.setAlpha(f);
        }
        if (titleLayout != null) {
            titleLayout.setAlpha(f);
        }
        fadeAlpha = f;
    }
    private void initViews() {
        statusBarView = rootView.findViewById(R.id.status_full_screen_bar);
        rootView.findViewById(R.id.status_full_screen_title_layout).setVisibility(View.VISIBLE);
        // Setting a listener makes the title area clickable, so taps on it are consumed instead of
        // reaching the views below.
        rootView.findViewById(R.id.status_full_screen_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        titleLayout = (FrameLayout)rootView.findViewById(R.id.title_full_screen_layout);
        titleLayout.setVisibility(View.VISIBLE);
        titleLayout.setBackgroundResource(R.color.colorPrimary);
        // The title bar starts invisible and is faded in by the scroll listener through
        // setFadeAlpha.
        titleLayout.setAlpha(0f);
        rightMenuContainer = (LinearLayout) rootView.findViewById(R.id.actionbar_full_menu_right_container);
        leftMenuContainer = (LinearLayout) rootView.findViewById(R.id.actionbar_full_menu_left_container);
        TextView titleView = (TextView) rootView.findViewById(R.id.title_full_screen);
        ImageView titleImageView = (ImageView) rootView.findViewById(R.id.title_image_full_screen);

        // A title image URL takes precedence: the image is loaded and the text title is hidden;
        // without one the text title is shown.
        if (TextUtils.isEmpty(titleUrl)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            titleImageView.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(titleUrl, titleImageView, imageOptions);
            titleView.setVisibility(View.GONE);
            titleImageView.setVisibility(View.VISIBLE);
        }
        titleView.setTextColor(Color.WHITE);

        noDataView = (CarNoDataView) rootView.findViewById(R.id.no_data_view);
        noDataView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadPage();
            }
        });
        loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
        refreshWebView = (QuavafenPullToRefreshWebView) rootView
                .findViewById(R.id.webView);

        refreshWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshWebView.setPullToRefreshOverScrollEnabled(false);
        // Pull-to-refresh is disabled here; the listener below would run reloadScript inside the
        // page rather than reload the URL.
        refreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);

        refreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                // 刷新数据
                if (webView != null) {
                    webView.loadUrl(reloadScript);
                }
            }
        });
        webView = refreshWebView.getRefreshableView();
        // The bridge gets the handler, both web views and this fragment as its container, so page
        // calls can post messages and reach the fragment.
        jsInterface = new WebAppInterface(getActivity());
        jsInterface.setCallBackHandler(messageHandler);
        jsInterface.setWebView(webView);
        jsInterface.setPullToRefreshWebView(refreshWebView);
        jsInterface.setContainer(this);

        // Exposes the bridge to page JavaScript under the name "Platform".
        webView.addJavascriptInterface(jsInterface, "Platform");
        WebViewInterfaceUtils.setFullFunctionForWebView(getActivity(), webView);
        WebChromeClient chromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The view state is settled only at full progress; earlier callbacks only check
                // the network.
                if (newProgress >= 100) {
                    if (refreshWebView != null) {
                        refreshWebView.f();
                    }
                    // A 100% callback arriving after the timeout fired is ignored once, so the
                    // no-data view stays on screen.
                    if (skipNextLoad) {
                        skipNextLoad = false;
                        return;
                    }

                    if (!hasError) {

                        PerfTimer.pageProgressDone = System.currentTimeMillis();
                        hideLoading();
                        hideNoData();
                        showWebView();
                        showRefreshView();
                        if (showOnFinish) {
                            injectStyle();
                        }

                    } else {
                        showNoData();
                        hideLoading();
                        hideWebView();
                        hideRefreshView();
                    }

                    // The load has ended either way, so the pending timeout is cancelled.
                    if (messageHandler != null && timeoutTask != null) {
                        messageHandler.removeCallbacks(timeoutTask);
                    }

                } else {
                    // With no network during loading, hasError is set, so reaching 100% shows the
                    // no-data view.
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                        hasError = true;
                    }
                }
            }
        };
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {

            // Every URL is handled here and true is always returned, so the WebView never
            // navigates on its own. handleUrlIntent gets the first chance. An unhandled URL whose
            // host differs from the base URL host is sent to an external ACTION_VIEW intent. A
            // same-host URL clears hasError and loads in place. For example, if the base host is
            // a.test, b.test/x opens outside and a.test/y loads in this view.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                boolean isCityURl = WebViewInterfaceUtils
                        .handleUrlIntent(getActivity(), url);
                if (!isCityURl) {
                    if (!Uri.parse(CommonParams.getBaseUrl()).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
                        // a page of another site opens in the browser, away from the Platform bridge
                        AppInstallUtil.startActivity(getActivity(), new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    hasError = false;
                    view.loadUrl(url);
                }
                return true;

            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);

                // Only records the error; the chrome client shows the no-data view when progress
                // reaches 100.
                hasError = true;

            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {

                // Pages with certificate errors are not loaded; the request is cancelled.
                handler.cancel();

            }

            // pageLoaded stays true from here on and gates the onResume and onPause events sent to
            // the page.
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

                PerfTimer.pageFinishedTime = System.currentTimeMillis();
                if (pageLoader != null) {
                    pageLoader.onPageFinished(view, url);
                }

                pageLoaded = true;

            }

            // The API 21+ overload forwards the URL string so both overloads share one path.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              String url) {
                // WebResourceInterceptor is tried first, then the page loader; a null result lets
                // the WebView fetch the resource itself.
                WebResourceResponse response = WebResourceInterceptor.intercept(getContext()
                        .getApplicationContext(), view, url);
                if (response == null && pageLoader != null) {
                    response = pageLoader.shouldInterceptRequest(view, url);
                }
                return response;
            }

        });


        refreshWebView.setWebScrollChangedLinster(new k.b_2() {
            @Override
            public void b(int l, int t, int oldl, int oldt) {
                // Callback b resets the bars to fully transparent.
                setFadeAlpha(0);
            }

            @Override
            public void a(int l, int t, int oldl, int oldt) {
                // Maps the previous scroll offset to bar opacity: 0 < oldt <= 250 gives 0, 250 to
                // 510 rises linearly (oldt 380 gives 130 / 260 = 0.5), and 510 to 1500 gives 1.
                // Offsets of 0 or less, or above 1500, leave the alpha unchanged.
                if (oldt > 0 && oldt <= 250){
                    setFadeAlpha(0);
                }else if (250 < oldt && oldt <= 510){
                    float alpha = (oldt - 250) / 260f;
                    setFadeAlpha(alpha);
                }else if (510 < oldt && oldt <= 1500){
                    setFadeAlpha(1);
                }
            }
        });

        // Attaches the created web view to the loader that started fetching in initPageLoader.
        if (pageLoader != null) {
            pageLoader.bindWebView(webView);
        }

    }

    /**
     * Reapplies the title text or image after launch params change; for position 0 it also
     * restores the primary background and white text.
     */
    private void updateTitle() {
        TextView titleView = (TextView) rootView.findViewById(R.id.title_full_screen);
        ImageView titleImageView = (ImageView) rootView.findViewById(R.id.title_image_full_screen);

        if (TextUtils.isEmpty(titleUrl)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            titleImageView.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(titleUrl, titleImageView, imageOptions);
            titleView.setVisibility(View.GONE);
            titleImageView.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            // set default style
            rootView.findViewById(R.id.title_layout)
                    .setBackgroundResource(R.color.colorPrimary);
            titleView.setTextColor(Color.WHITE);
        }
    }

    /**
     * Launch params can change the title and URL fields, so the title is refreshed and the page
     * reloaded.
     */
    @Override
    void parseLaunchParams() {
        super.parseLaunchParams();

        updateTitle();

        reloadPage();

    }

    /**
     * The timeout marks the load as failed and sets skipNextLoad so a late completion cannot
     * reveal the page, then swaps to the no-data view.
     */
    private void initRefreshTask() {
        timeoutTask = new Runnable() {
            @Override
            public void run() {

                skipNextLoad = true;
                hasError = true;
                if (refreshWebView != null) {
                    refreshWebView.f();
                }
                hideWebView();
                hideLoading();
                showNoData();

            }
        };
    }

    /**
     * Does nothing until the web view, bridge and loader exist. Otherwise it clears the error
     * flags, shows loading and hides the page, then removes and reposts the timeout so only one is
     * pending. Finally it reloads with fresh headers.
     */
    private void reloadPage() {
        if (webView == null || jsInterface == null || pageLoader == null) {
            return;
        }

        hasError = false;
        skipNextLoad = false;
        showLoading();
        hideNoData();
        hideWebView();

        if (messageHandler != null && timeoutTask != null) {
            messageHandler.removeCallbacks(timeoutTask);
            messageHandler.postDelayed(timeoutTask, timeoutMillis);
        }
        updateHeaders();
        pageLoader.reload(htmlUrl, headers);
        reloadPending = true;

    }

    /**
     * With sendHeaders on, the map ends with at most one entry, "phead", holding the common
     * parameters as JSON; if none are available the map stays empty.
     */
    private void updateHeaders() {
        if (headers == null) {
            return;
        }

        headers.clear();
        // put phead if need
        if (sendHeaders) {
            JSONObject jsonObject = CommonParams.getPhead();
            if (jsonObject != null) {
                headers.put("phead", jsonObject.toString());
            }
        }
    }

    /**
     * 为网页注入CSS样式。
     */
    private void injectStyle() {

        if (webView != null) {
            try {

                String cssUrl = "http://assets.example/js_css/page_inject.css";
                webView.loadUrl("javascript:" + "{"
                        + " var head = document.getElementsByTagName('head'); "
                        + " var link=document.createElement('link');  "
                        + " link.setAttribute('rel', 'stylesheet'); "
                        + " link.setAttribute('type', 'text/css'); "
                        + " link.setAttribute('href', '" + cssUrl + "');  "
                        + " head[0].appendChild(link); " + "}");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showWebView() {

        // INVISIBLE rather than GONE is used for hiding, so the web view keeps its layout while
        // hidden; both helpers skip when the view is already in the target state.
        if (webView == null || webView.getVisibility() == View.VISIBLE) {
            return;
        }
        webView.setVisibility(View.VISIBLE);

    }

    private void hideWebView() {

        if (webView == null || webView.getVisibility() == View.INVISIBLE) {
            return;
        }
        webView.setVisibility(View.INVISIBLE);

    }

    private void showRefreshView() {
        if (refreshWebView != null && refreshWebView.getVisibility() != View.VISIBLE) {
            refreshWebView.setVisibility(View.VISIBLE);
        }
    }

    private void hideRefreshView() {
        if (refreshWebView != null && refreshWebView.getVisibility() != View.INVISIBLE) {
            refreshWebView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showLoading() {

        // The loading animation starts only on the switch to visible and stops on the switch to
        // gone, so repeated calls do not restart it.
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

        if (noDataView != null
                && noDataView.getVisibility() != View.VISIBLE) {
            noDataView.setVisibility(View.VISIBLE);
        }

    }

    private void hideNoData() {

        if (noDataView != null
                && noDataView.getVisibility() != View.GONE) {
            noDataView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRetry() {

        reloadPage();

    }

    @Override
    public void addMessageKey(String messageKey) {
        // Blank keys are ignored, as are keys added before the handler exists. Duplicates are
        // appended and registered again.
        if (messageKey == null || TextUtils.isEmpty(messageKey.trim())) {
            return;
        }

        if (messageHandler == null) {
            return;
        }

        if (messageKeys == null) {
            messageKeys = new ArrayList<String>();
        }
        messageKeys.add(messageKey);
        int messageId = JsCallbackUtils.getMessageId(messageKey);
        WebMessageCenter.getInstance().register(messageId, messageHandler);

    }

    @Override
    public void onJsEvent(String event) {

    }

    /**
     * Runs a javascript: URL in the page; null or blank scripts are ignored and any exception is
     * swallowed, so callers need no checks.
     */
    private void evaluateJs(String script) {
        try {
            if (webView == null || script == null ||
                    TextUtils.isEmpty(script.trim())) {
                return;
            }
            webView.loadUrl(script);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page lifecycle events are sent only after the page has finished once and only while this
        // is the current tab.
        if (canSendResume()) {
            sendResume();
        }
        if (statusBarView != null) {
            statusBarView.setAlpha(fadeAlpha);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (canSendResume()) {
            sendPause();
        }
    }

    private boolean canSendResume() {
        return pageLoaded && isCurrentTab();
    }

    /**
     * onShow and onHide send the events whenever the page has loaded, without the current-tab
     * check.
     */
    @Override
    public void onShow() {
        if (pageLoaded) {
            sendResume();
        }
    }

    @Override
    public void onHide() {
        if (pageLoaded) {
            sendPause();
        }
    }

    // 发送onPause事件
    private void sendPause() {
        evaluateJs("javascript:onPause()");
    }

    // 发送onResume事件
    private void sendResume() {

        // check account id
        String accountId = AccountManager.getInstance().getAccountId();
        if (!accountRecorded) {
            accountRecorded = true;
            lastAccountId = accountId;
        }
        if (!TextUtils.equals(lastAccountId, accountId)) {
            lastAccountId = accountId;
            reloadPage();
        }
        evaluateJs("javascript:onResume()");

    }

    // detect whether the fragment can handle backpress
    @Override
    public boolean needsRefresh() {
        // When the bridge reports the page wants back presses, the page's onBackPressed runs and
        // true is returned so the caller does not handle the press itself.
        boolean intercept = false;
        if (jsInterface != null &&
                jsInterface.isInterceptBackPress()) {
            evaluateJs("javascript:onBackPressed()");
            intercept = true;
        }
        return intercept;
    }

    @Override
    public void onDestroy() {
        // Releases the loader first, then the views, web view and bridge. The handler is
        // unregistered from both registries and its pending timeout removed before the fields are
        // nulled, so no late callback runs on released views.
        super.onDestroy();

        if (pageLoader != null) {
            pageLoader.destroy();
            pageLoader = null;
        }
        if (refreshWebView != null) {
            refreshWebView.f();
            refreshWebView.p();
            refreshWebView.clearAnimation();
            refreshWebView = null;
        }

        if (webView != null) {
            WebViewInterfaceUtils.destroyWebView(webView);
            webView = null;
        }

        if (jsInterface != null) {
            jsInterface.destory();
            jsInterface = null;
        }


        if (noDataView != null) {
            noDataView.setRefrshBtClickListner(null);
            noDataView = null;
        }

        if (loadingView != null) {
            loadingView.stop();
            loadingView = null;
        }

        if (messageHandler != null) {
            AccountManager.getInstance().unregisterHandler(messageHandler);
            WebMessageCenter.getInstance().unregister(messageHandler);
            messageHandler.removeCallbacks(timeoutTask);
            messageHandler = null;
        }

        timeoutTask = null;
    }

    @Override
    public void addActionBarMenu(View menuView) {

        // menuView tag 为actionbar menu 的自定义json
        JSONObject actionSting = (JSONObject) menuView.getTag();
        final String actionUrl = actionSting.optString("action");

        if (!TextUtils.isEmpty(actionUrl)) {
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uri跳转
                    IntentLauncher.openAction(getActivity(), actionUrl);
                }
            });
        } else {
            final String javascript = actionSting.optString("javascript");
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // loadUrl js
                    webView.loadUrl(javascript);
                }
            });
        }

        // menuView add ripple
        int[] attrs = new int[]{R.attr.selectableItemBackgroundBorderless};
        // Uses the theme's borderless selectable background for a ripple; when the attribute is
        // missing the id is 0.
        TypedArray ta = getActivity().obtainStyledAttributes(attrs);
        int backgroundResource = ta.getResourceId(0, 0);
        menuView.setBackgroundResource(backgroundResource);
        ta.recycle();

        // 创建 action view
        ViewGroup actionButton = ActionButtonFactory.create(menuView, getContext()
                .getApplicationContext());
        if (actionButton != null) {
            String position = actionSting.optString("position", "");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // "left" goes to the left container and "right" or a missing value to the right, each
            // inserted at index 0 so later buttons come first. Any other value places the button
            // in neither container, but it is still tracked for fading and tinting.
            if (position.equals("left")) {
                if (leftMenuContainer != null) {
                    leftMenuContainer.addView(actionButton, 0, params);
                }
            } else if (position.equals("right") || position.equals("")) {
                if (rightMenuContainer != null) {
                    rightMenuContainer.addView(actionButton, 0, params);
                }
            }

            if (tintableViews != null) {
                tintableViews.add(actionButton);
            }
        }

    }

    @Override
    public void showActionBarMenu() {
        if (rightMenuContainer == null) {
            return;
        }
        // The visibility change is posted through runOnUiThread so it runs on the main thread
        // whatever thread calls it.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                rightMenuContainer
                        .setVisibility(View.VISIBLE);
                leftMenuContainer
                        .setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void clearActionBarMenu() {
        if (rightMenuContainer == null) {
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Removes every button from both containers, hides them and forgets the tracked buttons,
        // so later fades and tints skip them.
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
                if (tintableViews != null) {
                    tintableViews.clear();
                }
            }
        });

    }

    @Override
    public void applyTheme(StyleInfo style) {
        // Each color is optional, and Color.parseColor throws on a string it cannot parse.
        String bgColor = style.getBgColor();
        String textColor = style.getTextColor();
        String tintColor = style.getTintColor();

        // The background color goes to both the title bar and the status bar so they stay matched
        // while fading.
        if (!TextUtils.isEmpty(bgColor) && CollectionUtils.isNotEmpty(titleLayout) && CollectionUtils.isNotEmpty(statusBarView)) { // 如果传背景颜色
            titleLayout.setBackgroundColor(Color.parseColor(bgColor));
            statusBarView.setBackgroundColor(Color.parseColor(bgColor));
        }

        TextView titleView = (TextView) rootView.findViewById(R.id.title_full_screen);
        // A text color is applied only while the text title is shown, not when a title image
        // replaces it.
        if (!TextUtils.isEmpty(textColor) && titleView.getVisibility() == View.VISIBLE) { // 如果传文字颜色 且文字显示
            titleView.setTextColor(Color.parseColor(textColor));
        }
        // The tint goes to every tracked action button, and to the title image only when it is
        // visible and titleImageEnabled is set.
        if (!TextUtils.isEmpty(tintColor) && CollectionUtils.isNotEmpty(tintableViews)) { // 如果传图标颜色
            for (ViewGroup tintView : tintableViews) {
                ColorUtils.setTintColor(ActionButtonFactory.getView(tintView), Color.parseColor(tintColor));
            }
            ImageView titleImageView = (ImageView) rootView.findViewById(R.id.title_image_full_screen);
            if (titleImageView.getVisibility() == View.VISIBLE && titleImageEnabled) {
                ColorUtils.setTintColor(titleImageView, Color.parseColor(tintColor));
            }
        }
    }

}
