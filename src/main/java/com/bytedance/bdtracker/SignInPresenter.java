/*
 * Drives a sign-in screen through SignNetApi. signIn fetches the sign info and shows it; when
 * coinState is 1 it chains into fetchSignReward. fetchSignReward shows the reward dialog, sends a
 * check_in analytics event and requests today's sign count. loadSignState updates the sign status
 * and tells the view which loading mode to show. The network callbacks first check isViewDetached,
 * because onDestroy nulls context, view and signModel while requests may still be in flight.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.util.Log;

import com.elridor.fanli.business.net.CommonServerError;
import com.elridor.fanli.business.net.bean.NetworkResultHelper;
import com.elridor.fanli.business.net.bean.sign.SignDialogRewardResData;
import com.elridor.fanli.business.net.bean.sign.SignResponseData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInPresenter extends BasePresenter2<SignView> {

    /**
     * Set to null in onDestroy, and isViewDetached treats that as detached.
     */
    private SignNetApi signModel;

    public SignInPresenter(Context context, SignView view) {
        super(context, view);
        signModel = new SignNetApi(context);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {
    }

    public void loadSignState(final boolean doubleSign) {
        // Sends the inverse of doubleSign both to the server and to the view: doubleSign=true
        // sends false and calls showSignLoading(false). Failures are ignored.
        signModel.updateSignStatus(!doubleSign, new NetworkResultHelper<String>() {
            @Override
            public void onSuccess(String s) {
                onSignStateLoaded(s);
            }

            public void onSignStateLoaded(String s) {
                if (isViewDetached()) return;
                view.showSignLoading(!doubleSign);
            }

            @Override
            public void onFail(CommonServerError error) {

            }

        });

    }

    public void signIn(final String entry) {
        // Exceptions thrown by getSignInfo itself are printed and swallowed.
        try {
            signModel.getSignInfo(new NetworkResultHelper<SignResponseData>() {
                @Override
                public void onSuccess(SignResponseData data) {
                    onSignResult(data);
                }

                public void onSignResult(final SignResponseData data) {
                    if (isViewDetached()) return;
                    // The view receives the data even when it is null. Only coinState 1 goes on to
                    // request the reward, carrying the sign data and entry forward for the
                    // analytics event.
                    view.showSignResult(data);
                    if (data != null) {
                        if (data.getCoinState() == 1) {
                            fetchSignReward(data, entry);
                        }
                    }
                }

                @Override
                public void onFail(CommonServerError error) {
                    if (isViewDetached()) return;
                    // A failure is shown the same way as a null success, through
                    // showSignResult(null).
                    view.showSignResult(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchSignReward(final SignResponseData signData, final String entry) {
        try {
            signModel.signIn(new NetworkResultHelper<SignDialogRewardResData>() {
                @Override
                public void onSuccess(SignDialogRewardResData data) {
                    onRewardLoaded(data);
                }

                public void onRewardLoaded(SignDialogRewardResData data) {
                    // A null reward is dropped without notifying the view.
                    if (isViewDetached() || data == null) return;
                    view.showRewardDialog(data);
                    // True only for sign count 7 with new-version step info, the same case in
                    // which SignInDialogJsonBuilder switches to the cash red packet; a count of 6
                    // gives false.
                    boolean hasCoupon = data.getSignCount() == 7 && data.getStepSignInInfo() != null && data.getStepSignInInfo().isNewVer();
                    // The today and total counts come from the earlier sign info, while the coins
                    // come from this reward response.
                    trackSignIn(signData.getSignCountToday(), entry, signData.getSignCount(), data.getSignInAwardCoin(), hasCoupon);
                    refreshSignStatus();
                }

                @Override
                public void onFail(CommonServerError error) {
                    if (isViewDetached()) return;
                    // A reward failure is reported through the same null sign result as a failed
                    // sign-info request.
                    view.showSignResult(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新签到状态
     */
    private void refreshSignStatus() {
        signModel.getTodaySignCount(new NetworkResultHelper<Object>() {
            @Override
            public void onFail(CommonServerError error) {
            }

            @Override
            public void onSuccess(Object signCountResponse) {
            }
        });
    }

    private void trackSignIn(int hasSignInToday, String entry, int hasSignInTotal, int coins, boolean getCoupon) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("today_checkin_time", hasSignInToday);
            properties.put("check_in_entry", entry);
            properties.put("total_checkin_time", hasSignInTotal);
            properties.put("get_coin", coins);
            properties.put("is_get_coupon", getCoupon);
            // The properties are logged only when the debug flag is on.
            if (DebugFlags.isEnabled())
                Log.e("SignModel", properties.toString());

            // Sent through the Sensors Data SDK under the event name "check_in".
            SensorsDataAPI.sharedInstance().track("check_in", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing these fields makes isViewDetached return true, so callbacks that arrive later
        // return early.
        context = null;
        view = null;
        signModel = null;
    }

    private boolean isViewDetached() {
        // Any one of the three being null counts as detached.
        return context == null || view == null || signModel == null;
    }
}
