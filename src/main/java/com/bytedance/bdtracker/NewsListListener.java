package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.news.home.data.NewsListData;

/** A page of the news list, or why it failed; NewsManager calls it on the main thread. */
public interface NewsListListener {
    void onNewsListLoaded(NewsListData data, int page);

    void onNewsLoadFailed(String message);
}
