package com.bytedance.bdtracker;

import java.io.Serializable;

/**
 * 上传到服务器的一条账单同步记录
 */
public class BillSyncRecord implements Serializable {
    private final String billId;
    private final String money;
    private final String categoryId;
    private final String categoryName;
    private final int categoryType;
    private final long localId;
    private final String date;
    private final String icon;
    private final String remark;
    private final String state;
    private final long timestamp;
    private final String imageUrl;

    public BillSyncRecord(String billId, String money, String categoryId, String categoryName, int categoryType, long localId,
               String date, String icon, String remark, String state, long timestamp, String imageUrl) {
        this.billId = billId;
        this.money = money;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryType = categoryType;
        this.localId = localId;
        this.date = date;
        this.icon = icon;
        this.remark = remark;
        this.state = state;
        this.timestamp = timestamp;
        this.imageUrl = imageUrl;
    }

    public String getBillId() {
        return billId;
    }

    public String getMoney() {
        return money;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public long getLocalId() {
        return localId;
    }

    public String getDate() {
        return date;
    }

    public String getIcon() {
        return icon;
    }

    public String getRemark() {
        return remark;
    }

    public String getState() {
        return state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
