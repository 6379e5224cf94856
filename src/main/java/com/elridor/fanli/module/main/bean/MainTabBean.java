/*
 * Holds the data for one bottom tab of the main screen: its id, title, type, selected and
 * unselected icon urls, page url, red-dot flag and order, plus three further fields that have
 * plain accessors. The red dot is stored as an int and read as a boolean through isShowRedPoint,
 * and clearRedPoint resets it. @Keep stops code shrinking from removing or renaming the class and
 * its members.
 */
package com.elridor.fanli.module.main.bean;

import androidx.annotation.Keep;

/**
 * 类 {@link MainTabBean} 用于描述首页底部tab信息
 */
@Keep
public class MainTabBean {
    /**
     * 首页底部菜单ID，3 为消息tab
     */
    private int id;

    /**
     * 首页底部菜单标题
     */
    private String title;

    /**
     * 首页底部菜单类型
     */
    private int type;

    /**
     * 首页底部未选中的图标
     */
    private String iconUnSelect;

    /**
     * 底部选中的图标
     */
    private String iconSelected;

    /**
     * 页面url
     */
    private String url;

    /**
     * 是否显示小红点
     */
    private int isShowRedPoint;

    /**
     * 首页tab的顺序
     */
    private int index;

    private int showType;

    private boolean jump;

    private String style;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIconUnSelect() {
        return iconUnSelect;
    }

    public void setIconUnSelect(String iconUnSelect) {
        this.iconUnSelect = iconUnSelect;
    }

    public String getIconSelected() {
        return iconSelected;
    }

    public void setIconSelected(String iconSelected) {
        this.iconSelected = iconSelected;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the raw stored value, whereas isShowRedPoint collapses it to a boolean.
     */
    public int getIsShowRedPoint() {
        return isShowRedPoint;
    }

    public void setIsShowRedPoint(int isShowRedPoint) {
        this.isShowRedPoint = isShowRedPoint;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Only the exact value 1 counts as showing the dot; 0, 2 or -1 all give false.
     */
    public boolean isShowRedPoint(){
        return isShowRedPoint == 1;
    }

    /**
     * Writes 0 through the setter. MainTabView.highlightTab calls this when the tab is selected,
     * but it does not redraw anything.
     */
    public void clearRedPoint(){
        setIsShowRedPoint(0);
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public boolean getJump() {
        return jump;
    }

    public void setJump(boolean jump) {
        this.jump = jump;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
