/*
 * Loads and shows the ad for one ad position on behalf of an Activity. load() either reuses a
 * loader cached in AdCacheManager and rebinds it to this Activity, or asks AdConfigLoader for the
 * position's config. The config reply in mAdListener turns the config items into a chain of BaseAd
 * loaders, one per usable ad source, and starts loading the head of the chain. show,
 * getCurrentAdapter, getCurrentLoader and getAdMaterial all work through that head loader. destroy
 * sets a shared flag that load, show and late config replies check, then releases the chain head
 * and drops the Activity and container config.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.wheel.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PositionAdLoader {

    /**
     * Head of the loader chain; null until a config is applied or a cached loader is rebound, and
     * null again after destroy.
     */
    private BaseAd mLoader;
    private BaseAd mBackupLoader;
    private Activity mActivity;
    private Context mContext;
    private String mPositionId;
    private AdContainerConfig mConfigHolder;
    private AdListener mListener;
    /**
     * Set once by destroy and never cleared, so an instance cannot be loaded again after destroy.
     */
    private volatile AtomicBoolean mDestroyed = new AtomicBoolean();

    public PositionAdLoader(Activity activity, String positionId, AdContainerConfig configHolder, AdListener listener) {
        // Application context used for config loading and event reports; unlike mActivity, destroy
        // does not clear it.
        mContext = activity.getApplicationContext();
        mActivity = activity;
        mPositionId = positionId;
        mConfigHolder = configHolder;
        mListener = listener;
    }

    public PositionAdLoader(Activity activity, String positionId) {
        this(activity, positionId, null, null);
    }

    public PositionAdLoader(Activity activity, String positionId, AdContainerConfig configHolder) {
        this(activity, positionId, configHolder, null);
    }


    /**
     * Replaces the listener for later callbacks only; loaders already created keep the listener
     * they were given at creation.
     */
    public void setListener(AdListener listener) {
        mListener = listener;
    }

    private void applyAdConfig(ArrayList<PositionConfigBean.PositionConfigItem> data) {
        // 选择可用的广告来源
        if (data == null) {
            return;
        }
        List<AdSdkProvider> providers = new ArrayList<>();
        List<PositionConfigBean.PositionConfigItem> positionConfigItems = new ArrayList<>();
        // With filtering off, every item is kept even if findSource returns null for its platform.
        // With filtering on, an item is kept only when its source is found and supports the item's
        // ad type. The two lists stay index-aligned.
        boolean isFilterEnabled = isFilterEnabled();
        for (int pos = 0; pos < data.size(); pos++) {
            PositionConfigBean.PositionConfigItem item = data.get(pos);
            AdSdkProvider provider = SourceManager.getInstance().findSource(item.getAdPlatform());
            if (!isFilterEnabled) {
                providers.add(provider);
                positionConfigItems.add(item);
            } else {
                if(provider != null) {
                    if(provider.supportsAdType(item.getAdType())) {
                        providers.add(provider);
                        positionConfigItems.add(item);
                    }
                }
            }
        }
        // Example: items A, B and C with filtering on and B's type unsupported give the chain A
        // then C, where A becomes mLoader and C is linked to it through setParent. If no item
        // survives, mLoader keeps whatever it held before.
        if(providers.size() > 0) {
            // 主广告位
            mLoader = AdLoaderFactory.createLoader(mActivity, providers.get(0),
                    positionConfigItems.get(0), mListener,
                    mConfigHolder, mPositionId);
            BaseAd linked = mLoader;
            // 有备胎
            for (int pos = 1; pos < providers.size(); pos++) {
                BaseAd tempLoader = AdLoaderFactory.createLoader(mActivity, providers.get(pos), positionConfigItems.get(pos),
                        mListener, mConfigHolder, mPositionId);
                // Each loader is linked to the next one in config order, so the chain follows the
                // order in which the config lists its sources.
                linked.setParent(tempLoader);
                linked = tempLoader;
            }

        }

    }


    public void load() {
        if (mDestroyed.get()) {
            LogUtil.logErrorMessage(null, "AdWorker 已经执行destroy() 了");
            return;
        }
        // A cached loader skips the config request entirely; rebind attaches the current Activity,
        // container config and listener, and its result becomes the chain head.
        BaseAd cachedLoader = AdCacheManager.getInstance().getCachedLoader(mPositionId);
        // 没有缓存，请求接口
        if (cachedLoader == null) {
            LogUtil.logVerbose(null, "广告配置 开始请求数据");
            AdConfigLoader.getInstance(mContext).loadConfig(mPositionId, mAdListener);
        } else { // 有缓存的loader，则调用rebind()绑定Activity的信息
            LogUtil.logVerbose(null, "缓存没有过期， position: " + mPositionId);
            mLoader = cachedLoader.rebind(mActivity, mConfigHolder, mListener);
            // 回调接口
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onCacheHit();
                    }
                }
            });

        }
    }


    /**
     * Because it is a field initializer, it exists before any constructor body runs, and load can
     * pass it to AdConfigLoader.
     */
    private PositionConfigListener mAdListener = new PositionConfigListener() {

        @Override
        public void onConfigLoaded(final PositionConfigBean config) {

            // 检查是否已经destroy
            if (mDestroyed.get()) {
                return;
            }
            LogUtil.logDebug(null, "广告配置 请求成功");

            // A null config, a null item list or an empty list counts as no data and goes to the
            // listener without an EventTracker2 report. A non-empty list that yields no loader is
            // reported to both.
            if (config != null && config.getAdConfig() != null && !config.getAdConfig().isEmpty()) {
                applyAdConfig(config.getAdConfig());
                // Only the head loader is started; the linked loaders are not loaded here.
                if (mLoader != null) {
                    mLoader.load();
                } else {
                    final String msg = "广告配置解析获取loader为空";
                    LogUtil.logErrorMessage(null, msg);
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onAdFailed(msg);
                            }

                        }
                    });
                    EventTracker2.getInstance(mContext).report(2,
                            mPositionId, "", "", msg);
                }
            } else {
                final String msg = "广告配置下发数据为空";
                LogUtil.logErrorMessage(null, msg);

                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onAdFailed(msg);
                        }
                    }
                });
            }

        }

        @Override
        public void onConfigError(final String errorMsg) {
            // 检查是否已经destroy
            if (mDestroyed.get()) {
                return;
            }
            LogUtil.logErrorMessage("", errorMsg);
            // Config errors are reported to EventTracker2 and then passed to the listener with the
            // same message.
            EventTracker2.getInstance(mContext).report(3,
                    mPositionId, "", "", errorMsg);

            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onAdFailed(errorMsg);
                    }
                }
            });

        }
    };

    /**
     * 查询当前使用的广告来源
     */
    public AdSdkProvider getCurrentAdapter() {
        // The source comes from the loader that getAvailableAd returns, which may differ from
        // mLoader.
        if (mLoader != null && mLoader.getAvailableAd() != null) {
            return mLoader.getAvailableAd().getSource();
        }
        return null;
    }

    /**
     * 查询当前使用的 loader
     */
    public BaseAd getCurrentLoader() {
        // Returns the loader chosen by getAvailableAd rather than mLoader itself; it is null
        // before a config is applied and after destroy.
        if (mLoader != null) {
            return mLoader.getAvailableAd();
        }
        return null;
    }

    public String getPositionId() {
        return mPositionId;
    }

    /**
     * Shows the loaded ad; its callers call it from onAdLoaded.
     */
    public void show() {
        if(mDestroyed.get()) {
            return;
        }
        // Before any loader exists, show does nothing.
        if(mLoader != null) {
            mLoader.show2();
        }
    }

    /**
     * 返回当前可用 loader 中的广告对象
     */
    public BaseAdItem<?> getAdMaterial() {
        // 查询当前的loader
        BaseAd availableAdLoader = null;
        // Each step is null-checked: no head loader, no available loader or no current ad all
        // yield null.
        if (mLoader != null) {
            availableAdLoader = mLoader.getAvailableAd();
        }
        BaseAdItem<?> item = null;
        if (availableAdLoader != null) {
            item = availableAdLoader.getCurrentAd();
        }
        return item;
    }


    public void destroy() {
        // The flag is set first so that config replies still in flight are ignored from here on.
        mDestroyed.set(true);
        if (mLoader != null) {
            mLoader.release();
            mLoader = null;
        }
        // mListener is kept; only the Activity and container config references are cleared.
        mActivity = null;
        mConfigHolder = null;
    }

    private boolean isFilterEnabled() {
        // Filtering is on only when a container config exists and reports enabled.
        return (mConfigHolder != null) && mConfigHolder.isEnabled();
    }
}
