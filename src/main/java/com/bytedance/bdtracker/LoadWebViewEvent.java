/*
 * Reports web view load steps through two static calls, and each call builds a fresh event, so no
 * field carries over between reports. The private constructor writes every key with a default plus
 * the current network type. The chained private setters then overwrite the per-call fields before
 * flush.
 */
package com.bytedance.bdtracker;

public class LoadWebViewEvent extends TrackEvent {

    public static final int OP_CODE_ONE = 1;
    public static final int OP_CODE_TWO = 2;
    public static final int OP_CODE_THREE = 3;
    public static final int OP_CODE_FOUR = 4;
    public static final int OP_CODE_FIVE = 5;

    private LoadWebViewEvent() {
        super("gamemoneysdk_load_web_view");

        // These defaults make report and reportWithDetail send the same keys, with report leaving
        // error_code and error_detail as empty strings.
        setOp(0);
        setErrorCode("");
        markReady();
        setX5(false);
        setGameName("");
        setUrl("");
        setErrorDetail("");

    }

    private void markReady() {
        // Narrowed to byte. The network codes returned go up to 32, which fits in a byte.
        byte netType = (byte) NetworkUtils.getNetworkType(AppContextHolder.getContext());
        putByte("network", netType);
    }

    private LoadWebViewEvent setOp(int op) {
        putInt("op", op);
        return this;
    }

    private LoadWebViewEvent setErrorCode(String errorCode) {
        putString("error_code", errorCode);
        return this;
    }

    private LoadWebViewEvent setGameName(String gameName) {
        putString("game_name", gameName);
        return this;
    }

    private LoadWebViewEvent setX5(boolean x5) {
        putBoolean("x5", x5);
        return this;
    }

    private LoadWebViewEvent setUrl(String url) {
        putString("url", url);
        return this;
    }

    private LoadWebViewEvent setErrorDetail(String errorDetail) {
        putString("error_detail", errorDetail);
        return this;
    }

    /**
     * A null gameName or url leaves the empty default, because putString ignores null.
     */
    public static void report(int op, String gameName, String url, boolean x5) {
        new LoadWebViewEvent().
                setOp(op).
                setGameName(gameName).
                setUrl(url).
                setX5(x5).
                flush();
    }

    public static void reportWithDetail(int op, String gameName, String url, String errorDetail, String errorCode, boolean x5){
        new LoadWebViewEvent().
                setOp(op).
                setGameName(gameName).
                setUrl(url).
                setErrorDetail(errorDetail).
                setErrorCode(errorCode).
                setX5(x5).
                flush();
    }
}
