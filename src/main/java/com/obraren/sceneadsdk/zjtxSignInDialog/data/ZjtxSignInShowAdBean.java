package com.obraren.sceneadsdk.zjtxSignInDialog.data;

/** Whether the sign-in dialog shows an ad. */
public class ZjtxSignInShowAdBean {
    private boolean showAd;

    public boolean isShowAd() {
        return showAd;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }
}
