/*
 * Collects one ad action record under a fixed event name. The constructor fills every field with a
 * default, the chaining setters overwrite single fields, and report sets the per-impression fields
 * and then flushes through the base class. All values are kept as strings in the base class's
 * store, which is never cleared. A reused instance therefore still sends posid, position, version,
 * errcode and sdk_ver as last set, because report does not touch them.
 */
package com.bytedance.bdtracker;

/**
 * Ad analytics
 */
public class AdStatReporter extends TrackEvent {
    public AdStatReporter() {
        super("gamemoneysdk_sdk_ad_action");

        // Runs after super so the base store already exists. After this call every key is present
        // even if the caller never sets it.
        initDefaults();
    }

    private void initDefaults(){
        markReady()
                .setNetwork()
                .setPosId("app_h5")
                .setRawId("")
                .setAdTitle("")
                .setAdName("")
                .setPosition((byte) 0)
                .setVersion((byte) 1)
                .setAction(0)
                .setErrCode(0)
                .setPageType("")
                .setPageName("")
                .setAdStyle("")
                .setAdChannel("")
                .setSdkVerison("");
    }

    /**
     * This is not the base class's private markReady. It stamps uptime2 with the current time in
     * whole seconds, so 12345678 ms becomes 12345. Only the defaults call it, so the stamp records
     * construction time.
     */
    public AdStatReporter markReady() {
        putLong("uptime2", System.currentTimeMillis() / 1000);
        return this;
    }

    public AdStatReporter setPosId(String posId) {
        putString("posid", posId);
        return this;
    }

    public AdStatReporter setRawId(String rawId) {
        putString("rawid", rawId);
        return this;
    }

    public AdStatReporter setAdTitle(String adTitle) {
        putString("adtitle", adTitle);
        return this;
    }

    public AdStatReporter setAdName(String adName) {
        putString("apname", adName);
        return this;
    }

    public AdStatReporter setPosition(byte position) {
        putByte("position", position);
        return this;
    }

    public AdStatReporter setVersion(byte version) {
        putByte("version", version);
        return this;
    }

    public AdStatReporter setAction(int action) {
        putInt("action", action);
        return this;
    }

    public AdStatReporter setErrCode(int errCode) {
        putInt("errcode", errCode);
        return this;
    }

    public AdStatReporter setNetwork() {
        // The type is read again on each call, so report records the connection at reporting time
        // rather than at construction.
        putInt("network", NetworkUtils.getNetworkType(AppContextHolder.getContext()));
        return this;
    }

    public AdStatReporter setPageType(String string) {
        putString("pagetype", string);
        return this;
    }

    public AdStatReporter setPageName(String string) {
        putString("pagename", string);
        return this;
    }

    public AdStatReporter setAdStyle(String string) {
        putString("adstyle", string);
        return this;
    }

    public AdStatReporter setAdChannel(String string) {
        putString("adchannel", string);
        return this;
    }

    public AdStatReporter setSdkVerison(String string) {
        putString("sdk_ver", string);
        return this;
    }

    /**
     * A null string argument keeps that field's previous value, because putString ignores null.
     * The byte action is widened to int, so -1 is sent as "-1".
     */
    public void report(String adName, String rawId, String adTitle, byte action, String pageType, String pageName, String adStyle, String adChannel) {
        setNetwork()
                .setAdName(adName)
                .setRawId(rawId)
                .setAdTitle(adTitle)
                .setAction(action)
                .setPageType(pageType)
                .setPageName(pageName)
                .setAdStyle(adStyle)
                .setAdChannel(adChannel)
                .flush();
    }
}
