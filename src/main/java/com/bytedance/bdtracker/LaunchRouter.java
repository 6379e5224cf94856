/*
 * Entry point for a launch request. It applies side effects from the JSON param, then offers the
 * string to the handler chain. If no link claims it, the string goes to a launch method found by
 * reflection.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 *
 * 启动管理类
 */
public class LaunchRouter{
    private static Method launchMethod;

    public static void route(Context context, String result) {
        // Errors here are ignored, so a bad param never stops the dispatch below.
        try {
            JSONObject object = new JSONObject(result);
            JSONObject paramObj = object.optJSONObject("param");
            if (paramObj != null) {
                String startFrom = paramObj.optString("start_from");
                if (!TextUtils.isEmpty(startFrom)) {
                    SceneAd.setWheelConfig(startFrom);
                }
                EventTracker2.onPageEnter(paramObj.optString("sa_page_enter"));
                // The main activity starts only when launchMain is true and a main activity class
                // is configured. This happens in addition to the chain dispatch, not instead of
                // it.
                if (paramObj.optBoolean("launchMain", false) && SceneAd.getConfig() != null && SceneAd.getConfig().getMainActivityClass() != null) {
                    Intent intent = new Intent(context, SceneAd.getConfig().getMainActivityClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Exception ignored) {
        }
        // 优先走链式，链式如果未执行成功，则走反射
        if (!HandlerChain.tryLaunch(context, result)) {
            try {
                // The Method is looked up once and cached in a static field. Invoking with a null
                // target requires it to be static, and its boolean result is discarded.
                if (launchMethod == null) {
                    Class<?> handleDoLaunchClass = Class.forName("com.obraren.sceneadsdk.launch.HandleDoLaunch2");
                    launchMethod = handleDoLaunchClass.getMethod("launch", Context.class, String.class);
                }
                ((Boolean) launchMethod.invoke(null, context, result)).booleanValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
