/*
 * Singleton client for the game red-packet endpoints plus a few device preferences. Each of the
 * six request methods posts to a path under NetParamsHelper.getApiHost(), parses the JSON reply
 * into BaoQuGameResponse with fastjson, stores it in cachedResponse and hands it to the callback
 * through ResultDispatcher; a null parse or network error goes to the error path instead.
 * getGameInfo replays the cache before fetching, and presenters share their animation progress
 * through this object. The preference helpers use one SharedPreferences file.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.ad.loader.bqgame.data.BaoQuGameResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketManager {
    /**
     * Volatile so the double-checked getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile RedPacketManager instance;
    /**
     * Taken from SceneAd once, when the singleton is built; the preference helpers need it to be
     * non-null.
     */
    private Context context = SceneAd.getApplication();
    /**
     * Last successfully parsed reply from any endpoint, not only the index; null until one
     * succeeds.
     */
    private volatile BaoQuGameResponse cachedResponse;
    /**
     * Progress shared by every presenter through the singleton; starts at 0 and lives only in
     * memory.
     */
    private volatile float progress;

    private RedPacketManager() {

    }

    /**
     * The unlocked read skips the lock once built; the second check stops two threads that both
     * saw null from each creating one.
     */
    public static RedPacketManager getInstance() {
        if (instance == null) {
            synchronized (RedPacketManager.class) {
                if (instance == null) {
                    instance = new RedPacketManager();
                }
            }
        }

        return instance;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public BaoQuGameResponse getCachedResponse() {
        return cachedResponse;
    }

    /**
     * Success refreshes the cache, so getCachedResponse reflects the index until another endpoint
     * replies.
     */
    public void fetchGameIndex(final ResultCallback2<BaoQuGameResponse> callback) {
        String url = NetParamsHelper.getApiHost() + "scenead_activity_service/api/ad/baoqu/game/index";
        NetRequest.newBuilder(context)
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(new NetCallbacks.SuccessCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        onIndexSuccess(callback, result);
                    }
                })
                .setErrorListener(new NetCallbacks.ErrorCallback() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onIndexError(callback, error);
                    }
                })
                .build()
                .request();

    }

    /**
     * Round-trips the org.json object through its string so fastjson can map it; a null result is
     * reported with an empty message and leaves the cache as it was.
     */
    private void onIndexSuccess(ResultCallback2 callback, JSONObject object) {
        BaoQuGameResponse response = JSON.parseObject(object.toString(), BaoQuGameResponse.class);
        if (response == null) {
            ResultDispatcher.dispatchError(callback, "");
            return;
        }
        cachedResponse = response;
        ResultDispatcher.dispatchResult(callback, response);
    }

    /**
     * Forwards the Volley error's message, which may be null.
     */
    private static void onIndexError(ResultCallback2 callback, VolleyError error) {
        ResultDispatcher.dispatchError(callback, error.getMessage());
    }

    /**
     * With a cache and a non-null callback, the callback gets the cached reply first and then the
     * fresh reply or error from fetchGameIndex, so it can run twice. A null callback skips only
     * the replay.
     */
    public void getGameInfo(final ResultCallback2<BaoQuGameResponse> callback) {
        if (cachedResponse != null && callback != null) {
            ResultDispatcher.dispatchResult(callback, cachedResponse);
        }

        fetchGameIndex(callback);
    }

    /**
     * The presenter calls this when progress reaches 100 and takes the new counts from the reply.
     */
    public void addRedPacket(final ResultCallback2<BaoQuGameResponse> callback) {
        String url = NetParamsHelper.getApiHost() + "scenead_activity_service/api/ad/baoqu/game/redpacket/add";
        NetRequest.newBuilder(context)
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(new NetCallbacks.SuccessCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        onAddSuccess(callback, result);
                    }
                })
                .setErrorListener(new NetCallbacks.ErrorCallback() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onAddError(callback, error);
                    }
                })
                .build()
                .request();
    }

    /**
     * Overwrites the shared cache, so a later getGameInfo first replays this add reply.
     */
    private void onAddSuccess(ResultCallback2 callback, JSONObject object) {
        BaoQuGameResponse response = JSON.parseObject(object.toString(), BaoQuGameResponse.class);
        if (response == null) {
            ResultDispatcher.dispatchError(callback, "");
            return;
        }
        cachedResponse = response;
        ResultDispatcher.dispatchResult(callback, response);
    }

    private static void onAddError(ResultCallback2 callback, VolleyError error) {
        ResultDispatcher.dispatchError(callback, error.getMessage());
    }

    /**
     * The reply's coin amount, multiple and ids feed the presenter's winning dialog and
     * RedPacketTask.
     */
    public void openRedPacket(final ResultCallback2<BaoQuGameResponse> callback) {
        String url = NetParamsHelper.getApiHost() + "scenead_activity_service/api/ad/baoqu/game/redpacket/open";

        NetRequest.newBuilder(context)
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(new NetCallbacks.SuccessCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        onOpenSuccess(callback, result);
                    }
                })
                .setErrorListener(new NetCallbacks.ErrorCallback() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onOpenError(callback, error);
                    }
                })
                .build()
                .request();
    }

    private void onOpenSuccess(ResultCallback2 callback, JSONObject object) {
        BaoQuGameResponse response = JSON.parseObject(object.toString(), BaoQuGameResponse.class);
        if (response == null) {
            ResultDispatcher.dispatchError(callback, "");
            return;
        }
        cachedResponse = response;
        ResultDispatcher.dispatchResult(callback, response);
    }

    private static void onOpenError(ResultCallback2 callback, VolleyError error) {
        ResultDispatcher.dispatchError(callback, error.getMessage());
    }

    /**
     * Takes the two ids from an earlier open reply; RedPacketTask calls this.
     */
    public void doubleRedPacket(String businessId, String redPacketId, final ResultCallback2<BaoQuGameResponse> callback) {
        String url = NetParamsHelper.getApiHost() + "scenead_activity_service/api/ad/baoqu/game/redpacket/double";

        // Android's JSONObject.put throws here only for invalid numbers, never for these string
        // values; a null id removes its key, so it is left out of the body.
        JSONObject body = new JSONObject();
        try {
            body.put("redPacketBusinessId", businessId);
            body.put("redPacketId", redPacketId);
        } catch (JSONException e) {
        }

        // The only request that sends a body; the other five set no request data.
        NetRequest.newBuilder(context)
                .setRequestData(body)
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(new NetCallbacks.SuccessCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        onDoubleSuccess(callback, result);
                    }
                })
                .setErrorListener(new NetCallbacks.ErrorCallback() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onDoubleError(callback, error);
                    }
                })
                .build()
                .request();
    }

    private void onDoubleSuccess(ResultCallback2 callback, JSONObject object) {
        BaoQuGameResponse response = JSON.parseObject(object.toString(), BaoQuGameResponse.class);
        if (response == null) {
            ResultDispatcher.dispatchError(callback, "");
            return;
        }
        cachedResponse = response;
        ResultDispatcher.dispatchResult(callback, response);
    }

    private static void onDoubleError(ResultCallback2 callback, VolleyError error) {
        ResultDispatcher.dispatchError(callback, error.getMessage());
    }

    /**
     * Same request, parse and cache path as openRedPacket, on its own endpoint path.
     */
    public void openAllRedPacket(final ResultCallback2<BaoQuGameResponse> callback) {
        String url = NetParamsHelper.getApiHost() + "scenead_activity_service/api/ad/baoqu/game/redpacket/openAll";

        NetRequest.newBuilder(context)
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(new NetCallbacks.SuccessCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        onOpenAllSuccess(callback, result);
                    }
                })
                .setErrorListener(new NetCallbacks.ErrorCallback() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onOpenAllError(callback, error);
                    }
                })
                .build()
                .request();

    }

    private void onOpenAllSuccess(ResultCallback2 callback, JSONObject object) {
        BaoQuGameResponse response = JSON.parseObject(object.toString(), BaoQuGameResponse.class);
        if (response == null) {
            ResultDispatcher.dispatchError(callback, "");
            return;
        }
        cachedResponse = response;
        ResultDispatcher.dispatchResult(callback, response);
    }

    private static void onOpenAllError(ResultCallback2 callback, VolleyError error) {
        ResultDispatcher.dispatchError(callback, error.getMessage());
    }

    public void openExtraRedPacket(final ResultCallback2<BaoQuGameResponse> callback) {
        String url = NetParamsHelper.getApiHost() + "scenead_activity_service/api/ad/baoqu/game/redpacket/openExtra";

        NetRequest.newBuilder(context)
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(new NetCallbacks.SuccessCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        onOpenExtraSuccess(callback, result);
                    }
                })
                .setErrorListener(new NetCallbacks.ErrorCallback() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onOpenExtraError(callback, error);
                    }
                }).build()
                .request();

    }

    private void onOpenExtraSuccess(ResultCallback2 callback, JSONObject object) {
        BaoQuGameResponse response = JSON.parseObject(object.toString(), BaoQuGameResponse.class);
        if (response == null) {
            ResultDispatcher.dispatchError(callback, "");
            return;
        }
        cachedResponse = response;
        ResultDispatcher.dispatchResult(callback, response);
    }

    private static void onOpenExtraError(ResultCallback2 callback, VolleyError error) {
        ResultDispatcher.dispatchError(callback, error.getMessage());
    }

    /**
     * apply() writes to disk asynchronously but updates memory at once, so an immediate
     * getLastPlayId sees the new id.
     */
    public void setLastPlayId(String id) {
        context.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE)
                .edit()
                .putString("last_bq_play_id", id)
                .apply();
    }

    /**
     * Null until BqGameHandler's play-time listener saves an id.
     */
    public String getLastPlayId() {
        return context.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE)
                .getString("last_bq_play_id", null);
    }

    /**
     * Stores the current wall-clock time in milliseconds.
     */
    public void updateLastOpenTime() {
        context.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE)
                .edit()
                .putLong("last_open_bggame_time", System.currentTimeMillis())
                .apply();
    }

    /**
     * Returns 0 when never recorded.
     */
    public long getLastOpenTime() {
        return context.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE)
                .getLong("last_open_bggame_time", 0L);
    }

    /**
     * One-way flag: nothing in this class sets it back to false.
     */
    public void markExtraRewardGuideShown() {
        context.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("had_show_bq_extra_reward_guide", true)
                .apply();
    }

    /**
     * False until markExtraRewardGuideShown has run on this device.
     */
    public boolean hasShownExtraRewardGuide() {
        return context.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE)
                .getBoolean("had_show_bq_extra_reward_guide", false);
    }
}
