/*
 * Turns a JSON jump command into an ARouter navigation: the "type" string picks a route, and
 * fields of the nested "param" object become route extras. Only the listed types do anything; an
 * empty or unknown type returns quietly. Any exception thrown while reading params or navigating
 * is caught and printed, so it never reaches the caller. The launch-ad type does not navigate; it
 * updates LaunchAdTimer state instead.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONObject;

public class OwnerJumpRouter {
    public static void navigateByType(Context context, JSONObject jsonObject) {
        try {
            String type = jsonObject.optString("type");
            JSONObject param = jsonObject.optJSONObject("param");
            // A missing "type" gives "" from optString, so the command is ignored.
            if (TextUtils.isEmpty(type)) {
                return;
            }
            if (type.equals("SignPage")) {
                // A missing "entry" is sent as "".
                String entry = param.optString("entry", "");
                ARouter.getInstance().build("/main/SignPage").withString("entry", entry).navigation();
                return;
            }
            if (type.equals("VideoRewardDialog")) {
                // Without param the video dialog is not opened. Each absent numeric field becomes
                // 0, absent strings become "", and an absent hasShowCloseAd becomes false.
                if (param == null) {
                    return;
                }
                ARouter.getInstance().build("/main/Dialog/VideoDialogPage")
                        .withInt("rewardCoin", param.optInt("rewardCoin"))
                        .withInt("coinId", param.optInt("coinId"))
                        .withInt("coinCode", param.optInt("coinCode"))
                        .withInt("coinType", param.optInt("coinType"))
                        .withBoolean("hasShowCloseAd", param.optBoolean("hasShowCloseAd"))
                        .withString("windowName", param.optString("windowName"))
                        .withString("position", param.optString("position"))
                        .navigation();
                return;
            }
            if (type.equals("MainPage")) {
                // An absent tab passes Integer.MAX_VALUE, so {"type":"MainPage","param":{}} opens
                // MainPage with tabId 2147483647.
                int tabId = param.optInt("tab", Integer.MAX_VALUE);
                ARouter.getInstance()
                        .build("/main/MainPage")
                        .withInt("tabId", tabId).navigation();
                return;
            }

            // Both types open the same dialog route, and dialogType carries the original type.
            // Keys are renamed on the way: reward to coin, rmb to money, rewardTip to rewardTips,
            // message to withdrawTips, successUser to withdrawPeople and isShowMsg to
            // showWithdrawFlag.
            if (type.equals("signInDialog") || type.equals("showGeneralWinningDialog")) {
                String reward = param.optString("reward", "");
                String rmb = param.optString("rmb", "");
                String rewardTip = param.optString("rewardTip", "");
                String doubleBusinessType = param.optString("doubleBusinessType", "");
                String doubleCoinDetailId = param.optString("doubleCoinDetailId", "");
                String doubleCoinDetailType = param.optString("doubleCoinDetailType", "");
                String message = param.optString("message", "");
                int successUser = param.optInt("successUser", 0);
                int isShowMsg = param.optInt("isShowMsg", 0);
                ARouter.getInstance().build("/newUser/NewUserDialog")
                        .withString("dialogType", type)
                        .withString("coin", reward)
                        .withString("rewardTips", rewardTip)
                        .withString("money", rmb)
                        .withString("doubleBusinessType", doubleBusinessType)
                        .withString("doubleCoinDetailId", doubleCoinDetailId)
                        .withString("doubleCoinDetailType", doubleCoinDetailType)
                        .withString("withdrawTips", message)
                        .withInt("withdrawPeople", successUser)
                        .withInt("showWithdrawFlag", isShowMsg)
                        .navigation();
                return;
            }

            if (type.equals("LaunchAdActivity")) {
                // isShow defaults to true, so onCardReady runs unless param explicitly says false;
                // pendingAdJump is cleared in both cases.
                if (param.optBoolean("isShow", true)) {
                    LaunchAdTimer.onCardReady();
                }
                LaunchAdTimer.pendingAdJump = false;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openMainPage() {
        // Opens MainPage with tabId fixed at 4, without reading any command.
        ARouter.getInstance()
                .build("/main/MainPage")
                .withInt("tabId", 4).navigation();
    }
}
