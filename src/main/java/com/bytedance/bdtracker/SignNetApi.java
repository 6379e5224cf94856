/*
 * Sign-in feature calls whose results are parsed into ResponseBean of the given helper type and
 * delivered on the main thread. All except signIn go to paths under the API base URL.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.elridor.fanli.business.net.bean.NetworkResultHelper;
import com.elridor.fanli.business.net.bean.sign.SignDialogRewardResData;
import com.elridor.fanli.business.net.bean.sign.SignResponseData;

public class SignNetApi extends BaseApi {
    public SignNetApi(Context context) {
        super(context);
    }

    protected SignNetApi(Context context, boolean normal) {
        super(context, normal);
    }

    /**
     * 获取签到的信息
     */
    public void getSignInfo(NetworkResultHelper<SignResponseData> resultHelperHelper)throws Exception {
        requestWithMethod("tool-fanli-service/api/signInfo", METHOD_POST, null, resultHelperHelper);
    }
    /**
     * 更新签到的状态
     */
    public void updateSignStatus(boolean isShowSign,NetworkResultHelper<String> resultHelper) {
        // The flag is appended to the path as text, so true gives
        // "tool-fanli-service/api/signInfo/update?status=true". It is sent as a GET with an empty
        // JSON payload.
        requestWithMethod("tool-fanli-service/api/signInfo/update"+"?status="+isShowSign, METHOD_GET, null, resultHelper);
    }
    /**
     * 点击签到
     */
    public void signIn(NetworkResultHelper<SignDialogRewardResData> resultHelper) {
        // Uses UrlConfig.getBaseUrl rather than the API base, so this call builds a full URL and
        // goes straight to enqueue.
        String url = UrlConfig.getBaseUrl(DebugFlags.isEnabled())+"scenead_core_service/api/signIn";
        enqueue(url, METHOD_POST, true, null, resultHelper);
    }
    /**
     * 获取今日签到的人数
     */
    public void getTodaySignCount(NetworkResultHelper<Object> resultHelper) {
        requestWithMethod("tool-fanli-service/api/signInfo/countTodaySign", METHOD_GET, null, resultHelper);
    }
}
