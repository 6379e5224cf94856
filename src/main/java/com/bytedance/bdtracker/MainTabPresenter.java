/*
 * Builds the main screen's tab fragments from MainTabBean config, loads that config from cache or
 * server, and handles analytics identity, activity-channel polling and a few stored flags.
 * refreshTabs fetches the channel, logs the analytics SDK in with the returned distinctId, then
 * loads tabs from cache and starts polling. A usable cache is shown at once and then refreshed
 * silently from the server. An empty or unparsable cache is replaced by a server load, and that
 * result is shown. Every tab delivery goes through notifyTabs, which hops to the UI thread and is
 * dropped after onDestroy.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.elridor.fanli.business.fragment.BaseFragment;
import com.elridor.fanli.business.net.CommonServerError;
import com.elridor.fanli.business.net.bean.NetworkResultHelper;
import com.elridor.fanli.business.net.bean.SensorsDistinctId;
import com.elridor.fanli.business.web.SceneSdkWebFragment;
import com.elridor.fanli.module.accountmine.AccountMineFragment;
import com.elridor.fanli.module.fragment.EmptyFragment;
import com.elridor.fanli.module.fragment.IdiomFragment;
import com.elridor.fanli.module.fuli.fragment.FuLiFragment;
import com.elridor.fanli.module.game.CMFragment;
import com.elridor.fanli.module.main.bean.MainTabBean;
import com.elridor.fanli.module.news.NewsWrapperFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.jdd.fragment.BillWrapperFragment;
import com.obraren.jdd.fragment.ChartWrapperFragment;
import com.obraren.jdd.fragment.DiscoveryWrapperFragment;
import com.obraren.sceneadsdk.ad.loader.pipigame.PipiGameActivity;
import com.obraren.sceneadsdk.wheel.WheelActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MainTabPresenter implements Presenter {

    /**
     * Key in the account prefs. Reads default to true until markMainKeyUsed stores false.
     */
    private final String FIRST_MAIN_KEY_FLAG = "isFirstMainKey";

    private Context context;
    private MainTabView2 view;
    private MainTabApi tabApi;
    private MainContentCache tabCache;
    /**
     * -1 marks the count as not yet read from prefs; getFloatShowCount loads and caches it.
     */
    private int floatShowCount = -1;
    private static final String PREF_MAIN_MODULE = "sp_main_module";
    private static final String KEY_SHOW_MONEY_FLOAT = "key_show_money_float";
    /**
     * Set by startPolling, which refuses to start while this is non-null. The timer task cancels
     * and nulls it when polling stops.
     */
    private Timer pollTimer;
    /**
     * Counts the ticks of the current poll timer and is reset to 0 when polling stops.
     */
    private int pollCount;
    private boolean destroyed;
    /**
     * Sent with every notifyTabs call. It is written on a background thread and read on the UI
     * thread when the tabs are delivered.
     */
    private boolean tabsFromCache;

    /**
     * A position in the sorted bean list, not in the fragment list. It stays -1 until a jumping
     * bean is seen, and the last such bean wins.
     */
    private int jumpTabIndex = -1;

    /**
     * Bean-list positions of the id 4 tab and of the last tab whose url contains funid=20. Both
     * stay -1 until found, and setFunTabSelected compares against them.
     */
    private int pipiTabIndex = -1;
    private int funTabIndex = -1;

    public MainTabPresenter(Context context, MainTabView2 view) {
        this.context = context;
        Context appContext = context.getApplicationContext();
        tabApi = new MainTabApi(appContext);
        tabCache = new MainContentCache(appContext);
        this.view = view;
        this.destroyed = false;
    }

    /**
     * Returns null for a null list, otherwise one fragment per bean that maps to a page. The
     * caller's list is sorted in place by getIndex, so indexes 2, 0, 1 leave it ordered 0, 1, 2,
     * and the recorded positions refer to that order.
     */
    public ArrayList<BaseFragment> buildTabFragments(List<MainTabBean> mainTabBeans) {

        ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();

        if (mainTabBeans == null) {
            return null;
        }

        Collections.sort(mainTabBeans, new Comparator<MainTabBean>() {
            public int compare(MainTabBean bean1, MainTabBean bean2) {
                // Equal indexes compare as equal, so the stable sort keeps their config order.
                return Integer.compare(bean1.getIndex(), bean2.getIndex());
            }
        });
        // Positions recorded in this loop use i, so a skipped bean still counts. With beans [type
        // 3, type 1 id 0], the FuLiFragment is fragment 0, but any position recorded for it is 1.
        for (int i = 0; i < mainTabBeans.size(); i += 1) {
            Bundle args = new Bundle();
            BaseFragment fragment = null;
            MainTabBean bean = mainTabBeans.get(i);
            int type = bean.getType();

            // Recorded before the fragment check, so a bean that yields no fragment can still
            // become the jump target.
            if (bean.getJump()){//跳转
                jumpTabIndex = i;
            }

            // Type 1 picks a native page by id. Ids 0 and 4 both give FuLiFragment, ids 9 and 10
            // give EmptyFragment, and any unlisted id leaves fragment null so the bean is skipped.
            // Type 2 is a web page, type 4 is an empty page, and types other than 1, 2 and 4
            // create nothing.
            if (type == 1) {

                switch (bean.getId()) {

                    case 0:
                        fragment = new FuLiFragment();
                        break;
                    case 1:
                        fragment = new NewsWrapperFragment();
                        break;
                    case 2:
                        fragment = new CMFragment();
                        break;
                    case 3:
                        fragment = new AccountMineFragment();
                        break;
                    case 4:
                        pipiTabIndex = i;
                        fragment = new FuLiFragment();
                        break;
                    case 5:
                        fragment = new IdiomFragment();
                        break;
                    case 6:
                        fragment = new BillWrapperFragment();
                        break;
                    case 7:
                        fragment = new DiscoveryWrapperFragment();

                        break;
                    case 8:
                        fragment = new ChartWrapperFragment();
                        break;
                    case 9:
                        fragment = new EmptyFragment();
                        break;
                    case 10:
                        fragment = new EmptyFragment();
                        break;
                }

            } else if (type == 2) {
                fragment = new SceneSdkWebFragment();
            } else if (type == 3) {
                //不创建页面

            } else if (type == 4) {
                fragment = new EmptyFragment();
            }

            if (fragment == null) {
                continue;
            }

            // Every fragment gets the bean's id, url and title under these keys.
            args.putInt("key_tab_id", bean.getId());
            args.putString("key_tab_url", bean.getUrl());
            args.putString("key_tab_name", bean.getTitle());
            fragment.setArguments(args);

            fragments.add(fragment);


            //记录 funid=20 标签的位置
            if (!TextUtils.isEmpty(bean.getUrl())){
                // A plain substring test, so any url containing funid=20 matches, and a later
                // match replaces an earlier one.
                if (bean.getUrl().contains("funid=20")){
                    funTabIndex = i;
                }
            }
        }

        return fragments;
    }


    /**
     * Does nothing after onDestroy, when context is null. Unless forced by the argument, it also
     * stops when needsUserRefresh is false; on a device with no channel and no stored flag, that
     * means this call loads no tabs at all.
     */
    public void refreshTabs(boolean reportSensorsAndLoadRemote) {
        if (context == null) {
            return;
        }

        //在开启事件分析统计时，需要等待SensorsDataAPI.sharedInstance().login(distinctId);登录后，在请求tab
        if (!reportSensorsAndLoadRemote && !needsUserRefresh()) {
            return;
        }

        // The lookup result, which may be null, goes to handleUserIdentity, which then continues
        // to the tab load.
        ActivityChannelUtils.fetchChannel(context,
                bean -> {
                    handleUserIdentity(bean);
                });
    }

    /**
     * A missing "data" object or distinctId throws JSONException, which only skips the analytics
     * login; an empty id is not saved. It then loads tabs from cache without a toast, and sets the
     * stored flag so later unforced refreshes pass needsUserRefresh. Polling starts last.
     */
    private void handleUserIdentity(JSONObject object) {
        if (object != null) {
            try {
                JSONObject object1 = object.getJSONObject("data");
                if (object1 != null) {
                    String distinctId = object1.getString("distinctId");
                    if (!TextUtils.isEmpty(distinctId)) {
                        SensorsIdStore.saveDistinctId(context, distinctId);
                        SensorsDataAPI.sharedInstance().login(distinctId);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        loadTabsFromCache(false);
        setTabCached(true);
        startPolling();
    }

    /**
     * A non-empty channel also stores the flag as true, so once a channel has been seen this keeps
     * returning true even if the channel later reads empty. Otherwise it returns the stored flag,
     * which is false by default.
     */
    public boolean needsUserRefresh() {

        String channel = ChannelUtils.getChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            tabCache.setPhoneStateCached(true);
            return true;
        }
        return tabCache.isPhoneStateCached();
    }

    /**
     * Writes the same stored flag that needsUserRefresh reads.
     */
    public void setTabCached(boolean cached) {
        tabCache.setPhoneStateCached(cached);
    }

    /**
     * Runs on a background thread. A non-empty cache is parsed and shown with tabsFromCache true.
     * fetchTabs(showError, false) then updates the cache from the server without showing the
     * result, so server changes appear on a later load. A parse failure or an empty cache falls
     * back to loadTabsRemote, and that result is shown.
     */
    public void loadTabsFromCache(final boolean showError) {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                String cachedData = tabCache.getContent();
                if (!TextUtils.isEmpty(cachedData)){
                    try {
                        // Set before parsing; reset below whenever the tabs load remotely instead.
                        tabsFromCache = true;
                        List<MainTabBean> tabBeans = JSON.parseArray(cachedData, MainTabBean.class);
                        notifyTabs(tabBeans);
                        fetchTabs(showError, false);
                    }catch (Exception e){
                        tabsFromCache = false;
                        try {
                            loadTabsRemote(showError);
                        }catch (Exception e1){
                            loadTabsRemote(showError);
                        }
                    }
                }else {
                    tabsFromCache = false;
                    loadTabsRemote(showError);
                }
            }
        });

    }

    public void loadTabsRemote(final boolean showError) {
        fetchTabs(showError, true);
    }

    /**
     * Despite the parameter name, fromCache true means the parsed server list is handed to the
     * view, while false only rewrites the cache. Errors always notify the view with null, and a
     * toast appears only when showError is set.
     */
    public void fetchTabs(final boolean showError,final boolean fromCache) {
        NetCallbacks.SuccessCallback<JSONObject>  successCallback = new NetCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                List<MainTabBean> tabBeans = JSON.parseArray(response.optString("data"), MainTabBean.class);
                // The raw "data" string is cached only when it parsed into a list; saveContent
                // itself drops a "{}" value.
                if (tabBeans != null && tabCache != null) {
                    //缓存的时候，先设置缓存，再进行页面初始化
                    tabCache.saveContent(response.optString("data"));
                }

                if (fromCache){
                    notifyTabs(tabBeans);
                }
            }
        };

        NetCallbacks.ErrorCallback errorCallback = new NetCallbacks.ErrorCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyTabs(null);
                if (showError) {
                    showNetworkError();
                }
            }
        };

        // A JSONException while building the request is handled the same way as a network error.
        try {
            tabApi.fetchTabs(successCallback, errorCallback);
        } catch (JSONException e) {
            e.printStackTrace();
            notifyTabs(null);
            if (showError) {
                showNetworkError();
            }
        }
    }

    private void showNetworkError() {
        ToastUtils2.showToast(context, "网络开小差，请重新点击");
    }

    /**
     * destroyed is checked before posting and again on the UI thread, because onDestroy can run in
     * between and null the view. tabs may be null after a failed load, and tabsFromCache is read
     * at the moment the runnable runs.
     */
    private void notifyTabs(List<MainTabBean> tabs) {
        if (destroyed) {
            return;
        }
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                view.showTabs(tabs, tabsFromCache);
            }
        });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onCreate() {

    }

    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Cancels polling and drops the view, the api and the context. reportDistinctId,
        // fetchFloatConfig and the float-count methods need tabApi or context, so they must run
        // before this.
        destroyed = true;
        Timer timer = pollTimer;
        if (timer != null) {
            timer.cancel();
        }
        view = null;
        tabApi = null;
        context = null;
    }

    /**
     * 初始化埋点设置distinctId
     */
    public void reportDistinctId() {
        // Failures are ignored. On success the returned distinctId is stored and used to log the
        // analytics SDK in, the same two steps that handleUserIdentity performs.
        tabApi.fetchStartUp(new NetworkResultHelper<SensorsDistinctId>() {
            @Override
            public void onSuccess(SensorsDistinctId res) {
                handleDistinctId(res);
            }

            @Override
            public void onFail(CommonServerError error) {

            }

            public void handleDistinctId(SensorsDistinctId bean) {
                SensorsIdStore.saveDistinctId(context, bean.getDistinctId());
                SensorsDataAPI.sharedInstance().login(bean.getDistinctId());
            }
        });
    }


    /**
     * 开始轮训
     */
    private void startPolling() {
        // Polls the activity channel only while loading is allowed, no channel is known yet and no
        // timer exists. The task runs at once and then every 5000 ms. Each tick increments
        // pollCount first, then stops the timer when loading is disallowed, a channel has arrived,
        // or the count passes 10. Ticks 1 to 10, at 0 to 45 s, may each send a request, and tick
        // 11 at 50 s stops the timer.
        if (!ActivityChannelUtils.isCanLoad()) {
            return;
        }

        if (!TextUtils.isEmpty(ActivityChannelUtils.getChannel(context))) {
            //已经赋值过渠道号
            return;
        }

        if (pollTimer != null) {
            return;
        }
        pollTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                pollCount++;
                if (!ActivityChannelUtils.isCanLoad() || !TextUtils.isEmpty(ActivityChannelUtils.getChannel(context)) || pollCount > 10) {
                    pollCount = 0;
                    pollTimer.cancel();
                    pollTimer = null;
                    return;
                }

                pollActivityChannel();
            }
        };

        try {
            pollTimer.schedule(timerTask, 0, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 轮训接口
     */
    private void pollActivityChannel(){
        // Rechecks the channel because a response from an earlier tick may already have set it.
        // Errors are ignored, and the next tick tries again.
        if (!TextUtils.isEmpty(ActivityChannelUtils.getChannel(context))) {
            return;
        }

        tabApi.fetchActivityChannel(object -> {
                    handleActivityChannel(object);
                },
                error -> {
                    ignoreError(error);
                });
    }

    private static void ignoreError(VolleyError error) {

    }

    /**
     * optString and optBoolean give an empty channel and false when the fields are absent. Storing
     * false through setCanLoad makes the next poll tick stop the timer. The channel is copied to
     * ActivityChannelUtils, SceneAd and Preconditions.
     */
    private static void handleActivityChannel(JSONObject object) {
        if (object != null) {
            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                String activityChannel = data.optString("activityChannel");
                Boolean isNewVer = data.optBoolean("isNewVer");

                Logger.log("getActivityChannel : " + activityChannel);

                ActivityChannelUtils.setChannel(activityChannel);
                ActivityChannelUtils.setCanLoad(isNewVer);
                SceneAd.setActivityChannel(activityChannel);

                Preconditions.registerActivityChannel(activityChannel);

            }
        }
    }

    /**
     * Reads prefs once, defaulting to 0, and returns the cached field after that.
     */
    public int getFloatShowCount() {
        if (floatShowCount == -1) {
            floatShowCount = context.getSharedPreferences(PREF_MAIN_MODULE, Context.MODE_PRIVATE).
                    getInt(KEY_SHOW_MONEY_FLOAT, 0);
        }
        return floatShowCount;
    }

    /**
     * Increments the cached field and writes it back with apply. Call getFloatShowCount first so
     * the field holds the stored count rather than -1.
     */
    public void incrementFloatShowCount() {
        floatShowCount += 1;
        context.getSharedPreferences(PREF_MAIN_MODULE, Context.MODE_PRIVATE).edit().
                putInt(KEY_SHOW_MONEY_FLOAT, floatShowCount).apply();
    }

    private void openPipiGame(Context context) {
        context.startActivity(new Intent(context, PipiGameActivity.class));
    }

    private void openWheel(Context context) {
        context.startActivity(new Intent(context, WheelActivity.class));
    }


    /**
     * Ids 9 and 10, which buildTabFragments turns into empty pages, open their own activities here
     * and return true. Every other id returns false.
     */
    public boolean handleSpecialTab(Context context, int tabId){
        boolean handled = true;
        switch (tabId){
            case 9:openPipiGame(context);
                break;
            case 10:openWheel(context);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * 处理样式类型的标签
     */
    public boolean openTabStyle(MainTabBean mainTabBean, Context context){
        // Only type 4 tabs are handled. true means the SceneAd setup with the tab's style did not
        // throw; false covers exceptions and every other type.
        if (mainTabBean.getType() == 4){
            try {
                SceneAd.setupWithContext(context, mainTabBean.getStyle());
                return true;
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }


    /**
     * 读取 isFirstMainKey 标记
     */
    public boolean isFirstMainKey(Context context){
        // Reads from the account prefs with a default of true, so the result stays true until
        // markMainKeyUsed writes false.
        SharedPrefsWrapper sp = SharedPrefsWrapper.accountPrefs(context.getApplicationContext());
        boolean isFirstExit = sp.getBoolean(FIRST_MAIN_KEY_FLAG, true);
        return isFirstExit;
    }

    /**
     * 清除 isFirstMainKey 标记
     */
    public void markMainKeyUsed(Context context){
        SharedPrefsWrapper prefs = SharedPrefsWrapper.accountPrefs(context.getApplicationContext());
        prefs.putBoolean(FIRST_MAIN_KEY_FLAG, false);
        prefs.commitAsync();
    }

    /**
     * 跳转标签
     */
    public int getJumpTabIndex() {
        // The value from the most recent buildTabFragments, as a sorted bean position. It is -1
        // until some bean has set jump.
        return jumpTabIndex;
    }


    /**
     * 根据选中的标签设置 launchAdReady
     */
    public void setFunTabSelected(int selectIndex) {
        // Sets the static launchAdReady flag to true only for the positions recorded for the id 4
        // tab or the funid=20 tab, and clears it for any other selection.
        if (selectIndex == pipiTabIndex || selectIndex == funTabIndex){
            LaunchAdTimer.launchAdReady = true;
        }else {
            LaunchAdTimer.launchAdReady = false;
        }
    }

    /**
     * 获取页面启动时间配置
     */
    public void fetchFloatConfig(){
        // LaunchAdTimer.adDurationSeconds takes the integer in "data". A null response, a null or
        // missing "data", or a network error sets it to 0, and optInt also yields 0 for a value it
        // cannot read as a number. For example, {"data": 3} gives 3.
        NetCallbacks.SuccessCallback<JSONObject>  successCallback = new NetCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
               applyFloatConfig(response);
            }

            public void applyFloatConfig(JSONObject response) {
                if (response == null || response.isNull("data")){
                    LaunchAdTimer.adDurationSeconds = 0;
                }else {
                    try {
                        int data = response.optInt("data");
                        LaunchAdTimer.adDurationSeconds = data;
                    }catch (Exception e){
                        LaunchAdTimer.adDurationSeconds = 0;
                    }
                }
            }
        };

        NetCallbacks.ErrorCallback errorCallback = new NetCallbacks.ErrorCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LaunchAdTimer.adDurationSeconds = 0;
            }
        };

        tabApi.fetchPageStartUpTime(successCallback, errorCallback);
    }
}
