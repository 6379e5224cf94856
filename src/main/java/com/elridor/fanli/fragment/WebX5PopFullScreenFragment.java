/*
 * Hosts one full-screen web page inside a pager-style fragment, with a status bar and title bar
 * that fade in as the page scrolls. onCreateView runs a fixed sequence: read the service config,
 * create the page loader, pick a web engine and controller, inflate views, build the message
 * handler and timeout task, then bind the controller and JS interface to the container. Every
 * reload goes through loadPage, which shows the loading view, arms a 30-second timeout and asks
 * the loader to reload with fresh header parameters. Account, message-center and JS-registered
 * events arrive on one Handler, which either reloads the page or forwards the event into the page
 * as a script call.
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
import com.elridor.fanli.model.StyleInfo;
import com.elridor.fanli.fragment.config.ServiceConfig;
import com.elridor.fanli.util.CollectionUtils;
import com.elridor.fanli.util.ColorUtils;
import com.elridor.fanli.loader.DataLoader;
import com.elridor.fanli.loader.DataLoaderFactory;
import com.elridor.fanli.loader.engine.WebEngineConfig;
import com.elridor.fanli.loader.engine.controller.WebController;
import com.elridor.fanli.loader.engine.controller.WebControllerFactory;
import com.elridor.fanli.loader.engine.callback.WebCallback;
import com.elridor.fanli.main.FragmentConfigParser;
import com.elridor.fanli.widget.LoadingView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavafen.account.manager.AccountManager;
import com.quavafen.base.net.CommonParams;
import com.quavafen.carlife.bean.ServiceItemInfo;
import com.quavafen.launcher.IntentLauncher;
import com.quavafen.utils.display.ScreenUtils;
import com.quavafen.view.component.CarNoDataView;
import com.quavafen.view.component.QuavafenPullToRefreshWebView;
import com.quavafen.webview.ActionButtonFactory;
import com.quavafen.webview.message.JsCallbackUtils;
import com.quavafen.webview.message.WebMessageCenter;
import com.quavafen.webview.appinterface.WebAppInterface;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebCallback so the controller and WebAppInterface can drive loading, error and menu
 * state here; htmlUrl, title, titleUrl, tab and position are inherited fields filled by
 * readArguments or parseConfig.
 */
public class WebX5PopFullScreenFragment extends BaseFragment implements WebCallback {

    private final String reloadScript = "javascript:reloadXML()";
    /**
     * 30 * 1000 = 30000 ms; loadPage posts loadTimeoutTask with this delay, and stopLoading
     * cancels it.
     */
    private final long loadTimeoutMillis = 30 * 1000; //30s超时
    private HashMap<String, String> extraParams = new HashMap<>();
    private ViewGroup rootView;//根视图
    /**
     * Set by the timeout task and cleared at the start of each loadPage, so it only describes the
     * most recent load.
     */
    private boolean loadTimedOut = false;//标识是否已超时
    private Handler messageHandler;//消息处理
    private Runnable loadTimeoutTask;//超时任务
    private boolean timeoutFlag = false;//超时标记
    /**
     * Mirrors setUserVisibleHint and gates the onResume, onPause, onShow and onHide handling, so
     * pages that are not shown get no onResume()/onPause() script calls.
     */
    private boolean userVisible;//页面是否可见
    private View statusBarView;//状态栏
    private RelativeLayout titleLayout;//标题栏
    private LinearLayout actionMenuContainer;//右侧菜单容器
    private ImageView backButton;
    private boolean titleImageTintable;//标题图片是否可着色
    /**
     * Last value passed to applyScrollAlpha; onResume puts it back on the status bar, because
     * onStart resets that bar to 0 first.
     */
    private float scrollAlpha;//当前滚动透明度
    private FrameLayout webContainer;//x5WebContainer
    private QuavafenPullToRefreshWebView refreshWebView;
    private WebAppInterface appInterface;//业务处理接口
    private CarNoDataView noDataView;//加载失败视图
    private LoadingView loadingView;//页面加载中视图
    /**
     * Together with accountRecorded, lets resumeWeb reload the page only when the account id
     * changes after the first resume.
     */
    private String lastAccountId;
    private boolean accountRecorded = false;
    /**
     * When true, buildParams adds the common header JSON under the "phead" key; parseConfig can
     * switch it with "withHead": 1 or 0.
     */
    private boolean withHead = true;//标识页面是否需要头参数
    private boolean reloadWhenLogin = true;//标识登录状态变化时是否需要重新加载页面
    /**
     * Created lazily by addJsEvent; each name is parsed into a message code that the handler
     * matches against msg.what before calling handleMessage() in the page.
     */
    private ArrayList<String> eventNames = null;//注册消息名称
    private boolean pendingReload = false;
    /**
     * Set by the first loadPage so that later visibility changes do not reload a page that was
     * already requested.
     */
    private boolean hasLoaded = false;
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .b(true).d(true).d();
    /**
     * Wrapped menu buttons kept for applyScrollAlpha and applyTheme, including ones whose position
     * kept them out of actionMenuContainer.
     */
    private ArrayList<ViewGroup> actionViews = new ArrayList<>();//右侧菜单按钮
    private DataLoader pageLoader;//页面加载器
    private WebController webController;//web控制器
    /**
     * Starts as the configured mode; initWebMode overwrites it with 1 when X5 is available.
     */
    private int webMode;//web引擎模式
    /**
     * Read from the service config; it chooses the DataLoader variant, and any nonzero value
     * forces engine mode 0 regardless of webMode.
     */
    private int position2 = 0;


    /**
     * The only state passed in is the Bundle; readArguments later reads back "extra_service".
     */
    public static WebX5PopFullScreenFragment newInstance(ServiceItemInfo item, int position) {
        Bundle args = new Bundle();
        args.putSerializable("extra_service", item);
        args.putInt("extra_position", position);
        WebX5PopFullScreenFragment fragment = new WebX5PopFullScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Order matters: readArguments fills htmlUrl and position2 for the loader, and initWebMode
        // needs pageLoader to exist before it attaches the controller.
        readArguments();//读取参数
        initPageLoader();//初始化页面页面加载器
        initWebMode();//初始化web引擎模式
        // setupWebView needs the handler for the JS interface, and initViews fills the views that
        // loadPage shows and hides, so both run after inflation and handler setup.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_x5_pop_web_layout, parent, false);
        initMessageHandler();
        initLoadTimeoutTask();
        initViews();
        setupWebView();
        // Pages not yet visible wait for setUserVisibleHint(true) to load; hasLoaded stops a
        // second load there.
        if (getUserVisibleHint()) {
            loadPage();
        }
        return rootView;
    }

    /**
     * 初始化 web引擎模式
     */
    private void initWebMode() {
        // X5 being available wins over the configured mode; otherwise webMode keeps the value
        // readArguments took from the config.
        if (WebEngineConfig.getInstance(getContext().getApplicationContext()).isX5Available()) {
            webMode = 1;
        }

        // Only position 0 uses the chosen mode; for example, position2 = 2 with X5 available still
        // gets a mode-0 controller.
        if (position2 == 0) {
            webController = WebControllerFactory.create(getContext(), webMode);
        } else {
            webController = WebControllerFactory.create(getContext(), 0);
        }
        // The loader has already started load() in initPageLoader before this controller is
        // attached.
        pageLoader.attachController(webController);
    }

    private void setupWebView() {
        webContainer = (FrameLayout) rootView.findViewById(R.id.fl_x5_webview_x5_pop_layout);
        appInterface = new WebAppInterface(getActivity());
        appInterface.setCallBackHandler(messageHandler);
        appInterface.setContainer(this);
        // Attaches the engine's view to the x5 container and routes WebCallback events back to
        // this fragment; the JS interface posts to messageHandler, so initMessageHandler must have
        // run first.
        webController.attachContainer(webContainer, this);
        webController.setClient(null);
        webController.bindInterface(appInterface, pageLoader);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateView, so rootView is set on normal starts; -1 is MATCH_PARENT
        // width, with height taken from the real status bar.
        if (rootView != null) {
            statusBarView = rootView.findViewById(R.id.status_full_screen_bar);
            statusBarView.setLayoutParams(new RelativeLayout.LayoutParams(-1,
                    ScreenUtils.getStatusBarHeight(getResources())));
            statusBarView.setVisibility(View.VISIBLE);
            // Resets the bar to fully transparent on every start; onResume then restores the saved
            // scroll alpha.
            statusBarView.setAlpha(0.0f);
        }
    }

    private void initPageLoader() {
        // Releases any earlier loader so only one loader is ever attached to this fragment.
        if (pageLoader != null) {
            pageLoader.release();
        }
        pageLoader = DataLoaderFactory.create(getContext().getApplicationContext(), position2);
        buildParams();
        // First load uses load(); later requests from loadPage use reload() with rebuilt
        // parameters.
        pageLoader.load(htmlUrl, extraParams);
    }

    /**
     * 读取
     */
    private void readArguments() {
        // With no "extra_service" the config fields keep their defaults, and htmlUrl stays as
        // BaseFragment left it.
        ServiceItemInfo item = (ServiceItemInfo) getArguments().get("extra_service");
        if (item != null) {
            ServiceConfig config = FragmentConfigParser.parse(item.getValue());
            tab = config.getTab();
            htmlUrl = config.getHtmlUrl();
            title = config.getTitle();
            titleUrl = config.getTitleUrl();
            position2 = config.getPosition();
            titleImageTintable = config.isTitleTintable();
            webMode = config.getWebMode();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // isAdded guards against hints delivered before the fragment is attached; loadPage also
        // returns early if the controller is not built yet.
        if (isVisibleToUser && isAdded()) {
            if (!hasLoaded) {
                loadPage();
            }
        }
        if (refreshWebView != null) {
            refreshWebView.stopRefresh();
        }
    }

    /**
     * 初始化消息处理
     */
    private void initMessageHandler() {
        // On recreation, the old handler is detached from both registries and its pending timeout
        // is dropped before being replaced, so stale handlers get no events.
        if (messageHandler != null) {
            AccountManager.getInstance().removeListener(messageHandler);
            WebMessageCenter.getInstance().unregisterHandler(messageHandler);
            messageHandler.removeCallbacks(loadTimeoutTask);
        }
        // Built in onCreateView, so it uses the main thread's looper; account and message-center
        // events are therefore handled on the UI thread.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages still queued after the fragment is detached are ignored.
                if (!isDetached()) {
                    //根据事件类型处理
                    int eventCode = msg.what;
                    switch (eventCode) {
                        // Account-state change: reloads only if the config's reloadWhenLogin is
                        // on.
                        case 11001:
                            if (reloadWhenLogin) {
                                loadPage();
                            }
                            break;
                        // This code always reloads, regardless of reloadWhenLogin.
                        case 11010:
                            loadPage();
                            break;
                        // Only stops the pull-to-refresh indicator.
                        case -1:
                            if (refreshWebView != null) {
                                refreshWebView.stopRefresh();
                            }
                            break;
                        default:
                            break;
                    }
                    // Runs after the switch, so a code such as 11001 can both reload the page and
                    // be forwarded to JS if a registered event maps to it.
                    if (eventNames != null && !eventNames.isEmpty()) {
                        int size = eventNames.size();
                        for (int i = 0; i < size; i++) {
                            String eventName = eventNames.get(i);
                            if (eventName != null && !TextUtils.isEmpty(eventName.trim())) {
                                int type = JsCallbackUtils.parseEventType(eventName);
                                if (eventCode == type) {
                                    // msg.obj is passed as the payload; one message can trigger
                                    // several script calls if several names parse to the same
                                    // code.
                                    String script = JsCallbackUtils.buildCallScript("javascript:handleMessage()", eventName, msg.obj);
                                    evaluateJs(script);
                                }
                            }
                        }
                    }
                }
            }
        };
        // The handler is registered with AccountManager and WebMessageCenter here and removed from
        // both in onDestroy or when the view is recreated; moving either call breaks that pairing.
        AccountManager.getInstance().addListener(messageHandler);
        //注册事件
        if (eventNames != null && !eventNames.isEmpty()) {
            // Only names present now are registered; names added later go through addJsEvent,
            // which registers them directly.
            WebMessageCenter center = WebMessageCenter.getInstance();
            for (String event : eventNames) {
                if (event != null && !TextUtils.isEmpty(event.trim())) {
                    center.registerHandler(JsCallbackUtils.parseEventType(event), messageHandler);
                }
            }
        }
    }

    @Override
    public void applyScrollAlpha(float alpha) {
        // Buttons fade the opposite way to the bars: at alpha 0.25 the buttons sit at 0.75 while
        // the status bar and title sit at 0.25.
        if (actionViews != null) {
            for (ViewGroup view : actionViews) {
                ActionButtonFactory.setButtonAlpha(view, 1 - alpha);
            }
        }
        if (statusBarView != null) {
            statusBarView.setAlpha(alpha);
        }
        if (titleLayout != null) {
            titleLayout.setAlpha(alpha);
        }
        scrollAlpha = alpha;
    }

    /**
     * 初始化视图
     */
    private void initViews() {

        // Status bar and title start fully transparent and are shown only through applyScrollAlpha
        // as the page scrolls.
        statusBarView = rootView.findViewById(R.id.status_full_screen_bar);
        statusBarView.setLayoutParams(new RelativeLayout.LayoutParams(-1, ScreenUtils.getStatusBarHeight(getResources())));
        statusBarView.setVisibility(View.VISIBLE);
        statusBarView.setAlpha(0.0f);

        titleLayout = (RelativeLayout) rootView.findViewById(R.id.status_full_screen_title_layout);
        titleLayout.setVisibility(View.VISIBLE);
        titleLayout.setAlpha(0.0f);
        // The empty listener makes the title bar clickable, so it takes taps on itself instead of
        // letting them go to the views under it.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //ActionBar right menu container
        actionMenuContainer = (LinearLayout) rootView.findViewById(R.id.actionbar_full_menu_right_container);

        backButton = (ImageView) rootView.findViewById(R.id.web_pop_fragment_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // shouldFinishOnBack may instead hand the back press to the page's JS, in which
                // case the activity is not asked to go back.
                if (shouldFinishOnBack()) {
                    getActivity().onBackPressed();
                }
            }
        });
        TextView titleTextView = (TextView) rootView.findViewById(R.id.title_full_screen);
        ImageView titleImageView = (ImageView) rootView.findViewById(R.id.title_image_full_screen);
        // An empty or null titleUrl shows plain text; otherwise the image loads asynchronously and
        // the text is hidden.
        if (TextUtils.isEmpty(titleUrl)) {


            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
            titleImageView.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(titleUrl, titleImageView, imageOptions);
            titleTextView.setVisibility(View.GONE);
            titleImageView.setVisibility(View.VISIBLE);
        }
        titleTextView.setTextColor(Color.WHITE);



        noDataView = (CarNoDataView) rootView.findViewById(R.id.no_data_view);
        // The retry button on the error view runs a full loadPage, which hides the error view
        // again.
        noDataView.setRefrshBtClickListner(new View.OnClickListener() {
            public void onClick(View v) {
                loadPage();
            }
        });
        loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
    }

    private void updateTitleBar() {
        TextView titleTextView = (TextView) rootView.findViewById(R.id.title_full_screen);
        ImageView titleImageView = (ImageView) rootView.findViewById(R.id.title_image_full_screen);
        if (TextUtils.isEmpty(titleUrl)) {
            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
            titleImageView.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(titleUrl, titleImageView, imageOptions);
            titleTextView.setVisibility(View.GONE);
            titleImageView.setVisibility(View.VISIBLE);
        }
        // Only the fragment at position 0 gets the primary-colour title background and white text.
        if (position == 0) {
            rootView.findViewById(R.id.title_layout).setBackgroundResource(R.color.colorPrimary);
            titleTextView.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void parseLaunchParams() {
        super.parseLaunchParams();
        // Launch parameters can change title fields, so the title is redrawn before the page
        // reloads.
        updateTitleBar();
        loadPage();
    }

    /**
     * 初始化超时任务处理
     */
    private void initLoadTimeoutTask() {
        loadTimeoutTask = new Runnable() {
            @Override
            public void run() {
                // Marks the load as timed out, then swaps the web view and spinner for the error
                // view; a later successful callback can still show the web view again.
                timeoutFlag = true;
                loadTimedOut = true;
                if (refreshWebView != null) {
                    refreshWebView.stopRefresh();
                }
                // Runs on messageHandler's thread, so these view changes happen on the UI thread.
                setWebVisible(false);
                setLoadingVisible(false);
                setNoDataVisible(true);
            }
        };
    }

    /**
     * 加载页面
     */
    private void loadPage() {
        // Called from view setup, visibility changes, the handler and the retry button; it does
        // nothing until onCreateView has built these three objects, or after onDestroy clears
        // them.
        if (webController == null || appInterface == null || pageLoader == null) {
            return;
        }
        // The web view stays hidden until the controller reports success through
        // setWebVisible(true).
        loadTimedOut = false;
        showLoading();
        setWebVisible(false);
        setNoDataVisible(false);
        if (messageHandler != null && loadTimeoutTask != null) {
            // Removing before posting keeps only one timeout pending, so repeated reloads restart
            // the 30-second window instead of stacking timers.
            messageHandler.removeCallbacks(loadTimeoutTask);
            messageHandler.postDelayed(loadTimeoutTask, loadTimeoutMillis);
        }
        buildParams();
        // Parameters are rebuilt on every load so the header reflects the current account and
        // withHead setting.
        pageLoader.reload(htmlUrl, extraParams);
        hasLoaded = true;
    }

    /**
     * 构建参数
     */
    private void buildParams() {
        // The map is cleared each time, so turning withHead off drops any earlier "phead" value.
        if (extraParams != null) {
            extraParams.clear();
            if (withHead) {
                JSONObject head = CommonParams.getHeadParams();
                if (head != null) {
                    extraParams.put("phead", head.toString());
                }
            }
        }
    }

    @Override
    public void showLoading() {
        // Only acts on a visibility change, so repeated calls do not restart the spinner
        // animation.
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

    @Override
    public void reload() {
        loadPage();
    }

    @Override
    public void addJsEvent(String eventName) {
        // Blank or whitespace-only names are skipped, and nothing is stored before the handler
        // exists.
        if (eventName != null && !TextUtils.isEmpty(eventName.trim()) && messageHandler != null) {
            if (eventNames == null) {
                eventNames = new ArrayList<>();
            }
            // Duplicates are not filtered; a name added twice is forwarded twice per matching
            // message.
            eventNames.add(eventName);
            WebMessageCenter.getInstance().registerHandler(JsCallbackUtils.parseEventType(eventName), messageHandler);
        }
    }


    private void evaluateJs(String script) {
        try {
            // Blank scripts are skipped; any exception from the engine is swallowed, so a failed
            // JS call never reaches the caller.
            if (webController != null && script != null && !TextUtils.isEmpty(script.trim())) {
                webController.executeJs(script);
            }
        } catch (Exception ex) {
            //Ignored
        }
    }

    @Override
    public boolean needsRefresh() {
        boolean status = false;
        // Returns true only when the page's JS has asked to intercept back, after sending it
        // onBackPressed().
        if (appInterface != null && appInterface.isInterceptBackPress()) {
            evaluateJs("javascript:onBackPressed()");
            status = true;
        }
        return status;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Web resume and pause follow the host lifecycle only when this page is both shown and the
        // current tab.
        if (shouldResumePage()) {
            resumeWeb();
        }
        // Runs after onStart reset the bar to 0, so the bar matches the current scroll position
        // again.
        if (statusBarView != null) {
            statusBarView.setAlpha(scrollAlpha);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shouldResumePage()) {
            pauseWeb();
        }
    }

    /**
     * 判断页面是否需要继续
     *
     * @return boolean
     */
    private boolean shouldResumePage() {
        return userVisible && isCurrentTab();
    }

    @Override
    public void onShow() {
        // Tab switches notify through onShow and onHide; pages that are not shown ignore them.
        if (userVisible) {
            resumeWeb();
        }
    }

    @Override
    public void onHide() {
        if (userVisible) {
            pauseWeb();
        }
    }

    private void pauseWeb() {
        String script = "javascript:onPause()";
        evaluateJs(script);
    }

    private void resumeWeb() {
        // The first resume only records the id; later resumes reload when it differs, for example
        // null then a logged-in id. TextUtils.equals treats two nulls as equal.
        String accountId = AccountManager.getInstance().getAccountId();
        if (!accountRecorded) {
            accountRecorded = true;
            lastAccountId = accountId;
        }
        if (!TextUtils.equals(lastAccountId, accountId)) {
            lastAccountId = accountId;
            loadPage();
        }

        // Sent on every resume, after any reload has been started.
        String script = "javascript:onResume()";
        evaluateJs(script);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resources are released and their fields nulled, so any later loadPage returns at its
        // null check.
        if (pageLoader != null) {
            pageLoader.release();
            pageLoader = null;
        }
        if (refreshWebView != null) {
            refreshWebView.stopRefresh();
            refreshWebView.destroy();
            refreshWebView.clearAnimation();
            refreshWebView = null;
        }
        if (webController != null) {
            webController.release();
            webController = null;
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
            loadingView.stop();
            loadingView = null;
        }
        // Undoes the registrations from initMessageHandler and cancels a pending timeout;
        // loadTimeoutTask is cleared only afterwards because removeCallbacks needs the same
        // reference.
        if (messageHandler != null) {
            AccountManager.getInstance().removeListener(messageHandler);
            WebMessageCenter.getInstance().unregisterHandler(messageHandler);
            messageHandler.removeCallbacks(loadTimeoutTask);
            messageHandler = null;
        }
        loadTimeoutTask = null;
    }

    @Override
    public void addActionBarMenu(View resultView) {
        // The view's tag must be a JSONObject with an "action" or "javascript" entry; a non-empty
        // action opens an intent, otherwise the tag's script runs in the page.
        JSONObject tag = (JSONObject) resultView.getTag();
        final String action = tag.optString("action");
        if (!TextUtils.isEmpty(action)) {
            resultView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    IntentLauncher.launch(getActivity(), action);
                }
            });
        } else {
            // optString gives "" when the key is absent, so the click then passes an empty script
            // to the controller.
            final String script = tag.optString("javascript");
            resultView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (webController != null) {
                        webController.executeJs(script);
                    }
                }
            });
        }


        // Applies the theme's borderless ripple; if the attribute does not resolve, getResourceId
        // returns 0 and the background is cleared.
        int[] attrs = new int[]{R.attr.selectableItemBackgroundBorderless};
        TypedArray typedArray = getActivity().obtainStyledAttributes(attrs);
        int backgroundResource = typedArray.getResourceId(0, 0);
        resultView.setBackgroundResource(backgroundResource);
        typedArray.recycle();

        ViewGroup actionView = ActionButtonFactory.wrap(resultView, getContext().getApplicationContext());
        if (actionView != null) {
            String menuPosition = tag.optString("position", "");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // A missing position or "right" inserts at index 0, so each new button goes in front
            // of earlier ones; other positions are tracked but not added to the container.
            if (menuPosition.equals("right") || menuPosition.equals("")) {
                if (actionMenuContainer != null) {
                    actionMenuContainer.addView(actionView, 0, lp);
                }
            }
            if (actionViews != null) {
                actionViews.add(actionView);
            }
        }
    }

    @Override
    public void showRightMenu() {
        if (actionMenuContainer != null) {
            // May be called from the JS interface, so the change is posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (actionMenuContainer != null) {
                        actionMenuContainer.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void hideRightMenu() {
        if (actionMenuContainer != null) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (actionMenuContainer != null) {
                            // Removes every button from the container rather than hiding it, so
                            // showing the menu again shows an empty container until buttons are
                            // added again.
                            actionMenuContainer.removeAllViews();
                            actionMenuContainer.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void applyTheme(StyleInfo themeInfo) {
        String bgColor = themeInfo.getBackgroundColor();
        String titleColor = themeInfo.getTextColor();
        String iconColor = themeInfo.getIconColor();

        // Colour strings go through Color.parseColor, so each must be in a format it accepts, such
        // as "#RRGGBB".
        if (!TextUtils.isEmpty(bgColor) && CollectionUtils.isValid(statusBarView)) {
            FrameLayout top_layout = (FrameLayout) rootView.findViewById(R.id.title_full_screen_layout);
            top_layout.setBackgroundColor(Color.parseColor(bgColor));
            statusBarView.setBackgroundColor(Color.parseColor(bgColor));
        }

        TextView titleTextView = (TextView) rootView.findViewById(R.id.title_full_screen);
        // The text colour applies only while the text title is shown, not when a title image is
        // used.
        if (!TextUtils.isEmpty(titleColor) && titleTextView.getVisibility() == View.VISIBLE) {
            titleTextView.setTextColor(Color.parseColor(titleColor));
        }

        if (!TextUtils.isEmpty(iconColor)) {
            //右上icon
            if (CollectionUtils.isValid(actionViews)) {
                for (ViewGroup view : actionViews) {
                    // One icon colour tints every right-side button and the back button.
                    ColorUtils.tint(ActionButtonFactory.getButtonIcon(view), Color.parseColor(iconColor));
                }
            }
            //左上退出icon
            if (CollectionUtils.isValid(backButton)) {
                ColorUtils.tint(backButton, Color.parseColor(iconColor));
            }

            //判断titleImage是否可以着色
            ImageView imgView = (ImageView) rootView.findViewById(R.id.title_image_full_screen);
            // The title image is tinted only when it is shown and the service config marked it
            // tintable.
            if (imgView.getVisibility() == View.VISIBLE && titleImageTintable) {
                ColorUtils.tint(imgView, Color.parseColor(iconColor));
            }

        }
    }

    /**
     * Returns true when the title bar is mostly visible; when JS intercepts, onBackPressed() is
     * sent to the page alone and false is returned, so the activity does not back out.
     */
    public boolean shouldFinishOnBack() {
        boolean status = false;
        if (appInterface != null && appInterface.isInterceptBackPress()) {
            evaluateJs("javascript:onBackPressed()");
            status = false;
        } else if (titleLayout != null && titleLayout.getAlpha() > 0.6F) {
            status = true;
        }
        return status;
    }

    @Override
    public void parseConfig(String config) {
        // Null or empty config leaves every setting and the title untouched.
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject json = new JSONObject(config);
                if (json.has("title")) {
                    title = json.getString("title");
                }
                if (json.has("titleUrl")) {
                    titleUrl = json.getString("titleUrl");
                }
                if (json.has("withHead")) {
                    // Only the integer 1 enables the flag; any other number disables it. A value
                    // that cannot be read as an int throws and stops parsing of the keys after it.
                    withHead = json.getInt("withHead") == 1;
                }
                if (json.has("reloadWhenLogin")) {
                    reloadWhenLogin = json.getInt("reloadWhenLogin") == 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //刷新标题显示
            updateTitleView();
        }
    }

    private void updateTitleView() {
        TextView titleTextView = (TextView) rootView.findViewById(R.id.title_full_screen);
        ImageView titleImageView = (ImageView) rootView.findViewById(R.id.title_image_full_screen);
        if (TextUtils.isEmpty(titleUrl)) {

            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
            titleImageView.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(titleUrl, titleImageView, imageOptions);
            titleTextView.setVisibility(View.GONE);
            titleImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // Routes to showLoading or hideLoading, which ignore calls that would not change
        // visibility.
        if (visible) {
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
        if (webContainer != null) {
            if (visible) {
                // Moves only between VISIBLE and INVISIBLE; a container set to GONE elsewhere is
                // left as it is.
                if (webContainer.getVisibility() == View.INVISIBLE) {
                    webContainer.setVisibility(View.VISIBLE);
                }
            } else {
                if (webContainer.getVisibility() == View.VISIBLE) {
                    webContainer.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    @Override
    public void stopLoading() {
        // Cancels the pending timeout and stops the engine; both happen only while the handler and
        // timeout task exist, that is, before onDestroy.
        if (messageHandler != null && loadTimeoutTask != null) {
            messageHandler.removeCallbacks(loadTimeoutTask);
            if (webController != null) {
                webController.stop();
            }
        }
    }
    private void setViewVisible(View view, boolean visible) {
        if (view != null) {
            if (visible) {
                // Moves only between VISIBLE and GONE, so an INVISIBLE view is not changed by
                // either call.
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
    public void onScrollChanged(int x, int old_x, int y, int old_y) {
        // Uses the previous offset. Offsets up to 250 keep the bars transparent, and just above
        // 250 the alpha jumps to about 0.49, since 251 / 2 = 125.
        if (old_y > 0 && old_y <= 250) {
            applyScrollAlpha(0.0f);
        } else if (250 < old_y && old_y <= 510) {
            // Between 250 and 510 the alpha rises from the scroll offset using integer halving:
            // old_y 300 gives 150/255 ≈ 0.59, and 510 gives 255/255 = 1, so the top of this band
            // meets the next band.
            applyScrollAlpha((float) (old_y / 2) / 255);
        } else if (510 < old_y && old_y <= 1500) {
            // Above 1500, or at 0 and below, no branch runs and the last alpha stays.
            applyScrollAlpha(1f);
        }
    }
}
