// Stand-in for the scene-ad SDK's base JS bridge (SDK part not in the tree): the calls every SDK web
// page may make, handed to the page's container.
package com.obraren.sceneadsdk.web;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bytedance.bdtracker.BackgroundExecutor;
import com.bytedance.bdtracker.BaseView;
import com.bytedance.bdtracker.SceneAd;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneSdkBaseWebInterface {
    private final Context context;
    protected final WeakReference<BaseView> containerReference;

    public SceneSdkBaseWebInterface(Context context, WebView webView, BaseView container) {
        this.context = context;
        containerReference = new WeakReference<>(container);
    }

    /** Opens the SDK page the launch JSON names, as SceneAd.setupWithContext does. */
    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject params) throws JSONException {
        SceneAd.setupWithContext(context, params.toString());
    }

    @JavascriptInterface
    public void close(JSONObject param) throws JSONException {
        BackgroundExecutor.post(() -> {
            BaseView container = containerReference.get();
            if (container != null) {
                container.close();
            }
        });
    }

    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject param) throws JSONException {
        boolean enable = param.optBoolean("enable");
        BackgroundExecutor.post(() -> {
            BaseView container = containerReference.get();
            if (container != null) {
                container.enableOnResumeOnPause(enable);
            }
        });
    }
}
