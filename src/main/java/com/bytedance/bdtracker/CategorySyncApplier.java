package com.bytedance.bdtracker;

import android.text.TextUtils;

import com.obraren.jdd.entity.CategorySyncData;
import com.obraren.jdd.entity.objectbox.TallyCategory;
import com.obraren.jdd.entity.objectbox.TallyCategory_;

import java.util.List;

import io.objectbox.Box;
import io.objectbox.query.Query;

/**
 * 类别同步：把类别设置的结果（显示列表及其顺序、移除列表）写入本地类别表
 */
public class CategorySyncApplier {

    public static void a(CategorySyncData data, String token) {
        if (data == null) {
            return;
        }
        if (data.getOutcome() != null) {
            apply(data.getOutcome().getShow(), data.getOutcome().getDelete());
        }
        if (data.getIncome() != null) {
            apply(data.getIncome().getShow(), data.getIncome().getDelete());
        }
    }

    /**
     * 显示列表中的类别设为显示并按列表顺序编号（设置格排最后）；移除列表中的默认类别设为隐藏，自定义类别设为已删除
     */
    private static void apply(List<CategorySyncData.CategoryRequestItem> show, List<CategorySyncData.CategoryRequestItem> delete) {
        Box<TallyCategory> box = AppContextHolder2.getBoxStore().boxFor(TallyCategory.class);
        for (int i = 0; show != null && i < show.size(); i++) {
            TallyCategory category = find(box, show.get(i));
            if (category != null) {
                category.setState(TallyCategory.STATE_VISIBLE);
                // 设置格（图标名含 setting）始终排在最后
                boolean setting = category.getCategoryIcon() != null && category.getCategoryIcon().contains("setting");
                category.setIndex(setting ? show.size() : i);
                box.put(category);
            }
        }
        for (int i = 0; delete != null && i < delete.size(); i++) {
            TallyCategory category = find(box, delete.get(i));
            if (category != null) {
                category.setState(category.isCustom() ? TallyCategory.STATE_DELETED : TallyCategory.STATE_HIDEN);
                box.put(category);
            }
        }
    }

    private static TallyCategory find(Box<TallyCategory> box, CategorySyncData.CategoryRequestItem item) {
        if (item == null || TextUtils.isEmpty(item.getCategoryName())) {
            return null;
        }
        Query<TallyCategory> query = box.query().equal(TallyCategory_.categoryType, item.getCategoryType())
                .equal(TallyCategory_.categoryName, item.getCategoryName()).build();
        return query.findFirst();
    }
}
