package com.obraren.sceneadsdk.news.home;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.obraren.sceneadsdk.news.home.fragment.NewsHomeFragment;

/** The news page of the "news" launch command: the news home with its own title bar. */
public class NewsHomeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.view.View.generateViewId());
        setContentView(content);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(content.getId(), new NewsHomeFragment(), "news").commitNow();
        }
    }
}
