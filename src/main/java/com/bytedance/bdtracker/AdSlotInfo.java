/*
 * Plain holder for one ad slot's position id, style id, ad type and title; position and style id
 * have setters but no getters.
 */
package com.bytedance.bdtracker;

public class AdSlotInfo {


    /**
     * 广告位ID
     */
    private int positionId;
    /**
     * 广告样式ID
     */
    private int styleId;

    /**
     * Stored as given, with no range check.
     */
    private int adType;

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;
}
