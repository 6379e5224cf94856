package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.zhike_ad.data.AdPlanDto;

public interface AdLoadCallback<T> {

    /**
     * 加载完成
     *
     * @param result
     */
    void onLoaded(T result, AdPlanDto plan);

    /**
     * 加载失败
     *
     * @param msg
     */
    void onError(String msg);
}
