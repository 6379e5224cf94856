// Stand-in for the scene-ad SDK's news article page (nothing of it is in the tree): shows the article's
// web page (extra "key_url").
package com.obraren.sceneadsdk.news.detail;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class NewsDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView page = new WebView(this);
        setContentView(page);
        page.loadUrl(getIntent().getStringExtra("key_url"));
    }
}
