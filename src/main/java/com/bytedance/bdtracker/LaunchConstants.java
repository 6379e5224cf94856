/*
 * Holds the strings that launch handlers compare against the "type" field of a launch JSON. Fields
 * of an interface are implicitly public, static and final, so the modifiers written on some of
 * them change nothing.
 */
package com.bytedance.bdtracker;

/**
 * 启动相关常量
 */
public interface LaunchConstants {

    String openFromKey = "open_from";

    /**
     * Matching uses String.equals, so values are case-sensitive and must match exactly; for
     * example "sign_fuli" and "signInDialog" are different types. Each value should be unique,
     * because the chain stops at the first handler whose type matches. A new type only takes
     * effect once a handler comparing against it is linked into HandlerChain.
     */
    interface LaunchTypes {
        public final static String launchMainType = "launch_main";
        public final static String wheelType = "wheel";
        public final static String wallType = "wall";
        public final static String miniProgramType = "miniprogram";
        public final static String generalDialogType = "generalDialog";
        public final static String signInDialogType = "signInDialog";
        public final static String jddFirstDialogType = "jddFirstDialog";
        public final static String qzxSignInDialogType = "qzxSignInDialog";
        public static final String shareMiniProgramType = "share_miniprogram";
        public  static final String externalType = "external";
        public  static final String luckReversalType = "luckReversal";
        public  static final String newsType = "news";
        public  static final String webviewType = "webview";
        public  static final String sceneSdkSignType = "scenesdk_sign";
        public  static final String withdrawType = "withdraw";
        public  static final String signFuliType = "sign_fuli";
        public  static final String ownerJumpProtocolType = "ownerJumpProtocol";
        public final static String lockerSettingType = "lockerSetting";
        public final static String tuiaType = "tuia";
        public final static String zjtxNewUserDialogType = "zjtxNewUserDialog";
        public final static String idiomAnswerType = "idiom_answer";
        public final static String novelType = "novel";
        public final static String bqGameType = "bqgame";
        public static final String videoType = "video";

        public static final String exchangeType = "exchange";

        public static final String pipiGameType = "pipi_game";

        public static final String commonAdDownloadType = "commonad_download";
    }
}
