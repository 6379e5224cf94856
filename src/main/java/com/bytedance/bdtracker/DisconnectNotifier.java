/*
 * Runnable that logs the change from connected to disconnected and calls onDisconnected on each
 * non-null listener held by the given ConnectionManager.
 */
package com.bytedance.bdtracker;

import android.util.Log;

import network.ConnectionManager;

import java.util.LinkedList;

/**
 * Notifier triggered when network disconnects.
 */
public class DisconnectNotifier implements Runnable {
    public final ConnectionManager receiver;

    public DisconnectNotifier(ConnectionManager receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        LogUtils.log(Log.DEBUG, "SharkNetworkReceiver", "[conn_monitor]handleChange2DisConnected(), 有网络 -> 无网络");

        LinkedList<ConnectionManager.ConnectionListener> snapshot;
        // The list is cloned under its own lock and the listeners are called outside it. A
        // listener can therefore add or remove listeners during the callback without breaking this
        // loop.
        synchronized (ConnectionManager.getListeners(receiver)) {
            snapshot = (LinkedList<ConnectionManager.ConnectionListener>) ConnectionManager.getListeners(receiver).clone();
        }

        for (ConnectionManager.ConnectionListener listener : snapshot) {
            if (listener == null) continue;
            listener.onDisconnected();
        }
    }
}
