/*
 * Builds and sends the coin-service network requests that query the balance, add coins and
 * subtract coins. Each method gets its URL from the base controller's buildUrl, packs a JSON body
 * and hands the success and error callbacks straight to the request builder, so results arrive
 * only through those callbacks. Exceptions thrown while building or sending are logged and
 * swallowed, and the caller then gets neither callback.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import org.json.JSONObject;

public class CoinApi extends BaseNetController{

    private final String mLogTag = getClass().getSimpleName();

    public CoinApi(Context context) {
        super(context);
    }

    /**
     * CoinManager.queryUserCoin passes this same service name to NetParamsHelper.buildRequestUrl
     * directly.
     */
    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }

    /**
     * 查询用户金币
     */
    public void fetchUserCoin(NetCallbacks.SuccessCallback<JSONObject> success,
                               NetCallbacks.ErrorCallback error) {
        String url = buildUrl("/api/userCoin");
        try {
            // Empty body, because the query sends no parameters.
            JSONObject jobj = new JSONObject();
            newRequestBuilder()
                    .setUrl(url)
                    .setParams(jobj)
                    .setListener(success)
                    .setErrorListener(error)
                    .setMethod(0)
                    .build().send();
        } catch (Exception e) {
            // Any exception from building the JSON or sending is only logged, and neither callback
            // fires, so a caller waiting on them hears nothing.
            LogUtil.logException(mLogTag, e);
            e.printStackTrace();
        }
    }


    public void requestAddCoin(int businessId, int count, String tag,
                               NetCallbacks.SuccessCallback<JSONObject> success,
                               NetCallbacks.ErrorCallback error) {
        String url = buildUrl("/api/userCoin/add");
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("businessType", businessId);
            // coinCount is sent only for a positive count, and the key is left out for 0 or less,
            // as with signIn's 0. Example: count 5 gives {businessType, coinCount: 5, reason},
            // while count 0 gives {businessType, reason}.
            if(count > 0) {
                jobj.put("coinCount", count);
            }
            jobj.put("reason", tag);

            newRequestBuilder()
                    .setUrl(url)
                    .setParams(jobj)
                    .setListener(success)
                    .setErrorListener(error)
                    .setMethod(2)
                    .build().send();

        } catch (Exception e) {
            LogUtil.logException(mLogTag, e);
            e.printStackTrace();
        }
    }

    public void requestSubtractCoin(int businessId, int count, String tag,
                               NetCallbacks.SuccessCallback<JSONObject> success,
                               NetCallbacks.ErrorCallback error) {
        String url = buildUrl("/api/userCoin/subtract");
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("businessType", businessId);
            // Unlike the add request, coinCount is always sent here, even when it is zero or
            // negative.
            jobj.put("coinCount", count);
            jobj.put("reason", tag);

            newRequestBuilder()
                    .setUrl(url)
                    .setParams(jobj)
                    .setListener(success)
                    .setErrorListener(error)
                    .setMethod(2)
                    .build().send();

        } catch (Exception e) {
            LogUtil.logException(mLogTag, e);
            e.printStackTrace();
        }
    }

}
