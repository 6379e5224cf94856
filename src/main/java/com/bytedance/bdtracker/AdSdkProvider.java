package com.bytedance.bdtracker;

import android.app.Activity;
import android.content.Context;

/**
 * 描述：每个广告包装类都需实现该抽象类，完成广告SDK的初始化
 */
public abstract class AdSdkProvider {

    /**
     * Volatile so that a flag set on an init thread is seen by other threads.
     */
    private volatile boolean initialized;
    /**
     * Package-private, default true; subclasses clear it after the first request.
     */
    boolean permissionPending = true;

    /**
     * 判断广告SDK是否已经初始化成功
     *
     * @return 返回ture，已经初始化成功，可以使用，false为失败
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Subclasses call this only once setup succeeds; some call it in the constructor because they
     * need no init.
     */
    public void markInitialized() {
        initialized = true;
    }

    void resetInitialized() {
        initialized = false;
    }

    /**
     * 该方法用于将外部SDK进行初始化
     *
     * @param context context
     * @param config  广告SDK配置对象，详见 {@link SceneAdParams}
     */
    public abstract void initSdk(final Context context, SceneAdParams config);


    /**
     * Default does nothing; providers override it to ask for permissions.
     */
    public void onActivityResumed(Activity activity) {

    }

    /**
     * 返回该包装类的具体名称
     *
     * @return The AD sdk name, such as: CSJ, mobvista
     */
    public abstract String getProviderName();


    /**
     * 判断是否支持该广告类型
     *
     * @param adType 广告类型
     */
    public abstract boolean supportsAdType (int adType);
}
