/*
 * Handles the system download-complete broadcast for downloads started for app ads. If the
 * download id from the intent is a key of the manager's d map, it reports success through the ad's
 * own callback and through the manager. It then moves the entry from d into e, keyed by the
 * entry's e(), and drops it from c by the ad's unique key. InstallSuccessReceiver later looks the
 * entry up in e by the installed package name.
 */
package app.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.bdtracker.dzp;
import com.bytedance.bdtracker.fu;
import com.bytedance.bdtracker.gf;

/**
 * 应用广告下载完成广播
 */
public class DownloadSuccessReceiver extends BroadcastReceiver {
    public final fu adManager;

    public DownloadSuccessReceiver(fu adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadId = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
        //如果应用广告downloadId在应用下载广播中，则应用广告下载的回调
        if (adManager.d.keySet().contains(downloadId)) {
            dzp nAdResultBean = adManager.d.get(downloadId);
            String appTrackId = adManager.f(nAdResultBean);
            gf.a("ToSdk", new Object[]{"应用广告下载成功上报"});
            // to sdk 上报
            nAdResultBean.g().onAdAppDownloadSucceed(nAdResultBean.h(), appTrackId);
            // 应用广告监测
            fu.a(nAdResultBean.h(),
                    "AD_APP_DOWNLOAD_SUCCEED",
                    adManager.a());
            // 应用广告上报：下载成功
            adManager.a(nAdResultBean, appTrackId);
            // Removing the id means a repeated broadcast for the same download finds no entry and
            // reports nothing a second time.
            adManager.d.remove(downloadId);
            adManager.e.put(nAdResultBean.e(), nAdResultBean);
            adManager.c.remove(nAdResultBean.h().mUniqueKey);
        }
    }
}
