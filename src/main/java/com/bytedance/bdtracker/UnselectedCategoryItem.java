package com.bytedance.bdtracker;

import com.elridor.fanli.R;
import com.obraren.jdd.entity.objectbox.TallyCategory;

/**
 * 未选（隐藏）的类别：可加回已选
 */
public class UnselectedCategoryItem extends CategoryItem {
    public UnselectedCategoryItem(long id, String icon, long sortNum, String name, int categoryType, int state, String parentId) {
        super(id, icon, sortNum, name, categoryType, state, parentId);
    }

    public static UnselectedCategoryItem from(TallyCategory category) {
        return new UnselectedCategoryItem(category.getId(), category.getCategoryIcon(), category.getIndex(),
                category.getCategoryName(), category.getCategoryType(), category.getState(), category.getCategoryId());
    }

    @Override
    protected int getAdapterId() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_category_unselected;
    }
}
