/*
 * Downloads an APK on a background thread and reports progress through broadcasts limited to this
 * app's package. An ACTION_START command with "url" and "apk_name" extras starts a DownloadThread.
 * The thread makes a first GET to learn the content length. It creates cacheDir/xmaili/<name>.apk
 * at that size and makes a second GET with a Range header to fetch the body. It broadcasts
 * ACTION_START, then ACTION_UPDATE at most once per second, then ACTION_FINISHED. A status other
 * than 200 or 206, or an IOException, sends ACTION_ERROR instead.
 */
package com.elridor.fanli.business.download.apk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class XmailiDownloadApkService extends Service {

  /**
   * The service's broadcasts use these action names, and the receiver compares against them.
   * ACTION_START also serves as the command that starts a download.
   */
  public static final String ACTION_START = "ACTION_START";
  public static final String ACTION_UPDATE = "ACTION_UPDATE";
  public static final String ACTION_FINISHED = "ACTION_FINISHED";
  public static final String ACTION_CANCEL = "ACTION_CANCEL";
  public static final String ACTION_ERROR = "ACTION_ERROR";

  /**
   * Downloads are stored under the app cache directory in this subfolder.
   */
  private static final String DOWNLOAD_DIR = "xmaili/";

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    // Only a non-null ACTION_START intent starts a thread. Each such command starts its own
    // thread, so two commands run two downloads at once.
    if (intent != null && ACTION_START.equals(intent.getAction())) {
      new DownloadThread(intent.getStringExtra("url"),
          intent.getStringExtra("apk_name")).start();
    }

    return super.onStartCommand(intent, flags, startId);
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * Declared as an inner class so it can call the service's getCacheDir, getPackageName and
   * sendBroadcast.
   */
  public class DownloadThread extends Thread {

    private String url;
    private String apkFileName;

    public DownloadThread(String url, String apkFileName) {
      this.url = url;
      // For example, "app" becomes "app.apk"; a null apk_name gives "null.apk".
      this.apkFileName = String.format("%s.apk", apkFileName);
    }

    @Override
    public void run() {
      HttpURLConnection connection = null;
      HttpURLConnection con = null;
      RandomAccessFile raf = null;
      InputStream is = null;
      try {


        URL apkUrl = new URL(this.url);
        connection = (HttpURLConnection) apkUrl.openConnection();
        connection.setConnectTimeout(5 * 1000);
        connection.setRequestMethod("GET");
        int code = connection.getResponseCode();
        // length stays -1 if the first response is not 200, and getContentLength also returns -1
        // when the server gives no length.
        int length = -1;
        if (code == 200) {
          length = connection.getContentLength();
        }
        File dir = new File(getCacheDir(), DOWNLOAD_DIR);
        if (!dir.exists()) {
          // mkdir creates only this one level; its parent is the cache directory.
          dir.mkdir();
        }
        File apkFile = new File(dir, apkFileName);
        // In "rwd" mode every write of file content goes to storage synchronously.
        raf = new RandomAccessFile(apkFile, "rwd");
        // Sets the file to the expected size before any bytes arrive.
        raf.setLength(length);

        con = (HttpURLConnection) apkUrl.openConnection();
        con.setConnectTimeout(5 * 1000);
        con.setRequestMethod("GET");
        // For length 5000 the header is "bytes=0-5000".
        con.setRequestProperty("Range", "bytes=" + 0 + "-" + length);
        int start = con.getResponseCode();
        // the same intent (with apk_path) is reused for progress and finish broadcasts
        Intent intent = new Intent().setPackage(getPackageName());
        // ACTION_START is broadcast before the status is checked, so the receiver sees a start
        // even when an error follows.
        intent.setAction(ACTION_START);
        intent.putExtra("apk_path", apkFile.getAbsolutePath());
        sendBroadcast(intent);
        // 206 is a partial-content reply to the Range request; a plain 200 is also accepted.
        if (start == 206 || start == 200) {
          is = con.getInputStream();
          byte[] buffer = new byte[1024];
          int count = 0;
          int total = 0;
          // Tracks when the last progress broadcast went out; updates are sent only once more than
          // 1000 ms have passed.
          long time = System.currentTimeMillis();
          while ((count = is.read(buffer)) != -1) {
            raf.write(buffer, 0, count);
            total += count;
            //发送广播出去,告诉进度
            if (System.currentTimeMillis() - time > 1000) {
              time = System.currentTimeMillis();
              intent.setAction(ACTION_UPDATE);
              // 100L makes the product a long, so it cannot overflow. For example, total 2,500,000
              // of length 5,000,000 gives 250,000,000 / 5,000,000 = 50. In int arithmetic the
              // product would overflow once total passed about 21 MB.
              intent.putExtra("progress", (int) (total * 100L / length));
              intent.putExtra("apk_length", length);
              intent.putExtra("apk_finish_length", total);
              sendBroadcast(intent);
            }
          }
        } else {
          // The return still runs the finally block, so both connections and the file get closed.
          sendBroadcast(new Intent(ACTION_ERROR).setPackage(getPackageName()));
          return;
        }
        // The same intent is reused, so the finish broadcast carries apk_path and the last
        // progress extras.
        intent.setAction(ACTION_FINISHED);
        sendBroadcast(intent);


      } catch (MalformedURLException e) {
        sendBroadcast(new Intent(ACTION_ERROR).setPackage(getPackageName()));
        e.printStackTrace();
      } catch (IOException e) {
        sendBroadcast(new Intent(ACTION_ERROR).setPackage(getPackageName()));
        e.printStackTrace();
      } finally {
        // Runs on success, error and early return. Failures while closing are only printed.
        if (connection != null) {
          connection.disconnect();
        }
        if (con != null) {
          con.disconnect();
        }

        try {
          if (is != null) {
            is.close();
          }
          if (raf != null) {
            raf.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      super.run();
    }
  }
}
