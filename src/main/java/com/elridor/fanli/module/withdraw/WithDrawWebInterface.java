/*
 * JavaScript bridge for the withdraw web pages. Each method marked @JavascriptInterface can be
 * called from page script. Methods that act on the native side read optional fields from the JSON
 * argument and queue a task on BackgroundExecutor. That task works on the container from
 * containerReference, but only if the container is still there and is a SignInPageView. The host
 * screens give these interface methods their own meaning; for example, WithdrawDetailActivity
 * turns the showToast from callPhone into opening the dialer.
 */
package com.elridor.fanli.module.withdraw;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.bytedance.bdtracker.BackgroundExecutor;
import com.bytedance.bdtracker.BaseView;
import com.bytedance.bdtracker.SignInPageView;
import com.obraren.sceneadsdk.web.SceneSdkBaseWebInterface;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class WithDrawWebInterface extends SceneSdkBaseWebInterface {

    public WithDrawWebInterface(Context context, WebView webView, SignInPageView container) {
        super(context, webView, container);
    }

    @JavascriptInterface
    @Override
    public void launchSceneSdkPage(JSONObject params) throws JSONException {
        super.launchSceneSdkPage(params);
    }

    @JavascriptInterface
    @Override
    public void close(JSONObject param) throws JSONException {
        super.close(param);
    }

    @JavascriptInterface
    public void login(JSONObject params) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The container is read inside the task, so if the reference is empty by the time
                // the task runs, the call is skipped.
                BaseView container = containerReference.get();
                if (container != null && container instanceof SignInPageView) {
                    ((SignInPageView) container).hideLoading();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void gotoSignPage(JSONObject params) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BaseView container = containerReference.get();
                if (container != null && container instanceof SignInPageView) {
                    ((SignInPageView) container).showSignDialog();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void gotoSuccessPage(JSONObject params) {
        // A null argument returns before anything is queued.
        if(params == null){
            return;
        }
        // Values are read on the calling thread before queuing. Missing keys fall back to 0, ""
        // and 0, so {"amount":5} gives amount 5, orderNo "" and time 0.
        int amount = params.optInt("amount", 0);
        String orderNo = params.optString("orderNo", "");
        long time = params.optLong("time", 0);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BaseView container = containerReference.get();
                if (container != null && container instanceof SignInPageView) {
                    ((SignInPageView) container).showSignResult(amount, orderNo, time);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public String getWithdrawSuccessParams(JSONObject params) {
        // Runs on the calling thread and returns the tip string directly to the script. It returns
        // null when the container is gone or is not a SignInPageView. WithdrawSuccessActivity
        // answers with JSON, WithdrawDetailActivity with null.
        BaseView container = containerReference.get();
        if (container != null && container instanceof SignInPageView) {
            return ((SignInPageView) container).getSignTip();
        }

        return null;
    }

    @JavascriptInterface
    public void callPhone(JSONObject params) {
        if(params == null){
            return;
        }
        // optString without a fallback gives "" when the key is absent. That value is still passed
        // on to showToast.
        final String phoneNum = params.optString("phoneNum");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BaseView container = containerReference.get();
                if (container != null && container instanceof SignInPageView) {
                    ((SignInPageView) container).showToast(phoneNum);
                }
            }
        }, false);
    }

    @Override
    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject param) throws JSONException {
        super.enableOnResumeOnPause(param);
    }
}
