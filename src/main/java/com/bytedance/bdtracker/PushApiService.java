/*
 * Builds JSON request bodies for the push endpoints and hands them to the inherited BaseApi
 * request methods, together with the caller's callbacks. One shared instance is created lazily
 * from the first Context passed in. Push id uploads go to primaryHost inside a "data" wrapper, and
 * list queries go to the same host as flat parameters. The test push uses the request overload
 * that takes no host argument. clearReferences drops the inherited queue and context, and
 * destroyInstance calls it and then resets the singleton field so the next getInstance builds a
 * new object.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.elridor.fanli.business.net.bean.NetworkResultHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送相关接口
 */
public class PushApiService extends BaseApi {
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * object.
     */
    private static volatile PushApiService instance;

    private final boolean debugEnabled = DebugFlags.isEnabled();
    private final String logTag = getClass().getSimpleName();

    private PushApiService(Context context) {
        super(context);

        // Tags this instance with its simple class name, so BaseApi sees it as "PushApiService".
        setTag(logTag);
    }

    /**
     * Double-checked locking: only the first call's Context reaches the constructor, and later
     * arguments are ignored.
     */
    public static PushApiService getInstance(Context context) {
        if (null == instance) {
            synchronized (PushApiService.class) {
                if (instance == null) {
                    instance = new PushApiService(context);
                }
            }
        }

        return instance;
    }

    /**
     * 上传pushId到服务端
     *
     * @param type    pushId类型
     * @param pushId  pushId
     * @param reflect 回调
     */
    public void uploadPushId(int type, String pushId, NetworkResultHelper<Object> reflect) {
        JSONObject param = new JSONObject();
        try {
            param.put("pushId", pushId);
            param.put("type", type);

            // The server expects the pushId and type pair nested under a "data" key, unlike
            // fetchPushList, which sends its fields flat.
            JSONObject paramObj = new JSONObject();
            paramObj.put("data", param);
            request("tool-fanli-service/api/pushId/post", primaryHost, paramObj, reflect);
        } catch (JSONException e) {
            // If building the JSON fails, no request is sent and the callback is never invoked.
            e.printStackTrace();
        }
    }

    /**
     * 请求一页消息列表
     *
     * @param pushType        消息类型
     * @param page            页码
     * @param size            消息条数
     * @param successCallback 成功回调
     * @param errorCallback   失败回调
     * @throws JSONException
     */
    public void fetchPushList(int pushType, int page, int size, NetCallbacks.SuccessCallback<JSONObject>
            successCallback, NetCallbacks.ErrorCallback errorCallback) throws JSONException {
        JSONObject paramObj = new JSONObject();
        paramObj.put("pushType", pushType);
        paramObj.put("page", page);
        paramObj.put("size", size);
        Logger.log("getPushList " + paramObj.toString());
        // Callers get the JSONException from put directly, since this method declares it rather
        // than catching it.
        request("tool-fanli-service/api/push/list", primaryHost, paramObj, successCallback, errorCallback);
    }

    /**
     * 发送测试推送
     *
     * @param successCallback 成功回调
     * @param errorCallback   失败回调
     * @throws JSONException
     */
    public void sendTestPush(NetCallbacks.SuccessCallback<JSONObject> successCallback, NetCallbacks.ErrorCallback errorCallback) throws
            JSONException {
        JSONObject paramObj = new JSONObject();
        paramObj.put("title", "推送测试title");
        paramObj.put("body", "推送测试body");
        // No host is passed here, so BaseApi's default for this overload decides where the test
        // push goes.
        request("maixgo-app/pushTest/pushByPhoneId", paramObj, successCallback, errorCallback);
    }

    public void clearReferences() {
        requestQueue = null;
        context = null;
    }

    /**
     * Synchronized on the class, the same monitor getInstance locks, so teardown and creation
     * don't interleave inside that lock.
     */
    public static synchronized void destroyInstance() {
        if (instance != null) {
            instance.clearReferences();
            instance = null;
        }
    }
}
