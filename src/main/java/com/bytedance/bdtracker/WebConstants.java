package com.bytedance.bdtracker;

/**
 * String keys and commands shared between native pages and web content.
 */
public interface WebConstants {

    interface ModeConstants {
        int STATE_ONE = 1;
        int STATE_TWO = 2;
        int STATE_THREE = 3;
        int STATE_FOUR = 4;
    }

    /**
     * The string values are the keys themselves, so changing a value changes the key even if the
     * constant name stays.
     */
    interface WebParamKeys {
        String TITLE = "title";
        String HTML_URL = "htmlUrl";
        String WITH_HEAD = "withHead";
        String USE_POST = "usePost";
        String SHOW_TOOLBAR = "showToolbar";
        String BACK_LAUNCH_PARAMS = "backLaunchParams";
        String TAKE_OVER_BACK_PRESSED = "takeOverBackPressed";
        String CALLBACK_WHEN_RESUME_AND_PAUSE = "callbackWhenResumAndPause";
        String IS_FULL_SCREEN = "isFullScreen";
        String SHOW_TITLE = "showTitle";
        String POST_DATA = "postData";
        String CONTROL_PAGE_BACK = "controlPageBack";
        String SHARE_ACTION = "shareAction";
        String INJECT_JS = "injectJS";
        String SHOW_PROGRESS_BAR = "showProgressBar";
        String WHEN_LOGIN_RELOAD_PAGE = "whenLoginReloadPage";
    }

    /**
     * Values starting with javascript: are URL strings that run script in the page. The last three
     * end without an argument list, unlike the others.
     */
    interface JsCommands {
        /**
         * Name of the command for getting data from the H5 page.
         */
        String GET_DATA_FROM_H5 = "getDataFromH5";
        /**
         * The command will invoke JavaScript method which named "refresh()".
         */
        String REFRESH = "javascript:refresh()";

        /**
         * The command will invoke JavaScript method which named "onBackPressed()".
         */
        String ON_BACK_PRESSED = "javascript:onBackPressed()";

        /**
         * The command will invoke JavaScript method which named "onNotifyWebMessage()".
         */
        String ON_NOTIFY_WEB_MESSAGE = "javascript:onNotifyWebMessage()";

        /**
         * The command will invoke JavaScript method which named "onResume()".
         */
        String ON_RESUME = "javascript:onResume()";

        /**
         * The command will invoke JavaScript method which named "onPause()".
         */
        String ON_PAUSE = "javascript:onPause()";

        /**
         * The command will invoke JavaScript method which named "handleEvent()".
         */
        String HANDLE_EVENT = "javascript:handleEvent()";

        /**
         * The command will invoke JavaScript method which named "onCloseAd".
         */
        String ON_CLOSE_AD = "javascript:onCloseAd";

        /**
         * The command will invoke JavaScript method which named "sdkAdListener".
         */
        String SDK_AD_LISTENER = "javascript:sdkAdListener";

        /**
         * The command will invoke JavaScript method which named "adViewListener".
         */
        String AD_VIEW_LISTENER = "javascript:adViewListener";
    }

    interface DataKeys {
        String PHEAD_KEY = "phead";
        String DATA_KEY = "data";

        String AD_HEAD_KEY = "adHead";
    }
}
