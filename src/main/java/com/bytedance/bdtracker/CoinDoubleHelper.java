package com.bytedance.bdtracker;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a reward doubled by its reward video to the scene-ad core service, naming the coin
 * record (id and type) and the business the reward came from.
 */
public class CoinDoubleHelper extends BaseApi {
    public CoinDoubleHelper(Context context) {
        super(context);
    }

    public void report(String coinDetailId, String coinDetailType, String businessType) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("coinDetailId", coinDetailId);
            payload.put("coinDetailType", coinDetailType);
            payload.put("businessType", businessType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        enqueue(UrlConfig.getBaseUrl(DebugFlags.isEnabled()) + "scenead_core_service/api/coin/double", METHOD_POST, true,
                payload, response -> { }, error -> { });
    }
}
