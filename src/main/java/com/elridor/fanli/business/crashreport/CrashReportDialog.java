/*
 * Shows a crash report prompt as a title-less activity. It reads the report file path from the
 * launching intent's "REPORT_FILE_NAME" extra and closes the activity when that extra is absent.
 * Both layout buttons call submitReport. That method hands the path and the application context to
 * a CrashReportSender.SendThread, starts it, and finishes the activity. On creation the activity
 * also cancels the notification with id 1008.
 */
package com.elridor.fanli.business.crashreport;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.bytedance.bdtracker.CrashReportSender;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.stepaward.business.R;

/**
 * 错误报告的弹框
 */
public class CrashReportDialog extends Activity {

  private static final String LOG_TAG = "zou";
  /**
   * 崩溃文件路径
   */
  String reportFileName = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.layout_crash);
    Intent intent = getIntent();
    /*拿到崩溃文件路径*/
    reportFileName = intent.getStringExtra("REPORT_FILE_NAME");
    // finish() only asks for the activity to close and does not return, so the button and
    // notification setup below still runs.
    if (reportFileName == null) {
      finish();
    }

    /*设置按钮事件*/
    Button appSubmit = (Button) findViewById(R.id.sure_report);
    appSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        submitReport();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    Button appCancel = (Button) findViewById(R.id.cancel_report);
    appCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        //上报
        submitReport();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    cancelNotification();
  }

  /**
   * Cancels the notification which has been used to display this crash report.
   */
  protected void cancelNotification() {
    final NotificationManager nm =
        (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    // Only the notification posted under id 1008 is removed; any other notification stays.
    nm.cancel(1008);
  }

  /**
   * The try block covers building the thread and starting it; any exception is logged under
   * LOG_TAG. finish() sits outside the try, so the activity closes whether or not the send could
   * start. The thread gets the application context, which outlives this activity once it finishes.
   */
  private void submitReport() {
    try {
      CrashReportSender reportSender = CrashReportSender.a();
      CrashReportSender.SendThread sentTask = reportSender.new SendThread();
      sentTask.a(reportFileName);
      sentTask.a(getApplicationContext());
      sentTask.start();
    } catch (Exception e) {
      Log.e(LOG_TAG, "", e);
    }

    finish();
  }

  private void closeDialog() {
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The path is held only while the activity lives.
    reportFileName = null;
  }
}
