/*
 * Hands web view file picking to app code. Both openFileChooser overloads forward to
 * onFileChooserWithType, and the capture argument is dropped. onShowFileChooser forwards to
 * onFileChooser.
 */
package com.bytedance.bdtracker;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import wendu.dsbridge.DWebView;

/**
 * Description：文件选择实现
 */
public class FileChooserClient extends WebChromeClient implements DWebView.FileChooser {
    private FileChooserCallback callback;

    public FileChooserClient(FileChooserCallback callback) {
        this.callback = callback;
    }

    @Override
    public void openFileChooser(ValueCallback callbackx, String acceptType) {
        // The raw callback is passed on without a type check.
        callback.onFileChooserWithType(callbackx, acceptType);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uriValueCallback, String acceptType, String capture) {
        callback.onFileChooserWithType(uriValueCallback, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        callback.onFileChooser(filePathCallback);
        // Returning true tells WebView that the request is taken, so the callback receiver must
        // later call onReceiveValue on filePathCallback, with null on cancel.
        return true;
    }

    public interface FileChooserCallback {
        void onFileChooser(ValueCallback<Uri[]> filePathCallback);

        void onFileChooserWithType(ValueCallback<Uri> uriValueCallback, String acceptType);
    }
}
