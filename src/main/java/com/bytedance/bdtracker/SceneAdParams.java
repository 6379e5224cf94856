package com.bytedance.bdtracker;

import android.app.Activity;
import android.widget.RemoteViews;

import com.obraren.sceneadsdk.statistics.third_party.IThirdPartyStatistics;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * Lombok generates the builder with "set"-prefixed methods; the hand-written builder class below
 * merges with it, adding "was set" flags so three fields can fall back to defaults.
 */
@Builder(setterPrefix = "set")
@Getter
public class SceneAdParams {
    private int netMode;
    private boolean isDebug;
    private String xiaomiAppId;
    private String gdtAppId;//广点通
    private String csjAppId;//穿山甲
    private String ymNovelAppId;
    private String baiduAppId;
    private String uMiAppId;
    private String uMiAppSecret;
    private String dianjoyAppId;
    private String prdid; //产品id
    private String channel;

    /**
     * Only this field and userIdentify get setters, so they are the only values that can change
     * after build(); SceneAd relies on this for runtime updates.
     */
    @Setter
    private String activityChannel;

    @Setter
    private String userIdentify;

    private String appName;
    private String appVersion;
    private int appVersionCode;
    private String wxAppId;//微信
    private String bQGameAppid;
    private String bQGameAppHost;
    private String rewardUnit;
    private SceneAd.GotoLoginHandler gotoLoginHandler;
    private JsonSupplier requestHeaderHandler;
    private String mobvistaAppId;
    private String mobvistaAppKey;
    private String tuiaAppKey;
    private String tongWanAppKey;
    private String notificationContent;
    private boolean canShowNotification;
    private KeepAliveHelper.NftCallback onNotificationEventListener;
    private RemoteViews notificationContentView;

    private boolean needKeeplive;
    private boolean useLocalAndroid;
    private int keepLiveNoticeSmallIcon;
    private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;
    private ValueSupplier<String> currentStepHandle;
    private Class<? extends Activity> mainActivityClass;
    /**
     * 启动页检查器：实例化后用于判断是否拦截传入的 Runnable。
     */
    private Class<? extends Interceptor<Runnable>> launchPageChecker;

    /**
     * Returns a fresh builder whose netMode, canShowNotification and needKeeplive all resolve to
     * their defaults unless set explicitly.
     */
    public static SceneAdParamsBuilder builder() {
        return new SceneAdParamsBuilder();
    }

    /**
     * Used when the builder never had setNetMode called; SceneAd.getNetMode returns the same 1
     * when no config exists.
     */
    private static int defaultNetMode() {
        return 1;
    }

    /**
     * Notifications are allowed unless the caller explicitly passes false.
     */
    private static boolean defaultCanShowNotification() {
        return true;
    }

    /**
     * Keep-alive is on unless the caller explicitly passes false.
     */
    private static boolean defaultNeedKeeplive() {
        return true;
    }

    /**
     * Copies every field through the setters, so the three "was set" flags become true and the
     * copy keeps the current values rather than the defaults.
     */
    public SceneAdParamsBuilder toBuilder() {
        return new SceneAdParamsBuilder().setNetMode(this.getNetMode()).setIsDebug(this.isDebug()).setXiaomiAppId(this.getXiaomiAppId()).setGdtAppId(this.getGdtAppId()).setCsjAppId(this.getCsjAppId()).setYmNovelAppId(this.getYmNovelAppId()).setBaiduAppId(this.getBaiduAppId()).setUMiAppId(this.getUMiAppId()).setUMiAppSecret(this.getUMiAppSecret()).setDianjoyAppId(this.getDianjoyAppId()).setPrdid(this.getPrdid()).setChannel(this.getChannel()).setActivityChannel(this.getActivityChannel()).setUserIdentify(this.getUserIdentify()).setAppName(this.getAppName()).setAppVersion(this.getAppVersion()).setAppVersionCode(this.getAppVersionCode()).setWxAppId(this.getWxAppId()).setBQGameAppid(this.getBQGameAppid()).setBQGameAppHost(this.getBQGameAppHost()).setRewardUnit(this.getRewardUnit()).setGotoLoginHandler(this.getGotoLoginHandler()).setRequestHeaderHandler(this.getRequestHeaderHandler()).setMobvistaAppId(this.getMobvistaAppId()).setMobvistaAppKey(this.getMobvistaAppKey()).setTuiaAppKey(this.getTuiaAppKey()).setTongWanAppKey(this.getTongWanAppKey()).setNotificationContent(this.getNotificationContent()).setCanShowNotification(this.isCanShowNotification()).setOnNotificationEventListener(this.getOnNotificationEventListener()).setNotificationContentView(this.getNotificationContentView()).setNeedKeeplive(this.isNeedKeeplive()).setUseLocalAndroid(this.isUseLocalAndroid()).setKeepLiveNoticeSmallIcon(this.getKeepLiveNoticeSmallIcon()).setThirdPartyStatisticsClass(this.getThirdPartyStatisticsClass()).setCurrentStepHandle(this.getCurrentStepHandle()).setMainActivityClass(this.getMainActivityClass()).setLaunchPageChecker(this.getLaunchPageChecker());
    }

    public static class SceneAdParamsBuilder {
        /**
         * These flags tell an explicit zero or false apart from "never set"; without them the
         * primitive zero or false would override the defaults.
         */
        private boolean netModeSet;
        private boolean canShowNotificationSet;
        private boolean needKeepliveSet;

        SceneAdParamsBuilder() {
        }

        public SceneAdParamsBuilder setNetMode(int netMode) {
            this.netMode = netMode;
            this.netModeSet = true;
            return this;
        }

        public SceneAdParamsBuilder setCanShowNotification(boolean canShowNotification) {
            this.canShowNotification = canShowNotification;
            this.canShowNotificationSet = true;
            return this;
        }

        public SceneAdParamsBuilder setNeedKeeplive(boolean needKeeplive) {
            this.needKeeplive = needKeeplive;
            this.needKeepliveSet = true;
            return this;
        }

        /**
         * Example: a builder that only called setIsDebug(true) yields netMode 1,
         * canShowNotification true and needKeeplive true.
         */
        public SceneAdParams build() {
            int netModeValue = this.netModeSet ? this.netMode : SceneAdParams.defaultNetMode();
            boolean canShowNotification = this.canShowNotificationSet ? this.canShowNotification : SceneAdParams.defaultCanShowNotification();
            boolean needKeeplive = this.needKeepliveSet ? this.needKeeplive : SceneAdParams.defaultNeedKeeplive();
            return new SceneAdParams(netModeValue, this.isDebug, this.xiaomiAppId, this.gdtAppId, this.csjAppId, this.ymNovelAppId, this.baiduAppId, this.uMiAppId, this.uMiAppSecret, this.dianjoyAppId, this.prdid, this.channel, this.activityChannel, this.userIdentify, this.appName, this.appVersion, this.appVersionCode, this.wxAppId, this.bQGameAppid, this.bQGameAppHost, this.rewardUnit, this.gotoLoginHandler, this.requestHeaderHandler, this.mobvistaAppId, this.mobvistaAppKey, this.tuiaAppKey, this.tongWanAppKey, this.notificationContent, canShowNotification, this.onNotificationEventListener, this.notificationContentView, needKeeplive, this.useLocalAndroid, this.keepLiveNoticeSmallIcon, this.thirdPartyStatisticsClass, this.currentStepHandle, this.mainActivityClass, this.launchPageChecker);
        }
    }
}
