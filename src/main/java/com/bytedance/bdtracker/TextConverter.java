package com.bytedance.bdtracker;

/**
 * 显示用文字：未设置（null）时为空串
 */
public class TextConverter {
    public static String convert(String text) {
        return text == null ? "" : text;
    }
}
