/*
 * Adapts a SelfAppBean to AdAppItem, reading each value from the wrapped bean; the source is
 * always "self" and the type always 0.
 */
package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.offerwallAd.provider.self.SelfAppBean;

public class SelfAppItem extends AdAppItem<SelfAppBean> {

    public SelfAppItem(SelfAppBean data) {
        super(data);
    }

    @Override
    public String getDownloadUrl() {
        return data.getDownloadUrl();
    }

    /**
     * Returns the same URL as getDownloadUrl, so the file lookup and the download derive the same
     * path.
     */
    @Override
    public String getFileUrl() {
        return data.getDownloadUrl();
    }

    @Override
    public String getPackageName() {
        return data.getAppPackageName();
    }

    @Override
    public String getRewardText() {
        return data.getRewardAmount();
    }

    /**
     * Package id and package name come from the same bean value; install checks and app launch use
     * this one.
     */
    @Override
    public String getPackageId() {
        return data.getAppPackageName();
    }

    @Override
    public String getIconUrl() {
        return data.getAppIcon();
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getAppName() {
        return data.getAppName();
    }

    @Override
    public String getSource() {
        return "self";
    }

}
