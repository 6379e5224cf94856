/*
 * Static helpers that turn web view page and error callbacks into load events. Page start and end
 * pass straight through. SSL, resource and HTTP errors go through reportWebEvent with a type code,
 * URL, message and error code. Error reports swallow any exception and are skipped while the
 * network is unavailable.
 */
package com.bytedance.bdtracker;

import android.net.http.SslError;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public class WebErrorReporter {

    public static void reportPageStart(String url, String channel, boolean isX5) {
        LoadWebViewEvent.report(1, url, channel, isX5);
    }

    public static void reportPageEnd(String url, String channel, boolean isX5) {
        LoadWebViewEvent.report(2, url, channel, isX5);
    }

    /**
     * Type 4, with the SSL primary error as the code and no message; a null view or error is
     * swallowed by the catch.
     */
    public static void reportSslError(WebView view, SslError error, String channel, boolean isX5) {
        try {
            reportWebEvent(4,
                    channel,
                    view.getUrl(),
                    "",
                    String.valueOf(error.getPrimaryError()),
                    isX5);
        } catch (Exception ignored) {
        }
    }

    public static void reportResourceError(WebResourceRequest request, WebResourceError error, String channel, boolean isX5) {
        try {
            // The error code and description exist only from API 23, so older versions send empty
            // strings.
            String code = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    String.valueOf(error.getErrorCode()) : "";
            String message = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    error.getDescription().toString() : "";
            // The request URL needs API 21, so below that nothing is reported at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                reportWebEvent(3,
                        channel,
                        request.getUrl().toString(),
                        message,
                        code,
                        isX5);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Type 5. Below API 21 the URL and status code are sent as empty strings instead of skipping
     * the report.
     */
    public static void reportHttpStatus(WebResourceRequest request, WebResourceResponse response, String channel, boolean isX5) {
        try {
            reportWebEvent(5,
                    channel,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                            request.getUrl().toString() : "",
                    "",
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                            String.valueOf(response.getStatusCode()) : "",
                    isX5);
        } catch (Exception ignored) {
        }
    }

    private static void reportWebEvent(int type, String channel, String url,
                                       String message, String code, boolean isX5) {
        // Error events are dropped when there is no network; page start and end events do not go
        // through this check.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            return;
        }
        LoadWebViewEvent.reportWithDetail(type, channel, url, message, code, isX5);
    }

}
