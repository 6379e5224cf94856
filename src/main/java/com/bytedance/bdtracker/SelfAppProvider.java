/*
 * Loads the offer-wall app list from the server and starts or installs the chosen app. loadAppList
 * fetches the list through IntegralWallRequest and turns each JSON entry into a SelfAppItem.
 * Before handing the list to the callback, it fills in each item's download progress, status and
 * recent-install flag. startDownload opens the app if it is installed, installs an already
 * downloaded file if one is present, and otherwise starts a download with a notification through
 * AppDownloadManager.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.offerwallAd.provider.self.SelfAppBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自家广告接口实现
 */
public class SelfAppProvider extends BaseAdChannel {
    /**
     * Field initializers run after super(context) returns, so this request sees whatever
     * appContext the base constructor set.
     */
    private IntegralWallRequest request = new IntegralWallRequest(appContext);
    public SelfAppProvider(Context context) {
        super(context);
    }

    /**
     * from and perPage are not passed to the request.
     */
    @Override
    public void loadAppList(int from, int perPage, final AppLoadCallback callback) {

        request.requestConfigList(new NetCallbacks.SuccessCallback() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                // With a null callback the response is dropped without being parsed.
                if (callback == null) {
                    return;
                }
                JSONArray data = response.optJSONArray("integralWallDtoS");
                // A missing or empty integralWallDtoS array is reported as an error rather than as
                // an empty list. A failure while parsing any entry discards the whole list and
                // reports the exception message.
                if (data != null && data.length() > 0) {
                    try {
                        List<AppItem> apps = new ArrayList<AppItem>();
                        for (int i = 0; i < data.length(); i++) {
                            SelfAppBean appBean = JSON.parseObject(data.get(i).toString(), SelfAppBean.class);
                            AppItem item = new SelfAppItem(appBean);
                            // Progress and status are looked up from the download manager by URL,
                            // so the items reflect downloads already under way.
                            item.setProgress(AppDownloadManager.getProgress(item.getDownloadUrl()));
                            item.setStatus(AppDownloadManager.getStatus(item.getDownloadUrl()));
                            boolean installed = AppInstallRecorder.getInstance(appContext).isInstalledRecently(item.getPackageId());
                            item.setInstalled(installed);
                            apps.add(item);
                        }
                        callback.onSuccess(apps);
                    } catch (Exception e) {
                        callback.onError(e.getMessage());
                    }
                } else {
                    callback.onError("广告数据空");
                }
            }
        }, new NetCallbacks.ErrorCallback(){
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback == null) {
                    return;
                }
                callback.onError(error.getMessage());
            }
        });
    }

    @Override
    public void startDownload(Activity context, AppItem item) {
        boolean installed = AppInstallUtil.isInstalled(appContext, item.getPackageId());
        if (installed) {
            AppInstallUtil.launchApp(appContext, item.getPackageId());
        } else {
            //已下载完成且文件存在，则直接安装
            boolean downloadFinished = item.getStatus() == -3;
            // When status -3 is set but the file is gone, the download starts again with a
            // notification instead of installing.
            File file = new File(AppDownloadManager.getFilePath(item.getDownloadUrl()));
            if (!(downloadFinished && file.exists())) {
                AppDownloadManager.getInstance(context.getApplicationContext()).startDownload(item.getDownloadUrl(), item.getAppName(), true);
            }else {
                AppInstallUtil.installApk(appContext,file);
            }
        }
    }
}
