package com.bytedance.bdtracker;

import com.elridor.fanli.R;
import com.obraren.jdd.entity.objectbox.TallyCategory;

/**
 * 已选（显示中）的类别：可删除、可拖动排序
 */
public class SelectedCategoryItem extends CategoryItem {
    public SelectedCategoryItem(long id, String icon, long sortNum, String name, int categoryType, int state, String parentId) {
        super(id, icon, sortNum, name, categoryType, state, parentId);
    }

    public static SelectedCategoryItem from(TallyCategory category) {
        return new SelectedCategoryItem(category.getId(), category.getCategoryIcon(), category.getIndex(),
                category.getCategoryName(), category.getCategoryType(), category.getState(), category.getCategoryId());
    }

    @Override
    protected int getAdapterId() {
        return -2;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_category_selected;
    }
}
