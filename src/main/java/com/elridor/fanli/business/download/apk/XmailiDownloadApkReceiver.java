/*
 * Turns the download service's broadcasts into EventBus posts of ApkDownloadEvent: code 1 for
 * start, 2 for progress, 3 for finished with the APK path, 4 for error and 5 for cancel. Progress
 * also goes to ApkDownloadNotification through its a method. Finish, cancel and error call its b
 * method. On finish the receiver also installs the file at the broadcast path. An action that
 * matches none of these does nothing.
 */
package com.elridor.fanli.business.download.apk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.bdtracker.AppInstallUtil;
import com.bytedance.bdtracker.ApkDownloadProgress;
import com.bytedance.bdtracker.ApkDownloadNotification;
import com.bytedance.bdtracker.ApkDownloadEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class XmailiDownloadApkReceiver extends BroadcastReceiver {

  /**
   * A single instance is reused and changed on every update, so each posted progress event holds
   * this same object.
   */
  private ApkDownloadProgress progressInfo = new ApkDownloadProgress();

  @Override
  public void onReceive(Context context, Intent intent) {

    ApkDownloadNotification impl = ApkDownloadNotification.a(context);

    if (XmailiDownloadApkService.ACTION_START.equals(intent.getAction())) {
      EventBus.getDefault().post(new ApkDownloadEvent(1));
      return;
    }
    if (XmailiDownloadApkService.ACTION_UPDATE.equals(intent.getAction())) {
      // Each extra falls back to 0 if it is missing.
      int progress = intent.getIntExtra("progress", 0);
      progressInfo.a(progress);
      progressInfo.c(intent.getIntExtra("apk_finish_length", 0));
      progressInfo.b(intent.getIntExtra("apk_length", 0));
      impl.a(progressInfo);
      EventBus.getDefault().post(new ApkDownloadEvent(2, progressInfo));
      return;
    }
    if (XmailiDownloadApkService.ACTION_FINISHED.equals(intent.getAction())) {
      // The service puts "apk_path" on the same intent it reuses for the finish broadcast.
      String apkPath = intent.getStringExtra("apk_path");
      EventBus.getDefault().post(new ApkDownloadEvent(3, apkPath));
      impl.b();
      AppInstallUtil.installApk(context, new File(apkPath));
      return;
    }
    if (XmailiDownloadApkService.ACTION_CANCEL.equals(intent.getAction())) {
      EventBus.getDefault().post(new ApkDownloadEvent(5));
      impl.b();
      return;
    }
    if (XmailiDownloadApkService.ACTION_ERROR.equals(intent.getAction())) {
      EventBus.getDefault().post(new ApkDownloadEvent(4));
      impl.b();
      return;
    }
  }
}
