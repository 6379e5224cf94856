/*
 * Hosts a full-screen web page inside a tab. It reads a service configuration from its arguments,
 * hands the URL and a parameter map to a DataLoader, and shows the page in a pull-to-refresh
 * WebView with a "Platform" JavaScript bridge. Each load shows a loading view and arms a 30 second
 * timeout. It ends in either the web view or a no-data view, chosen by the pageError and timedOut
 * flags that the WebView clients and the timeout task share. A Handler receives account and
 * web-message callbacks and turns them into reloads or JavaScript calls, scrolling fades the
 * status bar, title bar and menu icons, and lifecycle changes reach the page as onResume and
 * onPause scripts.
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
import com.elridor.fanli.fragment.config.ServiceConfig;
import com.elridor.fanli.loader.DataLoader;
import com.elridor.fanli.loader.DataLoaderFactory;
import com.elridor.fanli.loader.WebResourceInterceptor;
import com.elridor.fanli.main.FragmentConfigParser;
import com.elridor.fanli.model.StyleInfo;
import com.elridor.fanli.util.CollectionUtils;
import com.elridor.fanli.util.ColorUtils;
import com.elridor.fanli.widget.LoadingView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavafen.account.manager.AccountManager;
import com.quavafen.base.activity.TitleBarHost;
import com.quavafen.base.net.CommonParams;
import com.quavafen.carlife.bean.ServiceItemInfo;
import com.quavafen.launch.IntentLauncher;
import com.quavafen.tools.network.NetworkUtils;
import com.quavafen.tools.screen.ScreenUtils;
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

public class WebPopFullScreenFragment extends BaseFragment implements
        TitleBarHost {

    private ViewGroup rootView;

    private WebAppInterface jsInterface;

    private RelativeLayout titleLayout;
    private LinearLayout rightMenuContainer;

    private ImageView backButton;
    private QuavafenPullToRefreshWebView refreshWebView;
    private WebView webView;
    private CarNoDataView noDataView;
    private LoadingView loadingView;
    private Handler handler;

    // 下拉刷新时执行的自定义js方法
    private final String reloadScript = "javascript:reloadXML()";

    /**
     * Milliseconds, as passed to Handler.postDelayed in loadPage. If progress has not reached 100
     * within 30 seconds, the timeout task shows the no-data view.
     */
    private final long loadTimeout = 30000;
    /**
     * Created per serviceType in initPageHelper. It performs the actual load, is told when a page
     * finishes, and gets a second chance at intercepting resource requests.
     */
    private DataLoader pageListener;

    // 页面参数
    private HashMap<String, String> pageParams = new HashMap<String, String>();
    // 网络不可用，或者网页无法显示
    private boolean pageError = false;
    // 网页加载超时
    private boolean timedOut = false;

    // 是否发送公共头部字段
    private boolean sendHeader = true;

    // 收到回调消息时，是否重新加载网页
    private boolean reloadOnMessage = true;

    // 注册接收网页回调的key
    private ArrayList<String> messageKeys = null;

    // CSS注入开关
    private boolean injectCss = false;

    // 标识网页是否加载完成
    private boolean pageFinished;

    /**
     * Built once in createTimeoutTask and posted through handler. loadPage reposts it, and a
     * completed load removes it.
     */
    private Runnable timeoutTask;

    /**
     * User id seen at the last resume; a change triggers a full reload in callOnResume.
     */
    private String lastUserId;

    /**
     * Becomes true on the first loadPage, so later visibility changes do not start another load.
     */
    private boolean requested = false;

    // 服务标题是否为图片
    private boolean titleIsImage;

    // 标题图片的显示配置
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().b(
            true).d(true).build();

    // 透明度
    private float overlayAlpha;
    /**
     * Wrapped menu buttons from addActionBarMenu, kept so that scroll fading and theme tinting
     * reach them, including buttons not placed in the right container.
     */
    private ArrayList<ViewGroup> actionViews = new ArrayList<ViewGroup>();

    private View statusBarView;

    /**
     * Taken from the service configuration and passed to DataLoaderFactory; stays 0 when the
     * arguments carry no service.
     */
    private int serviceType = 0;

    /**
     * Stores the service and tab position in the arguments bundle, where readArguments recovers
     * the service when the view is created.
     */
    public static WebPopFullScreenFragment newInstance(ServiceItemInfo info,
                                                       int position) {
        Bundle args = new Bundle();

        args.putSerializable("extra_service", info);
        args.putInt("extra_position", position);
        WebPopFullScreenFragment fragment = new WebPopFullScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // readArguments must run first, because initPageHelper needs the htmlUrl and serviceType
        // it fills in.
        readArguments();
        initPageHelper();

        rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_pop_web_layout, container, false);

        // 注册消息接收器
        setupMessageHandler();

        // The handler from setupMessageHandler is handed to the bridge in initViews, and the
        // timeout task must exist before loadPage can post it.
        createTimeoutTask();
        initViews();

        // Loads right away only when the tab is already visible; otherwise setUserVisibleHint
        // starts the first load.
        if (getUserVisibleHint()) {
            loadPage();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start sizes the status bar placeholder to the device status bar height and makes it
        // transparent; onResume then restores the alpha reached by scrolling.
        if (rootView != null) {
            statusBarView = rootView.findViewById(R.id.status_full_screen_bar);
            statusBarView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(getResources())));
            statusBarView.setVisibility(View.VISIBLE);
            statusBarView.setAlpha(0);
        }
    }

    private void initPageHelper() {
        // Destroys any earlier loader first, so repeated calls leave one live loader. The new
        // loader is prepared with the current URL and freshly built parameters.
        if (pageListener != null) {
            pageListener.destroy();
        }
        pageListener = DataLoaderFactory.create(
                getContext().getApplicationContext(), serviceType);
        buildPageParams();
        pageListener.prepare(htmlUrl, pageParams);
    }

    private void readArguments() {
        // Parses the service value into a ServiceConfig and copies the tab, URL, title, title
        // image URL, service type and title-is-image flag. With no service, all of them keep their
        // defaults.
        ServiceItemInfo service = (ServiceItemInfo) getArguments().get(
                "extra_service");
        if (service != null) {
            ServiceConfig config = FragmentConfigParser.parse(service.getValue());
            tab = config.getTab();
            htmlUrl = config.getHtmlUrl();
            title = config.getTitle();
            titleUrl = config.getTitleUrl();
            serviceType = config.getServiceType();
            titleIsImage = config.isTitleImage();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first time the tab becomes visible while attached, with no load made yet, the page
        // is loaded. The refresh view's f() runs on every visibility change, visible or not.
        if (isVisibleToUser) {
            if (isAdded() && !requested) {
                loadPage();
            }
        }
        // 防止切换回来后仍处于刷新状态
        if (refreshWebView != null) {
            refreshWebView.f();
        }
    }

    private void setupMessageHandler() {
        // Drops a previous handler from the account manager, the message center and the timeout
        // queue, so a second setup does not leave two receivers.
        if (handler != null) {
            AccountManager.getInstance().removeHandler(handler);
            WebMessageCenter.getInstance().unregister(handler);
            handler.removeCallbacks(timeoutTask);
        }
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Messages that arrive after the fragment is detached are ignored entirely.
                if (!isDetached()) {
                    switch (msg.what) {
                        // 11001 reloads only when reloadOnMessage is set, 11010 always reloads,
                        // and -1 only calls f() on the refresh view. Every code, these included,
                        // is then matched against the message keys below.
                        case 11001:
                            if (reloadOnMessage) {
                                loadPage();
                            }
                            break;
                        case 11010:
                            loadPage();
                            break;
                        case -1:
                            // 结束刷新状态
                            if (refreshWebView != null) {
                                refreshWebView.f();
                            }
                            break;
                        default:
                            break;
                    }

                    // Each stored key whose derived code equals msg.what produces a handleMessage
                    // script carrying the key and msg.obj. A key stored twice runs the script
                    // twice.
                    if (messageKeys != null && !messageKeys.isEmpty()) {
                        int count = messageKeys.size();
                        for (int i = 0; i < count; i++) {
                            String key = messageKeys.get(i);
                            if (key != null
                                    && !TextUtils.isEmpty(key.trim())
                                    && (msg.what == JsCallbackUtils
                                    .getMessageWhat(key))) {
                                String script = JsCallbackUtils.buildScript(
                                        "javascript:handleMessage()", key,
                                        msg.obj);
                                runJavaScript(script);
                            }
                        }
                    }
                }
            }
        };

        // Registered with the account manager on every setup, and with the message center once per
        // non-blank key known now. Keys added later register themselves in addMessageKey.
        AccountManager.getInstance().addHandler(handler);

        if (messageKeys != null && !messageKeys.isEmpty()) {
            WebMessageCenter center = WebMessageCenter.getInstance();
            for (String key : messageKeys) {
                if (key != null && !TextUtils.isEmpty(key.trim())) {
                    center.register(JsCallbackUtils.getMessageWhat(key), handler);
                }
            }
        }
    }

    /**
     * Fades the title bar and status bar in while fading the menu icons out by the complementary
     * amount. For example, alpha 0.25 puts the bars at 0.25 and the icons at 0.75.
     */
    private void setOverlayAlpha(float alpha) {
        if (actionViews != null) {
            for (ViewGroup view : actionViews) {
                ActionButtonFactory.setIconAlpha(view, 1 - alpha);
            }
        }
        if (statusBarView != null) {
            statusBarView.setAlpha(alpha);
        }
        if (titleLayout != null) {
            titleLayout.setAlpha(alpha);
        }
        overlayAlpha = alpha;
    }

    private void initViews() {
        // Same sizing as in onStart, so the placeholder is correct before the first start.
        statusBarView = rootView.findViewById(R.id.status_full_screen_bar);
        statusBarView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(getResources())));
        statusBarView.setVisibility(View.VISIBLE);
        statusBarView.setAlpha(0);

        // The title bar starts fully transparent. Its empty click listener makes it consume clicks
        // rather than pass them to views below.
        titleLayout = (RelativeLayout) rootView
                .findViewById(R.id.status_full_screen_title_layout);
        titleLayout.setVisibility(View.VISIBLE);
        titleLayout.setAlpha(0);
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        rightMenuContainer = (LinearLayout) rootView
                .findViewById(R.id.actionbar_full_menu_right_container);

        backButton = (ImageView) rootView.findViewById(R.id.web_pop_fragment_back);
        // Leaves the screen only when handleBackPress reports true.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handleBackPress()) {
                    getActivity().onBackPressed();
                }
            }
        });
        TextView titleBtn = (TextView) rootView
                .findViewById(R.id.title_full_screen);

        ImageView titleImageBtn = (ImageView) rootView
                .findViewById(R.id.title_image_full_screen);
        // A title image URL takes precedence over the text title, and only one of the two views is
        // shown.
        if (TextUtils.isEmpty(titleUrl)) {
            titleBtn.setText(title);
            titleBtn.setVisibility(View.VISIBLE);
            titleImageBtn.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance()
                    .displayImage(titleUrl, titleImageBtn, imageOptions);
            titleBtn.setVisibility(View.GONE);
            titleImageBtn.setVisibility(View.VISIBLE);
        }
        titleBtn.setTextColor(Color.WHITE);

        noDataView = (CarNoDataView) rootView.findViewById(R.id.no_data_view);
        // The retry button starts a fresh load with a new timeout.
        noDataView.setRefrshBtClickListner(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadPage();
            }
        });

        loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);

        // ——webview
        refreshWebView = (QuavafenPullToRefreshWebView) rootView
                .findViewById(R.id.webView);
        refreshWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshWebView.setPullToRefreshOverScrollEnabled(false);
        // Pull-to-refresh starts disabled, so the refresh listener below only runs if the mode is
        // changed later.
        refreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                if (webView != null) {
                    webView.loadUrl(reloadScript);
                }
            }
        });

        // The bridge gets the handler, the WebView, the refresh view and this fragment as its
        // container, and page scripts reach it as "Platform".
        webView = refreshWebView.getRefreshableView();
        jsInterface = new WebAppInterface(getActivity());
        jsInterface.setCallBackHandler(handler);
        jsInterface.setWebView(webView);
        jsInterface.setPullToRefreshWebView(refreshWebView);
        jsInterface.setContainer(this);

        webView.addJavascriptInterface(jsInterface, "Platform");

        WebViewInterfaceUtils.setFullFunctionForWebView(getActivity(),
                webView);

        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 percent the outcome depends on order. If the timeout already fired, only
                // the flag is cleared. Otherwise pageError picks either the web view, with
                // optional CSS injection, or the no-data view, and the pending timeout is
                // cancelled.
                if (newProgress >= 100) {
                    if (refreshWebView != null) {
                        refreshWebView.f();
                    }

                    if (timedOut) {
                        timedOut = false;
                    } else {
                        if (!pageError) {
                            hideLoading();
                            hideNoData();
                            showWebView();
                            showRefreshView();
                            if (injectCss) {
                                injectStylesheet();
                            }
                        } else {
                            showNoData();
                            hideLoading();
                            hideWebView();
                            hideRefreshView();
                        }
                        if (handler != null && timeoutTask != null) {
                            handler.removeCallbacks(timeoutTask);
                        }
                    }
                } else {
                    // Below 100 percent, a lost network marks the load as failed, so the final
                    // progress update shows the no-data view.
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                        pageError = true;
                    }
                }
            }
        };
        webView.setWebChromeClient(chromeClient);

        // 网页内需要拦截的操作
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs the utility handles never reach the WebView. A URL whose host differs from
                // that of CommonParams.getBaseUrl goes to an ACTION_VIEW intent. A same-host URL
                // clears pageError and is loaded here. Returning true in every branch keeps the
                // WebView from loading the URL by itself.
                boolean handled = WebViewInterfaceUtils.handleUrlIntent(
                        getActivity(), url);
                if (!handled) {
                    if (!Uri.parse(CommonParams.getBaseUrl()).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
                        // a page of another site opens in the browser, away from the Platform bridge
                        AppInstallUtil.startActivity(getActivity(), new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    pageError = false;
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Only marks the failure; the views switch when progress reaches 100 or the
                // timeout fires.
                pageError = true;
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Lets the loader react first, then allows the lifecycle scripts to be sent to the
                // page.
                if (pageListener != null) {
                    pageListener.onPageFinished(view, url);
                }
                pageFinished = true;
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {

                // Both overloads share one path, so request-based and URL-based interception
                // behave the same.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              String url) {
                // WebResourceInterceptor is asked first, and the loader only when it returns null.
                // A null result from both lets the WebView fetch the resource itself.
                WebResourceResponse response = WebResourceInterceptor.intercept(
                        getContext().getApplicationContext(), view, url);
                if (response == null) {
                    if (pageListener != null) {
                        response = pageListener.interceptRequest(view, url);
                    }
                }
                return response;
            }
        };
        webView.setWebViewClient(webViewClient);

        // Scroll callbacks drive the bar fade. b always resets the overlay to 0, and a maps the
        // previous vertical offset oldt to an alpha.
        refreshWebView
                .setWebScrollChangedLinster(new k.b_2() {
                    @Override
                    public void b(int l, int t, int oldl, int oldt) {
                        setOverlayAlpha(0);
                    }

                    @Override
                    public void a(int l, int t, int oldl, int oldt) {
                        // Offsets 1 to 250 give 0, and 511 to 1500 give 1. Offsets 251 to 510 give
                        // (oldt / 2) / 255 with integer halving: 300 gives 150 / 255, about 0.59,
                        // and 510 gives exactly 1. An offset of 0 or above 1500 leaves the alpha
                        // unchanged.
                        if ((oldt > 0) && (oldt <= 2 * 125)) {
                            setOverlayAlpha(0);
                        } else if (2 * 125 < oldt && oldt <= 255 * 2) {
                            float alpha = oldt / 2 / 255f;
                            setOverlayAlpha(alpha);
                        } else if (255 * 2 < oldt && oldt <= 1500) {
                            setOverlayAlpha(1);
                        }
                    }
                });

        // The loader receives the WebView only after both clients and the bridge are in place.
        if (pageListener != null) {
            pageListener.attachWebView(webView);
        }
    }

    /**
     * Repeats the title choice from initViews. For position 0 it also colors the title_layout
     * background and makes the text white.
     */
    private void updateTitle() {
        TextView titleBtn = (TextView) rootView
                .findViewById(R.id.title_full_screen);
        ImageView titleImageBtn = (ImageView) rootView
                .findViewById(R.id.title_image_full_screen);
        if (TextUtils.isEmpty(titleUrl)) {
            titleBtn.setText(title);
            titleBtn.setVisibility(View.VISIBLE);
            titleImageBtn.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance()
                    .displayImage(titleUrl, titleImageBtn, imageOptions);
            titleBtn.setVisibility(View.GONE);
            titleImageBtn.setVisibility(View.VISIBLE);
        }
        if (position == 0) {
            rootView.findViewById(R.id.title_layout).setBackgroundResource(
                    R.color.colorPrimary);
            ((TextView) rootView.findViewById(R.id.title_full_screen))
                    .setTextColor(Color.WHITE);
        }
    }

    @Override
    protected void parseLaunchParams() {
        super.parseLaunchParams();
        // The title and page are refreshed after the base implementation has handled the launch
        // parameters.
        updateTitle();
        loadPage();
    }

    private void createTimeoutTask() {
        // Marks the load as both timed out and failed, so a later 100 percent progress does not
        // bring the web view back.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                pageError = true;

                if (refreshWebView != null) {
                    refreshWebView.f();
                }
                hideWebView();
                hideLoading();
                showNoData();
            }
        };
    }

    private void loadPage() {
        // Does nothing until initViews and initPageHelper have created the WebView, bridge and
        // loader, and again after onDestroy has cleared them.
        if (webView == null || jsInterface == null || pageListener == null) {
            return;
        }

        // Both flags are reset so the result of an earlier load cannot decide this one.
        pageError = false;
        timedOut = false;

        showLoading();
        hideNoData();
        hideWebView();

        // Removing before posting keeps at most one timeout pending and restarts the 30 second
        // window on each load.
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, loadTimeout);
        }

        buildPageParams();
        pageListener.load(htmlUrl, pageParams);
        requested = true;
    }

    private void buildPageParams() {
        // Puts the common header into "phead" as a JSON string only when sendHeader is set and a
        // header exists; otherwise the map is sent empty.
        if (pageParams != null) {
            pageParams.clear();

            if (sendHeader) {
                JSONObject header = CommonParams.getCommonHeader();
                if (header != null) {
                    pageParams.put("phead", header.toString());
                }
            }
        }
    }

    private void injectStylesheet() {
        // Adds a stylesheet link to the page's first head element. It is called only when
        // injectCss is set, after a successful load.
        if (webView != null) {
            try {
                webView.loadUrl("javascript:{"
                        + " var head = document.getElementsByTagName('head');  "
                        + "var link=document.createElement('link');   "
                        + "link.setAttribute('rel', 'stylesheet');  "
                        + "link.setAttribute('type', 'text/css');  "
                        + "link.setAttribute('href', 'http://static.example/js_css/page_inject.css');   "
                        + "head[0].appendChild(link); }");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These show and hide helpers change visibility only when it differs. hideWebView uses
     * INVISIBLE, so the WebView keeps its layout space.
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

    private void showRefreshView() {
        if (refreshWebView != null
                && refreshWebView.getVisibility() != View.VISIBLE) {
            refreshWebView.setVisibility(View.VISIBLE);
        }
    }

    private void hideRefreshView() {
        if (refreshWebView != null
                && refreshWebView.getVisibility() != View.INVISIBLE) {
            refreshWebView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showLoading() {
        // The loading animation is started as the view is shown and stopped as it is hidden, each
        // only on an actual visibility change.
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
        if (noDataView != null && noDataView.getVisibility() != View.VISIBLE) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoData() {
        if (noDataView != null && noDataView.getVisibility() != View.GONE) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void reload() {
        loadPage();
    }

    @Override
    public void addMessageKey(String key) {
        // Blank keys, and calls made before setupMessageHandler, are ignored. Duplicates are
        // stored and registered again.
        if (key != null && !TextUtils.isEmpty(key.trim()) && handler != null) {
            if (messageKeys == null) {
                messageKeys = new ArrayList<String>();
            }
            messageKeys.add(key);
            WebMessageCenter.getInstance().register(JsCallbackUtils.getMessageWhat(key),
                    handler);
        }
    }

    @Override
    public void removeMessageKey(String key) {
    }

    private void runJavaScript(String script) {
        try {
            // Blank scripts are skipped and any exception from loadUrl is swallowed, so a page
            // call never interrupts its caller.
            if (webView != null && script != null && !TextUtils.isEmpty(script.trim())) {
                webView.loadUrl(script);
            }
        } catch (Exception e) {
            // 忽略调用js时的异常
        }
    }

    @Override
    public boolean needsRefresh() {
        // Reports true only when the bridge says the page intercepts back presses, after sending
        // the page its onBackPressed script.
        boolean needs = false;

        if (jsInterface != null && jsInterface.isInterceptBackPress()) {
            runJavaScript("javascript:onBackPressed()");
            needs = true;
        }

        return needs;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Lifecycle scripts go to the page only when it has finished loading and this is the
        // current tab. The status bar alpha is restored in either case.
        if (isPageReady()) {
            callOnResume();
        }
        if (statusBarView != null) {
            statusBarView.setAlpha(overlayAlpha);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Uses the same readiness check as onResume.
        if (isPageReady()) {
            callOnPause();
        }
    }

    private boolean isPageReady() {
        return pageFinished && isCurrentTab();
    }

    @Override
    public void onShow() {
        // onShow and onHide check only pageFinished, not whether this is the current tab.
        if (pageFinished) {
            callOnResume();
        }
    }

    @Override
    public void onHide() {
        if (pageFinished) {
            callOnPause();
        }
    }

    private void callOnPause() {
        runJavaScript("javascript:onPause()");
    }

    /**
     * The first call only records the user id. If a later call sees a different id, say after a
     * switch from user a to user b, the page is reloaded before onResume is sent.
     */
    private void callOnResume() {
        String userId = AccountManager.getInstance().getUserId();
        if (lastUserId == null) {
            lastUserId = userId;
        }
        if (!TextUtils.equals(lastUserId, userId)) {
            lastUserId = userId;
            loadPage();
        }

        runJavaScript("javascript:onResume()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the loader, the refresh view, the WebView and the bridge, then detaches the
        // handler from both registries and drops the pending timeout, so no callback reaches the
        // cleared views.
        if (pageListener != null) {
            pageListener.destroy();
            pageListener = null;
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

        if (handler != null) {
            AccountManager.getInstance().removeHandler(handler);
            WebMessageCenter.getInstance().unregister(handler);
            handler.removeCallbacks(timeoutTask);
            handler = null;
        }

        timeoutTask = null;
    }

    @Override
    public void addActionBarMenu(View menuItem) {
        // The menu view's tag must be a JSONObject. On click, a non-empty "action" opens through
        // IntentLauncher; otherwise the "javascript" string is loaded into the WebView.
        JSONObject json = (JSONObject) menuItem.getTag();

        final String action = json.optString("action");
        if (!TextUtils.isEmpty(action)) {
            menuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentLauncher.launch(getActivity(), action);
                }
            });
        } else {
            final String script = json.optString("javascript");
            menuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl(script);
                }
            });
        }

        // Reads the theme's borderless selectable background; a missing attribute yields resource
        // id 0.
        int[] attrs = new int[]{R.attr.selectableItemBackgroundBorderless /* index 0 */
        };
        TypedArray a = getActivity().obtainStyledAttributes(attrs);
        int selectableItemBackgroundResource = a.getResourceId(0, 0);
        a.recycle();
        menuItem.setBackgroundResource(selectableItemBackgroundResource);

        // Only "right" or an absent position places the button, at index 0, so each new button
        // appears left of the earlier ones. Every wrapped button is still tracked for fading and
        // tinting.
        ViewGroup parent = ActionButtonFactory.wrapMenuItem(
                menuItem, getContext().getApplicationContext());
        if (parent != null) {
            String position = json.optString("position", "");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            if (position.equals("right") || position.equals("")) {
                if (rightMenuContainer != null) {
                    rightMenuContainer.addView(parent, 0, layoutParams);
                }
            }
            if (actionViews != null) {
                actionViews.add(parent);
            }
        }
    }

    @Override
    public void showRightMenu() {
        // The visibility change is posted through runOnUiThread, and the container is checked
        // again when the runnable runs.
        if (rightMenuContainer != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rightMenuContainer != null) {
                        rightMenuContainer.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void hideRightMenu() {
        // Removes every button from the container before hiding it; the wrapped buttons stay in
        // actionViews.
        if (rightMenuContainer != null) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (rightMenuContainer != null) {
                            rightMenuContainer.removeAllViews();
                            rightMenuContainer.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void applyTheme(StyleInfo info) {
        // Each color string goes through Color.parseColor, which throws IllegalArgumentException
        // for an unrecognized format. Empty strings skip their step.
        String BgColor = info.getBgColor();
        String titleColor = info.getTitleColor();
        String IconColor = info.getIconColor();

        // The background color goes to both the title layout frame and the status bar placeholder.
        if (!TextUtils.isEmpty(BgColor) && CollectionUtils.isValid(statusBarView)) {
            FrameLayout statusBarLayout = (FrameLayout) rootView.findViewById(R.id.title_full_screen_layout);
            statusBarLayout.setBackgroundColor(Color.parseColor(BgColor));
            statusBarView.setBackgroundColor(Color.parseColor(BgColor));
        }
        TextView titleView = (TextView) rootView.findViewById(R.id.title_full_screen);
        if (!TextUtils.isEmpty(titleColor)) {
            if (titleView.getVisibility() == View.VISIBLE) {
                titleView.setTextColor(Color.parseColor(titleColor));
            }
        }

        // The icon color tints each tracked menu icon and the back button. It tints the title
        // image only when that image is visible and the service title is an image.
        if (!TextUtils.isEmpty(IconColor)) {
            // 为菜单和返回键的图标染色
            if (CollectionUtils.isValid(actionViews)) {
                for (ViewGroup parent : actionViews) {
                    ImageView menuIcon = ActionButtonFactory.getIconView(parent);
                    ColorUtils.tint(menuIcon,
                            Color.parseColor(IconColor));
                }
            }
            if (CollectionUtils.isValid(backButton)) {
                ColorUtils.tint(backButton,
                        Color.parseColor(IconColor));
            }
            ImageView titleImageView = (ImageView) rootView.findViewById(R.id.title_image_full_screen);
            if (titleImageView.getVisibility() == View.VISIBLE && titleIsImage) {
                ColorUtils.tint(titleImageView,
                        Color.parseColor(IconColor));
            }
        }
    }


    /**
     * Returns true only when the page does not intercept back presses and the title bar is more
     * than 0.6 opaque, which the a callback reaches at an offset of 308 or more. When the page
     * intercepts, it receives onBackPressed and the method returns false.
     */
    public boolean handleBackPress() {
        boolean handled = false;
        if (jsInterface != null && jsInterface.isInterceptBackPress()) {
            runJavaScript("javascript:onBackPressed()");
            handled = false;
        } else if (titleLayout != null && titleLayout.getAlpha() > 0.6f) {
            handled = true;
        }
        return handled;
    }

}
