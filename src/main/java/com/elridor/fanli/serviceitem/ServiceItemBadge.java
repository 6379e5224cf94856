/*
 * Holds one badge's state, resident flag, integer timestamp and tag, writes them to a JSONObject
 * under fixed keys and copies them from another badge. Equality is by tag alone, so list lookups
 * such as indexOf match badges that share a tag whatever their other fields hold.
 */
package com.elridor.fanli.serviceitem;

import androidx.annotation.NonNull;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceItemBadge implements Serializable
{
    /**
     * Key names used by writeToJson; any reader of this JSON must use the same strings.
     */
    private static final String KEY_STATE = "state";
    private static final String KEY_RESIDENT = "resident";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_TAG = "tag";

    private int state = 0;
    private int resident = 0;
    /**
     * An int that starts at 0, so any positive timestamp counts as newer than an unset one.
     */
    private int timeStamp = 0;
    private String tag = "";

    public ServiceItemBadge() {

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
     * Overwrites all four fields, the tag included, and returns this for chaining.
     */
    public ServiceItemBadge copy(@NonNull ServiceItemBadge badge) {
        this.state = badge.getState();
        this.resident = badge.getResident();
        this.timeStamp = badge.getTimeStamp();
        this.tag = badge.getTag();
        return this;
    }

    /**
     * Returns null when a put throws, so callers must skip a null result.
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
        // Only the tag is compared; an argument of another type falls back to Object.equals, which
        // is identity.
        if (obj instanceof ServiceItemBadge) {
            ServiceItemBadge target = (ServiceItemBadge) obj;

            if (target == null) {
                return false;
            } else {
                return tag.equals(target.getTag());
            }
        } else {
            return super.equals(obj);
        }
    }
}
