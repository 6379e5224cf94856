package com.bytedance.bdtracker;

import android.text.TextUtils;

/**
 * URL配置
 */
public class JddUrlConfig {


    /**
     * Production hosts end with a slash because every path constant below is appended without a
     * separator.
     */
    private static final String PROD_HOST_MAIN = "https://www.main.example/";//正式服
    private static final String PROD_HOST_SECOND = "https://second.example/";//正式服

    private static final String PATH_ACCOUNT_COMMON = "jdd-account/common?funid=";
    private static final String SENSORS_PROD_URL = "http://sensors.media.example:8106/sa?project=main";//正式神策埋点
    private static final String SENSORS_TEST_URL = "http://sensorstest.media.example/sa?project=other_test";//测试神策埋点地址

    private static final String PATH_SD_INDEX = "wap/sd/index.html";
    private static final String PATH_USER_PROTOCOL = "wap/protocol/user-protocol.html";//用户协议
    private static final String PATH_PRIVACY = "wap/protocol/privacy.html";//隐私政策
    private static final String PATH_SCENEAD_SERVICE = "scenead_frontend_service/common?funid=10&appid=1";
    private static final String CALENDAR_ASSET_URL = "file:///android_asset/calendar/calendar.html";
    private static final String PATH_BADGE = "wap/badge/";//徽章页
    private static final String PATH_SURVEY = "wap/survey/";//问卷页
    private static final String PATH_CLOCKIN_LOCATION = "wap/clockin/index.html?signLocation=";//打卡定位页面
    private static final int LOCATION_NORMAL = 1;
    private static final int LOCATION_OUTDOOR = 2;
    private static final String PATH_CLOCKIN_INTEGRAL = "wap/clockin/integral.html";//全部积分
    private static final String PATH_CLOCKIN_INTEGRAL_MALL = "wap/clockin/integralMall.html";//积分商城
    public static final String ABOUT_BLANK = "about:blank";

    private static final String WALLET_HOME_URL_10101 = "frontend_jdd_service/common?appid=1&funid=10101&service=wallet_home_service";
    private static final String WALLET_HOME_URL_10103 = "frontend_jdd_service/common?appid=1&funid=10103&service=wallet_home_service";
    private static final String WALLET_WITHDRAW_URL_10102 = "frontend_jdd_service/common?appid=1&funid=10102&service=wallet_home_service&amount=";

    private static final String AD_SERVICE_URL = "https://media.example/media_ad_service/common?funid=3";//正式环境广告
    private static final String AD_SERVICE_TEST_URL = "http://test.media.example/media_ad_service/common?funid=3";//测试环境广告
    private static final String TUIA_EFFECT_LOG_URL = "https://activity.tuia.cn/log/effect/v2";//推啊广告


    public static final String TEST_HOST_MAIN = "http://test.main.example/";
    public static final String TEST_HOST_SECOND = "http://test.second.example/";

    public static final String PATH_MALL_COMMON = "jdd-mall/common?funid=";

    public static final int CODE_10001 = 10001;
    public static final int CODE_10002 = 10002;
    public static final int CODE_10003 = 10003;
    public static final int CODE_10004 = 10004;
    public static final int CODE_10005 = 10005;
    public static final int CODE_10006 = 10006;
    public static final int CODE_10007 = 10007;
    public static final int CODE_10008 = 10008;
    public static final int CODE_10009 = 10009;
    public static final int CODE_10101 = 10101;
    public static final int CODE_20001 = 20001;
    public static final int CODE_20002 = 20002;
    public static final int CODE_20003 = 20003;
    public static final int CODE_20004 = 20004;
    public static final int CODE_20005 = 20005;
    public static final int CODE_20006 = 20006;
    public static final int CODE_90002 = 90002;
    public static final int CODE_90003 = 90003;
    public static final int CODE_90006 = 90006;
    public static final int CODE_90009 = 90009;
    public static final int CODE_10011 = 10011;
    public static final int CODE_10012 = 10012;


    public static final int CODE_1 = 1;
    public static final int CODE_100 = 100;
    public static final int CODE_666 = 666;
    public static final int CODE_99097 = 99097;
    public static final int CODE_30005 = 30005;
    public static final int CODE_10020 = 10020;
    public static final int CODE_99090 = 99090;
    public static final int CODE_40004 = 40004;
    public static final int CODE_91001 = 91001;



    /**
     * Each call checks DebugFlags.isTestEnvironment() again, so URLs built earlier are not rebuilt when that result
     * changes.
     */
    private static String getMainBaseUrl() {
        if (DebugFlags.isTestEnvironment()) {
            return JddUrlConfig.TEST_HOST_MAIN;
        } else {
            return JddUrlConfig.PROD_HOST_MAIN;
        }
    }

    private static String getSecondBaseUrl() {
        if (DebugFlags.isTestEnvironment()) {
            return JddUrlConfig.TEST_HOST_SECOND;
        } else {
            return JddUrlConfig.PROD_HOST_SECOND;
        }
    }

    /**
     * 是否可以被加载
     * @param url url
     * @return true,false
     */
    public static boolean isLoadableUrl(String url) {
        return !TextUtils.isEmpty(url) && !url.equals(ABOUT_BLANK) && (url.startsWith("http")
                || url.equals(getCalendarUrl()));
    }

    /**
     * 获取account请求地址
     * @param funid funid
     * @return url
     */
    public static String getAccountUrl(int funid) {
        // The funid is appended to the end of the query, for example 5 gives
        // ".../jdd-account/common?funid=5".
        return getMainBaseUrl() + PATH_ACCOUNT_COMMON + funid;
    }

    /**
     * The prefix must be a path ending in a query key such as PATH_MALL_COMMON, because funid is
     * appended to it directly.
     */
    public static String buildCommonUrl(String prefix, int funid) {
        return getMainBaseUrl() + prefix + funid;
    }

    /**
     * 获取推送地址
     * @param funid
     * @return
     */
    public static String getPushServiceUrl(int funid) {
        // The rd timestamp makes each URL different, so repeated calls with the same funid never
        // share a cached response.
        return (DebugFlags.isTestEnvironment() ? "http://test.push.example/push_service/" : "http://push.example/push_service/")
                + "common?funid=" + funid + "&rd=" + System.currentTimeMillis();
    }

    /**
     * 获取神策数据采集地址
     *
     * @return 神策数据采集地址
     */
    public static String getSensorsUrl() {
        if (DebugFlags.isTestEnvironment()) {
            return SENSORS_TEST_URL;
        } else {
            return SENSORS_PROD_URL;
        }
    }

    public static String getSdIndexUrl() {
        return getMainBaseUrl() + PATH_SD_INDEX;
    }

    public static String getUserProtocolUrl() {
        return getMainBaseUrl() + PATH_USER_PROTOCOL;
    }

    public static String getPrivacyUrl() {
        return getMainBaseUrl() + PATH_PRIVACY;
    }

    /**
     * This is the only page on the second host, so it switches between test and production by
     * itself.
     */
    public static String getSceneadServiceUrl() {
        return getSecondBaseUrl() + PATH_SCENEAD_SERVICE;
    }

    /**
     * 徽章页
     * @return
     */
    public static String getBadgeUrl() {
        return getMainBaseUrl() + PATH_BADGE;
    }

    /**
     * 获取问卷View
     * @return
     */
    public static String getSurveyUrl() {
        return  getMainBaseUrl() + PATH_SURVEY;
    }

     /**
      * The flag maps to 2 for outdoor and 1 for normal, for example
      * ".../index.html?signLocation=2".
      */
     public static String getClockInUrl(boolean isOutdoor) {
         int locationValue = isOutdoor ? LOCATION_OUTDOOR : LOCATION_NORMAL;

         return getMainBaseUrl() + PATH_CLOCKIN_LOCATION + locationValue;
     }

     /**
      * @return URL是否为打卡页地址
      */
     public static boolean isClockInUrl(String url) {
         // This is a prefix match against the current environment's host, so a clock-in URL from
         // the other environment returns false.
         return !TextUtils.isEmpty(url) && url.startsWith(getMainBaseUrl() + PATH_CLOCKIN_LOCATION);
     }


    /**
     * 获取我的积分/兑换历史列表URL
     * @return
     */
    public static String getIntegralUrl() {
        return  getMainBaseUrl() + PATH_CLOCKIN_INTEGRAL;
    }

    /**
     * 获取积分商城View
     * @return
     */
    public static String getIntegralMallUrl() {
        return  getMainBaseUrl() + PATH_CLOCKIN_INTEGRAL_MALL;
    }

    /**
     * 钱包主页
     * @return
     */
    public static String getWalletHomeUrl() {
        return  getMainBaseUrl() + WALLET_HOME_URL_10101;
    }


    public static String getWalletHomeAltUrl() {
        return  getMainBaseUrl() + WALLET_HOME_URL_10103;
    }

    /**
     * 提现页面
     * @param number 金额
     * @return
     */
    public static String getWalletWithdrawUrl(int number) {
        // Zero or a negative amount leaves "amount=" empty instead of sending a non-positive
        // value.
        if (number <= 0) {
            return  getMainBaseUrl() + WALLET_WITHDRAW_URL_10102;
        }
        return  getMainBaseUrl() + WALLET_WITHDRAW_URL_10102 + String.valueOf(number);
    }

    /**
     * 获取广告地址
     * @return url
     */
    public static String getAdServiceUrl() {
        return DebugFlags.isTestEnvironment() ? AD_SERVICE_TEST_URL : AD_SERVICE_URL;
    }

    public static String getCalendarUrl() {
        return CALENDAR_ASSET_URL;
    }

    /**
     * 获取推啊广告地址
     * @return
     */
    public static String getTuiaEffectUrl() {
        return TUIA_EFFECT_LOG_URL;
    }
}
