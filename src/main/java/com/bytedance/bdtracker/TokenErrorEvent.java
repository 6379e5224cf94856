/*
 * Token error event. report stores the scene, error code and message through the chaining setters
 * and then flushes. A null message leaves msg absent, because putString skips null.
 */
package com.bytedance.bdtracker;

public class TokenErrorEvent extends TrackEvent {
    public TokenErrorEvent() {
        super("gamemoneysdk_token_err");
    }

    public TokenErrorEvent setScene(int scene) {
        putInt("scene", scene);
        return this;
    }

    public TokenErrorEvent setErrorCode(int errCode) {
        putInt("errcode", errCode);
        return this;
    }

    public TokenErrorEvent setMsg(String msg) {
        putString("msg", msg);
        return this;
    }

    public void report(int scene, int errCode, String msg) {
        setScene(scene)
                .setErrorCode(errCode)
                .setMsg(msg)
                .flush();
    }
}
