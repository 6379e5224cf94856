// Stand-in for the SensorsData analytics SDK (not served): the members the app calls; it records nothing.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SensorsDataAPI {
    public enum AutoTrackEventType { APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN }

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance(Context context, SAConfigOptions options) {
        return INSTANCE;
    }

    public void enableAutoTrack(List<AutoTrackEventType> eventTypeList) {
    }

    public void enableHeatMap() {
    }

    public void enableLog(boolean enable) {
    }

    public void enableReactNativeAutoTrack() {
    }

    public void identify(String distinctId) {
    }

    public void login(String loginId) {
    }

    public void profileSetOnce(JSONObject properties) {
    }

    public void registerSuperProperties(JSONObject superProperties) {
    }

    public void showUpX5WebView(WebView webView, boolean isSupportJellyBean) {
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void trackFragmentAppViewScreen() {
    }

    public void trackInstallation(String eventName) {
    }

    public void trackTimerBegin(String eventName, TimeUnit timeUnit) {
    }

    public void trackTimerEnd(String eventName, JSONObject properties) {
    }

    public void trackViewScreen(String url, JSONObject properties) {
    }
}
