/*
 * Fetches text from URLs with a per-URL in-memory cache held by a process-wide singleton.
 * fetchWithCache serves the cached string when it is younger than the caller's duration and not
 * empty; otherwise it issues a GET through the default Volley queue and caches the reply. Both
 * results and errors reach the caller through BackgroundExecutor via postResult and postError.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StringCacheManager {

    /**
     * Keyed by the full URL; entries are never removed, only replaced by a later successful fetch.
     */
    private Map<String, CacheEntry> mCache = new ConcurrentHashMap<>();
    private Context mContext;
    private volatile static StringCacheManager sInstance;

    private StringCacheManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static StringCacheManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (StringCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new StringCacheManager(context);
                }
            }
        }
        return sInstance;
    }


    /**
     * 获取缓存资源，如果存储超过 duration 时长，就重新进行 url 请求
     */
    public void fetchWithCache(final String url, final long duration, final ResultCallback2<String> callback) {
        // A null or empty url fails at once with an error and sends no request.
        if(TextUtils.isEmpty(url)) {
            postError(callback, "url is null");
            return ;
        }
        CacheEntry cache = mCache.get(url);
        // A refetch happens when no entry exists, when the entry's age in ms is at least duration,
        // or when its content is empty. Example: an entry stored at t=1000 and read at t=50000
        // with duration 60000 has age 49000, which is under 60000, so the cache is used.
        if (cache == null || (System.currentTimeMillis() - cache.timestamp) >= duration
                || TextUtils.isEmpty(cache.content)) {

            ApiStringRequest request = new ApiStringRequest(Request.Method.GET, url,
                    new NetCallbacks.SuccessCallback() {
                        @Override
                        public void onResponse(Object response) {
                            String str = (String) response;
                            handleResponse(str);
                        }

                        public void handleResponse(String response) {
                            // The caller is answered before the entry is stored. A failed request
                            // stores nothing and leaves any stale entry in place, and two calls
                            // for the same url before the first reply both go to the network.
                            postResult(callback, response);
                            CacheEntry cache = new CacheEntry(System.currentTimeMillis(), response);
                            mCache.put(url, cache);
                        }
                    }, new NetCallbacks.ErrorCallback() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    postError(callback, error.getMessage());
                }
            });
            VolleyHelper.getDefaultQueue(mContext).add(request);
        } else {
            // On a cache hit the stored string is passed on without touching its timestamp, so the
            // entry's age keeps counting from the original fetch.
            postResult(callback, cache.content);
        }

    }

    /**
     * With a null callback both helpers do nothing, so the fetch still runs and fills the cache
     * with nobody notified.
     */
    private void postError(final ResultCallback2<String> callback, final String error) {
        if (callback != null) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onError(error);
                }
            });
        }
    }

    private void postResult(final ResultCallback2<String> callback, final String response) {
        if (callback != null) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(response);
                }
            });
        }
    }

    static final class CacheEntry {
        /**
         * System.currentTimeMillis() at the moment the reply was stored.
         */
        long timestamp;
        String content;

        CacheEntry(long timestamp, String content) {
            this.timestamp = timestamp;
            this.content = content;
        }

    }


}
