/*
 * Dialog-style activity that loads a page into a transparent WebView over a tappable backdrop,
 * either by POSTing JSON or by a GET with extra HTTP headers. onCreate reads the parameters,
 * builds the 30-second timeout runnable, wires up the views and clients, then arms the timer and
 * starts the load. The progress callback, the error callbacks and the timeout runnable share the
 * loadFailed and timedOut flags, which decide whether the page, the progress bar or the no-data
 * view is shown. Tapping the no-data view resets the flags and retries; tapping the backdrop
 * closes the activity.
 */
package com.quavafen.webview;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.elridor.fanli.R;
import com.quavafen.base.activity.BaseActivity;
import com.quavafen.base.net.CommonParams;
import com.quavafen.net.util.NetworkUtils;
import com.quavafen.view.component.CarNoDataView;
import com.quavafen.webview.appinterface.WebAppInterface;
import com.quavafen.webview.appinterface.WebViewInterfaceUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path="/page/web/dialog")
public class DialogWebViewActivity extends BaseActivity implements
        View.OnClickListener {

    private static final String TAG = "DialogWebViewActivity";

    /**
     * These fallback keys are read only when htmlUrl was not injected.
     */
    public static final String KEY_URL = "key_url";
    public static final String KEY_WITH_HEAD = "key_with_head";
    public static final String KEY_DATA = "key_data";
    public static final String KEY_USE_POST = "key_use_post";
    @Autowired(name = "htmlUrl")
    public String htmlUrl;


    /**
     * The initial true is the value the injector keeps when the extra is absent.
     */
    @Autowired(name = "usePost")
    public boolean usePost = true;

    @Autowired(name = "withHead")
    public boolean withHead = true;


    private WebView webView;

    private CarNoDataView noDataView;

    private ProgressBar progressBar;

    private View webViewContainer;

    private WebAppInterface jsInterface;

    private String targetUrl;
    private final boolean pendingReload = false;
    /**
     * This timeout is in milliseconds (30000 ms = 30 s). It is armed in onCreate and re-armed on
     * each retry.
     */
    private final long timeoutMillis = 30000;// 设置加载超时
    /**
     * postParams is kept across retries, and put on an existing key replaces the old value, so
     * reloading never grows the object.
     */
    private JSONObject postParams = new JSONObject();
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so the
     * timeout runs on the UI thread.
     */
    private Handler timeoutHandler = new Handler();
    private Runnable timeoutRunnable;
    /**
     * loadFailed is set by the error callbacks, by losing the network while loading, or by the
     * timeout. It is read when progress reaches 100.
     */
    private boolean loadFailed = false;// 加载失败
    /**
     * timedOut makes the first completion after a timeout leave the no-data view in place.
     */
    private boolean timedOut = false;
    /**
     * postData is only ever filled from KEY_DATA, when htmlUrl was not injected.
     */
    private String postData = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        this.setContentView(R.layout.dialog_webview_layout);

        readIntentParams();

        createTimeoutRunnable();
        initViews();
        loadFailed = false;
        showProgressBar();
        hideWebView();

        // Any earlier post is cleared so that only one timer is pending.
        timeoutHandler.removeCallbacks(timeoutRunnable);
        timeoutHandler.postDelayed(timeoutRunnable, timeoutMillis);
        loadContent();
    }

    private void readIntentParams() {
        // An injected htmlUrl wins, and every key_* extra is then ignored, leaving postData null.
        // Otherwise each fallback flag defaults to true, and a null intent leaves targetUrl null.
        if(htmlUrl!=null){
            targetUrl = htmlUrl;
        }else{

            Intent intent = getIntent();
            if (intent == null) {
                return;
            }
            targetUrl = intent.getStringExtra(KEY_URL);
            usePost = intent.getBooleanExtra(KEY_USE_POST, true);
            withHead = intent.getBooleanExtra(KEY_WITH_HEAD, true);
            postData = intent.getStringExtra(KEY_DATA);

        }

    }

    private void initViews() {
        webViewContainer = this.findViewById(R.id.dialog_webview_layout);
        // The backdrop stays fully transparent until the page completes, when it is set to 255.
        webViewContainer.getBackground().setAlpha(0);
        webViewContainer.setOnClickListener(this);
        noDataView = (CarNoDataView) this.findViewById(R.id.no_data_view);
        noDataView.setRefrshBtClickListner(this);

        progressBar = (ProgressBar) this.findViewById(R.id.progressbar);

        webView = (WebView) this.findViewById(R.id.dialog_webview);
        // A transparent WebView lets the backdrop show around the page content.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);

        jsInterface = new WebAppInterface(this);
        jsInterface.setWebView(webView);
        // The page's JavaScript can reach jsInterface under the name "Platform".
        webView.addJavascriptInterface(jsInterface, "Platform");
        WebViewInterfaceUtils.setFullFunctionForWebView(getApplicationContext(), webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching 100 ends a load attempt, whether it succeeded or failed. Below 100 the
                // callback only checks connectivity.
                if (newProgress >= 100) {
                    // 页面加载完毕
                    webViewContainer.getBackground().setAlpha(255);
                    // The timeout has already shown the no-data view, so this late completion only
                    // clears the flag and leaves the views alone.
                    if (timedOut) {
                        timedOut = false;
                    } else {
                        if (!loadFailed) {
                            // 正常加载
                            hideProgressBar();
                            hideNoData();
                            showWebView();
                        } else {
                            // 加载页面失败
                            showNoData();
                            hideProgressBar();
                            hideWebView();
                            // The flag is cleared so that the next attempt starts clean.
                            loadFailed = false;
                        }

                        // The page finished in time, so the pending timeout is cancelled.
                        if (timeoutHandler != null && timeoutRunnable != null) {
                            timeoutHandler.removeCallbacks(timeoutRunnable);
                        }
                    } // 正常加载完成
                } else { // 加载中
                    // Going offline mid-load only flags the failure; it becomes visible when
                    // progress reaches 100.
                    if (!NetworkUtils
                            .isNetworkAvailable(getApplicationContext())) {
                        loadFailed = true;
                    }
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Errors only set the flag; the views switch when progress reaches 100.
                loadFailed = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling cancels the load on an SSL error.
                super.onReceivedSslError(view, handler, error);
                loadFailed = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in both branches keeps each navigation inside this WebView unless
                // handleUrlIntent consumed the URL.
                if (WebViewInterfaceUtils.handleUrlIntent(DialogWebViewActivity.this, url)) {
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }
        });
    }

    private void loadContent(){
        // For example, with usePost true, withHead true and postData "x", the body posted is
        // {"phead": head, "data": "x"}. With usePost false, the same values are sent as request
        // headers instead.
        if (usePost == true) {
            try {
                if (withHead == true) {
                    postParams.put("phead", CommonParams.getHeadParams());
                }
                // A null or empty postData is skipped.
                if (postData != null && !TextUtils.isEmpty(postData)) {
                    postParams.put("data", postData);
                }
            } catch (JSONException e) {
                // On a JSONException the post still goes ahead with whatever keys were added.
                e.printStackTrace();
            }
            WebViewInterfaceUtils.postUrlData(webView, targetUrl, postParams);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            if (withHead == true) {
                // The header value is the string form of the head params.
                params.put("phead", CommonParams.getHeadParams().toString());
            }
            if (postData != null && !TextUtils.isEmpty(postData)) {
                params.put("data", postData);
            }
            // With no headers to add, the URL is loaded plainly.
            if (params.isEmpty()) {
                webView.loadUrl(targetUrl);
            } else {
                webView.loadUrl(targetUrl, params);
            }
        }
    }


    private void createTimeoutRunnable() {
        // 开启一个30s的加载超时
        timeoutRunnable = new Runnable() {

            @Override
            public void run() {
                // Both flags are set, so the later completion keeps the no-data view. A retry from
                // onClick clears them.
                timedOut = true;
                loadFailed = true;

                hideWebView();
                hideProgressBar();
                showNoData();
            }
        };
    }

    private void showWebView() {
        // Each show and hide helper does nothing once its view has been nulled in onDestroy, or
        // when the view is already in the target state.
        if (webView == null) return;
        if (webView.getVisibility() == View.VISIBLE)
            return;
        webView.setVisibility(View.VISIBLE);
    }

    private void hideWebView() {
        if (webView == null) return;
        if (webView.getVisibility() == View.INVISIBLE)
            return;
        // INVISIBLE keeps the WebView's layout space, unlike the GONE used for the progress bar
        // and the no-data view.
        webView.setVisibility(View.INVISIBLE);
    }

    private void showProgressBar() {
        if (progressBar == null) return;
        if (progressBar.getVisibility() == View.VISIBLE)
            return;
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        if (progressBar == null) return;
        if (progressBar.getVisibility() == View.GONE)
            return;
        progressBar.setVisibility(View.GONE);
    }

    private void showNoData() {
        if (noDataView == null) return;
        if (noDataView.getVisibility() == View.VISIBLE)
            return;
        noDataView.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        if (noDataView == null) return;
        if (noDataView.getVisibility() == View.GONE)
            return;
        noDataView.setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed on to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void releaseWebView() {
        if (webView != null) {
            WebViewInterfaceUtils.destroyWebView(webView);
            // Nulling webView makes release idempotent, so whichever of onDetachedFromWindow or
            // onDestroy runs second finds nothing to destroy.
            webView = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        releaseWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWebView();
        if (jsInterface != null) {
            jsInterface.destory();
            jsInterface = null;
        }

        if (webView != null) {
            webView = null;
        }

        if (progressBar != null) {
            progressBar.clearAnimation();
            progressBar = null;
        }
        if (noDataView != null) {
            noDataView.setRefrshBtClickListner(null);
            noDataView = null;
        }

        if (timeoutHandler != null) {
            // The pending timeout is removed so it cannot touch views after destroy. The null
            // handler then makes the completion and retry checks skip the timer.
            timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutHandler = null;
        }
        timeoutRunnable = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
    	case R.id.no_data_view:
    	// Retries are ignored once the WebView or the interface has been released.
    	if (webView == null || jsInterface == null) return;
        loadFailed = false;
        timedOut = false;
        showProgressBar();
        hideNoData();
        hideWebView();

        // Each retry restarts the full 30-second timer.
        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutHandler.postDelayed(timeoutRunnable, timeoutMillis);
        }

        this.loadContent();
        break;
            case R.id.dialog_webview_layout:
                // Tapping the backdrop outside the page closes the dialog.
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The same fade used on opening is applied when the activity closes.
        this.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

}
