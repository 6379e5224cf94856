package com.bytedance.bdtracker;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Lets a destroyed screen go: the input method manager keeps the last focused views of a window.
 */
public class InputMethodLeakFixer {
    private static final String[] FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    public static void a(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        for (String name : FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(manager);
                // Only references into this activity are cleared.
                if (view instanceof View && ((View) view).getContext() == activity) {
                    field.set(manager, null);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
