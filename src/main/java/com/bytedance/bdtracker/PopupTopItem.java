package com.bytedance.bdtracker;

/**
 * Row of a top popup list: its text and the name of its mipmap icon.
 */
public class PopupTopItem {

    private final String text;
    private final String icon;

    public PopupTopItem(String text, String icon) {
        this.text = text;
        this.icon = icon;
    }

    public String a() {
        return text;
    }

    public String b() {
        return icon;
    }
}
