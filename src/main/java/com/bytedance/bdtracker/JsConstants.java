/*
 * Collects string constants for talking to web pages: request parameter keys, URL fragments and
 * JavaScript snippets for the page.
 */
package com.bytedance.bdtracker;

/**
 * Description：web交互用常量
 */
public interface JsConstants {
    /**
     * OUTSIDE_SUFFIX starts with & and FUN_ID_PARAM has no separator, so the caller must place
     * them in a URL that already has a query or add the separator.
     */
    interface UrlParams {
        /**
         * 请求参数中的head头部参数key
         */
        String HEAD_KEY = "phead";
        /**
         * 请求参数中的data具体请求内容参数key
         */
        String DATA_KEY = "data";
        /**
         * 第三方web访问尾部参数
         */
        String OUTSIDE_SUFFIX = "&isOutSide=1";
        /**
         * funid参数
         */
        String FUN_ID_PARAM = "funid=20";
    }

    /**
     * Most entries are javascript: URLs to load into the web view. JS_GET_DATA is a bare name and
     * JS_ON_APP_PAY_RESULT lacks parentheses, so the caller appends the call or its arguments.
     */
    interface JsScripts {
        /**
         * 获取h5数据
         */
        String JS_GET_DATA = "getDataFromH5";
        /**
         * 刷新h5数据
         */
        String JS_REFRESH = "javascript:refresh()";
        /**
         * 返回键监听
         */
        String JS_ON_BACK_PRESSED = "javascript:onBackPressed()";
        /**
         * web恢复回调
         */
        String JS_ON_RESUME = "javascript:onResume()";
        /**
         * web暂停回调
         */
        String JS_ON_PAUSE = "javascript:onPause()";
        /**
         * 事件监听
         */
        String JS_HANDLE_EVENT = "javascript:handleEvent()";
        /**
         * 支付回调
         */
        String JS_ON_APP_PAY_RESULT = "javascript:onAppPayResult";
    }
}
