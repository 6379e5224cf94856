/*
 * Models a bookkeeping category, default or custom, for expenses or income, as an ObjectBox
 * entity. The state field marks it visible, hidden or deleted, and the type field separates
 * default and custom expense and income categories; the is-methods test those codes. assignFrom
 * and mergeFrom copy data from another instance into this one. Neither copies id, so the target
 * keeps its stored identity.
 */
package com.obraren.jdd.entity.objectbox;

import android.text.TextUtils;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 记账分类项（默认，自定义）
 */
@Entity
public class TallyCategory {

    @Id
    long id;//主键
    private long index;
    /**
     * Starts as "" rather than null, so TallyCategoryCursor writes it for a new instance. A null
     * value would get column 0 and be skipped.
     */
    private String categoryId = "";//分类ID
    private String categoryIcon;//分类图标
    private String categoryName;//分类名称
    private int categoryType;//分类类型
    private int state;//分类状态，-1：隐藏，0：显示，-2：已删除
    private long createTime;//创建时间

    public static final int STATE_DELETED = -2;
    public static final int STATE_HIDEN = -1;
    public static final int STATE_VISIBLE = 0;

    public static final int TYPE_DEFAULT_EXPENSES = 1;
    public static final int TYPE_CUSTOM_EXPENSES = 2;
    public static final int TYPE_DEFAULT_INCOME = 3;
    public static final int TYPE_CUSTOM_INCOME = 4;
    /**
     * Type 5 counts as neither custom nor expense in isCustom and isExpenses.
     */
    public static final int TYPE_DEFAULT_SETTING = 5;
    public static final String DEFAULT_USER = "defaultUser";//默认用户

    public TallyCategory() {
    }

    public TallyCategory(long index, String categoryId, String categoryIcon, String categoryName, int categoryType, int state, long createTime) {
        this.index = index;
        this.categoryId = categoryId;
        this.categoryIcon = categoryIcon;
        this.categoryName = categoryName;
        this.categoryType = categoryType;
        this.state = state;
        this.createTime = createTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isVisible() {
        return state == STATE_VISIBLE;
    }

    public boolean isHidden() {
        return state == STATE_HIDEN;
    }

    public boolean isDeleted() {
        return state == STATE_DELETED;
    }

    /**
     * True only for types 2 and 4; the default types 1 and 3 and type 5 give false.
     */
    public boolean isCustom() {
        return categoryType == TYPE_CUSTOM_EXPENSES || categoryType == TYPE_CUSTOM_INCOME;
    }

    public boolean isExpenses() {
        return categoryType == TYPE_DEFAULT_EXPENSES || categoryType == TYPE_CUSTOM_EXPENSES;
    }

    /**
     * 全覆盖
     */
    public TallyCategory assignFrom(TallyCategory src) {
        setIndex(src.getIndex());
        return mergeFrom(src);
    }

    /**
     * 合并
     */
    public TallyCategory mergeFrom(TallyCategory src) {
        // Tests this object's type before setCategoryType replaces it below. With this type 2 and
        // src type 1 carrying icon "a", the icon is copied and the type then becomes 1. With this
        // type 1 and src type 2, the old icon stays.
        if (isCustom() && !TextUtils.isEmpty(src.getCategoryIcon())) {//自定义分类，且不为空，更新分类图标
            setCategoryIcon(src.getCategoryIcon());
        }
        // TextUtils.isEmpty is true for both null and "", so a blank source id, name or icon
        // leaves the current value in place.
        if (!TextUtils.isEmpty(src.getCategoryId())) {
            setCategoryId(src.getCategoryId());
        }
        if (!TextUtils.isEmpty(src.getCategoryName())) {
            setCategoryName(src.getCategoryName());
        }
        // A src createTime of 0 or less keeps the current one.
        if (src.getCreateTime() > 0) {
            setCreateTime(src.getCreateTime());
        }

        // Type and state are copied without a check. A src built with the no-argument constructor
        // sets both to 0, and state 0 means visible.
        setCategoryType(src.getCategoryType());
        setState(src.getState());
        return this;
    }
}
