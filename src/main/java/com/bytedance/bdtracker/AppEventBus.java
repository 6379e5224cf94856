/*
 * Process-wide singleton built on java.util.Observable. Observers registered with addObserver are
 * called when notifyChanged runs.
 */
package com.bytedance.bdtracker;

import java.util.Observable;

public class AppEventBus extends Observable {


    private static volatile AppEventBus instance;



    public static AppEventBus getInstance() {
        if (instance == null) {
            synchronized (ImageLoader4.class) {
                if (instance == null) {
                    instance = new AppEventBus();
                }
            }
        }

        return instance;
    }


    /**
     * 通知观察者广播数据
     */
    public void notifyChanged() {
        // Holding this lock keeps setChanged and notifyObservers paired, so a concurrent call
        // cannot clear the flag in between.
        synchronized (this) {
            setChanged();
            notifyObservers();
        }
    }


}
