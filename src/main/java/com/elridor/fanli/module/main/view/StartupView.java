/*
 * Shows a splash screen that loads an ad into its container after show(activity) switches the
 * window to fullscreen. The view ends through finish, which hides it, calls the callback from
 * setOnFinishLaunchCallback and clears fullscreen. finish takes effect only once, whichever path
 * reaches it first: no ad shown within 5 seconds, a load or show failure, the ad closing, a video
 * ending without a click, or a click followed by the activity pausing. The host must call show
 * before anything else and forward onResume and onPause.
 */
package com.elridor.fanli.module.main.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.bdtracker.AdContainerConfig;
import com.bytedance.bdtracker.AdListener;
import com.bytedance.bdtracker.PositionAdLoader;
import com.bytedance.bdtracker.Preconditions;
import com.bytedance.bdtracker.Refreshable;
import com.elridor.fanli.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏
 */
public class StartupView extends ConstraintLayout {
    private Activity activity;
    private PositionAdLoader adManager;
    private FrameLayout adContainer;
    /**
     * Two-step flag used by onAdDismissed: the first dismissal signal only sets it, and the next
     * one, from a later click or from onPause, finishes.
     */
    public boolean adCloseReady = false;
    private TextView adTagView;

    private Refreshable finishCallback;
    /**
     * Set by onAdReady or onAdShowed; once it is true, the 5-second timeout no longer finishes the
     * view.
     */
    private boolean adShown = false;
    private boolean adClicked = false;
    private boolean inBackground = false;
    private boolean finished = false;

    public StartupView(Context context) {
        super(context);
        initViews();
    }

    public StartupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StartupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void show(Activity activity) {
        this.activity = activity;
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadAd();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_name", "启动页");
            Preconditions.track2("page_view", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_main_startup, this, true);
        adContainer = findViewById(R.id.view_main_startup_ad);
        adTagView = findViewById(R.id.view_main_startup_ad_tag);
    }

    private void loadAd() {
        AdContainerConfig config = new AdContainerConfig();
        config.setContainer(adContainer);
        adManager = new PositionAdLoader(activity, "20", config, getAdListener());
        adManager.load();
        // Five seconds after loading starts, finishOnTimeout destroys the loader and finishes,
        // unless an ad has been shown by then.
        adContainer.postDelayed(() -> finishOnTimeout(), 5000);
    }

    private void finishOnTimeout() {
        if (adShown) {
            return;
        }
        adManager.destroy();
        finish();
    }

    private AdListener getAdListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                logEvent("onAdLoaded");
                // Posted so that adShown and adManager.onResume() run on this view's thread.
                post(() -> onAdReady());
            }

            private void onAdReady() {
                // Set before showing so that the pending timeout sees the ad as shown.
                adShown = true;
                adManager.show();
            }

            @Override
            public void onAdFailed(String msg) {
                logEvent("onAdFailed" + msg);
                finish();
            }

            @Override
            public void onAdClicked() {
                logEvent("onAdClicked");
                // Trace: a first click sets adCloseReady. If the click takes the user away,
                // onPause sees adCloseReady and finishes; one second later finishIfInBackground
                // finds inBackground true, but finish returns early. A second click finishes at
                // once.
                adClicked = true;
                onAdDismissed();
                postDelayed(() -> finishIfInBackground(), 1000);
            }

            private void finishIfInBackground() {
                if (inBackground) {
                    finish();
                }
            }

            @Override
            public void onAdShowed() {
                logEvent("onAdShowed");
                adShown = true;
            }

            @Override
            public void onAdShowFailed() {
                logEvent("onAdShowFailed");
                finish();
            }

            @Override
            public void onAdClosed() {
                logEvent("onAdClosed");
                finish();
            }

            @Override
            public void onVideoFinish() {
                logEvent("onVideoFinish");
                // After a click the end of the video is ignored, leaving the click path to finish.
                if (!adClicked)
                    finish();
            }
        };
    }

    /**
     * Hides the view, notifies the callback and restores the window; this needs show to have set
     * activity.
     */
    private void finish() {
        if (finished) {
            return;
        }
        finished = true;
        setVisibility(View.GONE);
        if (finishCallback != null) {
            finishCallback.onRefresh();
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void logEvent(String msg) {
        Log.i("StartupView", msg);
    }

    private void onAdDismissed() {
        // The first call only arms adCloseReady; every call after that finishes.
        if (adCloseReady) {
            finish();
        } else {
            adCloseReady = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the ad loader when the view leaves the window; finish itself only hides the
        // view.
        if (adManager != null)
            adManager.destroy();
    }

    public void onResume() {
        inBackground = false;
    }

    public void onPause() {
        // Checked before inBackground is set, so a pause after an armed dismissal finishes
        // straight away.
        if (adCloseReady) onAdDismissed();
        inBackground = true;
    }

    public void setOnFinishLaunchCallback(Refreshable callback) {
        finishCallback = callback;
    }
}
