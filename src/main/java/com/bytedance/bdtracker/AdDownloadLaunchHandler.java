/*
 * Handles the "commonad_download" launch type. The JSON param is parsed with fastjson into a
 * download description, and the handler then opens the app if it is installed, asks for
 * confirmation, or starts a download.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;
import com.obraren.sceneadsdk.zhike_ad.view.ConfirmDownloadActivity;

import org.json.JSONObject;

@SceneSdkDoLaunch
public class AdDownloadLaunchHandler extends AbstractLaunchHandler {
    @Override
    public boolean tryHandle(Context context, String str) {
        try {
            JSONObject object = new JSONObject(str);
            String type = object.optString("type");
            if (!TextUtils.isEmpty(type) && type.equals(LaunchConstants.LaunchTypes.commonAdDownloadType)) {
                CommonAdDownloadInfo commonAdDownloadInfo = JSON.parseObject(object.optString("param"), CommonAdDownloadInfo.class);
                if (commonAdDownloadInfo != null) {
                    // Branch order: an installed package is opened. Otherwise, if it is not yet
                    // downloaded and notification is wanted, a confirmation screen is shown unless
                    // the download already finished. In every other case the download task starts
                    // directly.
                    if (AppInstallUtil.isInstalled(context, commonAdDownloadInfo.getPackageName())) {
                        AppInstallUtil.openApp(context, commonAdDownloadInfo.getPackageName());
                    } else if (!AppDownloadManager.isDownloaded(commonAdDownloadInfo.getDownloadUrl()) && commonAdDownloadInfo.isNeedNotify()) {
                        // When the download has already finished, this branch does nothing
                        // further.
                        if (!AppDownloadManager.isDownloadFinished(commonAdDownloadInfo.getDownloadUrl())) {
                            Intent intent = new Intent();
                            intent.setClass(context, ConfirmDownloadActivity.class);
                            intent.putExtra("key_data", commonAdDownloadInfo);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppInstallUtil.startActivity(context, intent);
                        }
                    } else {
                        ZhikeDownloadManager.getInstance(context).startDownloadTask(commonAdDownloadInfo.getDownloadUrl(), commonAdDownloadInfo.getAppName(), commonAdDownloadInfo.getPackageName(), commonAdDownloadInfo.isNeedNotify());
                    }

                }
                // True is returned once the type matches, even if param parsed to null, so the
                // chain stops here.
                return true;
            }
        } catch (Exception e) {
            // A parse or launch failure falls through to false, letting the next handler try.
            e.printStackTrace();
        }
        return false;
    }
}
