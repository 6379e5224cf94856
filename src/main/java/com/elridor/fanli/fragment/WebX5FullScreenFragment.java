/*
 * Hosts a full-screen web page in a tab fragment, with a title bar and status-bar strip that fade
 * in as the page scrolls. onCreateView reads the service config from the arguments, builds a
 * DataLoader (held in webController) and a WebController engine (held in webEngine), links them
 * with a WebAppInterface, and loads htmlUrl with a "phead" header when the fragment is visible.
 * One Handler carries account callbacks, named web messages and the 30-second load timeout, and
 * forwards matching messages to the page as JavaScript. Lifecycle and tab visibility reach the
 * page as onPause()/onResume() calls, and a changed account id triggers a reload. The page drives
 * menu buttons, styling, title config and the loading, no-data and web views through the
 * WebCallback methods.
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
import com.elridor.fanli.util.ColorUtils;
import com.elridor.fanli.util.CollectionUtils;
import com.elridor.fanli.perf.PerfTimer;
import com.elridor.fanli.web.DataLoader;
import com.elridor.fanli.web.DataLoaderFactory;
import com.elridor.fanli.web.engine.WebEngineConfig;
import com.elridor.fanli.web.engine.controller.WebController;
import com.elridor.fanli.web.engine.controller.WebControllerFactory;
import com.elridor.fanli.web.engine.callback.WebCallback;
import com.elridor.fanli.main.FragmentConfigParser;
import com.elridor.fanli.widget.LoadingView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavafen.account.manager.AccountManager;
import com.quavafen.base.net.CommonParams;
import com.quavafen.carlife.bean.ServiceItemInfo;
import com.quavafen.launch.IntentLauncher;
import com.quavafen.util.display.ScreenUtils;
import com.quavafen.view.component.CarNoDataView;
import com.quavafen.webview.ActionButtonFactory;
import com.quavafen.webview.message.JsCallbackUtils;
import com.quavafen.webview.message.WebMessageCenter;
import com.quavafen.webview.appinterface.WebAppInterface;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Create instances through newInstance, because readArguments calls get on getArguments() and so
 * needs an arguments Bundle to exist.
 */
public class WebX5FullScreenFragment extends BaseFragment implements WebCallback {
    private final boolean enableFlag;
    private final String defaultTag;
    private final String reloadScript;
    /**
     * 30 000 ms; reloadPage schedules timeoutTask this long after each load start, and the task
     * shows the no-data view unless stopLoading cancels it first.
     */
    private final long loadTimeoutMs;
    /**
     * Reused for every request: buildRequestHeaders clears it and refills only the "phead" entry.
     */
    private HashMap<String, String> requestHeaders;
    /**
     * Set to true by timeoutTask; reloadPage resets it to false at each load.
     */
    private boolean timedOut;
    /**
     * Set to true by timeoutTask, alongside timedOut.
     */
    private boolean loadFailed;
    /**
     * Whether requests carry the "phead" header; applyPageConfig can change it.
     */
    private boolean withHead;
    /**
     * When false, message code 11001 no longer reloads the page.
     */
    private boolean reloadWhenLogin;
    /**
     * Names the page registered for. They are kept across onDestroyView so initMessageHandler can
     * re-register them with the new handler. The list may hold duplicates, and each copy causes
     * its own callback.
     */
    private ArrayList<String> messageNames;
    /**
     * Set when a load is issued and cleared in onDestroyView, so setUserVisibleHint loads only on
     * the first visible switch of each view.
     */
    private boolean loadStarted;
    private DisplayImageOptions imageOptions;
    /**
     * Config value; 0 lets engineMode choose the engine, and any other value forces mode 0.
     */
    private int engineType;
    /**
     * Wrapped menu buttons in insertion order; applyAlpha fades them, applyStyle tints them, and
     * hideMenus clears the list.
     */
    private ArrayList<ViewGroup> actionBarViews;
    private LinearLayout rightMenuContainer;
    private LinearLayout leftMenuContainer;
    /**
     * Whether applyStyle also tints the title image with the menu colour.
     */
    private boolean titleTinted;
    private Handler messageHandler;
    private Runnable timeoutTask;
    private ViewGroup rootView;
    private FrameLayout webViewContainer;
    private CarNoDataView noDataView;
    private LoadingView loadingView;
    private WebController webEngine;
    private DataLoader webController;
    private WebAppInterface jsInterface;
    private View statusBarView;
    private FrameLayout titleLayout;
    /**
     * Last alpha from applyAlpha. onResume reapplies it to the status bar because onStart resets
     * the strip to 0.
     */
    private float currentAlpha;
    /**
     * Account id seen at the first notifyResume, updated whenever a later resume finds a different
     * id.
     */
    private String lastAccountId;
    /**
     * Marks that lastAccountId has been captured, so the first resume never counts as an account
     * change.
     */
    private boolean accountRecorded;
    private int engineMode;
    /**
     * Must be true for onResume/onPause or onShow/onHide to reach the page.
     */
    private boolean pageVisible;

    /**
     * Leaves the page config empty; readArguments fills it in onCreateView.
     */
    public WebX5FullScreenFragment() {
        this.enableFlag = false;
        this.defaultTag = "Web";
        this.reloadScript = "javascript:reloadXML()";
        this.loadTimeoutMs = 30 * 1000;
        this.requestHeaders = new HashMap<>();
        this.timedOut = false;
        this.loadFailed = false;
        this.withHead = true;
        this.reloadWhenLogin = true;
        this.messageNames = null;
        this.loadStarted = false;
        // Shared by every title image load in this fragment.
        this.imageOptions = new DisplayImageOptions.Builder().b(true).d(true).build();
        this.engineType = 0;
        this.actionBarViews = new ArrayList<>();
        this.engineMode = 0;
    }

    /**
     * Stores the service item under "extra_service" and the index under "extra_position";
     * readArguments reads only "extra_service".
     */
    public static WebX5FullScreenFragment newInstance(ServiceItemInfo info, int position) {
        Bundle args = new Bundle();
        args.putSerializable("extra_service", info);
        args.putInt("extra_position", position);
        WebX5FullScreenFragment fragment = new WebX5FullScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two PerfTimer stamps bracket the whole view creation.
        PerfTimer.createViewStart = System.currentTimeMillis();
        // Order matters. initController preloads htmlUrl and chooses the loader by engineType, so
        // readArguments must come first. initEngine hands the new engine to that loader, so it
        // must follow initController.
        readArguments();
        initController();
        initEngine();
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_x5_web_full_layout, container, false);
        // The handler and timeout task must exist before bindWebView passes the handler to the JS
        // interface and before reloadPage schedules the timeout.
        initMessageHandler();
        initTimeoutTask();
        initViews();
        bindWebView();
        // A tab that is already visible loads now; otherwise setUserVisibleHint loads it once it
        // becomes visible.
        if (getUserVisibleHint()) {
            reloadPage();
        }
        PerfTimer.createViewEnd = System.currentTimeMillis();
        return rootView;
    }

    /**
     * Example: with WebEngineConfig enabled, engineMode becomes 1 whatever the config said, and
     * since initController has already forced engineType to 0, the engine is created in mode 1.
     * With it disabled and engineType 2, mode 0 is used.
     */
    private void initEngine() {
        if (WebEngineConfig.getInstance(getContext().getApplicationContext()).isEnabled())
            engineMode = 1;
        if (engineType == 0)
            webEngine = WebControllerFactory.create(getContext(), engineMode);
        else
            webEngine = WebControllerFactory.create(getContext(), 0);
        // Needs webController, which initController creates.
        webController.setController(webEngine);
    }

    /**
     * Attaches the engine to the container and links it to the JS interface and the loader.
     * Messages from the JS interface come back through messageHandler, and container calls come
     * back to this fragment.
     */
    private void bindWebView() {
        webViewContainer = (FrameLayout) rootView.findViewById(R.id.fl_x5_webview_full_layout);
        jsInterface = new WebAppInterface(getActivity());
        jsInterface.setCallBackHandler(messageHandler);
        jsInterface.setContainer(this);
        webEngine.attach(webViewContainer, this);
        webEngine.setData((Object) null);
        webEngine.bindInterface(jsInterface, webController);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (statusBarView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(getResources()));
            statusBarView.setLayoutParams(params);
            statusBarView.setVisibility(View.VISIBLE);
            statusBarView.setAlpha(0);
        }
    }

    /**
     * When WebEngineConfig is enabled, engineType is forced to 0, overriding the configured value.
     * The loader preloads htmlUrl with the headers built here, and reloadPage rebuilds them for
     * each later load.
     */
    private void initController() {
        if (WebEngineConfig.getInstance(getContext().getApplicationContext()).isEnabled())
            engineType = 0;
        webController = DataLoaderFactory.create(getContext().getApplicationContext(), engineType);
        buildRequestHeaders();
        webController.preload(htmlUrl, requestHeaders);
    }

    /**
     * Parses the service item's JSON value into tab, URL, title and engine settings. When
     * "extra_service" is absent, every one of these fields keeps its current value.
     */
    private void readArguments() {
        ServiceItemInfo service = (ServiceItemInfo) getArguments().get("extra_service");
        if (service != null) {
            String jsonString = service.getValue();
            ServiceConfig serviceConfig = FragmentConfigParser.parse(jsonString);
            tab = serviceConfig.getTab();
            htmlUrl = serviceConfig.getHtmlUrl();
            title = serviceConfig.getTitle();
            titleUrl = serviceConfig.getTitleUrl();
            engineType = serviceConfig.getEngineType();
            titleTinted = serviceConfig.isTitleTinted();
            engineMode = serviceConfig.getEngineMode();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isAdded()) {
            if (!loadStarted) {
                reloadPage();
            }
        }
    }

    /**
     * Builds the one Handler shared by account callbacks, the web message centre and the timeout.
     * It is registered with AccountManager and under each message name already known.
     */
    private void initMessageHandler() {
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // isDetached drops messages that arrive after the fragment has left its activity.
                if (!isDetached()) {
                    int msgCode = msg.what;
                    switch (msgCode) {
                        // Codes handled in this switch are also checked against the registered
                        // names below, so one message can both reload the page and reach it.
                        case 11001:
                            if (reloadWhenLogin)
                                reloadPage();
                            break;
                        case 11010:
                            reloadPage();
                            break;
                        // Code -1 stops the current engine load.
                        case -1:
                            if (webEngine != null)
                                webEngine.stopLoading();
                            break;
                    }
                    // Every registered name whose code equals msg.what gets a handleMessage()
                    // callback carrying msg.obj; blank names are skipped.
                    if (messageNames != null && !messageNames.isEmpty()) {
                        int count = messageNames.size();
                        for (int i = 0; i < count; i++) {
                            String messageName = messageNames.get(i);
                            if (messageName != null && !TextUtils.isEmpty(messageName.trim()) &&
                                    (msgCode == JsCallbackUtils.getMessageCode(messageName))) {
                                evaluateJs(JsCallbackUtils.buildCallback("javascript:handleMessage()", messageName, msg.obj));
                            }
                        }
                    }
                }
            }
        };
        AccountManager.getInstance().addCallBackHandler(messageHandler);
        // Re-registers names kept from an earlier view. On a first creation messageNames is still
        // null, because registerMessage needs an existing handler.
        if (messageNames != null && !messageNames.isEmpty()) {
            WebMessageCenter messageCenter = WebMessageCenter.getInstance();
            for (String messageName: messageNames) {
                if (messageName != null && !TextUtils.isEmpty(messageName.trim()))
                    messageCenter.register(JsCallbackUtils.getMessageCode(messageName), messageHandler);
            }
        }
    }

    @Override
    public void applyAlpha(final float alpha) {
        if (actionBarViews != null) {
            for (ViewGroup view : actionBarViews) {
                ActionButtonFactory.applyAlpha(view, 1 - alpha);
            }
        }
        if (statusBarView != null) {
            statusBarView.setAlpha(alpha);
        }
        if (titleLayout != null) {
            titleLayout.setAlpha(alpha);
        }
        currentAlpha = alpha;
    }

    /**
     * Looks up the title, menu, no-data and loading views and fills the title. The title is text
     * when titleUrl is empty, and an image loaded from titleUrl otherwise.
     */
    private void initViews() {
        statusBarView = rootView.findViewById(R.id.status_full_screen_bar);
        titleLayout = (FrameLayout) rootView.findViewById(R.id.title_full_screen_layout);
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // swallow clicks on the title bar
            }
        });
        // The title bar starts transparent and appears as onScrolled raises alpha.
        titleLayout.setAlpha(0);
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
        rightMenuContainer = (LinearLayout) rootView.findViewById(R.id.actionbar_full_menu_right_container);
        leftMenuContainer = (LinearLayout) rootView.findViewById(R.id.actionbar_full_menu_left_container);
        noDataView = (CarNoDataView) rootView.findViewById(R.id.no_data_view);
        // The refresh button on the no-data view retries the load.
        noDataView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadPage();
            }
        });
        loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
    }

    /**
     * Redraws the title the same way as initViews. At position 0 it also gives title_layout the
     * primary colour and makes the title text white.
     */
    private void refreshTitleBar() {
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
        if (position == 0) {
            rootView.findViewById(R.id.title_layout).
                    setBackgroundResource(R.color.colorPrimary);
            titleTextView.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void parseLaunchParams() {
        super.parseLaunchParams();
        refreshTitleBar();
        reloadPage();
    }

    /**
     * When the timeout fires, the load is marked failed and timed out and the engine is stopped.
     * Only the no-data view stays visible, so its refresh button can retry.
     */
    private void initTimeoutTask() {
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                loadFailed = true;
                timedOut = true;
                if (webEngine != null)
                    webEngine.stopLoading();
                setWebVisible(false);
                setLoadingVisible(false);
                setNoDataVisible(true);
            }
        };
    }

    /**
     * Does nothing until the engine, JS interface and loader all exist. Each call resets timedOut,
     * shows the loading view and hides the page and no-data view. It then removes any pending
     * timeout before posting a new one, so only one is ever scheduled.
     */
    private void reloadPage() {
        if (webEngine != null && jsInterface != null && webController != null) {
            timedOut = false;
            showLoading();
            setWebVisible(false);
            setNoDataVisible(false);
            if (messageHandler != null && timeoutTask != null) {
                messageHandler.removeCallbacks(timeoutTask);
                messageHandler.postDelayed(timeoutTask, loadTimeoutMs);
            }
            // Headers are rebuilt for each load, so a changed phead or withHead value is sent.
            buildRequestHeaders();
            webController.load(htmlUrl, requestHeaders);
            loadStarted = true;
        }
    }

    /**
     * When withHead is off, or CommonParams returns null, the map ends up empty and no "phead" is
     * sent.
     */
    private void buildRequestHeaders() {
        if (requestHeaders != null) {
            requestHeaders.clear();
            if (withHead) {
                JSONObject params = CommonParams.getPheadJson();
                if (params != null)
                    requestHeaders.put("phead", params.toString());
            }
        }
    }

    @Override
    public void showLoading() {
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
    public void onRefresh() {
        reloadPage();
    }

    /**
     * Ignored for blank names or before the handler exists. The name is stored so the handler can
     * match it later, and each call adds it again without a duplicate check.
     */
    @Override
    public void registerMessage(String messageName) {
        if (messageName != null && !TextUtils.isEmpty(messageName.trim()) &&
                messageHandler != null) {
            if (messageNames == null)
                messageNames = new ArrayList<>();
            messageNames.add(messageName);
            WebMessageCenter.getInstance().register(JsCallbackUtils
                    .getMessageCode(messageName), messageHandler);
        }
    }

    /**
     * Runs a non-blank script in the engine. Any exception thrown by the engine is swallowed, so
     * the caller sees no failure.
     */
    private void evaluateJs(String js) {
        try {
            if (webEngine != null && (js != null && !TextUtils.isEmpty(js.trim()))) {
                webEngine.loadJavascript(js);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPageActive()) {
            notifyResume();
        }
        if (statusBarView != null) {
            statusBarView.setAlpha(currentAlpha);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPageActive()) {
            notifyPause();
        }
    }

    private boolean isPageActive() {
        return pageVisible && isCurrentTab();
    }

    @Override
    public void onShow() {
        if (pageVisible)
            notifyResume();
    }

    @Override
    public void onHide() {
        if (pageVisible)
            notifyPause();
    }

    private void notifyPause() {
        evaluateJs("javascript:onPause()");
    }

    /**
     * The first call only records the account id. Later calls reload when the id differs, with
     * null compared like any other value. Example: a first resume records "A", a resume with "B"
     * stores "B" and reloads, and a second resume with "B" only calls onResume().
     */
    private void notifyResume() {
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

    @Override
    public boolean needsRefresh() {
        boolean needsRefresh = false;
        if (jsInterface != null && jsInterface.isInterceptBackPress()) {
            evaluateJs("javascript:onBackPressed()");
            needsRefresh = true;
        }
        return needsRefresh;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webController != null) {
            webController.destroy();
            webController = null;
        }
        if (webEngine != null) {
            webEngine.destroy();
            webEngine = null;
        }
        if (jsInterface != null) {
            jsInterface.destory();
            jsInterface = null;
        }
        if (messageHandler != null) {
            AccountManager.getInstance().removeCallBackHandler(messageHandler);
            WebMessageCenter.getInstance().unregister(messageHandler);
            messageHandler.removeCallbacks(timeoutTask);
            messageHandler = null;
        }
        loadStarted = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webController != null) {
            webController.destroy();
            webController = null;
        }
        if (webEngine != null) {
            webEngine.destroy();
            webEngine = null;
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
            AccountManager.getInstance().removeCallBackHandler(messageHandler);
            WebMessageCenter.getInstance().unregister(messageHandler);
            messageHandler.removeCallbacks(timeoutTask);
            messageHandler = null;
        }
        timeoutTask = null;
    }

    @Override
    public void addActionBarMenu(final View menuItem) {
        JSONObject params = (JSONObject) menuItem.getTag();
        final String action = params.optString("action");
        if (!TextUtils.isEmpty(action)) {
            menuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentLauncher.launchAction(getActivity(), action);
                }
            });
        } else {
            final String js = params.optString("javascript");
            menuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webEngine != null)
                        webEngine.loadJavascript(js);
                }
            });
        }
        int[] attrs = new int[]{
                R.attr.selectableItemBackgroundBorderless
        };
        // Reads the borderless selectable background from the theme and recycles the TypedArray
        // once the id is read.
        TypedArray ta = getActivity().obtainStyledAttributes(attrs);
        menuItem.setBackgroundResource(ta.getResourceId(0, 0));
        ta.recycle();
        ViewGroup itemContainer = ActionButtonFactory.wrap(menuItem,
                getContext().getApplicationContext());
        // When wrap returns null, the item is neither shown nor tracked.
        if (itemContainer != null) {
            // "left" goes to the left container, and "right" or a missing key goes to the right
            // one; index 0 puts the newest item first. Any other value is added to neither
            // container but is still tracked in actionBarViews.
            String position = params.optString("position", "");
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            if (position.equals("left") && leftMenuContainer != null)
                leftMenuContainer.addView(itemContainer, 0, params1);
            else if ((position.equals("right") || position.equals("")) && rightMenuContainer != null)
                rightMenuContainer.addView(itemContainer, 0, params1);
            if (actionBarViews != null)
                actionBarViews.add(itemContainer);
        }
    }

    @Override
    public void showMenus() {
        if (rightMenuContainer != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rightMenuContainer.setVisibility(View.VISIBLE);
                    leftMenuContainer.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void hideMenus() {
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
                        if (leftMenuContainer != null) {
                            leftMenuContainer.removeAllViews();
                            leftMenuContainer.setVisibility(View.GONE);
                        }
                        if (actionBarViews != null)
                            actionBarViews.clear();
                    }
                });
            }
        }
    }

    @Override
    public void applyStyle(StyleInfo style) {
        String bgColor = style.getBackgroundColor();
        String titleColor = style.getTitleColor();
        String menuColor = style.getMenuColor();
        if (!TextUtils.isEmpty(bgColor)) {
            if (CollectionUtils.isNotEmpty(titleLayout) && CollectionUtils.isNotEmpty(statusBarView)) {
                titleLayout.setBackgroundColor(Color.parseColor(bgColor));
                statusBarView.setBackgroundColor(Color.parseColor(bgColor));
            }
        }
        TextView titleTextView = (TextView) rootView.findViewById(R.id.title_full_screen);
        // The title colour applies only while the text title is the visible one.
        if (!TextUtils.isEmpty(titleColor)) {
            if (titleTextView.getVisibility() == View.VISIBLE)
                titleTextView.setTextColor(Color.parseColor(titleColor));
        }
        if (!TextUtils.isEmpty(menuColor)) {
            // The title image is tinted only inside this branch, so with no menu buttons it keeps
            // its colour even when titleTinted is set.
            if (CollectionUtils.isNotEmpty(actionBarViews)) {
                for (ViewGroup viewGroup : actionBarViews) {
                    ColorUtils.tint(ActionButtonFactory.getIcon(viewGroup), Color.parseColor(menuColor));
                }
                ImageView titleImage = (ImageView) rootView.findViewById(R.id.title_image_full_screen);
                if (titleImage.getVisibility() == View.VISIBLE && titleTinted)
                    ColorUtils.tint(titleImage, Color.parseColor(menuColor));
            }
        }
    }

    @Override
    public void applyPageConfig(String configs) {
        if (!TextUtils.isEmpty(configs)) {
            try {
                JSONObject configObj = new JSONObject(configs);
                if (configObj.has("title"))
                    title = configObj.getString("title");
                if (configObj.has("titleUrl"))
                    titleUrl = configObj.getString("titleUrl");
                // A changed withHead takes effect at the next buildRequestHeaders, on the next
                // load.
                if (configObj.has("withHead"))
                    withHead = configObj.getInt("withHead") == 1;
                if (configObj.has("reloadWhenLogin"))
                    reloadWhenLogin = configObj.getInt("reloadWhenLogin") == 1;
            } catch (JSONException ignored) {
                ignored.printStackTrace();
            }
            updateTitle();
        }
    }

    /**
     * Uses the same title switch as initViews, without the position 0 colouring of
     * refreshTitleBar.
     */
    private void updateTitle() {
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
    public void setLoadingVisible(boolean isLoading) {
        if (isLoading)
            showLoading();
        else
            hideLoading();
    }

    @Override
    public void setNoDataVisible(boolean isNoData) {
        setViewVisible(noDataView, isNoData);
    }

    @Override
    public void setWebVisible(boolean isWebVisible) {
        if (webViewContainer != null) {
            if (isWebVisible) {
                if (webViewContainer.getVisibility() == View.INVISIBLE)
                    webViewContainer.setVisibility(View.VISIBLE);
            } else {
                if (webViewContainer.getVisibility() == View.VISIBLE)
                    webViewContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void stopLoading() {
        if (messageHandler != null && timeoutTask != null) {
            messageHandler.removeCallbacks(timeoutTask);
            if (webEngine != null)
                webEngine.stopLoading();
        }
    }

    @Override
    public void onScrolled(int x, int y, int oldx, int oldy) {
        if (oldy > 0 && oldy <= 5 * 50) {
            applyAlpha(0);
        } else if (5 * 50 < oldy && oldy <= 5 * 102) {
            // Fade formula is (oldy / 2) / 255. oldy / 2 is integer division before the float
            // division. For example, oldy 300 gives 150 / 255 ≈ 0.59, and oldy 510 gives 255 /
            // 255 = 1. The top of this band therefore meets the opaque band.
            applyAlpha(oldy / 2 / 255.0F);
        } else if (5 * 102 < oldy && oldy <= 5 * 300) {
            applyAlpha(1);
        }
    }

    /**
     * Toggles only between GONE and VISIBLE; an INVISIBLE view is left alone either way.
     */
    private void setViewVisible(View view, boolean isVisible) {
        if (view != null) {
            if (isVisible) {
                if (view.getVisibility() == View.GONE)
                    view.setVisibility(View.VISIBLE);
            } else {
                if (view.getVisibility() == View.VISIBLE)
                    view.setVisibility(View.GONE);
            }
        }
    }
}
