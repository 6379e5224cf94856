/*
 * Fills the inherited JSON object with the common request fields and serializes it: app, device,
 * client version, login token, uid and restore payload. LoginManager wraps the result under a
 * "common" key for each login request. Each call sets the same properties again, replacing their
 * earlier values, so a reused instance yields a fresh timestamp and request id.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import java.util.Random;

public class CommonParams extends JsonParams {
    @Override
    public String toJsonString() {
        Context app = AppContextHolder.getContext();
        params.addProperty("app_id", AppContextHolder.getAppId());
        params.addProperty("device_id", DeviceInfo.getAndroidId(app));
        params.addProperty("client_ver", Integer.toString(AppVersion.getVersionCode(app)));
        params.addProperty("client_cn", "");
        params.addProperty("client_iid", AppContextHolder.getIid());

        LoginManager loginManager = LoginManager.getInstance();
        params.addProperty("token", loginManager.getToken2());
        params.addProperty("uid", Long.toString(AppContextHolder.getUid()));
        params.addProperty("restore_payload", loginManager.getRestorePayload());

        // 当前时间
        params.addProperty("echo_token", Long.toString(System.currentTimeMillis() / 1000));
        params.addProperty("access_key", "YOUR_ACCESS_KEY");

        // 请求ID
        params.addProperty("request_id", generateRequestId());
        return params.toString();
    }

    /**
     * Builds the id as hex milliseconds, a dash, then a hex random int in [0, Integer.MAX_VALUE).
     * For example, 4096 ms and a random 255 give "1000-ff".
     */
    private String generateRequestId() {
        return Long.toHexString(System.currentTimeMillis()) + "-"
                + Integer.toHexString(new Random().nextInt(Integer.MAX_VALUE));
    }
}
