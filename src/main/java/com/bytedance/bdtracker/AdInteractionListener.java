/*
 * Carries an ad type, an ad id and a map of extra values for one ad interaction, with string
 * constants for extra keys. Type and id are fixed at construction, and the extras map is created
 * only when first needed.
 */
package com.bytedance.bdtracker;

import java.util.HashMap;
import java.util.Map;

public class AdInteractionListener
{
    public static final String APP_TITLE = "APP_TITLE";
    public static final String APP_DESC = "APP_DESC";
    public static final String SPLASH_DISABLE_AD_HIDE = "SPLASH_DISABLE_AD_HIDE";
    public static final String FETCH_TIMEOUT = "FETCH_TIMEOUT";

    public static final String REWARD_LAST_CRID = "reward_last_crid";
    public static final String REWARD_LAST_CAMPID = "reward_last_campid";


    private final String adType;
    private Map<String, Object> extras;
    private final String adId;

    public AdInteractionListener(String adType, String adId, Map<String, Object> extras)
    {
        this.adType = adType;
        this.extras = extras;
        this.adId = adId;
    }

    public String getAdType()
    {
        return this.adType;
    }

    /**
     * A null map from the constructor is replaced by a new HashMap and kept. Callers therefore
     * never get null, and anything they put into the returned map stays there for later calls.
     */
    public Map<String, Object> getExtras()
    {
        if (this.extras == null)
        {
            this.extras = new HashMap<>();
        }
        return this.extras;
    }

    public String getAdId()
    {
        return this.adId;
    }
}
