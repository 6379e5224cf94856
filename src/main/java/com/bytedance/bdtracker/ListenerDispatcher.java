/*
 * Process-wide relay holding one string listener: dispatch passes a string to the listener set
 * last, on the caller's own thread.
 */
package com.bytedance.bdtracker;

import android.content.Context;

public class ListenerDispatcher {
    private static volatile ListenerDispatcher instance;
    private final Context context;
    private ListenerDispatcher.DispatchListener listener;

    public static ListenerDispatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (ListenerDispatcher.class) {
                if (instance == null) {
                    // The context from the first call is kept; contexts passed on later calls are
                    // ignored.
                    instance = new ListenerDispatcher(context);
                }
            }
        }
        return instance;
    }

    public ListenerDispatcher(Context context) {
        this.context = context;
    }

    public void dispatch(String str) {
        if (listener != null) {
            // With no listener set, the string is dropped rather than queued; setListener replaces
            // any earlier listener.
            listener.onResult(str);
        }
    }


    public void setListener(ListenerDispatcher.DispatchListener listener) {
        this.listener = listener;
    }


    public interface DispatchListener {
        void onResult(String str);
    }

}
