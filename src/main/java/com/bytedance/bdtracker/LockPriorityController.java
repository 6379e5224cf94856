/*
 * Holds the server-supplied list of package priorities that AppPriorities reads. The singleton
 * loads a cached JSON array from SharedPreferences on a pool thread. Because that read is
 * asynchronous, loaded may still be false at the end of the constructor, and then the list is also
 * requested through PriorityApi. A successful response replaces the list, is written back to the
 * cache and marks the data loaded. Parsing also passes this app's own interval to
 * LockScreenManager.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LockPriorityController {
    private final String TAG = "LockPriorityController";
    private final static String PREFS_KEY = "sp_lock_priority";

    /**
     * Guards clearing and refilling the list during a parse and iterating it during a save.
     * getPriority reads without it and relies on the synchronized list for single calls.
     */
    private final byte[] lock = new byte[0];
    private Context context;
    protected SharedPreferences prefs;
    protected SharedPreferences.Editor editor;

    /**
     * Volatile because it is set on pool and network callback threads and read on the callers'
     * threads.
     */
    private volatile boolean loaded;

    private PriorityApi priorityApi;
    private static volatile LockPriorityController instance;
    private List<PriorityEntry> priorities;
    private LockPriorityController(Context context) {
        this.context = context.getApplicationContext();
        priorityApi = new PriorityApi(this.context);

        prefs = context.getSharedPreferences(PREFS_KEY, android.content.Context.MODE_PRIVATE);
        editor = prefs.edit();
        priorities = Collections.synchronizedList(new ArrayList<PriorityEntry>());
        loadFromCache();
        if (!loaded) {
            fetchPriorities();
        }
    }

    /**
     * Uses double-checked locking on a volatile field; only the context from the first call is
     * kept.
     */
    public static LockPriorityController getInstance(Context context) {
        if (instance == null) {
            synchronized (LockPriorityController.class) {
                if (instance == null) {
                    instance = new LockPriorityController(context);
                }
            }
        }
        return instance;
    }

    private void loadFromCache() {
        ThreadPoolManager.getInstance().getPool().execute(new Runnable() {
            @Override
            public void run() {
                String data = prefs.getString(PREFS_KEY, "");
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONArray arr = new JSONArray(data);
                        parsePriorities(arr);
                        loaded = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Clears the list first, so a response replaces entries rather than merging them. An entry
     * missing priority or pkgName throws and is skipped. For this app's own entry, the interval is
     * converted to milliseconds; for example, 30 becomes 30000.
     */
    private void parsePriorities(JSONArray arr) {
        if (arr == null) {
            return;
        }
        synchronized (lock) {
            priorities.clear();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.optJSONObject(i);
                if (o != null) {
                    try {
                        PriorityEntry entry = new PriorityEntry();
                        entry.fromJson(o);
                        priorities.add(entry);

                        if (TextUtils.equals(context.getPackageName(), entry.getPkgName())) {
                            LockScreenManager.getInstance(context).setInterval(entry.getIntervalSeconds() * 1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * An empty list is not written, so the earlier cache survives an empty response.
     */
    private void saveToCache() {
        if (priorities == null || priorities.isEmpty()) {
            return;
        }
        JSONArray arr = new JSONArray();
        synchronized (lock) {
            for (PriorityEntry entry : priorities) {
                arr.put(entry.toJson());
            }
        }
        editor.putString(PREFS_KEY, arr.toString()).commit();
    }

    public void fetchPriorities() {
        priorityApi.requestPriorities(new NetCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                handleResponse(jsonObject);
            }

            // A response without a "prioritys" array leaves both the list and the loaded state
            // unchanged.
            public void handleResponse(JSONObject jsonObject) {
                JSONArray datas = null;
                try {
                    datas = jsonObject.getJSONArray("prioritys");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (datas != null) {
                    parsePriorities(datas);
                    saveToCache();
                    loaded = true;
                }
            }
        }, new NetCallbacks.ErrorCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.logInfo(TAG, volleyError.getMessage());
            }
        });
    }

    /**
     * While the data is not loaded it returns null, and each such call starts a new request. Once
     * loaded, the first entry with a matching package wins, and an unknown package gives null.
     */
    public Integer getPriority(String pkgName) {
        if (!loaded) {
            fetchPriorities();
            return null;
        }

        Integer priority = null;
        for (int i = 0; i < priorities.size(); i++) {
            PriorityEntry pe = priorities.get(i);
            if (pe.getPkgName().equals(pkgName)) {
                priority = pe.getPriority();
                break;
            }
        }

        return priority;
    }
}
