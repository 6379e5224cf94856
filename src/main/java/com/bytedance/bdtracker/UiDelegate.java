/*
 * Package-private contract for a helper that screens delegate to. It covers reading and setting
 * view text, short and long toasts, starting and finishing activities with or without a result or
 * flag, checks for permissions, network, empty strings and lists, a family of message, choice and
 * list dialogs, and access to the ObjectBox store. Only signatures are declared, so each behavior
 * is fixed by the implementing class.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import io.objectbox.BoxStore;

import java.util.List;

interface UiDelegate {

    Context getContext();

    BoxStore getBoxStore();

    String getText(TextView textView);

    void setText(TextView textView, String text);

    void showToast(String message);

    void showLongToast(String message);

    void showToastRes(int stringRes);

    void startActivityClass(Class<?> clazz);

    void startActivity(Intent intent);

    void finishActivity();

    void startActivityForResult(Intent intent, int requestCode);

    void startActivityClassForResult(Class<?> clazz, int requestCode);

    void startActivityWithFlag(Intent intent, boolean clearTop);

    void startActivityClassWithFlag(Class<?> clazz, boolean clearTop);

    boolean hasPermission(String permission);

    /**
     * The two booleans are passed through to the implementation, which decides how empty input and
     * the zero default are handled.
     */
    int parseIntOption(String value, boolean allowEmpty, boolean defaultToZero);

    boolean isStringEmpty(String str);

    boolean isListNotEmpty(List<?> list);

    boolean isListEmpty(List<?> list);

    void showSingleButtonDialog(String message, DialogInterface.OnClickListener listener);

    void showTwoButtonDialog(String message, String buttonText, DialogInterface.OnClickListener listener);

    void showMessageDialogRes(int dialogRes, DialogInterface.OnClickListener listener);

    void showTitledDialog(String title, String message, String buttonText, DialogInterface.OnClickListener listener);

    void showDialogWithTwoButtons(String message, String button1Text, DialogInterface.OnClickListener listener1,
            String button2Text, DialogInterface.OnClickListener listener2);

    void showChoiceDialog(String title, String[] items, DialogInterface.OnClickListener listener);

    void showItemsDialog(String[] items, DialogInterface.OnClickListener listener);

    void showCallbackDialog(String title, CompressCallback callback);

    void showFullDialog(String title, String message, String button1Text, DialogInterface.OnClickListener listener1,
            String button2Text, DialogInterface.OnClickListener listener2);

    void dismissDialog();

    void showDialogWithListeners(String title, String message, DialogInterface.OnClickListener listener1,
            DialogInterface.OnClickListener listener2);

    void showListDialog(String title, int itemsRes, DialogInterface.OnClickListener listener);

    void setFlag(String key, boolean value);

    boolean isNetworkAvailable();

    void showDialogWithCancel(String title, String message, DialogInterface.OnClickListener listener1,
            DialogInterface.OnClickListener listener2);

    void refresh();

    void showConfirmDialog(String message, String buttonText, DialogInterface.OnClickListener listener);

    void showErrorMessage(String errorMessage);
}
