/*
 * Builds the SDK's shared loading dialog as a ProgressDialog.
 */
package com.bytedance.bdtracker;

import android.app.AlertDialog;
import android.content.Context;

import com.obraren.sceneadsdk.view.ProgressDialog;

public class DialogFactory {
    /**
     * 创建会话过程中的通用加载对话框
     * @param context context
     * @return Dialog
     */
    public static AlertDialog createProgressDialog(Context context) {
        AlertDialog progressDialog = new ProgressDialog(context);
        // With cancelable off, neither the back key nor an outside touch cancels it, so the caller
        // must dismiss it.
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}
