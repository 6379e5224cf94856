/*
 * Receives the parsed home data, or an error message, after fetchHomeData.
 */
package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.news.home.data.NewsHomeDataBean;

public interface NewsHomeCallback {
    void onHomeDataLoaded(NewsHomeDataBean dataBean);
    void onHomeDataError(String message);
}
