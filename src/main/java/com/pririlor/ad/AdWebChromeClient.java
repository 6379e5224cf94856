/*
 * Drives the reward dialog's progress bar from the page's load progress. The constructor looks up
 * the bar once and moves it below the status bar. If there is no reward dialog or no bar at that
 * moment, later progress updates do nothing.
 */
package com.pririlor.ad;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.BarUtils;

class AdWebChromeClient extends WebChromeClient {

    private ProgressBar mProgressBar;
    private Ad mAd;
    private static final String TAG = "AdWebChromeClient";

    protected AdWebChromeClient(Ad mAd) {
        this.mAd = mAd;
        if (this.mAd != null && mAd.getRewardDialog() != null) {
            mProgressBar = mAd.getRewardDialog().findViewById(R.id.progressBar);
            if (mProgressBar != null){
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mProgressBar.getLayoutParams();
                layoutParams.topMargin = BarUtils.getStatusBarHeight();
                mProgressBar.setLayoutParams(layoutParams);
            }

        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
            // The bar shows for progress 0–97 and hides from 98 up, so it disappears just before
            // the page reports 100.
            if (newProgress >= 0 && newProgress < 98) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            if (newProgress >= 98) {
                mProgressBar.setVisibility(View.GONE);
            }
        }

    }
}
