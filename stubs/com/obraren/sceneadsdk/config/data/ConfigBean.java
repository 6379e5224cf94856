// Stand-in for the scene-ad SDK's config data class (SDK part not in the tree): the fields its callers read from "scenead_config_service/api/sdkConfig/".
package com.obraren.sceneadsdk.config.data;

public class ConfigBean {
    private boolean showButton;
    private boolean showAdMarqueeView;
    private int turnTablePopInterval;
    private int idiomPopInterval;
    private int lockScreenStyle;
    private int lockScreenArticle;

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public boolean isShowAdMarqueeView() {
        return showAdMarqueeView;
    }

    public void setShowAdMarqueeView(boolean showAdMarqueeView) {
        this.showAdMarqueeView = showAdMarqueeView;
    }

    public int getTurnTablePopInterval() {
        return turnTablePopInterval;
    }

    public void setTurnTablePopInterval(int turnTablePopInterval) {
        this.turnTablePopInterval = turnTablePopInterval;
    }

    public int getIdiomPopInterval() {
        return idiomPopInterval;
    }

    public void setIdiomPopInterval(int idiomPopInterval) {
        this.idiomPopInterval = idiomPopInterval;
    }

    public int getLockScreenStyle() {
        return lockScreenStyle;
    }

    public void setLockScreenStyle(int lockScreenStyle) {
        this.lockScreenStyle = lockScreenStyle;
    }

    public int getLockScreenArticle() {
        return lockScreenArticle;
    }

    public void setLockScreenArticle(int lockScreenArticle) {
        this.lockScreenArticle = lockScreenArticle;
    }
}
