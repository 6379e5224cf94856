/*
 * Connects to Huawei Mobile Services for push and logs the push token once connected. init builds
 * a client with the push API, registers connection callbacks and connects. onConnected leads to
 * fetchToken, which requests the token on a new thread and logs it when the asynchronous result
 * arrives. The client is kept in a static field that disconnect closes.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.entity.push.TokenResp;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;

/**
 * 华为推送初始化
 */

public class HuaweiPushManager {

    private static final String TAG = "推送初始化 ";
    /**
     * Shared by init, fetchToken and disconnect. A second init replaces this reference without
     * disconnecting the previous client.
     */
    private static HuaweiApiClient client;

    public static void init(Context context) {

        // 1. 构造并初始化HuaweiApiClient对象
        client = new HuaweiApiClient.Builder(context)
                .addApi(HuaweiPush.PUSH_API)
                .build();

        // 2. 建立连接回调
        client.setConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected() {
                Logger.logPush(TAG + "HuaweiApiClient 连接成功");
                onHmsConnected();
            }

            @Override
            public void onConnectionSuspended(int i) {
            }
        });

        // 3.连接失败回调
        client.setConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult result) {
                // Only the error code is logged; no retry follows a failed connection.
                Logger.logPush(TAG +"错误信息" + result.getErrorCode());
            }
        });

        // 4.建立连接
        client.connect();

        // 5.启用接收普通消息
        HuaweiPush.HuaweiPushApi.enableReceiveNormalMsg(client, true);
    }

    static void onHmsConnected() {
        // 1、获取push token
        fetchToken();
    }

    private static void fetchToken() {
        // 2、通过异步接口获取push token
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the client has dropped, this reconnects instead of asking for a token. A
                // successful reconnect fires onConnected, which runs fetchToken again.
                if (client != null && !client.isConnected()) {
                    Logger.logPush(TAG + "获取token失败，原因：HuaweiApiClient未连接");
                    client.connect();
                } else {
                    // 3、通过异步接口获取push token
                    Logger.logPush(TAG + "异步接口获取push token");
                    PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(client);
                    // The token arrives asynchronously and is only logged, not stored or returned.
                    tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
                        @Override
                        public void onResult(TokenResult result) {
                            if(result!=null){
                                TokenResp tokenRes = result.getTokenRes();
                                if ( tokenRes != null) {
                                    Logger.logPush(TAG + "getToken=" + tokenRes.getToken()
                                            + " getRetCode=" + tokenRes.getRetCode());
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public static void disconnect(){
        if (client!=null)client.disconnect();
    }
}
