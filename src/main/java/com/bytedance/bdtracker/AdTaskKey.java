/*
 * Identifies an ad request by a request key together with its AdConfig, with equals and hashCode
 * overridden so instances can serve as hash keys. Equality combines the key with the config's
 * business, or with its task type when no business is set.
 */
package com.bytedance.bdtracker;

import android.os.Bundle;

import com.tmsdk.module.ad.AdConfig;

import java.util.Arrays;

public class AdTaskKey {

    public String requestKey;
    public AdConfig adConfig;

    /**
     * Each instance normally gets a freshly generated key, so two configs with the same business
     * stay distinct. The four listed businesses instead get the same constant key, so keys built
     * for one of them compare equal.
     */
    public AdTaskKey(AdConfig config) {
        requestKey = UniqueIdGenerator.generate();
        adConfig = config;
        // these businesses share a single fixed request key
        if (config.getBusiness() == AdConfig.BUSINESS.COIN_DOWNLOAD_APP_AD
                || config.getBusiness() == AdConfig.BUSINESS.COIN_DOWNLOAD_GAME_AD
                || config.getBusiness() == AdConfig.BUSINESS.COIN_CARD_GIVE
                || config.getBusiness() == AdConfig.BUSINESS.COIN_VIDEO_EXIT) {
            requestKey = AdKeyConstants.SHARED_REQUEST_KEY;
        }
    }

    public AdTaskKey(String key, int type, Bundle extra) {
        requestKey = key;
        adConfig = new AdConfig(type, extra);
    }

    public AdTaskKey(String key, AdConfig.BUSINESS business, Bundle extra) {
        requestKey = key;
        adConfig = new AdConfig(business, extra);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdTaskKey)) {
            return false;
        }
        AdTaskKey t = (AdTaskKey) obj;
        // A key with a business never equals one without. When both have one, business and
        // requestKey must match. When neither has one, task type and requestKey must match.
        if (t.adConfig.getBusiness() == null && adConfig.getBusiness() != null ||
                t.adConfig.getBusiness() != null && adConfig.getBusiness() == null) {
            return false;
        }

        if (t.adConfig.getBusiness() != null || adConfig.getBusiness() != null) {
            return t.adConfig.getBusiness().equals(adConfig.getBusiness()) && requestKey.equals(t.requestKey);
        } else {
            return t.adConfig.getTaskType() == adConfig.getTaskType() && requestKey.equals(t.requestKey);
        }
    }

    @Override
    public int hashCode() {
        // The business goes in as text, so a null business hashes as "null". Keys that differ only
        // by task type share a hash, which still agrees with equals.
        return Arrays.hashCode(new String[] {requestKey, "" + adConfig.getBusiness()});
    }
}
