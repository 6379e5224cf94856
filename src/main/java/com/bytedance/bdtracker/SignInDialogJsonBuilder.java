/*
 * Turns a sign-in reward response into the JSON string that describes a sign-in dialog. A
 * SignInDialogBean is filled with fixed texts, the sign day and the reward figures, then
 * serialized with fastjson. The result is wrapped as {"param":{"config":"<bean
 * json>"},"type":"signInDialog"}. Only JSONException is caught, and that case returns null.
 */
package com.bytedance.bdtracker;

import com.alibaba.fastjson.JSON;
import com.elridor.fanli.business.net.bean.sign.SignDialogRewardResData;
import com.elridor.fanli.business.net.bean.sign.StepSignInResData;
import com.elridor.fanli.module.sign.SignInDialogBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInDialogJsonBuilder {
    SignInDialogJsonBuilder() {
    }

    public static String buildSignInDialogJson(SignDialogRewardResData rewardResData) {
        try {
            int signDay = rewardResData.getSignCount();
            SignInDialogBean signInDialogBean = new SignInDialogBean();
            signInDialogBean.setShowDouble(rewardResData.isDoubleQualification());
            signInDialogBean.setSignDay(signDay);
            signInDialogBean.setFromTitle("步步有奖签到");
            signInDialogBean.setRewardUnit("现金豆");
            signInDialogBean.setWindowName("签到弹窗");
            signInDialogBean.setReward(rewardResData.getSignInAwardCoin());
            String coinFrom = "整点活动";
            // The coin source label switches to the doubled variant when the response grants
            // double qualification.
            if (rewardResData.isDoubleQualification()) {
                coinFrom = "整点活动翻倍";
            }
            signInDialogBean.setCoinFrom(coinFrom);
            StepSignInResData stepSignInResData = rewardResData.getStepSignInInfo();
            // Only new-version step data changes the dialog: the cash amount is set as rmb. On day
            // 7 the reward becomes that cash amount, the unit becomes the red-packet unit and the
            // open red-packet URL is used. On any other day, such as day 3, the coin reward stays
            // and the closed red-packet URL is used.
            if (stepSignInResData != null && stepSignInResData.isNewVer()) {
                signInDialogBean.setRmb(String.valueOf(stepSignInResData.getAwardAmount()));
                if (signDay == 7) {
                    signInDialogBean.setReward(stepSignInResData.getAwardAmount());
                    signInDialogBean.setRedPackUrl(stepSignInResData.getOpenRedPackUrl());
                    signInDialogBean.setRewardUnit("元现金红包");
                } else {
                    signInDialogBean.setRedPackUrl(stepSignInResData.getCloseRedPackUrl());
                }
            }
            JSONObject signInDialogConfigJson = new JSONObject();
            // config holds the bean JSON as a string, not a nested object, so a reader must parse
            // it a second time.
            signInDialogConfigJson.put("config", JSON.toJSON(signInDialogBean).toString());
            JSONObject signInDialogJson = new JSONObject();
            signInDialogJson.put("param", signInDialogConfigJson);
            signInDialogJson.put("type", "signInDialog");
            return signInDialogJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so callers must handle a null result.
        return null;
    }
}
