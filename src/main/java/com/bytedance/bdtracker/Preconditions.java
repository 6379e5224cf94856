/*
 * Sets up the SensorsDataAPI analytics SDK and wraps its calls, with two argument-check helpers
 * alongside. init must run first, because it creates the shared instance that the other SDK calls
 * here reach through the no-argument sharedInstance(). It then registers profile and super
 * properties, logs in with the stored distinct id, identifies with the device id, and turns on
 * auto-tracking and install tracking. The remaining methods build property objects and either send
 * events or update super properties, which the SDK attaches to later events.
 */
package com.bytedance.bdtracker;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Preconditions {
    public static void init(Application application, boolean debug) {
        // The debug flag picks one of two fixed collection endpoints and also switches SDK
        // logging.
        String serverUrl = debug ? "http://sensorstest.tracker.example/sa?project=sampleapp_test"
                : "https://sensors.tracker.example:4006/sa?project=sampleapp";
        SAConfigOptions options = new SAConfigOptions(serverUrl);
        options.enableHeatMap(true);
        options.enableLog(debug);
        SensorsDataAPI.sharedInstance(application, options);
        // The remote attributes come back through callbacks; a success adds them as super
        // properties, and an error is ignored.
        registerAppProperties(application);
        String channel = ChannelReader.getChannel(application);
        try {
            JSONObject once = new JSONObject();
            // profileSetOnce keeps values already on the user profile, while
            // registerSuperProperties below overwrites its keys on each call.
            once.put("b_channel", "17308");
            once.put("s_channel", channel);
            once.put("b_channel_name", AppInstallUtil.getAppName(application, application.getPackageName()));
            SensorsDataAPI.sharedInstance().profileSetOnce(once);
            JSONObject pref = new JSONObject();
            pref.put("b_channel", "17308");
            pref.put("s_channel", channel);
            pref.put("platformType", "Android");
            // is_login can be changed later through registerLoginState, and activity_channel
            // through registerActivityChannel.
            pref.put("is_login", AccountStore.isLoggedIn(application));
            pref.put("prd_id", ProductConfig.PRODUCT_ID);
            pref.put("activity_channel", ActivityChannelUtils.getChannel(application));
            pref.put("version_code", String.valueOf(PackageUtil.getVersionCode(application, application.getPackageName())));
            pref.put("cur_channel", channel);
            SensorsDataAPI.sharedInstance().registerSuperProperties(pref);
        } catch (Exception exception) {
        }
        // With no saved id, SensorsIdStore builds one from a fixed prefix, the product id and the
        // device id.
        SensorsDataAPI.sharedInstance().login(SensorsIdStore.getDistinctId(application));
        SensorsDataAPI.sharedInstance().identify(DeviceIdHelper.getDeviceId(application));
        // Enables SDK logging only when the debug flag is set.
        SensorsDataAPI.sharedInstance().enableLog(debug);
        enableAutoTrack2();
        trackInstall();
        SensorsDataAPI.sharedInstance().enableReactNativeAutoTrack();
        SensorsDataAPI.sharedInstance().enableHeatMap();
    }

    private static void registerAppProperties(Application application) {
        if (application == null) {
            return;
        }
        new SensorsIdentityLoader(application.getApplicationContext()).reportShenceAttribute(result -> registerRemoteProperties(result), error -> onRemoteError(error));
    }

    private static void registerRemoteProperties(JSONObject result) {
        // The "data" value is itself JSON text. When it is missing, optString gives "", new
        // JSONObject("") throws, and nothing is registered.
        String dataStr = result.optString("data");
        try {
            JSONObject data = new JSONObject(dataStr);
            Log.e("SensorsAnalyticsUtil", data.toString());
            SensorsDataAPI.sharedInstance().registerSuperProperties(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void onRemoteError(VolleyError error) {
    }

    private static void enableAutoTrack2() {
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            // Besides the four automatic event types, fragment screens are reported as page views
            // too.
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void trackInstall() {
        SensorsDataAPI.sharedInstance().trackInstallation("AppInstall");
    }

    public static void showX5WebView(WebView webView) {
        // A null view is ignored.
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        }
    }

    public static void trackAppClick(String page, String module) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("page", page);
            properties.put("ck_module", module);
            // An empty contentid is still sent, so both click helpers send the same three keys.
            properties.put("contentid", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put failed, the event still goes out with whatever keys were set before it.
        track2("app_click", properties);
    }

    public static void trackAppClickWithContent(String page, String module, String content) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("page", page);
            properties.put("ck_module", module);
            properties.put("contentid", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track2("app_click", properties);
    }

    public static void track2(String event, JSONObject properties) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // An empty or null event name sends nothing; null properties become an empty object.
        if (properties == null) {
            properties = new JSONObject();
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    /**
     * Overwrites the is_login super property set in init, so later events carry the new state.
     */
    public static void registerLoginState(boolean login) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("is_login", login);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns its argument, so it can check and assign in one step, as in x = checkNotNull(y).
     */
    public static <T> T checkNotNull(T reference) {
        return checkNotNull(reference, null);
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            // String.valueOf turns any message object into text; a null message gives an exception
            // with no message.
            throw errorMessage == null ? new NullPointerException() : new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /**
     * Overwrites the activity_channel super property that init took from ActivityChannelUtils.
     */
    public static void registerActivityChannel(String channel) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("activity_channel", channel);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
