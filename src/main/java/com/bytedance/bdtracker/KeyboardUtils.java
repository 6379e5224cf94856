/*
 * Small wrappers around InputMethodManager that show, hide or toggle the soft keyboard for a given
 * field or view. Each one looks up the service from the passed Context and quietly does nothing if
 * it is unavailable.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘工具
 */
public class KeyboardUtils {

    /**
     * 显示键盘
     */
    public static void showKeyboard(Context context, EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        // Both calls always run: first a show request tied to the field, then a toggle whose show
        // flag is SHOW_FORCED.
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager == null) {
            return;
        }
        // Hides using the field's window token; flags 0 places no condition on hiding.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboardForView(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }

        // Returns early when the input method manager reports no active view.
        if (!inputMethodManager.isActive()) {
            return;
        }

        // A view that is null or not attached to a window has no token to hide from, so the method
        // returns before calling the manager.
        if (view == null || view.getWindowToken() == null) {
            return;
        }

        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 当键盘收起的时候拉起，当键盘拉起的时候收起
     */
    public static void toggleKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }

        if (!inputMethodManager.isActive()) {
            return;
        }

        // Shows the keyboard when it is hidden and hides it when it is shown. Because of
        // HIDE_NOT_ALWAYS, a keyboard that was raised with SHOW_FORCED, as showKeyboard does,
        // stays up.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
