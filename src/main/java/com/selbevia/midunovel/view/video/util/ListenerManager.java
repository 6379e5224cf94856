/*
 * Lets listeners register under a string key and passes an event name and message to each one
 * whose key is a substring of the key given to sendMsg. Observers live in a static map that every
 * instance shares. The last event, message and key are stored on the instance just before
 * delivery.
 */
package com.selbevia.midunovel.view.video.util;

import com.selbevia.midunovel.view.video.ListenerObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 观察者模式管理类
 */
public class ListenerManager<T> {
    private static ListenerManager mManager;

    private static HashMap<Object, ListenerObserver> observerHashMap = new HashMap<>();

    public ListenerManager() {
    }

    public static synchronized ListenerManager getInstance() {
        if (mManager == null) {
            mManager = new ListenerManager();
        }
        return mManager;
    }

    private String mEvent;
    private T mMsg;
    private String mKey;

    /**
     * 给观察者发送消息
     */
    public void sendMsg(String mEvent, T msg, String key) {
        this.mEvent = mEvent;
        mMsg = msg;
        mKey = key;
        notifyAlls(mKey);
    }

    /**
     * 向观察者模式管理类注册观察者
     */
    public void registrationObserver(String key, ListenerObserver mListenerObserver) {
        if (null != observerHashMap && null != mListenerObserver) {
            // The map holds one observer per key, so a second registration under the same key
            // replaces the earlier observer.
            observerHashMap.put(key, mListenerObserver);
        }
    }

    /**
     * 从观察者模式管理类中移除观察者
     */
    public void unregistrationObserver(String key, ListenerObserver mListenerObserver) {
        if (null != observerHashMap && null != mListenerObserver) {
            // Removal goes by key alone; the observer argument is only checked for null.
            observerHashMap.remove(key);
        }
    }

    private void notifyAlls(String key) {
        if (CommonUtils.isEmpty(key) || null == observerHashMap || observerHashMap.size() == 0) {
            return;
        }
        for (Map.Entry<Object, ListenerObserver> entry : observerHashMap.entrySet()) {
            // Matching is by substring: an observer registered as "video" also receives a send
            // keyed "video_play", so one send can reach several observers.
            if (key.contains((String) entry.getKey()) && null != entry.getValue()) {
                entry.getValue().update(mEvent, mMsg);
            }
            System.out.println("key: " + entry.getKey() + "; value: " + entry.getValue());
        }
    }
}
