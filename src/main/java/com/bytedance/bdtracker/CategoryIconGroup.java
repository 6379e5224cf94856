package com.bytedance.bdtracker;

import java.util.List;

/**
 * 添加类别页的一组图标：a() 组标题，b() 图标名列表，c() 当前选中的图标名
 */
public class CategoryIconGroup {
    private final String title;
    private final String selectedName;
    private final List<String> icons;

    public CategoryIconGroup(String title, String selectedName, List<String> icons) {
        this.title = title;
        this.selectedName = selectedName;
        this.icons = icons;
    }

    public String a() {
        return title;
    }

    public List<String> b() {
        return icons;
    }

    public String c() {
        return selectedName;
    }
}
