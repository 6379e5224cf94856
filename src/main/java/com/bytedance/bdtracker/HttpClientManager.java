/*
 * Keeps one OkHttpClient per integer type in a SparseArray, inside a lazily created singleton.
 * getClient returns type 0, building it on the first call with a disk cache and a 10-second
 * connect timeout; types 1 to 3 start from that client's builder, and type 3 adds longer timeouts.
 * An optional ClientConfigurer gets the builder before it is built.
 */
package com.bytedance.bdtracker;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class HttpClientManager {
    private SparseArray<OkHttpClient> clients;

    private HttpClientManager() {
        clients = new SparseArray<>(4);

    }

    public static HttpClientManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls build the type-0 client only once and all
     * callers get the same instance.
     */
    @NonNull
    public synchronized OkHttpClient getClient() {
        if (clients.get(0) == null) {
            createClient(0, null);
        }

        return clients.get(0);
    }


    private void createClient(int type, @Nullable ClientConfigurer clientModifier) {
        OkHttpClient.Builder builder = null;
        switch (type) {
            case 0:
                // The cache is kept in the app cache directory with a size of 3 MiB (3 * 1024 *
                // 1024 bytes). AppContextHolder2 must already hold a context.
                Cache cache = new Cache(AppContextHolder2.getAppContext().getCacheDir(), 3 * 1024 * 1024);
                builder = new OkHttpClient.Builder()
                        .cache(cache)
                        .connectTimeout(10, TimeUnit.SECONDS);
                break;
            case 1:
            case 2:
            default:
                // newBuilder starts from the type-0 client's settings, so derived clients share
                // its cache and connection pool.
                builder = getClient().newBuilder();
                break;
            case 3:
                builder = getClient().newBuilder()
                        .connectTimeout(100, TimeUnit.SECONDS)
                        .writeTimeout(5, TimeUnit.MINUTES)
                        .readTimeout(5, TimeUnit.MINUTES);
                break;
        }

        OkHttpClient client = applyConfig(builder, clientModifier);
        clients.put(type, client);
    }

    private OkHttpClient applyConfig(OkHttpClient.Builder builder, @Nullable ClientConfigurer clientModifier) {
        // With a null configurer, the builder is built as it is.
        if (clientModifier != null) {
            clientModifier.configure(builder);
        }
        return builder.build();
    }


    public interface ClientConfigurer {
        void configure(OkHttpClient.Builder clientBuilder);
    }

    /**
     * Class initialization creates INSTANCE once, on the first getInstance call, without explicit
     * locking.
     */
    static class InstanceHolder {
        private static final HttpClientManager INSTANCE = new HttpClientManager();
    }
}
