/*
 * Contract for the game page's web view wrapper. It lets the activity drive setup, lifecycle,
 * loading and script calls without knowing the concrete view type.
 */
package com.bytedance.bdtracker;

import android.view.View;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.activity.H5GameActivity;

public interface WebViewModule {

    View getView();

    void init(H5GameActivity pageContext);

    void setVisibility(int visibility);

    void onResume();

    void onPause();

    void resume();

    void release();

    void destroy();

    void loadUrl(String url);

    void reload();

    void callJs(@NonNull String jsMethod);

    boolean isLoading();
}
