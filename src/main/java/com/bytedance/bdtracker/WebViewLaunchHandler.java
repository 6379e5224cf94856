/*
 * Opens the shared web-view activity for the "webview" type, copying each option from the param
 * object into an intent extra with a fixed default.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;
import com.obraren.sceneadsdk.web.CommonWebViewActivity;

import org.json.JSONObject;

@SceneSdkDoLaunch
public class WebViewLaunchHandler extends AbstractLaunchHandler {
    @Override
    public boolean tryHandle(Context context, String str) {
        try {
            JSONObject object = new JSONObject(str);
            String type = object.optString("type");
            JSONObject paramObject = object.optJSONObject("param");
            // Both the type and a JSON-object param are required; a webview request without param
            // is declined and passed down the chain.
            if (!TextUtils.isEmpty(type) && type.equals(LaunchConstants.LaunchTypes.webviewType) && paramObject != null) {
                Intent intent = new Intent();
                intent.setClass(context, CommonWebViewActivity.class);
                // String options absent from param become "" via optString. Booleans use the
                // default given: withHead and showTitle default to true, while usePost and
                // isFullScreen default to false.
                intent.putExtra("title", paramObject.optString("title"));
                intent.putExtra("htmlUrl", paramObject.optString("htmlUrl"));
                intent.putExtra("withHead", paramObject.optBoolean("withHead", true));
                intent.putExtra("usePost", paramObject.optBoolean("usePost", false));
                intent.putExtra("showToolbar", paramObject.optBoolean("showToolbar", false));
                intent.putExtra("backLaunchParams", paramObject.optString("backLaunchParams"));
                intent.putExtra("takeOverBackPressed", paramObject.optBoolean("takeOverBackPressed", false));
                intent.putExtra("callbackWhenResumAndPause", paramObject.optBoolean("callbackWhenResumAndPause", false));
                intent.putExtra("isFullScreen", paramObject.optBoolean("isFullScreen", false));
                intent.putExtra("showTitle", paramObject.optBoolean("showTitle", true));
                intent.putExtra("postData", paramObject.optString("postData"));
                intent.putExtra("controlPageBack", paramObject.optBoolean("controlPageBack", false));
                intent.putExtra("shareAction", paramObject.optString("shareAction"));
                intent.putExtra("injectJS", paramObject.optString("injectJS"));
                intent.putExtra("whenLoginReloadPage", paramObject.optString("whenLoginReloadPage"));
                // setFlags replaces earlier flags, but extras added after it, such as
                // showProgressBar, are unaffected.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The one-argument optBoolean defaults to false.
                intent.putExtra("showProgressBar", paramObject.optBoolean("showProgressBar"));
                // Started directly on the context; the NEW_TASK flag set above allows a
                // non-Activity context.
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
