/*
 * Holds the image URL, launch URL and show type that GiftActivity uses for each gift, and is
 * Serializable so lists of gifts can travel as intent extras. equals and hashCode both use exactly
 * these three fields, and subclasses build their own equality on top of super.equals.
 */
package com.quavafen.gift;

import java.util.Objects;

import java.io.Serializable;

public class GiftDataInfo implements Serializable {
    private String imageUrl;
    private String launchUrl;
    private int showType;

    public static final int TYPE_NORMAL=1;
    public static final int TYPE_DOWNLOAD=2;
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String str) {
        imageUrl = str;
    }

    public String getLaunchUrl() {
        return this.launchUrl;
    }

    public void setLaunchUrl(String str) {
        this.launchUrl = str;
    }

    public int getShowType() {
        return this.showType;
    }

    public void setShowType(int i) {
        this.showType = i;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GiftDataInfo) {
            return Objects.equals(imageUrl, ((GiftDataInfo) o).imageUrl) &&
                    Objects.equals(launchUrl, ((GiftDataInfo) o).launchUrl) &&
                    this.showType == ((GiftDataInfo) o).showType;
        }
        // Anything that is not a GiftDataInfo falls back to Object identity.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts null URLs, matching the null-tolerant Objects.equals above.
        return Objects.hash(imageUrl, launchUrl, showType);
    }

    @Override
    public String toString() {
        StringBuilder sbBuilder = new StringBuilder();
        sbBuilder.append("mImageUrl = ").append(imageUrl).append(" mLaunchUrl = ").append(launchUrl)
                .append(" mShowType = ").append(showType);
        return sbBuilder.toString();
    }
}
