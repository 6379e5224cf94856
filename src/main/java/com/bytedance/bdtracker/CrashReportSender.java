package com.bytedance.bdtracker;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * Sends crash report files to the API server and deletes each one once the server took it.
 */
public class CrashReportSender {
    private static final CrashReportSender INSTANCE = new CrashReportSender();

    public static CrashReportSender a() {
        return INSTANCE;
    }

    /** Sends one report file; set the file and context, then start(). */
    public class SendThread extends Thread {
        private String reportFile;
        private Context context;

        public void a(String reportFile) {
            this.reportFile = reportFile;
        }

        public void a(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            try {
                File file = new File(reportFile);
                HttpURLConnection connection = (HttpURLConnection) new URL(UrlConfig.getBaseUrl(DebugFlags.isEnabled())
                        + "tool-fanli-service/api/common/crashReport").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("phead", RequestHeaderHelper.a(context).toString());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(Files.readAllBytes(file.toPath()));
                }
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    file.delete();
                }
                connection.disconnect();
            } catch (Exception e) {
                Log.e("CrashReportSender", "crash report not sent", e);
            }
        }
    }
}
