package com.bytedance.bdtracker;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Builds a started request queue with the given number of network threads; replies are delivered
 * on the main thread.
 */
public class RequestQueueFactory {

    public static RequestQueue create(Context context, int poolSize) {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()), poolSize);
        queue.start();
        return queue;
    }
}
