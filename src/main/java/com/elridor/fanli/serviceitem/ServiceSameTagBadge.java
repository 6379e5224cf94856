/*
 * Holds one badge's state, resident flag, integer timestamp and tag, and is the element type
 * ServiceBadgeManager stores, merges and persists. Equality is by tag alone, which is how the
 * manager's indexOf calls pair incoming badges with stored ones; writeToJson and copy carry all
 * four fields.
 */
package com.elridor.fanli.serviceitem;

import androidx.annotation.NonNull;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceSameTagBadge implements Serializable
{
    /**
     * Key names written into the stored JSON array, one object per badge.
     */
    private static final String KEY_STATE = "state";
    private static final String KEY_RESIDENT = "resident";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_TAG = "tag";

    /**
     * ServiceBadgeManager.saveBadge sets this to 0 when resident is 0.
     */
    private int state = 0;
    private int resident = 0;
    /**
     * Compared with > in ServiceBadgeManager.saveBadges, so an equal timestamp does not replace a
     * stored badge.
     */
    private int timeStamp = 0;
    private String tag = "";

    public ServiceSameTagBadge() {

    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getResident() {
        return resident;
    }

    public void setResident(int resident) {
        this.resident = resident;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimestamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Overwrites every field, tag included, in place on the stored instance and returns it.
     */
    public ServiceSameTagBadge copy(@NonNull ServiceSameTagBadge badge) {
        this.state = badge.getState();
        this.resident = badge.getResident();
        this.timeStamp = badge.getTimeStamp();
        this.tag = badge.getTag();
        return this;
    }

    /**
     * Returns null on JSONException; persistBadges then leaves this badge out of storage.
     */
    public JSONObject writeToJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(KEY_STATE, state);
            jsonObj.put(KEY_RESIDENT, resident);
            jsonObj.put(KEY_TIMESTAMP, timeStamp);
            jsonObj.put(KEY_TAG, tag);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObj = null;
        }
        return jsonObj;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ServiceSameTagBadge) {
            ServiceSameTagBadge target = (ServiceSameTagBadge) obj;

            if (target == null) {
                return false;
            } else {
                // Only tags are compared; other argument types fall back to Object identity.
                return tag.equals(target.getTag());
            }
        } else {
            return super.equals(obj);
        }
    }
}
