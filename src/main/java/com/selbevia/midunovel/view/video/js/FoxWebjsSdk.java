/*
 * Connects a BridgeWebView page to the host Activity: the page calls named handlers with JSON
 * strings and gets back a JSON Result whose code is "0000000" on success or "9999999" on failure,
 * with the payload serialized into its data field. registerHandler must run once after
 * construction to install every handler; they cover an HTTP GET, device and app-list details,
 * opening or installing packages by package name, navigation, and starting an APK download. During
 * a download, startVideoDown posts progress states back to the page through
 * callAppVideoDownloadProgressJs, and other public call*Js methods push events the other way.
 * Every push to the page goes through runOnUiThread on the stored Activity, so nothing is sent
 * once it is null.
 */
package com.selbevia.midunovel.view.video.js;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.bdtracker.bed;
import com.bytedance.bdtracker.beg;
import com.bytedance.bdtracker.coc;
import com.bytedance.bdtracker.cof;
import com.bytedance.bdtracker.cov;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.selbevia.midunovel.view.FoxActivity;
import com.selbevia.midunovel.view.tools.c;
import com.selbevia.midunovel.view.video.bean.AppDownLoadBean;
import com.selbevia.midunovel.view.video.bean.AppDownLoadProgressBean;
import com.selbevia.midunovel.view.video.bean.AppListInfoBean;
import com.selbevia.midunovel.view.video.bean.AppVideoDownLoadBean;
import com.selbevia.midunovel.view.video.bean.CommInfoBean;
import com.selbevia.midunovel.view.video.bean.H5GetBean;
import com.selbevia.midunovel.view.video.bean.JsCallBackBean;
import com.selbevia.midunovel.view.video.bean.JumpBean;
import com.selbevia.midunovel.view.video.bean.Result;
import com.selbevia.midunovel.view.video.bean.WebDownLoadBean;
import com.selbevia.midunovel.view.video.util.AppUtil;
import com.selbevia.midunovel.view.video.util.CommonUtils;
import com.selbevia.midunovel.view.video.util.EncryptUtils;
import com.selbevia.midunovel.view.video.util.FileUtils;
import com.selbevia.midunovel.view.video.util.GsonUtil;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the Activity and WebView shared by all handlers and push methods; handlers read mAtcicty
 * on each call instead of capturing it, so a null Activity makes the UI-thread helpers return
 * silently.
 */
public class FoxWebjsSdk {
    private static final String TAG = "ComWebjsSdk";
    /**
     * May be a FoxActivity; several handlers cast it and reach FoxActivity-only calls, and fall
     * back to plain Activity calls otherwise.
     */
    private Activity mAtcicty;
    private BridgeWebView mBridgeWebView;
    private long increaseBytes = 0;


    /**
     * Only stores the references; no handler is active until registerJsBridge is called.
     */
    public FoxWebjsSdk(Activity activity, BridgeWebView webView) {
        mAtcicty = activity;
        mBridgeWebView = webView;
    }

    /**
     * Registers every handler under the name the page uses in its call; each handler parses its
     * own JSON input and always answers through the callback it is given, except commGet's early
     * return and checkPerMission.
     */
    public void registerJsBridge() {

        //发起GET请求
        mBridgeWebView.registerHandler("commGet", new bed() {
            // Performs the GET asynchronously, so the answer arrives from OkHttp's callback thread
            // and is posted to the UI thread through callBackOnUiThread instead of calling
            // function directly.
            @Override
            public void handler(String data, final beg function) {
                try {
                    H5GetBean h5GetBean = GsonUtil.GsonToBean(data, H5GetBean.class);
                    // With no parsable input or no URL the handler returns without any reply, so
                    // the page's callback never fires in that case.
                    if (h5GetBean == null || CommonUtils.isEmpty(h5GetBean.getUrl())) {
                        return;
                    }
                    // A new client is built per request; nothing is reused between calls.
                    OkHttpClient mOkHttpClient = new OkHttpClient();
                    final Request request = new Request.Builder()
                            .url(h5GetBean.getUrl())
                            .get()
                            .build();
                    Call call = mOkHttpClient.newCall(request);
                    call.enqueue(new Callback() {
                        // Network failure still reports code "0000000"; the page must read
                        // ok=false inside data to see that the GET failed.
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.d(TAG, "onFailure: ");
                            Result result = new Result();
                            result.setCode("0000000");
                            result.setDesc("请求成功");
                            JsCallBackBean jsCallBackBean = new JsCallBackBean();
                            jsCallBackBean.setOk(false);
                            result.setData(GsonUtil.GsonString(jsCallBackBean));
                            callBackOnUiThread(function, GsonUtil.GsonString(result));
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The whole body is read into a string before the check below, so very
                            // large responses are held in memory at once.
                            String body = response.body().string();
                            Log.d(TAG, "onResponse: " + body);
                            // Success is a plain substring test: a body such as {"status":"ok"}
                            // sets ok=true, but so does any body containing those two letters, for
                            // example one holding the word "token".
                            if (body.contains("ok")) {
                                Result result = new Result();
                                result.setCode("0000000");
                                result.setDesc("请求成功");
                                JsCallBackBean jsCallBackBean = new JsCallBackBean();
                                jsCallBackBean.setOk(true);
                                result.setData(GsonUtil.GsonString(jsCallBackBean));
                                callBackOnUiThread(function, GsonUtil.GsonString(result));
                            } else {
                                Result result = new Result();
                                result.setCode("0000000");
                                result.setDesc("请求成功");
                                JsCallBackBean jsCallBackBean = new JsCallBackBean();
                                jsCallBackBean.setOk(false);
                                result.setData(GsonUtil.GsonString(jsCallBackBean));
                                callBackOnUiThread(function, GsonUtil.GsonString(result));
                            }
                        }
                    });
                } catch (Exception e) {
                    // Only errors while parsing or building the request land here; exceptions
                    // inside the OkHttp callbacks happen later on another thread and are not
                    // caught by this block.
                    Result result = new Result();
                    result.setCode("9999999");
                    result.setDesc("startDownloadTask()请求失败" + e.getMessage());
                    function.onCallBack(GsonUtil.GsonString(result));
                }
            }
        });
        //设备信息
        mBridgeWebView.registerHandler("getCommInfo", new bed() {
            // Collects device, network, screen and installed-app details into one CommInfoBean and
            // returns it synchronously as the data of a success Result.
            @Override
            public void handler(String data, beg function) {
                try {
                    CommInfoBean commInfoBean = new CommInfoBean();
                    // Each value is prefixed with "" so a null return becomes the text "null"
                    // rather than leaving the field unset.
                    commInfoBean.setDevice_id("" + CommonUtils.getPesudoDeviceId(mAtcicty));
                    commInfoBean.setDevice_type("" + PhoneUtils.getPhoneType());
                    commInfoBean.setAndroid_id("" + CommonUtils.getAndroidId(mAtcicty));
                    commInfoBean.setConnection_type("" + NetworkUtils.getNetworkType());
                    commInfoBean.setBrand("" + Build.BRAND);
                    commInfoBean.setCarrior("" + NetworkUtils.getNetworkOperatorName());
                    // IMEI, IMSI and serial are only read when READ_PHONE_STATE is granted;
                    // otherwise those three fields are sent as empty strings.
                    if (ActivityCompat.checkSelfPermission(mAtcicty, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        commInfoBean.setImei("" + PhoneUtils.getIMEI());
                        commInfoBean.setImsi("" + PhoneUtils.getIMSI());
                        commInfoBean.setSerial_no("" + PhoneUtils.getSerial());
                    } else {
                        commInfoBean.setImei("");
                        commInfoBean.setImsi("");
                        commInfoBean.setSerial_no("");
                    }
                    commInfoBean.setMac("" + DeviceUtils.getMacAddress());
                    // The flag is the negation of PhoneUtils.isPhone(), sent as the text "true" or
                    // "false".
                    commInfoBean.setIs_simulator("" + !PhoneUtils.isPhone());
                    commInfoBean.setModel("" + Build.MODEL);
                    commInfoBean.setOs_type("Android");
                    commInfoBean.setOs_version(Build.VERSION.RELEASE + "");
                    commInfoBean.setOrientation("" + ScreenUtils.getScreenRotation(mAtcicty));
                    commInfoBean.setUa("" + System.getProperty("http.agent"));
                    commInfoBean.setVendor("" + Build.MANUFACTURER);
                    commInfoBean.setDpi("" + ScreenUtils.getScreenDensityDpi());
                    // Width and height are joined with an asterisk, so a 1080 by 2340 screen is
                    // sent as "1080*2340".
                    commInfoBean.setScreen_size(ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight());
                    commInfoBean.setVersion("" + Build.VERSION.RELEASE);
                    commInfoBean.setVersion_int(Build.VERSION.SDK_INT + "");
                    commInfoBean.setSdk_version("1.1.1.0");
                    commInfoBean.setSource("");
                    // The installed-app list is sent as its string form, not as a JSON array.
                    commInfoBean.setLocalAppInfo("" + CommonUtils.getAppList());
                    Result result = new Result();
                    result.setCode("0000000");
                    result.setDesc("请求成功");
                    result.setData(GsonUtil.GsonString(commInfoBean));
                    function.onCallBack(GsonUtil.GsonString(result));
                } catch (Exception e) {
                    Result result = new Result();
                    result.setCode("9999999");
                    // Any exception in collecting a value replaces the whole reply with a failure
                    // Result carrying the exception message.
                    result.setDesc("openApp()请求失败" + e.getMessage());
                    function.onCallBack(GsonUtil.GsonString(result));
                }
            }
        });
        //打开app
        mBridgeWebView.registerHandler("openApp", new bed() {
            // Opens another installed app by package name and reports whether the launch call
            // succeeded; if the package is not installed it answers ok=false without trying.
            @Override
            public void handler(String data, beg function) {
                try {
                    // On a FoxActivity whose a() returns non-null, setShowDownloadBar(false) is
                    // called before the request is handled; the same guard opens toInstallApp,
                    // getAppState and startVideoDownloadTask.
                    if (mAtcicty != null && mAtcicty instanceof FoxActivity && ((FoxActivity) mAtcicty).a() != null) {
                        ((FoxActivity) mAtcicty).a().setShowDownloadBar(false);
                    }
                    AppDownLoadBean appDownLoadBean = GsonUtil.GsonToBean(data, AppDownLoadBean.class);
                    if (appDownLoadBean != null) {
                        if (AppUtil.isAppInstall(mAtcicty, appDownLoadBean.getPackageName())) {
                            Result result = new Result();
                            result.setCode("0000000");
                            result.setDesc("请求成功");
                            JsCallBackBean jsCallBackBean = new JsCallBackBean();
                            // ok carries the boolean returned by AppUtil.openOtherApp, so a failed
                            // launch is still code "0000000" with ok=false.
                            jsCallBackBean.setOk(AppUtil.openOtherApp(mAtcicty, appDownLoadBean.getPackageName()));
                            result.setData(GsonUtil.GsonString(jsCallBackBean));
                            function.onCallBack(GsonUtil.GsonString(result));
                        } else {
                            Result result = new Result();
                            result.setCode("0000000");
                            result.setDesc("请求成功");
                            JsCallBackBean jsCallBackBean = new JsCallBackBean();
                            jsCallBackBean.setOk(false);
                            result.setData(GsonUtil.GsonString(jsCallBackBean));
                            function.onCallBack(GsonUtil.GsonString(result));
                        }
                    } else {
                        // A null bean from GsonToBean is the only case reported as a parameter
                        // error; a bean with an empty package name goes through the normal install
                        // check.
                        Result result = new Result();
                        result.setCode("9999999");
                        result.setDesc("openApp()请求失败参数错误");
                        function.onCallBack(GsonUtil.GsonString(result));
                    }
                } catch (Exception e) {
                    Result result = new Result();
                    result.setCode("9999999");
                    result.setDesc("openApp()请求失败" + e.getMessage());
                    function.onCallBack(GsonUtil.GsonString(result));
                }
            }
        });
        //安装app
        mBridgeWebView.registerHandler("toInstallApp", new bed() {
            // Starts installing a previously downloaded APK found by package name and file name;
            // an app that is already installed counts as success without any action.
            @Override
            public void handler(String data, beg function) {
                try {
                    if (mAtcicty != null && mAtcicty instanceof FoxActivity && ((FoxActivity) mAtcicty).a() != null) {
                        ((FoxActivity) mAtcicty).a().setShowDownloadBar(false);
                    }
                    AppDownLoadBean appDownLoadBean = GsonUtil.GsonToBean(data, AppDownLoadBean.class);
                    if (appDownLoadBean != null) {
                        if (!AppUtil.isAppInstall(mAtcicty, appDownLoadBean.getPackageName())) {
                            // The APK is looked up by package name and the name field from the
                            // page, so it must match the file name saved by the download.
                            File apk = CommonUtils.checkFileExit(appDownLoadBean.getPackageName(), appDownLoadBean.getName());
                            if (apk != null && apk.exists()) {
                                Result result = new Result();
                                result.setCode("0000000");
                                result.setDesc("请求成功");
                                JsCallBackBean jsCallBackBean = new JsCallBackBean();
                                jsCallBackBean.setOk(true);
                                result.setData(GsonUtil.GsonString(jsCallBackBean));
                                // The reply is sent before AppUtil.openFile is called, so the page
                                // gets ok=true even if opening the file then fails or throws.
                                function.onCallBack(GsonUtil.GsonString(result));
                                AppUtil.openFile(mAtcicty, apk);
                            } else {
                                Result result = new Result();
                                result.setCode("0000000");
                                result.setDesc("请求成功");
                                JsCallBackBean jsCallBackBean = new JsCallBackBean();
                                jsCallBackBean.setOk(false);
                                result.setData(GsonUtil.GsonString(jsCallBackBean));
                                function.onCallBack(GsonUtil.GsonString(result));
                            }
                        } else {
                            Result result = new Result();
                            result.setCode("0000000");
                            result.setDesc("请求成功");
                            JsCallBackBean jsCallBackBean = new JsCallBackBean();
                            jsCallBackBean.setOk(true);
                            result.setData(GsonUtil.GsonString(jsCallBackBean));
                            function.onCallBack(GsonUtil.GsonString(result));
                        }
                    } else {
                        Result result = new Result();
                        result.setCode("9999999");
                        result.setDesc("toInstallApp()请求失败参数错误");
                        function.onCallBack(GsonUtil.GsonString(result));
                    }
                } catch (Exception e) {
                    Result result = new Result();
                    result.setCode("9999999");
                    result.setDesc("toInstallApp()请求失败" + e.getMessage());
                    function.onCallBack(GsonUtil.GsonString(result));
                }
            }
        });
        //获取app状态
        mBridgeWebView.registerHandler("getAppState", new bed() {
            // Reports one app as appState 2 when installed, 1 when not installed but its APK file
            // exists, and 0 when neither; ok is true in all three cases.
            @Override
            public void handler(String data, beg function) {
                try {
                    if (mAtcicty != null && mAtcicty instanceof FoxActivity && ((FoxActivity) mAtcicty).a() != null) {
                        ((FoxActivity) mAtcicty).a().setShowDownloadBar(false);
                    }
                    AppDownLoadBean appDownLoadBean = GsonUtil.GsonToBean(data, AppDownLoadBean.class);
                    if (appDownLoadBean != null) {
                        if (!AppUtil.isAppInstall(mAtcicty, appDownLoadBean.getPackageName())) {
                            Result result = new Result();
                            result.setCode("0000000");
                            result.setDesc("请求成功");
                            JsCallBackBean jsCallBackBean = new JsCallBackBean();
                            jsCallBackBean.setOk(true);
                            // Uses the same package-and-name lookup as toInstallApp, so state 1
                            // here means toInstallApp would find a file to open.
                            File apk = CommonUtils.checkFileExit(appDownLoadBean.getPackageName(), appDownLoadBean.getName());
                            if (apk != null && apk.exists()) {
                                jsCallBackBean.setAppState(1);
                            } else {
                                jsCallBackBean.setAppState(0);
                            }
                            result.setData(GsonUtil.GsonString(jsCallBackBean));
                            function.onCallBack(GsonUtil.GsonString(result));
                        } else {
                            Result result = new Result();
                            result.setCode("0000000");
                            result.setDesc("请求成功");
                            JsCallBackBean jsCallBackBean = new JsCallBackBean();
                            jsCallBackBean.setOk(true);
                            jsCallBackBean.setAppState(2);
                            result.setData(GsonUtil.GsonString(jsCallBackBean));
                            function.onCallBack(GsonUtil.GsonString(result));
                        }
                    } else {
                        Result result = new Result();
                        result.setCode("9999999");
                        result.setDesc("getAppState()请求失败参数错误");
                        function.onCallBack(GsonUtil.GsonString(result));
                    }
                } catch (Exception e) {
                    Result result = new Result();
                    result.setCode("9999999");
                    result.setDesc("getAppState()请求失败" + e.getMessage());
                    function.onCallBack(GsonUtil.GsonString(result));
                }
            }
        });
        //校验多个app状态
        mBridgeWebView.registerHandler("checkAppState", new bed() {
            // Takes a list of apps and returns it with every installed package removed, so the
            // page receives only the entries that still need installing.
            @Override
            public void handler(String data, beg function) {
                try {
                    AppListInfoBean appListInfoBean = GsonUtil.GsonToBean(data, AppListInfoBean.class);
                    if (appListInfoBean != null && !CommonUtils.isEmpty(appListInfoBean.getList())) {
                        Iterator<AppListInfoBean.ListBean> it = appListInfoBean.getList().iterator();
                        // Removal goes through the iterator, which is what allows deleting entries
                        // while walking the list without a ConcurrentModificationException.
                        while (it.hasNext()) {
                            AppListInfoBean.ListBean listBean = it.next();
                            if (AppUtil.isAppInstall(mAtcicty, listBean.getAppPackage())) {
                                it.remove();
                            }
                        }
                        Result result = new Result();
                        result.setCode("0000000");
                        result.setDesc("请求成功");
                        result.setData(GsonUtil.GsonString(appListInfoBean));
                        function.onCallBack(GsonUtil.GsonString(result));
                    } else {
                        Result result = new Result();
                        result.setCode("0000000");
                        result.setDesc("请求成功");
                        result.setData(GsonUtil.GsonString(appListInfoBean));
                        function.onCallBack(GsonUtil.GsonString(result));
                    }
                } catch (Exception e) {
                    Result result = new Result();
                    result.setCode("9999999");
                    result.setDesc("checkAppState()请求失败" + e.getMessage());
                    function.onCallBack(GsonUtil.GsonString(result));
                }
            }
        });
        //路由跳转
        mBridgeWebView.registerHandler("routeJump", new bed() {
            // Acknowledges with ok=true first and only then parses the target, so the page sees
            // success even when the URL is missing and no navigation happens.
            @Override
            public void handler(String data, beg function) {
                try {
                    if (mAtcicty != null) {
                        Result result = new Result();
                        result.setCode("0000000");
                        result.setDesc("请求成功");
                        JsCallBackBean jsCallBackBean = new JsCallBackBean();
                        jsCallBackBean.setOk(true);
                        result.setData(GsonUtil.GsonString(jsCallBackBean));
                        function.onCallBack(GsonUtil.GsonString(result));
                        JumpBean jumpBean = GsonUtil.GsonToBean(data, JumpBean.class);
                        if (jumpBean != null && !CommonUtils.isEmpty(jumpBean.getUrl())) {
                            // The URL is passed through c.a before FoxActivity.starActivity is
                            // called with the current Activity and the value 1.
                            FoxActivity.starActivity(mAtcicty, c.a(jumpBean.getUrl()), 1);
                        }
                    }
                } catch (Exception e) {
                    Result result = new Result();
                    result.setCode("9999999");
                    result.setDesc("checkAppState()请求失败" + e.getMessage());
                    function.onCallBack(GsonUtil.GsonString(result));
                }
            }
        });
        //关闭H5
        mBridgeWebView.registerHandler("closeWeb", new bed() {
            // Answers failure when the Activity is gone or already finishing; otherwise replies
            // ok=true before closing, so the reply is delivered while the page still exists.
            @Override
            public void handler(String data, beg function) {
                try {
                    if (mAtcicty == null || mAtcicty.isFinishing()) {
                        Result result = new Result();
                        result.setCode("9999999");
                        result.setDesc("checkAppState()请求失败");
                        function.onCallBack(GsonUtil.GsonString(result));
                    } else {
                        Result result = new Result();
                        result.setCode("0000000");
                        result.setDesc("请求成功");
                        JsCallBackBean jsCallBackBean = new JsCallBackBean();
                        jsCallBackBean.setOk(true);
                        result.setData(GsonUtil.GsonString(jsCallBackBean));
                        function.onCallBack(GsonUtil.GsonString(result));
                        // A FoxActivity is closed through its b() method; any other Activity is
                        // simply finished.
                        if (mAtcicty instanceof FoxActivity) {
                            ((FoxActivity) mAtcicty).b();
                        } else {
                            mAtcicty.finish();
                        }
                    }
                } catch (Exception e) {
                    Result result = new Result();
                    result.setCode("9999999");
                    result.setDesc("checkAppState()请求失败" + e.getMessage());
                    function.onCallBack(GsonUtil.GsonString(result));
                }
            }
        });
        //返回
        mBridgeWebView.registerHandler("backWeb", new bed() {
            // Replies ok=true and then, only for a FoxActivity that is not finishing, calls
            // a(true); a plain Activity gets the reply but no other action.
            @Override
            public void handler(String data, beg function) {
                try {
                    if (mAtcicty != null) {
                        Result result = new Result();
                        result.setCode("0000000");
                        result.setDesc("请求成功");
                        JsCallBackBean jsCallBackBean = new JsCallBackBean();
                        jsCallBackBean.setOk(true);
                        result.setData(GsonUtil.GsonString(jsCallBackBean));
                        function.onCallBack(GsonUtil.GsonString(result));
                        if (mAtcicty instanceof FoxActivity && !mAtcicty.isFinishing()) {
                            ((FoxActivity) mAtcicty).a(true);
                        }
                    }
                } catch (Exception e) {
                    Result result = new Result();
                    result.setCode("9999999");
                    result.setDesc("checkAppState()请求失败" + e.getMessage());
                    function.onCallBack(GsonUtil.GsonString(result));
                }
            }
        });
        //检查权限(空实现)
        mBridgeWebView.registerHandler("checkPerMission", new bed() {
            // Registered with an empty body, so the page's callback for this name is never
            // invoked.
            @Override
            public void handler(String data, beg function) {

            }
        });
        //app videoApp 下载APP
        mBridgeWebView.registerHandler("startVideoDownloadTask", new bed() {
            // Starts the download described by the page and immediately replies ok=true; the reply
            // says only that the request was accepted, and later progress arrives through
            // callAppVideoDownloadProgressJs.
            @Override
            public void handler(String data, beg function) {
                try {
                    AppVideoDownLoadBean appVideoDownLoadBean = GsonUtil.GsonToBean(data, AppVideoDownLoadBean.class);
                    if (appVideoDownLoadBean != null) {
                        if (mAtcicty != null && mAtcicty instanceof FoxActivity && ((FoxActivity) mAtcicty).a() != null) {
                            ((FoxActivity) mAtcicty).a().setShowDownloadBar(false);
                        }
                        // startVideoDown runs before the reply, so a NumberFormatException from
                        // its id parsing is caught below and returned as a failure Result instead
                        // of ok=true.
                        startVideoDown(appVideoDownLoadBean);
                        Result result = new Result();
                        result.setCode("0000000");
                        result.setDesc("请求成功");
                        JsCallBackBean jsCallBackBean = new JsCallBackBean();
                        jsCallBackBean.setOk(true);
                        result.setData(GsonUtil.GsonString(jsCallBackBean));
                        function.onCallBack(GsonUtil.GsonString(result));
                    } else {
                        Result result = new Result();
                        result.setCode("9999999");
                        result.setDesc("startDownloadTask()请求失败参数错误");
                        function.onCallBack(GsonUtil.GsonString(result));
                    }
                } catch (Exception e) {
                    Result result = new Result();
                    result.setCode("9999999");
                    result.setDesc("startDownloadTask()请求失败" + e.getMessage());
                    function.onCallBack(GsonUtil.GsonString(result));
                }
            }
        });
        //展示通知栏
        mBridgeWebView.registerHandler("showChannelNotification", new bed() {
            // Shows a notification for an APK already downloaded by startVideoDown, but only if
            // the renamed file exists; a missing file still gets ok=true with no notification.
            @Override
            public void handler(String data, beg function) {
                try {
                    AppVideoDownLoadBean appVideoDownLoadBean = GsonUtil.GsonToBean(data, AppVideoDownLoadBean.class);
                    if (appVideoDownLoadBean != null) {
                        // The file name is the MD5 string of source followed by id, plus ".apk",
                        // which is the name taskEnd gives the file after a completed download; the
                        // notification is shown with 100 as its progress value.
                        File videoFile = CommonUtils.checkFileExit(appVideoDownLoadBean.getPackageName(), EncryptUtils.encryptMD5ToString(String.valueOf(appVideoDownLoadBean.getVideoSource()) + appVideoDownLoadBean.getId()) + ".apk");
                        if (videoFile != null && videoFile.exists()) {
                            CommonUtils.showChannel1Notification(mAtcicty.getApplication(), "" + appVideoDownLoadBean.getVideoSource() + appVideoDownLoadBean.getId(), appVideoDownLoadBean.getTitle(), appVideoDownLoadBean.getSlogen(), appVideoDownLoadBean.getPackageName(), 100, videoFile, "");
                        }
                        Result result = new Result();
                        result.setCode("0000000");
                        result.setDesc("请求成功");
                        JsCallBackBean jsCallBackBean = new JsCallBackBean();
                        jsCallBackBean.setOk(true);
                        result.setData(GsonUtil.GsonString(jsCallBackBean));
                        function.onCallBack(GsonUtil.GsonString(result));
                    } else {
                        Result result = new Result();
                        result.setCode("9999999");
                        result.setDesc("startDownloadTask()请求失败参数错误");
                        function.onCallBack(GsonUtil.GsonString(result));
                    }
                } catch (Exception e) {
                    Result result = new Result();
                    result.setCode("9999999");
                    result.setDesc("startDownloadTask()请求失败" + e.getMessage());
                    function.onCallBack(GsonUtil.GsonString(result));
                }
            }
        });
    }

    /**
     * Builds a download task for the bean's URL into a per-package folder, skips it when one with
     * the same identity is already running, and otherwise attaches a listener that relays progress
     * to the page and opens the finished APK.
     */
    private void startVideoDown(final AppVideoDownLoadBean appVideoDownLoadBean) {
        // A missing bean or empty download URL returns without any feedback to the page.
        if (appVideoDownLoadBean == null || CommonUtils.isEmpty((appVideoDownLoadBean.getDownUrl()))) {
            return;
        }
        // The saved file name is the video source followed by the id plus ".apk"; source "12" and
        // id "34" give "1234.apk", and taskEnd later renames that file.
        cof task = new cof.a_2(
                appVideoDownLoadBean.getDownUrl(), CommonUtils.getDownLoadPath(appVideoDownLoadBean.getPackageName()),
                appVideoDownLoadBean.getVideoSource() + appVideoDownLoadBean.getId() + ".apk")
                .b(30)
                .c(false)
                .b(true)
                .a(3)
                .b(300)
                .a();
        // The same concatenation is parsed as an int for the first argument and passed as text for
        // the second; with "12" and "34" that is 1234 and "1234", while non-digit text or a value
        // beyond int range throws NumberFormatException.
        task.a(Integer.parseInt(appVideoDownLoadBean.getVideoSource() + appVideoDownLoadBean.getId()), appVideoDownLoadBean.getVideoSource() + appVideoDownLoadBean.getId());
        StatusUtil.Status status = StatusUtil.b(task);
        // A running task only shows a short toast; no listener is attached and the page gets no
        // progress for this request.
        if (status == StatusUtil.Status.RUNNING) {
            ToastUtils.showShort("下载中...");
        } else {
            task.b(new coc() {
                // Sums the byte increments across all fetchProgress calls of this task; taskEnd
                // resets it to zero.
                private final AtomicLong downloadedBytes = new AtomicLong();

                @Override
                public void taskStart(@NonNull cof task) {
                }

                @Override
                public void connectTrialStart(@NonNull cof task, @NonNull Map<String, List<String>> requestHeaderFields) {
                }

                @Override
                public void connectTrialEnd(@NonNull cof task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

                }

                @Override
                public void downloadFromBeginning(@NonNull cof task, @NonNull cov info, @NonNull ResumeFailedCause cause) {
                }

                @Override
                public void downloadFromBreakpoint(@NonNull cof task, @NonNull cov info) {

                }

                // Sends state "0" with zero bytes so the page learns the download has begun;
                // task.c() is sent as the task id and task.x().i() as the total.
                @Override
                public void connectStart(@NonNull cof task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
                    callAppVideoDownloadProgressJs(appVideoDownLoadBean.getPackageName(), "0", task.c(), 0, task.x().i());
                }

                @Override
                public void connectEnd(@NonNull cof task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

                }

                @Override
                public void fetchStart(@NonNull cof task, int blockIndex, long increaseBytes) {
                }

                // Adds this increment to the running total and sends state "1" with it; the
                // notification percentage is soFar * 100 / info.i(), so 512 bytes against 2048
                // gives 25.
                @Override
                public void fetchProgress(@NonNull cof task, int blockIndex, long increaseBytes) {
                    cov info = StatusUtil.e(task);
                    long soFar = downloadedBytes.addAndGet(increaseBytes);
                    callAppVideoDownloadProgressJs(appVideoDownLoadBean != null ? appVideoDownLoadBean.getPackageName() : "", "1", task.c(), soFar, task.x().i());
                    if (info != null)
                        CommonUtils.showChannel1Notification(mAtcicty, "0", "福利.apk", "下载中...", appVideoDownLoadBean != null ? appVideoDownLoadBean.getPackageName() : "", (int) (soFar * 100 / info.i()), null, "");
                }

                @Override
                public void fetchEnd(@NonNull cof task, int blockIndex, long contentLength) {
                }

                // Reads and clears the running total, clears notification "0", and maps the end
                // cause to a final state: "4" for SAME_TASK_BUSY, "3" for ERROR and "2" for
                // COMPLETED; any other cause sends no final state to the page.
                @Override
                public void taskEnd(@NonNull cof task, @NonNull EndCause cause, @Nullable Exception realCause) {
                    // getAndSet(0) leaves the counter at zero, so a later run of this listener
                    // starts counting from nothing.
                    final long soFar = downloadedBytes.getAndSet(0);
                    if (task != null) {
                        task.A();
                    }
                    CommonUtils.cancelNotify(mAtcicty, "0");
                    Log.d("MagicOkDownloadhandler", cause != null ? "cause" + "=" + cause.name() : "cause");
                    Log.d("MagicOkDownloadhandler", realCause != null ? "realCause" + "=" + realCause.getMessage() : "realCause");

                    if (cause != null) {
                        if (cause.name().contains(EndCause.SAME_TASK_BUSY.name())) {
                            callAppVideoDownloadProgressJs(appVideoDownLoadBean.getPackageName(), "4", task.c(), soFar, task.x().i());
                        } else if (cause.name().contains(EndCause.ERROR.name())) {
                            callAppVideoDownloadProgressJs(appVideoDownLoadBean.getPackageName(), "3", task.c(), soFar, task.x().i());
                        } else if (cause.name().contains(EndCause.COMPLETED.name())) {
                            // State "2" is sent before the file is renamed or opened, so the page
                            // hears of completion even if the later steps fail.
                            callAppVideoDownloadProgressJs(appVideoDownLoadBean.getPackageName(), "2", task.c(), soFar, task.x().i());
                            File file = CommonUtils.checkFileExit(appVideoDownLoadBean.getPackageName(), appVideoDownLoadBean.getVideoSource() + appVideoDownLoadBean.getId() + ".apk");
                            if (file != null && file.exists()) {
                                // The file gets the MD5-based name that showChannelNotification
                                // looks for; FileUtils.rename takes only the new name, not a full
                                // path.
                                boolean rename = FileUtils.rename(file, String.valueOf(EncryptUtils.encryptMD5ToString(String.valueOf(appVideoDownLoadBean.getVideoSource()) + appVideoDownLoadBean.getId()) + ".apk"));
                                if (rename) {
                                    // delete is given the File object that still holds the old
                                    // "source+id.apk" path, and the renamed file is looked up
                                    // again by its new name below.
                                    FileUtils.delete(file);
                                    File newApkFile = CommonUtils.checkFileExit(appVideoDownLoadBean.getPackageName(), EncryptUtils.encryptMD5ToString(String.valueOf(appVideoDownLoadBean.getVideoSource()) + appVideoDownLoadBean.getId()) + ".apk");
                                    if (newApkFile != null && newApkFile.exists()) {

                                        // Types 1 and 2 both open the APK; any other type leaves
                                        // the file downloaded but unopened.
                                        if (appVideoDownLoadBean.getType() == 1) {
                                            AppUtil.openFile(mAtcicty, newApkFile);
                                        }
                                        if (appVideoDownLoadBean.getType() == 2) {
                                            AppUtil.openFile(mAtcicty, newApkFile);
                                        }
                                    }
                                } else {
                                    if (appVideoDownLoadBean.getType() == 1) {
                                        AppUtil.openFile(mAtcicty, file);
                                    }
                                    if (appVideoDownLoadBean.getType() == 2) {
                                        AppUtil.openFile(mAtcicty, file);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Delivers a reply from a background thread, as commGet needs; with a null Activity the reply
     * is dropped and the page's callback never fires.
     */
    private void callBackOnUiThread(final beg function, final String data) {
        if (mAtcicty == null) {
            return;
        }
        mAtcicty.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                function.onCallBack(data);
            }
        });
    }

    /**
     * Pushes one download status to the page as JSON under the name
     * callAppVideoDownloadProgressJs; state is the text code chosen by the listener in
     * startVideoDown, and the page's answer is ignored.
     */
    public void callAppVideoDownloadProgressJs(final String packageName, final String state, final long taskId, final long soFarBytes, final long totalBytes) {
        // Posting with runOnUiThread lets callers on any thread use this method; an exception
        // while posting is swallowed so a progress update never breaks the caller.
        try {
            if (mAtcicty == null) {
                return;
            }
            mAtcicty.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppDownLoadProgressBean appDownLoadProgressBean = new AppDownLoadProgressBean();
                    appDownLoadProgressBean.setAppState(state);
                    appDownLoadProgressBean.setSoFarBytes(soFarBytes);
                    appDownLoadProgressBean.setTotalBytes(totalBytes);
                    appDownLoadProgressBean.setTaskId(taskId);
                    appDownLoadProgressBean.setPackageName(packageName);
                    mBridgeWebView.callHandler("callAppVideoDownloadProgressJs", GsonUtil.GsonString(appDownLoadProgressBean), new beg() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Pushes web download status (URL, current and total size, state, finish flag) to the page
     * under callWebDownloadJs, posted on the UI thread, with the page's answer ignored and
     * exceptions swallowed.
     */
    public void callWebDownloadJs(final String url, final long currentSize, final long totalSize, final int state, final int isFinish) {
        try {
            if (mAtcicty == null) {
                return;
            }
            mAtcicty.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebDownLoadBean bean = new WebDownLoadBean();
                    bean.setUrl(url);
                    bean.setCurrentSize(currentSize);
                    bean.setTotalSize(totalSize);
                    bean.setIsFinish(isFinish);
                    bean.setState(state);
                    mBridgeWebView.callHandler("callWebDownloadJs", GsonUtil.GsonString(bean), new beg() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Tells the page a back action happened by calling callActivityBackJs with an empty string on
     * the UI thread; nothing is done with the page's answer.
     */
    public void callActivityBackJs() {
        try {
            if (mAtcicty == null) {
                return;
            }
            mAtcicty.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    mBridgeWebView.callHandler("callActivityBackJs", "", new beg() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }
            });
        } catch (Exception e) {

        }
    }


}
