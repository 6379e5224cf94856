/*
 * Serializable payload for syncing categories, split into an expense group (Outcome) and an income
 * group (Income). Each group lists CategoryRequestItem entries to show and entries to delete. The
 * two group classes have the same shape, and their constructors turn a null list into a new empty
 * ArrayList so callers can iterate straight after construction. The setters store whatever they
 * are given, null included.
 */
package com.obraren.jdd.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类同步的数据类型
 */
public class CategorySyncData implements Serializable {
    /**
     * Either group can be null here; unlike the lists inside the groups, the outer constructor
     * does not replace null.
     */
    private Outcome outcome;
    private Income income;

    public CategorySyncData(Outcome outcome, Income income) {
        this.outcome = outcome;
        this.income = income;
    }

    public Outcome getOutcome() {
        return outcome;
    }

    public void setOutcome(Outcome outcome) {
        this.outcome = outcome;
    }

    public Income getIncome() {
        return income;
    }

    public void setIncome(Income income) {
        this.income = income;
    }

    public static class Outcome implements Serializable {
        private List<CategoryRequestItem> show;
        private List<CategoryRequestItem> delete;

        /**
         * The given lists are kept by reference, not copied. For example, new Outcome(null, items)
         * yields a new empty show list and uses the same items list as delete.
         */
        public Outcome(List<CategoryRequestItem> show, List<CategoryRequestItem> delete) {
            if (show == null) {
                this.show = new ArrayList<>();
            } else {
                this.show = show;
            }

            if (delete == null) {
                this.delete = new ArrayList<>();
            } else {
                this.delete = delete;
            }
        }

        public List<CategoryRequestItem> getDelete() {
            return delete;
        }

        /**
         * Replaces the list directly; a null here is not turned into an empty list as it is in the
         * constructor.
         */
        public void setDelete(List<CategoryRequestItem> delete) {
            this.delete = delete;
        }

        public List<CategoryRequestItem> getShow() {
            return show;
        }

        public void setShow(List<CategoryRequestItem> show) {
            this.show = show;
        }
    }

    public static class Income implements Serializable {
        private List<CategoryRequestItem> show;
        private List<CategoryRequestItem> delete;

        /**
         * Same null handling as Outcome: new Income(list, null) keeps list as show and creates an
         * empty delete list.
         */
        public Income(List<CategoryRequestItem> show, List<CategoryRequestItem> delete) {
            if (show == null) {
                this.show = new ArrayList<>();
            } else {
                this.show = show;
            }

            if (delete == null) {
                this.delete = new ArrayList<>();
            } else {
                this.delete = delete;
            }
        }

        public List<CategoryRequestItem> getDelete() {
            return delete;
        }

        public void setDelete(List<CategoryRequestItem> delete) {
            this.delete = delete;
        }

        public List<CategoryRequestItem> getShow() {
            return show;
        }

        public void setShow(List<CategoryRequestItem> show) {
            this.show = show;
        }
    }

    /**
     * One category as sent in a sync request; categoryType is kept as a raw int, and no field is
     * checked for null or empty values.
     */
    public static class CategoryRequestItem implements Serializable {

        private String categoryId;
        private String categoryName;
        private int categoryType;
        private String iconName;

        public CategoryRequestItem(String categoryId, String categoryName, int categoryType, String iconName) {
            this.categoryId = categoryId;
            this.categoryName = categoryName;
            this.categoryType = categoryType;
            this.iconName = iconName;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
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

        public String getIconName() {
            return iconName;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }
    }
}
