/*
 * Holds one package's priority and interval. It is read from and written to JSON with the keys
 * priority, pkgName and intervalSeconds, so cached entries parse the same way as server entries.
 */
package com.bytedance.bdtracker;

import org.json.JSONException;
import org.json.JSONObject;

public class PriorityEntry {
    private int priority;
    private String pkgName;
    private int intervalSeconds;

    public int getPriority() {
        return priority;
    }

    private void setPriority(int priority) {
        this.priority = priority;
    }

    public String getPkgName() {
        return pkgName;
    }

    private void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public int getIntervalSeconds() {
        return intervalSeconds;
    }

    public void setIntervalSeconds(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    /**
     * priority and pkgName are required and throw JSONException when absent; intervalSeconds
     * defaults to 0.
     */
    public void fromJson(JSONObject json) throws JSONException {
        setPriority(json.getInt("priority"));
        setPkgName(json.getString("pkgName"));
        setIntervalSeconds(json.optInt("intervalSeconds"));
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("priority", getPriority());
            json.put("pkgName", getPkgName());
            json.put("intervalSeconds", getIntervalSeconds());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
