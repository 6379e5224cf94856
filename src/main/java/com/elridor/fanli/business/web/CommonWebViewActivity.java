/*
 * Shows one page in a WebView, with its address in html and the title, header, full-screen and
 * injected-script options set from intent extras. initView sets up the WebView, its chrome and
 * page clients and the listeners, then calls loadPage. loadPage resets the pageLoaded, loadFailed
 * and loadTimedOut flags, shows the loading state, arms a 20-second timeout and loads the page.
 * The progress callback settles the shown state at 100%, using the flags set by the error
 * callback, the offline check and the timeout runnable. The JsHost methods set the flags that
 * pull-to-refresh, back handling, page lifecycle calls and reloads on login read. Page file inputs
 * go through a camera-or-gallery dialog, and the result comes back through onActivityResult.
 */
package com.elridor.fanli.business.web;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bytedance.bdtracker.ChannelUtils;
import com.bytedance.bdtracker.DebugFlags;
import com.bytedance.bdtracker.FileChooserClient;
import com.bytedance.bdtracker.JsHost;
import com.bytedance.bdtracker.LoginEvent;
import com.bytedance.bdtracker.NetworkUtils;
import com.bytedance.bdtracker.ThreadUtil;
import com.bytedance.bdtracker.PickedImageUtils;
import com.bytedance.bdtracker.ImmersiveStatusBar;
import com.bytedance.bdtracker.PictureSourceDialog;
import com.bytedance.bdtracker.RequestHeaderHelper;
import com.bytedance.bdtracker.WebViewHelper;
import com.bytedance.bdtracker.ActionBarMenuBuilder;
import com.elridor.fanli.business.activity.BaseActivity;
import com.elridor.fanli.business.dialog.CommonConfirmDialog;
import com.elridor.fanli.business.view.MultipleStatusView;
import com.elridor.fanli.business.view.ObservableWebView;
import com.elridor.fanli.business.web.actionbarbutton.data.ActionBarButtonList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;
import com.obraren.stepaward.business.R;
import com.obraren.stepaward.business.R2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/web/CommonWebViewPage")
public class CommonWebViewActivity extends BaseActivity implements JsHost, FileChooserClient.FileChooserCallback {
    @BindView(R2.id.bar_status_bar)
    View mStatusBar;
    @BindView(R2.id.bar_title)
    RelativeLayout mTitleBar;
    @BindView(R2.id.tv_title)
    TextView mTitleTv;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;
    @BindView(R2.id.view_webview)
    ObservableWebView mWebview;
    @BindView(R2.id.action_bar_menu_container)
    LinearLayout mMenuContainer;
    @BindView(R2.id.progressbar_progress)
    ProgressBar mProgressBar;
    @BindView(R2.id.layout_common_loading)
    View mViewLoading;
    /**
     * Bridge object given to the WebView, created in setupWebView; loadPage returns early while it
     * is null, so setupWebView must run before any load.
     */
    private BaseWebInterface jsBridge;
    /**
     * Set by setLifecycleEnabled; when true, onResume and onPause send javascript:onResume() and
     * javascript:onPause() through WebViewHelper.a.
     */
    protected boolean jsLifecycleEnabled;
    /**
     * Set by setBackEnabled; when true, the back key goes to the page, but only while a load has
     * finished without failure.
     */
    protected boolean hasBackHandler;
    /**
     * Set by setReloadOnLogin; handleLoginEvent reloads the page only when this is true.
     */
    protected boolean refreshOnLogin;
    /**
     * Filled from the "title" extra. While it is non-empty, page titles never replace it, and
     * onLoginSuccess returns it.
     */
    @Autowired
    protected String title2;
    /**
     * Address passed to loadUrl, taken from the "html" extra; showWeixinLoading also checks it.
     */
    @Autowired
    protected String html;
    /**
     * When true, initView hides both the title bar and the status bar spacer, and any title2 is
     * not shown.
     */
    @Autowired
    protected boolean isFullScreen;
    /**
     * Filled from the "injectJS" extra, whose key differs in case. When it is non-empty, each
     * onPageFinished adds a script tag with this src.
     */
    @Autowired
    protected String injectJs;
    /**
     * Created on the first sendMessage and reused after that.
     */
    private ActionBarMenuBuilder menuManager;
    private boolean isWeixinPage;
    /**
     * Set after the first 100% progress on a flagged page triggers one reload, so the next 100%
     * hides mViewLoading instead of reloading again.
     */
    private boolean weixinLoadingShown;
    /**
     * Pending chooser callback from onFileChooserWithType. It gets null when the dialog closes
     * without a choice or on a canceled result, and the picked Uri in onActivityResult, which then
     * clears it.
     */
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallbackArray;
    /**
     * Request codes that onActivityResult treats as image picks; results with other codes are only
     * passed on to UMShareAPI and the cancel handling.
     */
    public static final int REQUEST_PICK_IMAGE = 10000;
    public static final int REQUEST_CAPTURE_IMAGE = 10001;
    /**
     * Path under the external storage root, such as /12345.jpg for a millisecond time of 12345.
     * openCamera sets it and onActivityResult reads it back to find the photo.
     */
    private String photoFileName;
    /**
     * Built on the first showPickerDialog and reused, so its listeners are attached only once.
     */
    private PictureSourceDialog pickerDialog;
    /**
     * Set when the user picks camera or gallery, so the dismiss listener does not answer the
     * chooser with null. It is reset to false each time the dialog shows.
     */
    private boolean isPickingFile;
    // 页面加载超时处理
    private Handler timeoutHandler;
    /**
     * Marks the load as timed out and failed and shows the error view. loadPage and 100% progress
     * remove it before it runs.
     */
    private Runnable timeoutRunnable;
    /**
     * 20000 ms, so the error view appears 20 seconds after loadPage if progress has not reached
     * 100% by then.
     */
    private final long timeoutMillis = 20000;
    /**
     * Defaults to true when the extra is absent. When true, loadPage sends the phead value both in
     * the request headers and in the json check.
     */
    @Autowired
    protected boolean withHead = true;
    /**
     * True only after progress reaches 100% with no failure. It gates onBackPressed and is reset
     * by each new load or navigation.
     */
    private boolean pageLoaded = false;
    /**
     * Set by the timeout runnable. The next 100% progress clears it and returns early, so the
     * error view stays.
     */
    private boolean loadTimedOut = false;
    /**
     * Set by onReceivedError, the offline check or the timeout, and cleared by loadPage and
     * shouldOverrideUrlLoading; at 100% it chooses error over content.
     */
    private boolean loadFailed = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_common_web_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveStatusBar.a(this, false);
    }

    @Override
    public void initView() {
        ChannelUtils.fitStatusBar(this, mStatusBar);
        // Pull-to-refresh stays off until the page calls setRefreshable(true).
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);

        if (isFullScreen) {
            mTitleBar.setVisibility(View.GONE);
            mStatusBar.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title2)) {
            mTitleTv.setText(title2);
        }
        // 初始化超时控制
        timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                loadTimedOut = true;
                loadFailed = true;
                mMultipleStatusView.showError();
            }
        };

        // Order matters: the timeout pair must exist before loadPage arms it, and setupWebView
        // must create jsBridge before loadPage, which returns early without it.
        setupWebView();
        setupListeners();
        loadPage();
        showWeixinLoading();
    }

    /**
     * Runs after the first loadPage. A page whose html contains the checked host shows the
     * mViewLoading overlay, which stays until the second 100% progress on that page.
     */
    private void showWeixinLoading() {
        if (TextUtils.isEmpty(html)) {
            return;
        }
        isWeixinPage = html.contains("mp.weixin.qq.com");
        if (isWeixinPage) {
            mViewLoading.setVisibility(View.VISIBLE);
        }
    }

    private void setupWebView() {
        mWebview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        jsBridge = new BaseWebInterface(this, mWebview, this);
        mWebview.setJavascriptInterface(jsBridge);
        WebViewHelper.a(getApplicationContext(), mWebview, DebugFlags.isEnabled());
        FileChooserClient chromeClient = new FileChooserClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateProgress(newProgress);
                if (newProgress >= 100) {
                    // 页面加载完成（100%），按错误标志或超时标志显示对应的状态
                    if (loadTimedOut) {
                        // 若已超时，确保显示错误页（由超时或错误回调触发）
                        loadTimedOut = false;
                        // 保持错误页为当前状态
                        return;
                    }
                    // Example: a load that hit onReceivedError at 40% reaches 100% with loadFailed
                    // true and shows the error view; a clean load shows content and sets
                    // pageLoaded.
                    if (!loadFailed) {
                        pageLoaded = true;
                        mMultipleStatusView.showContent();
                    } else {
                        mMultipleStatusView.showError();
                    }
                    // 微信文章页：首次加载完成后重新加载一次，之后隐藏加载视图
                    if (isWeixinPage) {
                        // On the first 100%, reload calls loadPage, which resets the flags, shows
                        // loading and re-arms the timeout; the following 100% only hides the
                        // overlay.
                        if (weixinLoadingShown) {
                            mViewLoading.setVisibility(View.GONE);
                        } else {
                            CommonWebViewActivity.this.reload();
                            weixinLoadingShown = true;
                        }
                    }
                    // onPageStarted shows the bar again for the next page.
                    mProgressBar.setVisibility(View.GONE);
                    // 取消超时计时
                    if (timeoutHandler != null && timeoutRunnable != null) {
                        timeoutHandler.removeCallbacks(timeoutRunnable);
                    }
                } else {
                    // 若断网直接置为错误状态，避免被当成成功加载
                    if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        loadFailed = true;
                    }
                }
            }
           // A title from the extras always wins. Otherwise, depending on
           // WebViewHelper.a(view.getUrl()), the title is either shown and stored as is, or stored
           // and shown only when non-empty. Once a non-empty title lands in title2, later titles
           // are ignored.
           @Override
           public void onReceivedTitle(WebView view, String title) {
               super.onReceivedTitle(view, title);
               if (!TextUtils.isEmpty(title2)) {
                   return;
               }
               if (!WebViewHelper.a(view.getUrl())) {
                   mTitleTv.setText(title);
                   title2 = title;
               } else if (TextUtils.isEmpty(title2) && !TextUtils.isEmpty(title)) {
                   title2 = title;
                   mTitleTv.setText(title2);
               } else {
                   mTitleTv.setText(title2);
               }
           }
        };
        mWebview.setWebChromeClient(chromeClient);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // When WebViewHelper.a accepts the URL, the WebView does not load it. Otherwise
                // the flags are reset and the URL loads here, without showing loading or re-arming
                // the timeout as loadPage does.
                if (WebViewHelper.a(CommonWebViewActivity.this, url)) {
                    return true;
                } else {
                    // 新页面开始加载，重置错误与加载标记
                    pageLoaded = false;
                    loadFailed = false;
                    webView.loadUrl(url);
                    return true;
                }
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
               // 标记错误，等待 onProgressChanged(100%) 统一呈现
               loadFailed = true;
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels any load with a certificate error instead of proceeding.
                handler.cancel();
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(0);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page finish. It sets window.phead to the header object's text
                // with double quotes turned into single ones, which still parses as a JavaScript
                // object literal inside the javascript: URL. Then it adds a script tag with a
                // fixed id and injectJs as its src to the head.
                if (!TextUtils.isEmpty(injectJs)) {
                    String js = "window.phead=" + RequestHeaderHelper.a(CommonWebViewActivity.this).toString().replace("\"", "'") + ";";
                    js += "var newscript = document.createElement(\"script\");";
                    js += "newscript.src=\"" + injectJs + "\";";
                    js += "newscript.id=\"examplecorp\";";
                    js += "document.getElementsByTagName('head')[0].appendChild(newscript);";
                    view.loadUrl("javascript:" + js);
                }
            }
        });
    }

    private void setupListeners() {
        mWebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String s1, String contentDisposition, String mimetype, long l) {
                final CommonConfirmDialog dialog = new CommonConfirmDialog(CommonWebViewActivity.this);
                String name = "";
                if (url != null) {
                    String[] strs = url.split("/");
                    for (String str : strs) {
                        if (!TextUtils.isEmpty(str) && str.contains(".apk")) {
                            int pos = str.indexOf(".apk");
                            name = str.substring(0, pos + ".apk".length());
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(contentDisposition)) {
                    String filename = "filename=";
                    int index = contentDisposition.indexOf(filename);
                    if (index >= 0) {
                        name = contentDisposition.substring(index + filename.length());
                    }
                }
                try {
                    name = URLDecoder.decode(name, "UTF-8");
                } catch (Exception e) {
                }
                String host = "";
                if (url != null) {
                    Uri uri = Uri.parse(url);
                    host = uri.getHost();
                }
                dialog.setTitle("icon_tips");
                // An empty name leaves the parentheses out of the prompt.
                String apkName = !TextUtils.isEmpty(name) ? "(" + name + ")" : "";
                dialog.setSubTitle(String.format("该网页(%1$s)请求下载%2$sApk安装包，点击确认继续", host, apkName));
                dialog.setButtonAText("取消");
                dialog.setButtonBText("确认");
                final String downloadName = name;
                dialog.setListener(new CommonConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onButtonBClick() {
                        try {
                            // Any exception from the download is swallowed, and the dialog is
                            // still dismissed.
                            jsBridge.downloadFile(downloadName, url);
                        } catch (Exception e) {
                        }
                        dialog.dismiss();
                    }
                    @Override
                    public void onButtonAClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // refreshPage decides between a full reload and a script call.
                refreshPage();
            }
        });
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A retry is a full loadPage, so the flags are reset and the timeout is re-armed.
                loadPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    @Override
    public String onLoginSuccess() {
        return title2;
    }
    @Override
    public void setRefreshable(boolean visible) {
        // Guards against calls arriving after the views have been unbound.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableRefresh(visible);
        }
    }
    @Override
    public void setReloadOnLogin(boolean isEnabled) {
        refreshOnLogin = isEnabled;
    }
    @Override
    public void setLifecycleEnabled(boolean isEnabled) {
        jsLifecycleEnabled = isEnabled;
    }
    @Override
    public void setBackEnabled(boolean isEnabled) {
        hasBackHandler = isEnabled;
    }
    @Override
    public Activity getActivity() {
        return this;
    }
    @Override
    public void finishPage() {
        finish();
    }
    @Override
    public void reload() {
        loadPage();
    }
    @Override
    public void sendMessage(String str) {
        // Ignored once the activity is destroyed. Otherwise str is parsed with fastjson into an
        // ActionBarButtonList and passed to menuManager.a together with the menu container and
        // WebView.
        if (destroyed) {
            return;
        }
        if (menuManager == null) {
            menuManager = new ActionBarMenuBuilder(getApplicationContext());
        }
        ActionBarButtonList list = JSON.parseObject(str, ActionBarButtonList.class);
        menuManager.a(list, mMenuContainer, mWebview);
    }
    @Override
    public boolean isEventBusEnabled() {
        return true;
    }
    /**
     * 页面选择文件（单个 Uri 回调）
     */
    @Override
    public void onFileChooserWithType(ValueCallback<Uri> uriValueCallback, String s) {
        this.filePathCallback = uriValueCallback;
        showPickerDialog();
    }
    /**
     * 页面选择文件（Uri 数组回调）
     */
    @Override
    public void onFileChooser(ValueCallback<Uri[]> uriValueCallback) {
        this.filePathCallbackArray = uriValueCallback;
        showPickerDialog();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (jsLifecycleEnabled) {
            WebViewHelper.a(mWebview, "javascript:onResume()");
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (jsLifecycleEnabled) {
            WebViewHelper.a(mWebview, "javascript:onPause()");
        }
    }
    /**
     * 显示选择调用系统相机或系统相册的对话框。
     */
    private void showPickerDialog() {
        // The dialog and its listeners are built only once; later calls only show it again.
        if (pickerDialog == null) {
            pickerDialog = new PictureSourceDialog(getActivity());
            pickerDialog.setCancelable(true);
            pickerDialog.a(getString(R.string.info_update_take_photo), getString(R.string.info_update_from_gallery));
            pickerDialog.a(new PictureSourceDialog.OnChoiceListener() {
                @Override
                public void a(String value) {
                    // isPickingFile is set before cancel because cancel dismisses the dialog, and
                    // the dismiss listener would otherwise answer the chooser with null.
                    isPickingFile = true;
                    //调用系统相机
                    openCamera();
                    pickerDialog.cancel();
                }
                @Override
                public void b(String value) {
                    isPickingFile = true;
                    //调用系统相册
                    openGallery();
                    pickerDialog.cancel();
                }
                @Override
                public void a() {
                    // Clearing isPickingFile before cancel makes the dismiss listener answer the
                    // pending callbacks with null.
                    isPickingFile = false;
                    pickerDialog.cancel();
                }
            });
            pickerDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    isPickingFile = false;
                }
            });
            pickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Answers the callbacks but does not clear them; only a successful pick in
                    // onActivityResult sets a field to null.
                    if (!isPickingFile) {
                        try {
                            if (filePathCallback != null) {
                                filePathCallback.onReceiveValue(null);
                            }
                            if (filePathCallbackArray != null) {
                                filePathCallbackArray.onReceiveValue(null);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
        pickerDialog.show();
    }
    /**
     * 调取系统相册
     */
    protected void openGallery() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }
    /**
     * 调取系统相机
     */
    protected void openCamera() {
        // The camera starts only when external storage is mounted. EXTRA_OUTPUT points it at
        // photoFileName under the storage root.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            photoFileName = File.separator + System.currentTimeMillis() + ".jpg";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
                    new File(Environment.getExternalStorageDirectory(), photoFileName)));
            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
        }
    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Every result goes to UMShareAPI first. Any canceled result, whatever its request code,
        // answers both pending callbacks with null; other results that are not OK, or have other
        // codes, just return.
        if (requestCode != REQUEST_PICK_IMAGE && requestCode != REQUEST_CAPTURE_IMAGE || resultCode != RESULT_OK) {
            if (resultCode == RESULT_CANCELED) {
                try {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                    }
                    if (filePathCallbackArray != null) {
                        filePathCallbackArray.onReceiveValue(null);
                    }
                } catch (Exception e) {
                }
            }
            return;
        }
        // Decoding and saving run off the main thread. The path comes from PickedImageUtils.a for
        // the gallery, or from the camera file. The bitmap comes from PickedImageUtils.a with 1280
        // bounds, and insertImage stores it in MediaStore, whose returned URI is passed to the
        // page.
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    String file = null;
                    if (requestCode == REQUEST_PICK_IMAGE) {
                        if (data.getData() != null) {
                            file = PickedImageUtils.a(getApplicationContext(), data.getData());
                        }
                    } else {
                        // Plain concatenation works because photoFileName already starts with the
                        // separator.
                        File temp = new File(Environment.getExternalStorageDirectory() + photoFileName);
                        if (temp.exists() && temp.isFile()) {
                            file = temp.getPath();
                        }
                    }
                    Uri result = null;
                    if (file != null) {
                        Bitmap bitmap = PickedImageUtils.a(file, 1280, 1280);
                        if (bitmap != null) {
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                            String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                            result = Uri.parse(url);
                        }
                    }
                    final Uri picked = result;
                    // 回调 WebView 须在主线程
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (filePathCallback == null && filePathCallbackArray == null) {
                                    return;
                                }
                                if (picked == null) {
                                    if (filePathCallback != null) {
                                        filePathCallback.onReceiveValue(null);
                                    }
                                    if (filePathCallbackArray != null) {
                                        filePathCallbackArray.onReceiveValue(null);
                                    }
                                } else {
                                    // The single-Uri callback takes priority, and only the
                                    // callback that was answered is cleared.
                                    if (filePathCallback != null) {
                                        filePathCallback.onReceiveValue(picked);
                                        filePathCallback = null;
                                    } else {
                                        filePathCallbackArray.onReceiveValue(new Uri[]{picked});
                                        filePathCallbackArray = null;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }
    private void updateProgress(int progress) {
        // Null check covers calls that arrive after the views are unbound.
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }
    private void loadPage() {
        if (mWebview == null || jsBridge == null) {
            return;
        }
        // 重置加载状态并显示加载中
        pageLoaded = false;
        loadFailed = false;
        loadTimedOut = false;
        // Ends any pull-to-refresh gesture that led here.
        mSmartRefreshLayout.finishRefresh();
        mMultipleStatusView.showLoading();
        // 启动超时控制
        if (timeoutHandler != null && timeoutRunnable != null) {
            // Removing the callback before posting keeps only one timeout pending, so each reload
            // starts a fresh 20 seconds.
            timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutHandler.postDelayed(timeoutRunnable, timeoutMillis);
        }
        try {
            JSONObject json = new JSONObject();
            HashMap<String, String> additionalHttpHeaders = new HashMap<>();
            if (withHead) {
                json.put("phead", RequestHeaderHelper.a(getApplicationContext()));
                additionalHttpHeaders.put("phead", RequestHeaderHelper.a(getApplicationContext()).toString());
            }
            String url = json.toString();
            // json gets a phead key only when withHead is true, so {} means headers are off and
            // the plain loadUrl is used. Otherwise the same header text goes out as an extra phead
            // HTTP header.
            if (TextUtils.isEmpty(url) || url.equals("{}")) {
                mWebview.loadUrl(html);
            } else {
                mWebview.loadUrl(html, additionalHttpHeaders);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void refreshPage() {
        if (mWebview != null) {
            // After a failed load, the page is reloaded in full; otherwise it is asked to refresh
            // itself through javascript:refresh().
            if (loadFailed) {
                loadPage();
            } else {
                WebViewHelper.a(mWebview, "javascript:refresh()");
            }
        }
    }
    @Override
    public void onBackPressed() {
        // The activity's own back handling runs unless the page registered a handler and the
        // current load finished without failure.
        if (!hasBackHandler || mWebview == null || !pageLoaded || loadFailed) {
            super.onBackPressed();
            return;
        }
        WebViewHelper.a(mWebview, "javascript:onBackPressed()");
    }
    /**
     * EventBus delivers this on the main thread. Types 3, 4 and 6 reload the page only when
     * refreshOnLogin is set; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginEvent(LoginEvent event) {
        if (event == null || destroyed) {
            return;
        }
        switch (event.getType()) {
            case 3:
                if (refreshOnLogin) {
                    reload();
                }
                break;
            case 4:
                if (refreshOnLogin) {
                    reload();
                }
                break;
            case 6:
                if (refreshOnLogin) {
                    reload();
                }
            default:
                break;
        }
    }
    @OnClick({R2.id.btn_back})
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // The title bar back button always closes the page, even when the page handles the back
        // key.
        if (id == R.id.btn_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
