/*
 * Reports the lock-screen ad style to an IntListener and refreshes the stored style from remote
 * config. loadConfig answers at once from LockAdPreferences and sets the manager's pending-show
 * flag. It then starts a fetch whose result only updates the preferences for the next call; the
 * listener is not called again. detach clears every field, so later loadConfig calls and late
 * fetch results do nothing.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.obraren.sceneadsdk.config.data.ConfigBean;

public class LockScreenLoader {

    private IntListener callback;

    private Context appContext;
    private LockScreenApi articleLoader;
    private LockAdPreferences styleLoader;

    public LockScreenLoader(Context context, IntListener callback) {
        // Only appContext keeps the application context; the two helpers receive the context as
        // given.
        appContext = context.getApplicationContext();

        this.callback = callback;
        articleLoader = new LockScreenApi(context);
        styleLoader = new LockAdPreferences(context);
    }

    /**
     * 获取锁屏配置
     */
    public void loadConfig() {

        if (isDetached()) {
            return;
        }

        // A stored style of 0 means nothing is cached yet, so style 1 is reported with pending
        // show off. For example, stored style 2 with showNews 1 reports 2 and sets pending show to
        // true.
        if (styleLoader.getAdStyle() != 0) {
            callback.onValue(styleLoader.getAdStyle());
            LockScreenManager.getInstance(appContext).setPendingShow(styleLoader.getShowNews() == 1);
        } else {
            callback.onValue(1);
            LockScreenManager.getInstance(appContext).setPendingShow(false);
        }

        ConfigManager.getInstance(appContext)
                .fetchConfig(new ResultCallback2<ConfigBean>() {
                    @Override
                    public void onSuccess(ConfigBean bean) {
                        // The fetch can finish after detach; this check drops the result in that
                        // case.
                        if (isDetached()) {
                            return;
                        }

                        if (bean != null) {
                            styleLoader.setAdStyle(bean.getLockScreenStyle());
                            styleLoader.setShowNews(bean.getLockScreenArticle());
                        }
                    }

                    // Fetch errors are ignored, so the cached style and news flag stay as they
                    // were.
                    @Override
                    public void onError(String message) {

                    }
                });
    }


    private boolean isDetached() {
        return appContext == null || callback == null || articleLoader == null || styleLoader == null;
    }

    public void detach() {
        appContext = null;
        callback = null;
        articleLoader = null;
        styleLoader = null;
    }
}
