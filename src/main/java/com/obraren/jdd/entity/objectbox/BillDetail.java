package com.obraren.jdd.entity.objectbox;

import android.text.TextUtils;

import com.obraren.jdd.utils.DateTimeUtils;

import java.io.Serializable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 明细记录（一笔账）；字段由 BillDetailCursor 直接读取
 */
@Entity
public class BillDetail implements Serializable {

    @Id
    long id;//主键
    String billId = "";//关联ID（本机记的账为空串，同步后为服务器的账单 ID）
    int categoryType;//账单分类，支出/收入（同 TallyCategory 的类型）
    String money;//金额
    String remark;//备注
    long timestamp;//时间戳
    long updateTimestamp;//更新时间
    boolean isSyncToServer;//是否同步到远程服务器
    boolean isDeleted;//标记删除
    int year;//用来计算的年
    int month;//用来计算的月
    int week;//用来计算的周
    int day;//用来计算的日
    String categoryName;//分类名
    String categoryIcon;//分类图标
    String userId;//用户ID
    String imagePath;//图片的本地路径
    String imageUrl;//图片的URL路径

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public boolean isSyncToServer() {
        return isSyncToServer;
    }

    public void setSyncToServer(boolean syncToServer) {
        isSyncToServer = syncToServer;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 显示用的图片：本地路径优先，否则为 URL
     */
    public String getImageUri() {
        return TextUtils.isEmpty(imagePath) ? imageUrl : imagePath;
    }

    /**
     * 是否支出（默认或自定义支出分类）
     */
    public boolean isExpenses() {
        return categoryType == TallyCategory.TYPE_DEFAULT_EXPENSES || categoryType == TallyCategory.TYPE_CUSTOM_EXPENSES;
    }

    /**
     * 记账日期，如 2021-03-05
     */
    public String getDate() {
        return DateTimeUtils.formatMillis(timestamp, DateTimeUtils.FormatTimeType.yyyyMMdd_en);
    }

    /**
     * 一年中的第几天
     */
    public int getDayOfYear() {
        return DateTimeUtils.dayOfYearOf(year, month, day);
    }

    /**
     * 一月中的第几天
     */
    public int getDayOfMonth() {
        return DateTimeUtils.dayOfMonthOf(year, month, day);
    }

    /**
     * 用另一笔账的内容覆盖本账（主键 id 不变），返回自身
     */
    public BillDetail updateData(BillDetail other) {
        if (other != null) {
            billId = other.billId;
            categoryType = other.categoryType;
            money = other.money;
            remark = other.remark;
            timestamp = other.timestamp;
            updateTimestamp = other.updateTimestamp;
            isSyncToServer = other.isSyncToServer;
            isDeleted = other.isDeleted;
            year = other.year;
            month = other.month;
            week = other.week;
            day = other.day;
            categoryName = other.categoryName;
            categoryIcon = other.categoryIcon;
            userId = other.userId;
            imagePath = other.imagePath;
            imageUrl = other.imageUrl;
        }
        return this;
    }
}
