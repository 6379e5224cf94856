/*
 * Lazily creates two process-wide Volley request queues and shares them. The net queue sends HTTP
 * through OkHttp with a Stetho network interceptor, and the default queue is built by
 * RequestQueueFactory. Both getters are synchronized, so concurrent first calls still create only
 * one queue of each kind. createQueue instead builds a new, started queue on every call, and the
 * caller owns it.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.File;

import okhttp3.OkHttpClient;

public class VolleyHelper {
    private static RequestQueue netQueue;
    private static RequestQueue defaultQueue;
    /**
     * Network thread count passed to RequestQueueFactory for the default queue; the poolSize
     * parameter of createQueue shadows this field.
     */
    private static int poolSize = 3;//请求池大小

    private VolleyHelper() {
    }

    public static synchronized RequestQueue getNetQueue(Context context) {
        if (netQueue == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .build();
            // The context only matters on the first call; later callers get the same queue.
            netQueue = Volley.newRequestQueue(context, new OkHttpStack(client));
        }
        return netQueue;
    }

    public static synchronized RequestQueue getDefaultQueue(Context context) {
        if (defaultQueue == null) {
            defaultQueue = RequestQueueFactory.create(context, poolSize);
        }
        return defaultQueue;
    }

    public static RequestQueue createQueue(Context context, int poolSize) {
        File cacheDir = new File(context.getCacheDir(), "volley_asyn");
        HttpStack stack;
        stack = new HurlStack();
        BasicNetwork network = new BasicNetwork(stack);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir),
                network, poolSize, new ExecutorDelivery(AsyncTask.SERIAL_EXECUTOR));
        // The queue must be started before requests run; start launches its cache and network
        // threads.
        queue.start();
        return queue;
    }
}
