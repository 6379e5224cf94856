/*
 * Opens NewsDetailActivity for one article, passing url, list position, source, navigation name
 * and news type as intent extras.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.news.detail.NewsDetailActivity;

/**
 * 新闻详情打开管理类
 */
public class NewsDetailLauncher {


    public static void startNewsDetail(Context context, String url, int position,
                                       String openFrom, String navigationName,
                                       String newsType) {
        // A null context makes this a silent no-op.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context.getApplicationContext(), NewsDetailActivity.class);
        // Required because the activity is started from the application context, which has no task
        // of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_url", url);
        intent.putExtra("key_position", position);
        intent.putExtra("key_open_from", openFrom);
        intent.putExtra("key_navigation_name", navigationName);
        intent.putExtra("key_news_type", newsType);
        AppInstallUtil.startActivity(context.getApplicationContext(), intent);
    }
}
