package com.bytedance.bdtracker;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.elridor.fanli.R;
import com.obraren.jdd.entity.objectbox.TallyCategory;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 类别设置列表的一行（图标、名称、操作按钮）；已选与未选两种行共用
 */
public abstract class CategoryItem implements IMultiItem {
    private final long id;
    private final String icon;
    private final long sortNum;
    private final String name;
    private final int categoryType;
    private final int state;
    private final String parentId;
    private OnCategoryItemClickListener listener;

    protected CategoryItem(long id, String icon, long sortNum, String name, int categoryType, int state, String parentId) {
        this.id = id;
        this.icon = icon;
        this.sortNum = sortNum;
        this.name = name;
        this.categoryType = categoryType;
        this.state = state;
        this.parentId = parentId;
    }

    /** 所在列表：-2 已选，0 未选 */
    protected abstract int getAdapterId();

    public void setListener(OnCategoryItemClickListener listener) {
        this.listener = listener;
    }

    public long getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public long getSortNum() {
        return sortNum;
    }

    public String getName() {
        return name;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public int getState() {
        return state;
    }

    public String getParentId() {
        return parentId;
    }

    /** 自定义类别（删除后不进入未选列表） */
    public boolean isCustom() {
        return categoryType == TallyCategory.TYPE_CUSTOM_EXPENSES || categoryType == TallyCategory.TYPE_CUSTOM_INCOME;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder) {
        Context context = holder.itemView.getContext();
        holder.setText(R.id.tv_category_item_name, name);
        ImageView iconView = holder.find(R.id.iv_category_item_icon);
        iconView.setImageResource(context.getResources().getIdentifier(
                icon.contains("_bill") ? icon : icon + "_bill", "mipmap", context.getPackageName()));
        holder.find(R.id.iv_category_item_action).setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(getAdapterId(), holder.getAdapterPosition());
            }
        });
    }
}
