/*
 * Holds the game SDK's configuration as a Gson-mapped object tree. The top level carries app id
 * and host, display switches, and three nested groups: account credentials, ad-unit ids with
 * optional express sizes, and game-list ad switches. Every @SerializedName gives the JSON key a
 * field reads from and writes to, so renaming a Java field keeps the JSON format as long as its
 * annotation stays. Because each class has an implicit no-arg constructor, Gson runs the field
 * initializers first, and keys missing from the JSON keep the defaults shown here.
 */
package com.bytedance.bdtracker;

import com.google.gson.annotations.SerializedName;

/**
 * Setters take any value, null included, and no field is validated, so callers must check ranges
 * and emptiness themselves.
 */
public class BqGameConfig {
    @SerializedName("appid")
    private String appId = "";
    /**
     * Starts as an empty string, like appId, so a config that never had it set yields "" rather
     * than null.
     */
    @SerializedName("apphost")
    private String appHost = "";
    /**
     * Both switches default to true. The JSON key for quitGameConfirm carries a "Flag" suffix that
     * the field name lacks.
     */
    @SerializedName("defaultGameList")
    private boolean defaultGameList = true;
    @SerializedName("quitGameConfirmFlag")
    private boolean quitGameConfirm = true;
    /**
     * The three nested objects start non-null, so chained calls such as getAccountInfo().getUid()
     * work on a fresh config. They stop working only if a setter replaces the object with null.
     */
    @SerializedName("account_info")
    private AccountInfo accountInfo = new AccountInfo();
    @SerializedName("tt_info")
    private AdIdBuilder ttInfo = new AdIdBuilder();
    @SerializedName("game_list_ad")
    private GameListAdConfig gameListAd = new GameListAdConfig();
    /**
     * Both flags default to false when absent from the JSON.
     */
    @SerializedName("mute")
    private boolean mute = false;
    @SerializedName("screenOn")
    private boolean screenOn = false;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppHost() {
        return appHost;
    }

    public void setAppHost(String appHost) {
        this.appHost = appHost;
    }

    public boolean isDefaultGameList() {
        return defaultGameList;
    }

    public void setDefaultGameList(boolean defaultGameList) {
        this.defaultGameList = defaultGameList;
    }

    public boolean isQuitGameConfirm() {
        return quitGameConfirm;
    }

    public void setQuitGameConfirm(boolean quitGameConfirm) {
        this.quitGameConfirm = quitGameConfirm;
    }

    /**
     * Returns the live nested object, not a copy, so changes made through it alter this config
     * directly.
     */
    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public AdIdBuilder getTtInfo() {
        return ttInfo;
    }

    public void setTtInfo(AdIdBuilder ttInfo) {
        this.ttInfo = ttInfo;
    }

    public GameListAdConfig getGameListAd() {
        return gameListAd;
    }

    public void setGameListAd(GameListAdConfig gameListAd) {
        this.gameListAd = gameListAd;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }

    /**
     * Starts with uid 0 and empty token strings until the JSON or a setter supplies values.
     */
    public static final class AccountInfo {
        @SerializedName("uid")
        private long uid = 0;
        @SerializedName("token")
        private String token = "";
        @SerializedName("gameToken")
        private String gameToken = "";

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getGameToken() {
            return gameToken;
        }

        public void setGameToken(String gameToken) {
            this.gameToken = gameToken;
        }
    }

    /**
     * All three show switches default to true and the count defaults to 3.
     */
    public static final class GameListAdConfig {
        @SerializedName("hot_game_list_ad_show")
        private boolean hotGameListAdShow = true;
        @SerializedName("new_game_list_ad_show")
        private boolean newGameListAdShow = true;
        @SerializedName("more_game_list_ad_show")
        private boolean moreGameListAdShow = true;
        @SerializedName("more_game_list_ad_internal")
        private int moreGameListAdInternal = 3;

        public void setHotGameListAdShow(boolean hotGameListAdShow) {
            this.hotGameListAdShow = hotGameListAdShow;
        }

        public boolean isHotGameListAdShow() {
            return hotGameListAdShow;
        }

        public void setNewGameListAdShow(boolean newGameListAdShow) {
            this.newGameListAdShow = newGameListAdShow;
        }

        public boolean isNewGameListAdShow() {
            return newGameListAdShow;
        }

        public void setMoreGameListAdShow(boolean moreGameListAdShow) {
            this.moreGameListAdShow = moreGameListAdShow;
        }

        public boolean isMoreGameListAdShow() {
            return moreGameListAdShow;
        }

        /**
         * Stores any int unchanged, including zero or negative values. Whatever reads it must
         * handle those.
         */
        public void setMoreGameListAdInternal(int moreGameListAdInternal) {
            this.moreGameListAdInternal = moreGameListAdInternal;
        }

        public int getMoreGameListAdInternal() {
            return moreGameListAdInternal;
        }
    }

    /**
     * Holds ad-unit id strings plus two optional size objects, with plain getters and setters and
     * no build step. Every annotated id defaults to an empty string, so a missing key reads as ""
     * rather than null.
     */
    public static final class AdIdBuilder {
        @SerializedName("reward_video_id")
        private String rewardVideoId = "";
        @SerializedName("banner_id")
        private String bannerId = "";
        @SerializedName("inter_id")
        private String interId = "";
        @SerializedName("inter_end_id")
        private String interEndId = "";
        @SerializedName("full_video_id")
        private String fullVideoId = "";
        @SerializedName("native_banner_id")
        private String nativeBannerId = "";
        @SerializedName("loading_native_id")
        private String loadingNativeId = "";

        @SerializedName("express_banner_id")
        private String expressBannerId = "";
        @SerializedName("express_interaction_id")
        private String expressInteractionId = "";
        /**
         * Unlike the id strings, both size objects default to null. getExpressBannerConfig and
         * getExpressInteractionConfig return null unless the JSON or a setter provides them.
         */
        @SerializedName("express_banner_config")
        private ExpressSize expressBannerConfig;
        @SerializedName("express_interaction_config")
        private ExpressSize expressInteractionConfig;
        @SerializedName("gamelist_express_interaction_id")
        private String gamelistExpressInteractionId = "";
        @SerializedName("gamelist_feed_id")
        private String gamelistFeedId = "";
        @SerializedName("gameload_exadid")
        private String gameloadExadid = "";
        @SerializedName("game_end_feed_ad_id")
        private String gameEndFeedAdId = "";

        // Slots of the game SDK's newer ad settings, set from the ad position config.
        private String feedAdId;
        private String extraRewardVideoAdId;
        private String splashAdId;
        private String expressFeedAdId;
        private String bannerRewardVideoAdId;
        private String extraBannerRewardVideoAdId;

        public void setFeedAdId(String feedAdId) {
            this.feedAdId = feedAdId;
        }

        public void setExtraRewardVideoAdId(String extraRewardVideoAdId) {
            this.extraRewardVideoAdId = extraRewardVideoAdId;
        }

        public void setSplashAdId(String splashAdId) {
            this.splashAdId = splashAdId;
        }

        public void setExpressFeedAdId(String expressFeedAdId) {
            this.expressFeedAdId = expressFeedAdId;
        }

        public void setBannerRewardVideoAdId(String bannerRewardVideoAdId) {
            this.bannerRewardVideoAdId = bannerRewardVideoAdId;
        }

        public void setExtraBannerRewardVideoAdId(String extraBannerRewardVideoAdId) {
            this.extraBannerRewardVideoAdId = extraBannerRewardVideoAdId;
        }

        public String getRewardVideoId() {
            return rewardVideoId;
        }

        public void setRewardVideoId(String rewardVideoId) {
            this.rewardVideoId = rewardVideoId;
        }

        public String getBannerId() {
            return bannerId;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public String getInterId() {
            return interId;
        }

        public void setInterId(String interId) {
            this.interId = interId;
        }

        public String getInterEndId() {
            return interEndId;
        }

        public void setInterEndId(String interEndId) {
            this.interEndId = interEndId;
        }

        public String getFullVideoId() {
            return fullVideoId;
        }

        public void setFullVideoId(String fullVideoId) {
            this.fullVideoId = fullVideoId;
        }

        public String getNativeBannerId() {
            return nativeBannerId;
        }

        public void setNativeBannerId(String nativeBannerId) {
            this.nativeBannerId = nativeBannerId;
        }

        public String getLoadingNativeId() {
            return loadingNativeId;
        }

        public void setLoadingNativeId(String loadingNativeId) {
            this.loadingNativeId = loadingNativeId;
        }

        public String getExpressBannerId() {
            return expressBannerId;
        }

        public void setExpressBannerId(String expressBannerId) {
            this.expressBannerId = expressBannerId;
        }

        public String getExpressInteractionId() {
            return expressInteractionId;
        }

        public void setExpressInteractionId(String expressInteractionId) {
            this.expressInteractionId = expressInteractionId;
        }

        public String getGamelistExpressInteractionId() {
            return gamelistExpressInteractionId;
        }

        public void setGamelistExpressInteractionId(String gamelistExpressInteractionId) {
            this.gamelistExpressInteractionId = gamelistExpressInteractionId;
        }

        public String getGamelistFeedId() {
            return gamelistFeedId;
        }

        public void setGamelistFeedId(String gamelistFeedId) {
            this.gamelistFeedId = gamelistFeedId;
        }

        /**
         * May return null, since this field has no default object.
         */
        public ExpressSize getExpressBannerConfig() {
            return expressBannerConfig;
        }

        public void setExpressBannerConfig(ExpressSize expressBannerConfig) {
            this.expressBannerConfig = expressBannerConfig;
        }

        public ExpressSize getExpressInteractionConfig() {
            return expressInteractionConfig;
        }

        public void setExpressInteractionConfig(ExpressSize expressInteractionConfig) {
            this.expressInteractionConfig = expressInteractionConfig;
        }

        public String getGameloadExadid() {
            return gameloadExadid;
        }

        public void setGameloadExadid(String exadid) {
            this.gameloadExadid = exadid;
        }

        public String getGameEndFeedAdId() {
            return gameEndFeedAdId;
        }

        public void setGameEndFeedAdId(String gameEndFeedAdId) {
            this.gameEndFeedAdId = gameEndFeedAdId;
        }
    }

    /**
     * Width and height are plain ints that default to 0 when their keys are absent. No unit
     * conversion happens here.
     */
    public static final class ExpressSize {
        @SerializedName("express_width")
        private int expressWidth;
        @SerializedName("express_height")
        private int expressHeight;

        public int getExpressWidth() {
            return expressWidth;
        }

        public void setExpressWidth(int expressWidth) {
            this.expressWidth = expressWidth;
        }

        public int getExpressHeight() {
            return expressHeight;
        }

        public void setExpressHeight(int expressHeight) {
            this.expressHeight = expressHeight;
        }
    }
}
