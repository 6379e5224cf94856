/*
 * Serializable bean describing one service item: tab, link, module name, launch value, order,
 * title text, color and URL, load mode, tint flag and tab icon type. Equality uses only htmlUrl
 * and title, compared with TextUtils.equals so that two null values count as equal.
 */
package com.elridor.fanli.serviceitem;

import android.text.TextUtils;

import java.io.Serializable;

public class ServiceItemValue implements Serializable
{
    /**
     * Every String field starts as an empty string, so a value is null only if a setter stores
     * null.
     */
    private String tab = "";
    //链接
    private String htmlUrl = "";
    private String moduleName = "";
    private String launch = "";
    //顺序
    private int tabIndex = Integer.MAX_VALUE;
    //标题
    private String title = "";
    /**
     * Default title color, a hex color string used until setTitleColor replaces it.
     */
    private String titleColor = "#4f8ae5";
    private String titleUrl = "";
    /**
     * loadMode and tabIconType start at 0, while the order field above starts at
     * Integer.MAX_VALUE, the largest int.
     */
    private int loadMode = 0;
    /**
     * Defaults to true until setTintable changes it.
     */
    private boolean tintable = true;
    private int tabIconType = 0;

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getLaunch() {
        return launch;
    }

    public void setLaunch(String launch) {
        this.launch = launch;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * Any int is accepted; an item that never has this called keeps Integer.MAX_VALUE.
     */
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    public boolean isTintable() {
        return tintable;
    }

    public void setTintable(boolean tintable) {
        this.tintable = tintable;
    }

    public int getTabIconType() {
        return tabIconType;
    }

    public void setTabIconType(int tabIconType) {
        this.tabIconType = tabIconType;
    }

    @Override
    public boolean equals(Object obj) {
        // Two items with the same link and title are equal even when tab, order, colors or modes
        // differ; an argument of another type falls back to Object identity.
        if (obj instanceof ServiceItemValue) {
            ServiceItemValue item = (ServiceItemValue) obj;
            return item != null
                    && TextUtils.equals(item.getHtmlUrl(), htmlUrl)
                    && TextUtils.equals(item.getTitle(), title);
        } else {
            return super.equals(obj);
        }
    }
}
