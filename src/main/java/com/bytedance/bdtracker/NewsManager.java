/*
 * Process-wide singleton that fetches news home data and article lists, tracks reading progress
 * toward a coin award, and persists small UI state. fetchHomeData stores the daily ad counts, fake
 * loading rate and news type, and fetchNewsList later sends that news type, so the home call
 * should succeed first. setProgress triggers awardCoin at 100, whose start, success and failure
 * are posted on EventBus as CoinRewardEvent. Listener callbacks are posted through
 * BackgroundExecutor, and repeated list or coin failures show one error toast until a success
 * resets the flag.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import androidx.annotation.IntRange;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.coin.data.AddCoinDetailBean;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.news.home.data.NewsHomeDataBean;
import com.obraren.sceneadsdk.news.home.data.NewsListData;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻管理类
 */
public class NewsManager {

    public static final int PAGE_SIZE = 20;
    private final NewsApiClient api;
    private final CoinApi coinApi;

    /**
     * Task id and name sent with each coin award request.
     */
    public static final int COIN_TASK_ID = 10035;

    public static final String COIN_TASK_NAME = "完成阅读";

    private static volatile NewsManager instance;

    /**
     * Shared by both list fetches. It is set once a failure shows its toast and cleared on
     * success, so consecutive failures show only one toast.
     */
    private boolean listLoadError;

    /**
     * Same single-toast rule for coin award failures; cleared when an award response arrives.
     */
    private boolean coinError;

    private Context context;

    /**
     * Reading progress, capped at 100 by setProgress; no lower bound is applied.
     */
    private float progress;

    /**
     * Null until first read from preferences, then cached.
     */
    private Long lastShowVideoTabTime;

    /**
     * Taken from the home payload; 0 until home data arrives.
     */
    private int fakeLoadingRate;

    /**
     * True while an award request is in flight, so further progress at 100 does not start another.
     */
    private volatile boolean coining;
    /**
     * Null until fetchHomeData succeeds with a callback.
     */
    private String newsType;
    //每日金币广告总个数
    private int everydayTotalAdCount;
    /**
     * Today's count from home data, incremented locally by fetchUserInfo.
     */
    private int todayTotal;


    private NewsManager(Context context) {
        // Only the application context is kept, so the singleton does not hold an activity.
        this.context = context.getApplicationContext();
        api = new NewsApiClient(this.context);
        coinApi = new CoinApi(this.context);
    }

    //懒汉式单例模式
    public static NewsManager getInstance(Context context) {
        // Double-checked locking on the volatile field; only the first caller's context is used
        // and later ones are ignored.
        if (instance == null) {
            synchronized (NewsManager.class) {
                if (instance == null) {
                    instance = new NewsManager(context);
                }
            }
        }
        return instance;
    }

    public void fetchHomeData(final NewsHomeCallback callback) {
        api.requestIndex(new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                handleResponse((JSONObject) o);
            }
            public void handleResponse(JSONObject response) {
                final NewsHomeDataBean homeDataBean = JSON.parseObject(response.toString(), NewsHomeDataBean.class);
                // The settings below are stored only when a callback is given, so a call with null
                // parses the data but changes nothing.
                if (callback != null) {
                    everydayTotalAdCount = homeDataBean.getEverydayTotalAdCount();
                    todayTotal = homeDataBean.getTodayTotal();
                    fakeLoadingRate = homeDataBean.getFakeLoadingRate();
                    newsType = homeDataBean.getType();
                    // The settings are stored before the callback is posted, so the callback can
                    // read them through the getters.
                    BackgroundExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onHomeDataLoaded(homeDataBean);
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Unlike the list and coin paths, every home failure shows a toast.
                ErrorToastHelper.handleError(context, error);
                if (callback != null) {
                    BackgroundExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onHomeDataError(error.getMessage());
                        }
                    });
                }
            }
        });
    }

    public void fetchNewsList(String navigationId, @IntRange(from = 1) final int page,
                              int index, final NewsListListener listener) {
        api.requestArticleList(navigationId, page, index, newsType, new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        handleResponse((JSONObject) o);
                    }
                    public void handleResponse(JSONObject response) {
                        listLoadError = false;
                        // The whole response is parsed as the list, while the lock-screen variant
                        // below reads only its data field.
                        final NewsListData listData = JSON.parseObject(response.toString(), NewsListData.class);
                        if (listener != null) {
                            BackgroundExecutor.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onNewsListLoaded(listData, page);
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        // Example: three failures in a row show one toast; a success in between
                        // clears the flag, and the next failure shows a toast again.
                        if (!listLoadError) {
                            ErrorToastHelper.handleError(context, error);
                            listLoadError = true;
                        }
                        if (listener != null) {

                            BackgroundExecutor.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onNewsLoadFailed(error.getMessage());
                                }
                            });
                        }
                    }
                });
    }

    public void fetchNewsListByPage(@IntRange(from = 1) final int page,
                                    int index,
                                    final NewsListListener listener) {
        api.requestLockScreenArticleList(page, index,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                      handleResponse((JSONObject) o);
                    }
                            public void handleResponse(JSONObject response){
                                listLoadError = false;
                                try {
                                    // getString throws JSONException when data is missing, which
                                    // goes to the catch below.
                                    final NewsListData listData = JSON.parseObject(response.getString("data"), NewsListData.class);
                                    if (listener != null) {
                                        BackgroundExecutor.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onNewsListLoaded(listData, page);
                                            }
                                        });
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Calls the listener directly on this thread, unlike the
                                    // posted callbacks.
                                    if (listener != null) {
                                        listener.onNewsLoadFailed(e.getMessage());
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        if (!listLoadError) {
                            ErrorToastHelper.handleError(context, error);
                            listLoadError = true;
                        }
                        if (listener != null) {
                            BackgroundExecutor.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onNewsLoadFailed(error.getMessage());
                                }
                            });
                        }
                    }
                });
    }

    public void setProgress(float progress) {
        // Clamps from above only. Reaching 100 while no award is running starts one; for example,
        // 95 then 105 stores 100 and calls awardCoin.
        this.progress = Math.min(progress, 100);
        if (this.progress >= 100 && !coining) {
            awardCoin();
        }
    }

    public float getProgress() {
        return progress;
    }

    public int getFakeLoadingRate() {
        return fakeLoadingRate;
    }

    public void awardCoin() {
        // Marks the award as running before anything is posted or sent, so setProgress at 100
        // cannot start a second request meanwhile.
        coining = true;
        EventBus.getDefault().post(new CoinRewardEvent(CoinRewardEvent.COIN_TASK_START));
        int sign = 0;

        coinApi.requestAddCoin(COIN_TASK_ID, sign, COIN_TASK_NAME,
                new NetCallbacks.SuccessCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject o) {
                        handleResponse(o);
                    }
                    public void handleResponse(JSONObject response) {
                        coinError = false;
                        final UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
                        // With no coin detail, the award is reported as failed like an error
                        // response.
                        AddCoinDetailBean userCoinDetail = userInfoBean.getUserCoinDetail();
                        if (userCoinDetail != null) {
                            final int coinAwardCount = userCoinDetail.getActualCoin();
                            // Progress resets to 0 only on a successful award; on failure it stays
                            // at 100, so the next setProgress of 100 or more retries.
                            setProgress(0);
                            coining = false;
                            EventBus.getDefault().post(new CoinRewardEvent(CoinRewardEvent.COIN_TASK_SUCCESS, coinAwardCount));
                        } else {
                            EventBus.getDefault().post(new CoinRewardEvent(CoinRewardEvent.COIN_TASK_FAILED));
                            coining = false;
                        }
                    }
                }, new NetCallbacks.ErrorCallback() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        if (!coinError) {
                            ErrorToastHelper.handleError(context, error);
                            coinError = true;
                        }
                        EventBus.getDefault().post(new CoinRewardEvent(CoinRewardEvent.COIN_TASK_FAILED));
                        // coining is cleared on every response path (success, missing detail or
                        // error), so the next award can start.
                        coining = false;
                    }
                });
    }

    public void fetchUserInfo(final CoinCallback callback) {
        // Adds coins through CoinManager with fixed task arguments; on success it also pings the
        // award callback endpoint without listeners.
        CoinManager.getInstance(context).addCoin(10041,
                1, "", new CoinCallback() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        api.requestAwardCoinCallback(null, null);
                        // Only a local count until the next home data replaces it.
                        todayTotal++;
                        if (callback != null) {
                            callback.onSuccess(userInfoBean);
                        }
                        // The refresh event is posted after the caller's callback has run.
                        notifyRefresh();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        if (callback  != null) {
                            callback.onFailure(errorMsg);
                        }
                    }
                });
    }

    private void notifyRefresh() {
        EventBus.getDefault().post(new NewsRefreshEvent(NewsRefreshEvent.TYPE_REFRESH));
    }

    public void trackNewsListBrowse(final String navigationName, final int newsPage,
                                    final String era) {
        // Exceptions while building or sending the tracking event are logged and swallowed; era is
        // sent as list_place.
        try {
            JSONObject json = new JSONObject();
            json.put("news_classify", navigationName);
            json.put("news_page", newsPage);
            json.put("list_place", era);
            EventTracker2.getInstance(context).trackEvent("browse_news_list", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackNewsDetailBrowse(final String newsName, final int newsPosition,
                                      final boolean fromDetailList, final String fromClassify,
                                      final String newsType, long browseDuration) {
        try {
            JSONObject json = new JSONObject();
            json.put("news_name", newsName);
            json.put("news_position", newsPosition);
            // from_state holds one of two fixed labels, for the detail list or for an in-page
            // jump.
            json.put("from_state", fromDetailList ? "详情列表" : "页面内跳转");
            json.put("list_place", fromClassify);
            json.put("news_type", newsType);
            json.put("browse_duration", browseDuration);
            EventTracker2.getInstance(context).trackEvent("browse_news_detail", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps an item to a cover label. Type 1 is always banner. Otherwise coverType 4 gives three
     * images, video gives video, and any other value gives left-image when cover URLs exist, else
     * no-image. Null data gives an empty string.
     */
    public static String getCoverTypeName(NewsListData.NewsItemData data) {
        if (data == null) {
            return "";
        }
        if (data.getType() == 1) {
            return "banner";
        } else {
            String coverType = data.getCoverType();
            if ("4".equals(coverType)) {
                return "三图";
            } else if ("video".equals(coverType)) {
                return "视频";
            } else {
                if (data.getCoverUrls() != null && !data.getCoverUrls().isEmpty()) {
                    return "左图";
                } else {
                    return "无图";
                }
            }
        }
    }
    private static final String KEY_NEWS_REWARD_PROGRESS_VIEW_OFFSET_X = "key_news_reward_progress_view_offset_x";
    private static final String KEY_NEWS_REWARD_PROGRESS_VIEW_OFFSET_Y = "key_news_reward_progress_view_offset_y";

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background.
     */
    public void saveRewardProgressOffset(int x, int y) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "scene_adk_news", Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_NEWS_REWARD_PROGRESS_VIEW_OFFSET_X, x);
        editor.putInt(KEY_NEWS_REWARD_PROGRESS_VIEW_OFFSET_Y, y);
        editor.apply();
    }

    /**
     * Always returns two elements, 0 and 0 when nothing was saved.
     */
    public int[] getRewardProgressOffset() {
        SharedPreferences sp = context.getSharedPreferences("scene_adk_news", Context
                .MODE_PRIVATE);
        final int x = sp.getInt(KEY_NEWS_REWARD_PROGRESS_VIEW_OFFSET_X, 0);
        final int y = sp.getInt(KEY_NEWS_REWARD_PROGRESS_VIEW_OFFSET_Y, 0);
        return new int[]{x, y};
    }

    public int getEverydayTotalAdCount() {
        return everydayTotalAdCount;
    }

    public int getTodayTotal() {
        return todayTotal;
    }

    public void setEverydayTotalAdCount(int everydayTotalAdCount) {
        this.everydayTotalAdCount = everydayTotalAdCount;
    }

    public void setTodayTotal(int todayTotal) {
        this.todayTotal = todayTotal;
    }

    /**
     * Loaded from preferences only on the first call; the default 0 means never shown, which makes
     * shouldShowVideoTab true.
     */
    public long getLastShowVideoTabTime() {
        if (lastShowVideoTabTime == null) {
            lastShowVideoTabTime = context
                    .getSharedPreferences("scene_adk_news", Context.MODE_PRIVATE)
                    .getLong("key_last_show_video_tab_time", 0);
        }

        return lastShowVideoTabTime;
    }

    /**
     * Updates the cache and the preferences together, so later reads need not touch storage.
     */
    public void saveLastShowVideoTabTime() {
        this.lastShowVideoTabTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "scene_adk_news", Context.MODE_PRIVATE).edit();
        editor.putLong("key_last_show_video_tab_time", lastShowVideoTabTime);
        editor.apply();
    }

    /**
     * True unless the last show fell on today's local date; a show late yesterday still allows one
     * today.
     */
    public boolean shouldShowVideoTab() {
        return !DateUtils.isToday(getLastShowVideoTabTime());
    }
}
