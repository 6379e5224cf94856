/*
 * Manages rewarded-video ads for each placement id. A load request first passes consent and init
 * checks. It then either waits in a FIFO queue while another load runs, or fetches a strategy list
 * through AdLoader, builds platform adapters by reflection and asks each one to load. Adapter
 * callbacks arrive through the AdAdapterListener methods, which update the per-placement status,
 * ready and failed lists and tracking events, and decide when the whole load has succeeded or
 * failed. A delayed main-looper message serves as the load timeout, and every listener
 * notification is posted as a Runnable to that same handler. playAd works only after a load has
 * marked an adapter class as ready for the placement.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.NonNull;

import com.sigmob.sdk.base.models.AdStatus;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindConsentStatus;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A single process-wide instance holds the state for all placements in plain HashMaps. Callers and
 * adapter callbacks are expected to reach it from the main looper, since the state is not guarded
 * by locks.
 */
public class RewardVideoManager implements ActivityLifecycleListener, AdAdapterListener {
    private static volatile RewardVideoManager instance;
    // message id of the delayed load timeout, the placement id is the message object
    private final int loadTimeout = 1000;
    /**
     * Cache of created adapters, keyed by the class name that resolveAdapterClass returns. It is
     * shared by every placement, so one adapter object serves all placements of its platform.
     */
    private final Map<String, Object> adapters;
    /**
     * Adapter contexts, keyed and removed together with the adapters map so that both maps stay in
     * step.
     */
    private final Map<String, Object> adapterContexts;
    /**
     * Strategies per placement, in the order they were fetched. That order is the priority playAd
     * uses to pick which ready adapter plays.
     */
    private final Map<String, List<AdStrategy>> strategiesByPlacement;
    /**
     * Time an ad became ready, per placement. checkLoadFilter reads it to choose the reuse path,
     * and it is removed when an ad plays or when a whole load fails.
     */
    Map<String, Long> lastReadyTimes;
    /**
     * Holds adapter class names, not platform names, for each placement. This matches how playAd
     * compares entries against resolveAdapterClass.
     */
    private final Map<String, List<String>> readyPlatforms;
    /**
     * Platform names that reported a load failure for the placement. When it holds the platform
     * of every strategy, the whole load has failed.
     */
    private final Map<String, List<String>> failedPlatforms;
    /**
     * Requests that arrived while a load was running or the placement was busy. loadNextPending
     * replays them oldest first.
     */
    private List<AdRequest> pendingRequests;
    /**
     * Load id of the ad last handed to an adapter for playing. Click, start, close and reward
     * events carry it instead of the placement's current load id.
     */
    private String currentLoadId;
    /**
     * Set in requestAd and cleared by loadNextPending or by the strategy-fetch callbacks. While it
     * is true, checkLoadFilter queues every new request.
     */
    boolean isLoading;
    /**
     * A fresh random UUID for each load of a placement, attached to every tracking event of that
     * load.
     */
    Map<String, String> loadIds;
    Map<String, AdStatus> adStatuses;
    /**
     * Start time of the last load per placement, used for the minimum load interval check.
     */
    private final Map<String, Long> lastLoadTimes;
    /**
     * Last request per placement. retryReadyLoads reuses it to reload adapters.
     */
    private Map<String, AdRequest> requests;
    /**
     * Counts strategy fetches across all placements and is sent as sub_category on load and ready
     * events.
     */
    private int loadCount;
    RewardVideoListener listener;
    /**
     * Static, yet assigned in the private constructor. It is therefore set once getInstance has
     * built the manager.
     */
    private static Handler mainHandler;

    /**
     * Returns the cached adapter for cls if one exists. Otherwise it builds one by reflection,
     * configures it, initializes it and caches it. Reflection exceptions propagate to
     * loadAdapters, which catches them per strategy.
     */
    private PlatformAdapter initAdapter(AdRequest request, AdStrategy strategy, @NonNull String cls) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        PlatformAdapter adapter = (PlatformAdapter) adapters.get(cls);
        if (adapter == null) {
            Class adClass = Class.forName(cls);
            // Only a direct subclass of PlatformAdapter is accepted. Any other class leaves
            // adapter null, and the caller logs and skips that strategy.
            if (adClass.getSuperclass() == PlatformAdapter.class) {

                Map<String, String> map = new HashMap<>();
                map.put("platform", strategy.getPlatform());
                map.put("load_id", loadIds.get(request.getPlacementId()));
                EventTracker.getInstance().track(null, com.sigmob.sdk.base.common.b.c.WIND_TRACKING,
                        com.sigmob.sdk.base.common.b_2.REWARDED_VIDEO, request.getPlacementId(),
                        com.sigmob.sdk.base.common.b.b_2.INIT.a(), map);

                // The context is filled with strategy, manager and config before the adapter is
                // created and given it, so the adapter can call back into this manager from
                // initialize().
                AdapterContext adapterContext = AdapterContext.getInstance();
                adapterContext.setStrategy(strategy);
                adapterContext.setManager(RewardVideoManager.this);
                adapterContext.setConfig(strategy.getConfig());
                adapter = (PlatformAdapter) adClass.newInstance();
                adapter.setContext(adapterContext);
                adapter.initialize();
                // LifecycleMonitor may not exist yet. In that case playAd creates it later and
                // registers every cached adapter then.
                if (LifecycleMonitor.getInstance() != null)
                    LifecycleMonitor.getInstance().addAdapter(adapter);

                // Caching happens only after initialize() returns. If it throws, nothing is stored
                // and the next load tries again from scratch.
                adapterContexts.put(cls, adapterContext);
                adapters.put(cls, adapter);

                Logger2.debug("initializeChannelAdapter: " + strategy.getPlatform() + " cls: " + cls + "success");

            }
        } else {
            Logger2.info("find already initialize Adapter: " + strategy.getPlatform());
        }
        return adapter;
    }

    /**
     * Lazy creation with double-checked locking; the instance field is volatile, so no thread
     * sees a partly built manager.
     */
    public static RewardVideoManager getInstance() {
        if (instance == null) {
            synchronized (RewardVideoManager.class) {
                if (instance == null) {
                    instance = new RewardVideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers for activity callbacks only when a LifecycleMonitor already exists. Otherwise
     * playAd does it once it has an Activity.
     */
    private RewardVideoManager() {
        adapters = new HashMap<String, Object>(1);
        adapterContexts = new HashMap<String, Object>(1);
        strategiesByPlacement = new HashMap<>();
        readyPlatforms = new HashMap<>();
        failedPlatforms = new HashMap<>();
        lastLoadTimes = new HashMap<>();
        lastReadyTimes = new HashMap<>();
        isLoading = false;
        loadIds = new HashMap<>();
        adStatuses = new HashMap<>();
        requests = new HashMap<>();
        pendingRequests = new ArrayList<>();
        // Bound to the main looper, so every posted task and the timeout message run on the UI
        // thread, whichever thread posted them.
        mainHandler = new LoadHandler(Looper.getMainLooper());
        if (LifecycleMonitor.getInstance() != null)
            LifecycleMonitor.getInstance().addListener(this);

    }

    /**
     * Starts a load on each adapter of the placement. With a non-null list, the fetched strategies
     * are appended first. With null, the strategies kept from the previous load are reloaded, as
     * on the ready-interval path.
     */
    private void loadAdapters(@NonNull AdRequest request, List<AdStrategy> loadStrategies) {
        List<AdStrategy> strategies = strategiesByPlacement.get(request.getPlacementId());
        if (strategies == null) {
            strategies = new ArrayList<>(1);
            strategiesByPlacement.put(request.getPlacementId(), strategies);
        }

        // The keep-going path runs clearPlacement before fetching, which empties this list, so
        // only the freshly fetched strategies end up in it.
        if (loadStrategies != null) {
            strategies.addAll(loadStrategies);
        }
        for (AdStrategy strategy : strategies) {
            String cls = resolveAdapterClass(strategy);
            try {

                // A strategy whose platform has no adapter class ends the loop. Strategies after
                // it are not loaded, and an error event is tracked.
                if (!TextUtils.isEmpty(cls)) {
                    PlatformAdapter adapter = initAdapter(request, strategy, cls);
                    if (adapter == null) {
                        Logger2.warn("initializeChannelAdapter: " + strategy.getPlatform() + " cls: " + cls + " failed!");
                        continue;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("vlist", getVlist(request.getPlacementId()));
                    map.put("platform", strategy.getPlatform());
                    map.put("sub_category", String.valueOf(loadCount));
                    map.put("load_id", loadIds.get(request.getPlacementId()));
                    EventTracker.getInstance().track(null, com.sigmob.sdk.base.common.b.c.WIND_TRACKING,
                            com.sigmob.sdk.base.common.b_2.REWARDED_VIDEO, request.getPlacementId(), "load", map);
                    adapter.loadAd(request);
                } else {
                    Logger2.info(strategy.getPlatform() + " can't get class String");
                    trackError("adapter", request.getPlacementId(), loadIds.get(request.getPlacementId()), WindAdError.ERROR_SIGMOB_NOT_FOUD_ADAPTER.toString(), strategy.getPlatform());
                    break;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }
        // The adapter maps are shared across placements, so this fails the load only when no
        // adapter is cached at all. In that case the timeout is cancelled, the error is posted and
        // the next queued request starts.
        if (adapters.isEmpty() || adapterContexts.isEmpty()) {
            clearPlacement(request.getPlacementId());
            mainHandler.removeMessages(loadTimeout, request.getPlacementId());
            notifyLoadError(WindAdError.ERROR_SIGMOB_NOT_FOUD_ADAPTER, request.getPlacementId());
            loadNextPending();
        }

    }

    /**
     * Only logs. Setup success changes no state.
     */
    @Override
    public void onStrategySetUp(AdStrategy strategy) {
        Logger2.info("adapterDidSetUpRewardVideoAdWithStrategy() called with: strategy = [" + strategy + "]");

    }

    /**
     * State is cleared synchronously and the listener call is posted, so the placement is already
     * free for a new load when the listener runs.
     */
    private void notifyAdClose(AdCloseInfo info, String mPlacementId) {
        clearPlacement(mPlacementId);
        mainHandler.post(new AdCloseTask(info, mPlacementId));
    }


    @Override
    public void onAdClosed(AdStrategy strategy, AdCloseInfo info, String mPlacementId) {
        InteractionTracker.getInstance().recordEvent("close");
        // The Close status is short-lived: notifyAdClose clears the placement below, which sets
        // the status back to None.
        adStatuses.put(mPlacementId, AdStatus.AdStatusClose);
        String vlist = getVlist(mPlacementId);
        // The reward event is sent only when the close info reports a reward, and always before
        // the close event.
        if (info.isRewarded()) {
            Map<String, String> map = new HashMap<>();
            map.put("category", "reward");
            map.put("platform", strategy.getPlatform());
            map.put("vlist", vlist);
            map.put("placement_id", mPlacementId);
            map.put(MapKeys.FLAG, "1");
            map.put("load_id", currentLoadId);
            EventTracker.getInstance().track(null, com.sigmob.sdk.base.common.b.c.WIND_TRACKING,
                    com.sigmob.sdk.base.common.b_2.REWARDED_VIDEO, mPlacementId,
                    com.sigmob.sdk.base.common.b.b_2.REWARD.a(), map);
        }
        Map<String, String> map = new HashMap<>();
        map.put("platform", strategy.getPlatform());
        map.put("vlist", vlist);
        map.put("load_id", currentLoadId);
        EventTracker.getInstance().track(null, com.sigmob.sdk.base.common.b.c.WIND_TRACKING,
                com.sigmob.sdk.base.common.b_2.REWARDED_VIDEO, mPlacementId,
                com.sigmob.sdk.base.common.b.b_2.CLOSE.a(), map);
        notifyAdClose(info, mPlacementId);
        // While a load is running, its own completion calls loadNextPending, so the queue is only
        // drained here when the manager is idle.
        if (!isLoading)
            loadNextPending();
        Logger2.info("adapterDidCloseRewardVideoAdWithStrategy() called with: strategy = [" + strategy + "], info = [" + info + "]");

    }

    /**
     * Drops the cached adapter and context, so the next loadAdapters builds a new instance through
     * initAdapter. Placement state is left as it is.
     */
    @Override
    public void onSetUpFailed(AdStrategy strategy, WindAdError error, String mPlacementId) {
        String cls = resolveAdapterClass(strategy);
        if (!TextUtils.isEmpty(cls)) {
            this.adapterContexts.remove(cls);
            this.adapters.remove(cls);
        }
        Logger2.info("adapterDidFailToSetUpRewardVideoAdWithStrategy() called with: strategy = [" + strategy + "], error = [" + error + "]");
    }

    /**
     * Records the click, marks the status, tracks it under the load id of the played ad, then
     * posts the listener call.
     */
    @Override
    public void onAdClicked(AdStrategy strategy, String mPlacementId) {
        InteractionTracker.getInstance().recordEvent("click");
        adStatuses.put(mPlacementId, AdStatus.AdStatusClick);
        Map<String, String> map = new HashMap<>();
        map.put("platform", strategy.getPlatform());
        map.put("vlist", getVlist(mPlacementId));
        map.put("load_id", currentLoadId);
        EventTracker.getInstance().track(null, com.sigmob.sdk.base.common.b.c.WIND_TRACKING,
                com.sigmob.sdk.base.common.b_2.REWARDED_VIDEO, mPlacementId,
                com.sigmob.sdk.base.common.b.b_2.CLICK.a(), map);

        mainHandler.post(new ClickTask(mPlacementId));
        Logger2.info("adapterDidAdClickWithStrategy() called with: strategy = [" + strategy + "]");
    }

    /**
     * Sends an event on the error channel. platform and load_id are left out when empty, while
     * subCategory is always put, even when null.
     */
    final void trackError(
            final String category,
            final String placementId,
            final String loadId,
            final String subCategory,
            final String platform) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(platform))
            map.put("platform", platform);
        if (!TextUtils.isEmpty(loadId))
            map.put("load_id", loadId);
        map.put("sub_category", subCategory);
        EventTracker.getInstance().track(null, com.sigmob.sdk.base.common.b.c.WIND_ERROR,
                com.sigmob.sdk.base.common.b_2.REWARDED_VIDEO, placementId, category, map);
    }

    /**
     * Posted tasks read the listener when they run. A listener set after posting still receives
     * tasks that are still waiting, and a null listener drops them.
     */
    public void setListener(RewardVideoListener listener) {
        this.listener = listener;
    }


    /**
     * Does nothing for a null or empty id. It empties the ready and failed lists in place and sets
     * the status to None, and it also empties the strategies when isReset is true. loadIds,
     * lastLoadTimes and requests are kept.
     */
    private void resetPlacement(String placementId, boolean isReset) {
        if (!TextUtils.isEmpty(placementId)) {
            if (isReset) {
                List<AdStrategy> strategies = strategiesByPlacement.get(placementId);
                if (strategies != null)
                    strategies.clear();
            }
            List<String> platformList = readyPlatforms.get(placementId);
            if (platformList != null)
                platformList.clear();

            List<String> failedList = failedPlatforms.get(placementId);
            if (failedList != null)
                failedList.clear();
            // None lets checkLoadFilter pass this placement again, unless another load is running.
            adStatuses.put(placementId, AdStatus.AdStatusNone);
        }
    }

    /**
     * Maps a platform string to an adapter class name. Only one platform string is recognised;
     * every other value returns null, which callers treat as having no adapter.
     */
    private String resolveAdapterClass(@NonNull AdStrategy strategy) {
        switch (strategy.getPlatform()) {
            case "sigmob":
                return SigmobAdapter.class.getName();
        }
        return null;
    }

    /**
     * Joins the placement's platform names with commas. For platforms "a" and "b" it returns
     * "a,b". It returns an empty string when the placement has no list or the list is empty.
     */
    private String getVlist(String mPlacementId) {
        List<AdStrategy> strategies = strategiesByPlacement.get(mPlacementId);
        if (strategies == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Iterator<AdStrategy> it = strategiesByPlacement.get(mPlacementId).iterator();
        List<String> ready_platforms = new ArrayList<String>();
        String put = ready_platforms.toString();
        while (it.hasNext()) {
            sb.append(it.next().getPlatform());
            if (!it.hasNext()) {
                return sb.toString();
            } else {
                sb.append(",");
            }
        }
        return "";
    }


    /**
     * Plays the first ready strategy of the placement. It returns false when a check fails before
     * an adapter is chosen, and true once a strategy was found, even if the adapter lookup then
     * fails. Every failure is also reported through the listener.
     */
    public boolean playAd(Activity activity, AdRequest windAdRequest) {


        if (windAdRequest == null) {
            Logger2.warn("windAdRequest is null");
            notifyPlayFailed(WindAdError.ERROR_SIGMOB_AD_PLAY_CHECK_FAIL, null);
            return false;
        }
        String mPlacementId = windAdRequest.getPlacementId();

        if (!WindAds.initialized) {
            Logger2.warn("WindAds not initialize");
            notifyPlayFailed(WindAdError.ERROR_SIGMOB_AD_PLAY_CHECK_FAIL, mPlacementId);
            return false;
        }

        // A null activity skips the lifecycle and window-inset setup but is still passed to
        // adapter.play.
        if (activity != null) {
            // LifecycleMonitor is created lazily from the activity's Application. Adapters cached
            // before that moment are registered now so that they receive lifecycle callbacks.
            if (LifecycleMonitor.getInstance() == null) {
                LifecycleMonitor.init(activity.getApplication());
                LifecycleMonitor.getInstance().addListener(this);
                for (String key : adapters.keySet()) {
                    PlatformAdapter adapter = (PlatformAdapter) adapters.get(key);
                    LifecycleMonitor.getInstance().addAdapter(adapter);
                }
            }
            // getRootWindowInsets exists from API 23 on. On older devices no insets are recorded.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                final View decorView = activity.getWindow().getDecorView();
                final WindowInsets windowInsets = decorView.getRootWindowInsets();
                if (windowInsets != null) {
                    InteractionTracker.getInstance().setWindowInsets(windowInsets);
                }

            }
        }
        List<AdStrategy> strategies = strategiesByPlacement.get(mPlacementId);
        List<String> platformList = readyPlatforms.get(mPlacementId);
        // No strategy list means the placement was never loaded. A list without ready entries
        // means no adapter has reported ready.
        if (strategies == null) {
            notifyPlayFailed(WindAdError.ERROR_REQUEST_APP_NOT_SET_STRATEGY, mPlacementId);
            trackError(com.sigmob.sdk.base.common.b.b_2.PLAY.a(), mPlacementId, loadIds.get(mPlacementId), WindAdError.ERROR_REQUEST_APP_NOT_SET_STRATEGY.toString(), null);
            return false;
        }
        if (platformList == null) {
            notifyPlayFailed(WindAdError.ERROR_SIGMOB_NOT_READY, mPlacementId);
            trackError(com.sigmob.sdk.base.common.b.b_2.PLAY.a(), mPlacementId, loadIds.get(mPlacementId), WindAdError.ERROR_SIGMOB_NOT_READY.toString(), null);
            return false;
        }


        // Strategies are tried in fetch order and the first ready one wins, with one askad event
        // each. With strategies [X, Y] and only Y's class ready, X is tracked with sub_category 0
        // and Y with 1, and Y plays.
        AdStrategy playAdStrategy = null;
        for (AdStrategy strategy : strategies) {
            String cls = resolveAdapterClass(strategy);
            if (TextUtils.isEmpty(cls))
                continue;
            if (platformList.contains(cls)) {
                playAdStrategy = strategy;
                Map<String, String> map = new HashMap<>();
                map.put("sub_category", "1");
                map.put("platform", strategy.getPlatform());
                map.put("load_id", loadIds.get(mPlacementId));
                EventTracker.getInstance().track(null, com.sigmob.sdk.base.common.b.c.WIND_TRACKING,
                        com.sigmob.sdk.base.common.b_2.REWARDED_VIDEO, mPlacementId, "askad", map);
                break;
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("sub_category", "0");
                map.put("error_message", WindAdError.ERROR_SIGMOB_NOT_READY.toString());
                map.put("platform", strategy.getPlatform());
                map.put("load_id", loadIds.get(mPlacementId));
                EventTracker.getInstance().track(null, com.sigmob.sdk.base.common.b.c.WIND_TRACKING,
                        com.sigmob.sdk.base.common.b_2.REWARDED_VIDEO, mPlacementId, "askad", map);
            }
        }

        if (playAdStrategy == null) {
            notifyPlayFailed(WindAdError.ERROR_SIGMOB_NOT_READY, mPlacementId);
            trackError(com.sigmob.sdk.base.common.b.b_2.PLAY.a(), mPlacementId, loadIds.get(mPlacementId), WindAdError.ERROR_SIGMOB_NOT_READY.toString(), null);
            return false;
        }

        Map<String, String> map = new HashMap<>();
        map.put("vlist", getVlist(mPlacementId));
        map.put("platform", playAdStrategy.getPlatform());
        map.put("load_id", loadIds.get(mPlacementId));
        EventTracker.getInstance().track(null, com.sigmob.sdk.base.common.b.c.WIND_TRACKING,
                com.sigmob.sdk.base.common.b_2.REWARDED_VIDEO, mPlacementId, "sdkopen", map);

        String cls = resolveAdapterClass(playAdStrategy);
        PlatformAdapter adapter = null;
        if (!TextUtils.isEmpty(cls)) {
            Object obj = adapters.get(cls);
            // isInstance also rejects null, so a missing cache entry falls through to the
            // adapter-not-found failure.
            if (PlatformAdapter.class.isInstance(obj)) {
                adapter = (PlatformAdapter) obj;
            }
        }
        if (adapter != null) {
            // Removing the ready time means the next load for this placement is not sent down the
            // ready-interval reuse path.
            lastReadyTimes.remove(mPlacementId);
            // Later click, start, close and reward events use this id, even if a new load for the
            // placement changes loadIds in the meantime.
            currentLoadId = loadIds.get(mPlacementId);
            adStatuses.put(mPlacementId, AdStatus.AdStatusPlaying);
            adapter.play(activity, windAdRequest);

        } else {
            // The strategy was ready, yet no adapter was found under its class name. The failure
            // is reported, but the method still returns true.
            notifyPlayFailed(WindAdError.ERROR_SIGMOB_NOT_FOUD_ADAPTER, mPlacementId);
        }
        return true;
    }

    private void clearPlacement(String mPlacementId) {
        resetPlacement(mPlacementId, true);
    }


    /**
     * Public entry point for a load. It checks the request, consent and SDK init; any exception
     * during these checks is reported as an invalid slot id. Past the checks it records a load
     * interaction and continues in loadAdInternal.
     */
    public boolean loadAd(@NonNull final AdRequest windAdRequest) {
        String mPlacementId = null;
        try {
            if (windAdRequest == null) {
                Logger2.warn("WindAdRequest can't is null");
                // clearPlacement ignores a null id, so these early exits only post the error with
                // a null placement.
                clearPlacement((String) null);
                notifyLoadError(WindAdError.ERROR_SIGMOB_REQUEST, null);
                return false;
            }
            if (TextUtils.isEmpty(windAdRequest.getPlacementId())) {
                Logger2.warn("PlacementId with WindAdRequest can't is null");
                clearPlacement((String) null);
                notifyLoadError(WindAdError.ERROR_SIGMOB_REQUEST, null);
                return false;
            }

            mPlacementId = windAdRequest.getPlacementId();
            // DENIED always blocks. UNKNOW blocks only when the config requires consent, so UNKNOW
            // with no requirement lets the load go on.
            if (WindAds.getInstance().getConsentStatus() == WindConsentStatus.DENIED
                    || (WindAds.getInstance().getConsentStatus() == WindConsentStatus.UNKNOW
                    && AdConfig.getInstance().isConsentRequired())) {
                Logger2.warn(WindAdError.ERROR_SIGMOB_GDPR_DENIED.toString());
                // Unlike the init failure below, a consent failure leaves the placement's state
                // untouched.
                notifyLoadError(WindAdError.ERROR_SIGMOB_GDPR_DENIED, mPlacementId);
                return false;
            }
            if (!WindAds.initialized) {
                Logger2.warn("WindAds not initialize");
                clearPlacement(windAdRequest.getPlacementId());
                notifyLoadError(WindAdError.ERROR_SIGMOB_NOT_INIT, mPlacementId);
                return false;
            }
        } catch (Throwable t) {
            // mPlacementId is still null if the exception came before it was assigned, so the load
            // id looked up here may be null too.
            trackError(com.sigmob.sdk.base.common.b.b_2.REQUEST.a(), windAdRequest.getPlacementId(), loadIds.get(mPlacementId), WindAdError.ERROR_SIGMOB_REQUEST.toString(), null);
            t.printStackTrace();
            clearPlacement(mPlacementId);
            notifyLoadError(WindAdError.ERROR_INVALID_ADSLOT_ID, mPlacementId);
            return false;
        }


        InteractionTracker.getInstance().recordEvent("load");
        return loadAdInternal(windAdRequest);

    }

    /**
     * Records the adapter's class as ready. It notifies success only for the first ready report of
     * a load that is still running, and then starts the next queued request.
     */
    @Override
    public void onAdReady(AdStrategy strategy, String mPlacementId) {
        Map<String, String> map = new HashMap<>();
        map.put("category", "ready");
        map.put("sub_category", String.valueOf(loadCount));
        map.put("platform", strategy.getPlatform());
        map.put("vlist", getVlist(mPlacementId));
        map.put(MapKeys.FLAG, "1");
        map.put("load_id", loadIds.get(mPlacementId));
        map.put("placement_id", mPlacementId);
        EventTracker.getInstance().track(null, com.sigmob.sdk.base.common.b.c.WIND_TRACKING,
                com.sigmob.sdk.base.common.b_2.REWARDED_VIDEO, mPlacementId,
                com.sigmob.sdk.base.common.b.b_2.READY.a(), map);


        // Stored as a class name so that playAd can match it against resolveAdapterClass. The same
        // class reported twice is kept once.
        String cls = resolveAdapterClass(strategy);
        List<String> platformList = readyPlatforms.get(mPlacementId);
        if (platformList == null) {
            platformList = new ArrayList<>();
            readyPlatforms.put(mPlacementId, platformList);
        }
        if (!platformList.contains(cls)) {
            platformList.add(cls);
        }


        Logger2.info("adapterDidLoadAdSuccessRewardVideoAd() called with: strategy = [" + strategy + "]");

        // The class is added to the ready list before these checks. A ready report after a
        // timeout, or from a retryReadyLoads reload, still makes the adapter playable without
        // notifying the listener again.
        if (adStatuses.get(mPlacementId) == AdStatus.AdStatusReady) {
            Logger2.info("has send notify videoAd load success, don't do again");
            return;
        }
        if (adStatuses.get(mPlacementId) != AdStatus.AdStatusLoading) {
            Logger2.info("not do videoAd load ad");
            return;
        }

        adStatuses.put(mPlacementId, AdStatus.AdStatusReady);
        // The first ready adapter ends the load: the timeout is cancelled and the queue advances,
        // while other adapters may still be loading.
        mainHandler.removeMessages(loadTimeout, mPlacementId);
        notifyLoadSuccess(mPlacementId);
        loadNextPending();
    }

    private void notifyLoadError(final WindAdError error, String mPlacementId) {
        mainHandler.post(new LoadErrorTask(error, mPlacementId));
    }

    /**
     * Decides how a load request proceeds. The checks run in order: queue (Break) when any load is
     * running or the placement is loading, playing, clicked or closed; then the minimum load
     * interval; then the ready-interval reuse; otherwise KeepGoing.
     */
    private WindRewardedVideoAd.WindFilter checkLoadFilter(String mPlacementId) {
        AdStatus status = adStatuses.get(mPlacementId);
        // A null status means the placement was never loaded, so it passes this check.
        if (isLoading
                || (status != null && status != AdStatus.AdStatusNone && status != AdStatus.AdStatusReady)) {
            return WindRewardedVideoAd.WindFilter.WindFilterBreak;
        }

        final long timeInterval = AdConfig.getInstance().getLoadIntervalMs();
        Long lastTime = lastLoadTimes.get(mPlacementId);
        // With an interval of 5000 ms, a last load at 1000 and now 4000, 6000 is greater than 4000
        // and the load interval blocks. At now 7000 the request passes.
        if (lastTime != null
                && timeInterval + lastTime > System.currentTimeMillis()) {
            Logger2.warn("load interval Time error");
            return WindRewardedVideoAd.WindFilter.WindFilterLoadInterval;
        }


        final long readyInterval = AdConfig.getInstance().getReadyIntervalMs();
        Long lastReadyTime = lastReadyTimes.get(mPlacementId);
        // A recent ready time selects the reuse path: the adapters reload with the strategies
        // already kept, and no new strategy fetch is made.
        if (lastReadyTime != null
                && readyInterval + lastReadyTime > System.currentTimeMillis()) {
            Logger2.warn("Ad is Ready,you can play it directly. ");
            return WindRewardedVideoAd.WindFilter.WindFilterReadyLoadInterval;
        }

        return WindRewardedVideoAd.WindFilter.WindFilterKeepGoing;
    }

    /**
     * Only the keep-going path comes here, so isLoading is set only while strategies are being
     * fetched and their adapters load. The ready-interval path leaves it false.
     */
    private void requestAd(final AdRequest request) {
        isLoading = true;
        loadCount++;
        AdLoader.load(AdConfig.getInstance().getContext(), com.sigmob.sdk.base.common.b_2.REWARDED_VIDEO,
                request.getPlacementId(), request.getRequestParams(), new LoadCallback(request));
    }

    private void notifyLoadSuccess(String mPlacementId) {
        mainHandler.post(new LoadSuccessTask(mPlacementId));
        Logger2.debug("notify VideoAd Load Success");
    }

    /**
     * Like the other notify methods, this only queues the listener call on the main looper.
     */
    private void notifyPreloadFailed(String mPlacementId) {
        mainHandler.post(new PreloadFailTask(mPlacementId));
        Logger2.debug("notify VideoAd Pre Load fail");
    }

    private void notifyPlayFailed(WindAdError error, String mPlacementId) {
        mainHandler.post(new PlayFailedTask(error, mPlacementId));
    }

    /**
     * Asks each strategy's adapter, looked up by the strategy's own class name, whether it holds
     * an ad for the placement. The first adapter that says yes makes the result true, and a
     * placement without strategies gives false.
     */
    public boolean isReady(String mPlacementId) {
        List<AdStrategy> strategies = strategiesByPlacement.get(mPlacementId);
        if (strategies != null) {
            for (AdStrategy strategy : strategies) {
                PlatformAdapter adapter = (PlatformAdapter) adapters.get(strategy.getClassName());
                if (adapter != null && adapter.isReady(mPlacementId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called when an activity pauses. For each placement in Ready status, it asks any cached
     * adapter that has lost its ad to load again, using the placement's last request. The status
     * stays Ready, so the later ready callback only refreshes the ready list.
     */
    public void retryReadyLoads() {

        for (String mPlacementId : strategiesByPlacement.keySet()) {
            List<AdStrategy> strategies = strategiesByPlacement.get(mPlacementId);
            AdStatus adStatus = adStatuses.get(mPlacementId);
            if (adStatus == AdStatus.AdStatusReady) {
                for (AdStrategy strategy : strategies) {
                    try {

                        String cls = resolveAdapterClass(strategy);
                        PlatformAdapter adapter = (PlatformAdapter) adapters.get(cls);
                        if (adapter != null && !adapter.isReady(mPlacementId)) {
                            final AdRequest request = requests.get(mPlacementId);
                            if (adapter == null) {
                                Logger2.warn("initializeChannelAdapter: " + strategy.getPlatform() + " cls: " + cls + " failed!");
                                continue;
                            }
                            Map<String, String> map = new HashMap<>();
                            map.put("vlist", getVlist(request.getPlacementId()));
                            map.put("platform", strategy.getPlatform());
                            map.put("sub_category", String.valueOf(loadCount));
                            map.put("load_id", loadIds.get(request.getPlacementId()));
                            EventTracker.getInstance().track(null, com.sigmob.sdk.base.common.b.c.WIND_TRACKING,
                                    com.sigmob.sdk.base.common.b_2.REWARDED_VIDEO, request.getPlacementId(), "load", map);
                            // Errors from a single adapter are caught per strategy, so the
                            // remaining strategies and placements are still processed.
                            adapter.loadAd(request);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                }
            }
        }
    }
    @Override
    public void onAdPlayStarted(AdStrategy strategy, String mPlacementId) {
        InteractionTracker.getInstance().recordEvent("start");
        // A placement without strategies was never loaded here, so the start is neither tracked
        // nor passed to the listener.
        List<AdStrategy> strategies = strategiesByPlacement.get(mPlacementId);
        if (strategies == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("sub_category", String.valueOf(1));
        map.put("platform", strategy.getPlatform());
        map.put("vlist", getVlist(mPlacementId));
        map.put("load_id", currentLoadId);
        EventTracker.getInstance().track(null, com.sigmob.sdk.base.common.b.c.WIND_TRACKING,
                com.sigmob.sdk.base.common.b_2.REWARDED_VIDEO, mPlacementId,
                com.sigmob.sdk.base.common.b.b_2.START.a(), map);
        Logger2.info("adapterDidStartPlayingRewardVideoAdWithStrategy() called with: strategy = [" + strategy + "]");

        mainHandler.post(new PlayStartTask(mPlacementId));
    }

    /**
     * Records the failing platform once per load. The whole load fails only when every strategy's
     * platform has failed, or no strategies are known, and the placement is still loading.
     */
    @Override
    public void onLoadFailed(AdStrategy strategy, WindAdError error, String mPlacementId) {
        Logger2.info("adapterDidFailToLoadRewardVideoAdWithStrategy() called with: strategy = [" + strategy + "], error = [" + error + "]");

        trackError("load", mPlacementId, loadIds.get(mPlacementId), error.toString(), strategy.getPlatform());
        AdStatus status = adStatuses.get(mPlacementId);

        List<String> failed = failedPlatforms.get(mPlacementId);
        List<AdStrategy> strategies = strategiesByPlacement.get(mPlacementId);

        if (failed == null) {
            failed = new ArrayList<>();
            failedPlatforms.put(mPlacementId, failed);
        }
        if (!failed.contains(strategy.getPlatform())) {
            failed.add(strategy.getPlatform());
        }
        // With strategies [A, B], a failure from A leaves the failed list as [A] and nothing is
        // reported. A later failure from B makes it [A, B], so the load fails, the timeout is
        // cancelled, the error is posted and the queue advances.
        if ((strategies == null
                || allPlatformsFailed(strategies, failed))
                && status == AdStatus.AdStatusLoading) {
            lastReadyTimes.remove(mPlacementId);
            trackError("notready", mPlacementId, loadIds.get(mPlacementId), error.toString(), null);
            clearPlacement(mPlacementId);

            mainHandler.removeMessages(loadTimeout, mPlacementId);
            notifyLoadError(error, mPlacementId);
            loadNextPending();
            return;
        }


    }

    /**
     * True when every strategy's platform appears in the failed list. An empty strategy list also
     * gives true.
     */
    private boolean allPlatformsFailed(List<AdStrategy> strategies, List<String> failed) {
        for (AdStrategy s : strategies) {
            if (!failed.contains(s.getPlatform())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Forwards the start only while the placement is loading. The posted task adds a further
     * timeout message measured from this point.
     */
    @Override
    public void onLoadStarted(AdStrategy strategy, String mPlacementId) {

        if (adStatuses.get(mPlacementId) != AdStatus.AdStatusLoading) {
            Logger2.info("not do videoAd load ad");
            return;
        }
        mainHandler.post(new LoadStartedTask(mPlacementId));

    }

    /**
     * Ends the current load and replays the oldest queued request. If that request is still
     * blocked, loadAdInternal queues it again at the tail.
     */
    final void loadNextPending() {
        isLoading = false;
        if (pendingRequests.size() > 0) {
            final AdRequest lastLoad = pendingRequests.get(0);
            pendingRequests.remove(0);
            loadAdInternal(lastLoad);
        }
    }

    /**
     * Frees the placement, reports the play failure and, when no load is running, drains the queue
     * just as a close does.
     */
    @Override
    public void onShowFailed(AdStrategy strategy, WindAdError error, String mPlacementId) {
        clearPlacement(mPlacementId);
        notifyPlayFailed(error, mPlacementId);
        if (!isLoading)
            loadNextPending();
    }

    @Override
    public void onAdPreparing(AdStrategy strategy, String mPlacementId) {
        // Preparing reports are forwarded only while a load is running; any other time they are
        // logged and dropped.
        if (adStatuses.get(mPlacementId) != AdStatus.AdStatusLoading) {
            Logger2.info("not do videoAd load ad");
            return;
        }
        mainHandler.post(new AdPreparingTask(mPlacementId));
    }

    /**
     * No state changes and no events when playback ends; completion is reported through
     * onAdCompleted.
     */
    @Override
    public void onAdEnded(AdStrategy strategy, String mPlacementId) {

    }

    @Override
    public void onAdCompleted(AdStrategy strategy, String mPlacementId) {
        // Posted to the listener without a status check or tracking event.
        mainHandler.post(new AdCompletedTask(mPlacementId));
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
         // An activity pause triggers reloading of adapters that have lost the ads of placements
         // still marked Ready.
         retryReadyLoads();
    }

    /**
     * The remaining lifecycle callbacks do nothing.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }


    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }
    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }



    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Like the other tasks below, it carries the callback arguments to the main looper and calls
     * the listener there if one is set.
     */
    class LoadErrorTask implements Runnable {
        private WindAdError error;
        private String mPlacementId;

        public LoadErrorTask(WindAdError error, String mPlacementId) {
            this.error = error;
            this.mPlacementId = mPlacementId;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.adDidFailToLoadRewardedVideoAd(error, mPlacementId);
            }
        }
    }

    /**
     * Reports a completed play to the listener.
     */
    class AdCompletedTask implements Runnable {
        private String mPlacementId;

        public AdCompletedTask(String mPlacementId) {
            this.mPlacementId = mPlacementId;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.adDidPlayCompleteRewardedVideoAd(mPlacementId);
            }
        }
    }

    /**
     * Reports that an ad is being prepared during a load.
     */
    class AdPreparingTask implements Runnable {
        private String mPlacementId;

        public AdPreparingTask(String mPlacementId) {
            this.mPlacementId = mPlacementId;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.adPreparedPlayRewardedVideoAd(mPlacementId);
            }
        }
    }

    /**
     * Reports the start of playback.
     */
    class PlayStartTask implements Runnable {
        private String mPlacementId;

        public PlayStartTask(String mPlacementId) {
            this.mPlacementId = mPlacementId;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.adDidStartPlayingRewardedVideoAd(mPlacementId);
            }
        }
    }

    /**
     * Reports a click.
     */
    class ClickTask implements Runnable {
        private String mPlacementId;

        public ClickTask(String mPlacementId) {
            this.mPlacementId = mPlacementId;
        }

        @Override
        public void run() {

            if (listener != null) {
                listener.adDidClickedRewardedVideoAd(mPlacementId);
            }
        }
    }

    /**
     * Reports a play failure. The placement may be null when the request itself was missing.
     */
    class PlayFailedTask implements Runnable {
        private WindAdError error;
        private String mPlacementId;

        public PlayFailedTask(WindAdError error, String mPlacementId) {
            this.error = error;
            this.mPlacementId = mPlacementId;
        }

        @Override
        public void run() {

            if (listener != null)
                listener.adDidFailToPlayRewardedVideoAd(error, mPlacementId);
        }
    }


    /**
     * Runs on the main looper and schedules a second timeout message for the placement, measured
     * from load start. It does not call the listener.
     */
    class LoadStartedTask implements Runnable {
        private String mPlacementId;

        public LoadStartedTask(String mPlacementId) {
            this.mPlacementId = mPlacementId;
        }

        @Override
        public void run() {

            long timeOut = AdConfig.getInstance().getLoadTimeoutMs();
            Message msg = new Message();
            msg.what = loadTimeout;
            msg.obj = mPlacementId;
            mainHandler.sendMessageDelayed(msg, timeOut);
        }
    }

    /**
     * Tells the listener the placement has a ready ad.
     */
    class LoadSuccessTask implements Runnable {

        private String mPlacementId;

        public LoadSuccessTask(String mPlacementId) {
            this.mPlacementId = mPlacementId;
        }

        @Override
        public void run() {
            if (listener != null)
                listener.isReadyRewardedVideoAd(mPlacementId);
        }
    }


    /**
     * Reports a preload failure to the listener.
     */
    class PreloadFailTask implements Runnable {

        private String mPlacementId;

        public PreloadFailTask(String mPlacementId) {
            this.mPlacementId = mPlacementId;
        }

        @Override
        public void run() {
            if (listener != null)
                listener.adDidFailToPreLoadRewardedVideoAd(mPlacementId);
        }
    }

    /**
     * Delivers the close info, including the reward flag, to the listener.
     */
    class AdCloseTask implements Runnable {
        private AdCloseInfo info;
        private String mPlacementId;

        public AdCloseTask(AdCloseInfo info, String mPlacementId) {
            this.info = info;
            this.mPlacementId = mPlacementId;
        }

        @Override
        public void run() {

            if (listener != null)
                listener.adDidCloseRewardedVideoAd(info, mPlacementId);
        }
    }

    /**
     * Applies the load filter and starts, reuses, queues or drops the request. It returns false
     * only when consent blocks the load or an exception occurs. Queued and dropped requests return
     * true.
     */
    public boolean loadAdInternal(@NonNull final AdRequest windAdRequest) {
        String mPlacementId = windAdRequest.getPlacementId();
        try {
            // Queued requests reach this method through loadNextPending without going through
            // loadAd, so consent is checked again here.
            if (WindAds.getInstance().getConsentStatus() == WindConsentStatus.DENIED
                    || (WindAds.getInstance().getConsentStatus() == WindConsentStatus.UNKNOW
                    && AdConfig.getInstance().isConsentRequired())) {
                Logger2.warn(WindAdError.ERROR_SIGMOB_GDPR_DENIED.toString());
                notifyLoadError(WindAdError.ERROR_SIGMOB_GDPR_DENIED, mPlacementId);
                return false;
            }
            WindRewardedVideoAd.WindFilter filter = checkLoadFilter(mPlacementId);
            Message msg;

            switch (filter) {

                // Reuse path: the ready and failed lists are reset but the strategies are kept. A
                // new load id and a timeout are set, and loadAdapters with null reloads the
                // existing adapters.
                case WindFilterReadyLoadInterval:
                    Logger2.info("WindFilterReadyLoadInterval");
                    resetPlacement(mPlacementId, false);
                    loadIds.put(windAdRequest.getPlacementId(), UUID.randomUUID().toString());

                    lastLoadTimes.put(mPlacementId, System.currentTimeMillis());
                    adStatuses.put(mPlacementId, AdStatus.AdStatusLoading);

                    long timeOut = AdConfig.getInstance().getLoadTimeoutMs();
                    msg = new Message();
                    msg.what = loadTimeout;
                    msg.obj = windAdRequest.getPlacementId();
                    mainHandler.sendMessageDelayed(msg, timeOut);

                    requests.put(mPlacementId, windAdRequest);
                    loadAdapters(requests.get(mPlacementId), null);
                    break;
                // Fresh path: all placement state is cleared, a new load id is created and
                // tracked, the timeout is armed, and strategies are fetched through requestAd.
                case WindFilterKeepGoing:

                    Logger2.info("WindFilterKeepGoing");
                    clearPlacement(mPlacementId);

                    lastLoadTimes.put(mPlacementId, System.currentTimeMillis());
                    loadIds.put(windAdRequest.getPlacementId(), UUID.randomUUID().toString());
                    Map<String, String> map = new HashMap<>();
                    map.put("load_id", loadIds.get(mPlacementId));
                    EventTracker.getInstance().track(null, com.sigmob.sdk.base.common.b.c.WIND_INIT,
                            com.sigmob.sdk.base.common.b_2.REWARDED_VIDEO, mPlacementId,
                            com.sigmob.sdk.base.common.b.b_2.REQUEST.a(), map);
                    adStatuses.put(mPlacementId, AdStatus.AdStatusLoading);

                    timeOut = AdConfig.getInstance().getLoadTimeoutMs();
                    msg = new Message();
                    msg.what = loadTimeout;
                    msg.obj = windAdRequest.getPlacementId();
                    mainHandler.sendMessageDelayed(msg, timeOut);

                    requests.put(mPlacementId, windAdRequest);
                    requestAd(windAdRequest);
                    break;
                // Queued until a running load ends and calls loadNextPending.
                case WindFilterBreak:
                    pendingRequests.add(windAdRequest);
                    break;
                // WindFilterLoadInterval lands here. The request is neither loaded nor queued, and
                // no listener is notified.
                default:
                    break;
            }
        } catch (Throwable t) {
            // On any exception the placement's state is cleared and the error is reported as an
            // invalid slot id.
            trackError(com.sigmob.sdk.base.common.b.b_2.REQUEST.a(), windAdRequest.getPlacementId(), loadIds.get(mPlacementId), WindAdError.ERROR_SIGMOB_REQUEST.toString(), null);
            t.printStackTrace();

            clearPlacement(mPlacementId);
            notifyLoadError(WindAdError.ERROR_INVALID_ADSLOT_ID, mPlacementId);
            return false;
        }

        return true;
    }

    /**
     * Handles only the load-timeout message, whose object is the placement id.
     */
    class LoadHandler extends Handler {

        public LoadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            String mPlacementId = (String) msg.obj;
            switch (msg.what) {
                // A timeout clears the placement, so its status becomes None. Ready reports that
                // arrive later still mark the adapter class playable but no longer notify the
                // listener.
                case loadTimeout:
                    trackError("notready", mPlacementId, loadIds.get(mPlacementId), WindAdError.ERROR_SIGMOB_NOT_READY.toString(), null);
                    clearPlacement(mPlacementId);
                    notifyLoadError(WindAdError.ERROR_SIGMOB_NOT_READY, mPlacementId);
                    loadNextPending();
                    break;
            }
        }


    }

    /**
     * Receives the result of the strategy fetch for one request.
     */
    class LoadCallback implements AdResultListener {
        AdRequest request;

        LoadCallback(AdRequest request) {
            this.request = request;
        }

        @Override
        public void onSuccess(final AdStrategy strategy) {
            // A null strategy or an empty strategy list fails the load like a fetch error: the
            // timeout is cancelled, state is cleared, the error is posted and the queue advances.
            if (strategy == null || strategy.getStrategies() == null || strategy.getStrategies().isEmpty()) {
                Logger2.warn("");
                trackError("load", request.getPlacementId(), loadIds.get(request.getPlacementId()), WindAdError.ERROR_REQUEST_APP_NOT_SET_STRATEGY.toString(), null);
                mainHandler.removeMessages(loadTimeout, request.getPlacementId());
                clearPlacement(request.getPlacementId());
                notifyLoadError(WindAdError.ERROR_REQUEST_APP_NOT_SET_STRATEGY, request.getPlacementId());
                isLoading = false;
                load();
                return;
            }
            // loadAdapters is posted to the main looper, so adapter creation and the shared maps
            // are used there, whatever thread delivered this callback.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadAdapters(request, strategy.getStrategies());
                }
            });
        }

        @Override
        public void onFailure(final WindAdError error) {
            // A fetch failure cancels the timeout, clears the placement, reports the error and
            // starts the next queued request.
            trackError("load", request.getPlacementId(), loadIds.get(request.getPlacementId()), error.toString(), null);
            mainHandler.removeMessages(loadTimeout, request.getPlacementId());
            clearPlacement(request.getPlacementId());
            notifyLoadError(error, request.getPlacementId());
            load();
        }

        /**
         * Releases the loading flag and replays the next queued request.
         */
        public void load() {
            isLoading = false;
            loadNextPending();
        }
    }
}
