/*
 * Describes the BillDetail entity to ObjectBox: its class, names, model entity id and the Property
 * objects used for queries and column ids. It also supplies the hooks the store uses to read ids
 * and open cursors. BillDetailCursor takes its column constants and id getter from the static
 * fields here, while the store gets the cursor factory and property list through the EntityInfo
 * methods. The two classes therefore refer to each other only through static fields.
 */
package com.obraren.jdd.entity.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;

/**
 * 明细记录实体
 */
public final class BillDetail_ implements EntityInfo<BillDetail> {
    /**
     * This is the first static field, so it is already set when the Property constructors below
     * receive it as their owner.
     */
    public static final BillDetail_ __INSTANCE = new BillDetail_();


    /**
     * The arguments are owner, ordinal, model property id, Java type and name; the id property
     * adds the id flag and a database name. Each ordinal equals the property's position in
     * __ALL_PROPERTIES (0 to 17). The model id (20 here, 21 for billId) is the column number
     * BillDetailCursor writes to.
     */
    public final static Property id = new Property(__INSTANCE, 0, 20, long.class, "id", true, "id");
    public final static Property billId = new Property(__INSTANCE, 1, 21, String.class, "billId");//关联ID
    public final static Property categoryType = new Property(__INSTANCE, 2, 9, int.class, "categoryType");//账单分类，支出/收入
    public final static Property money = new Property(__INSTANCE, 3, 5, String.class, "money");//金额
    public final static Property remark = new Property(__INSTANCE, 4, 6, String.class, "remark");//备注
    public final static Property timestamp = new Property(__INSTANCE, 5, 13, long.class, "timestamp");//时间戳
    public final static Property updateTimestamp = new Property(__INSTANCE, 6, 25, long.class, "updateTimestamp");//更新时间
    public final static Property isSyncToServer = new Property(__INSTANCE, 7, 14, boolean.class, "isSyncToServer");//是否同步到远程服务器
    public final static Property isDeleted = new Property(__INSTANCE, 8, 22, boolean.class, "isDeleted");//标记删除


    public final static Property year = new Property(__INSTANCE, 9, 10, int.class, "year");//用来计算的年
    public final static Property month = new Property(__INSTANCE, 10, 11, int.class, "month");//用来计算的月
    public final static Property week = new Property(__INSTANCE, 11, 17, int.class, "week");//用来计算的周
    public final static Property day = new Property(__INSTANCE, 12, 12, int.class, "day");//用来计算的日


    public final static Property categoryName = new Property(__INSTANCE, 13, 18, String.class, "categoryName");//分类名
    public final static Property categoryIcon = new Property(__INSTANCE, 14, 19, String.class, "categoryIcon");//分类图标

    public final static Property userId = new Property(__INSTANCE, 15, 16, String.class, "userId");//用户ID

    public final static Property imagePath = new Property(__INSTANCE, 16, 26, String.class, "imagePath");//图片的本地路径
    public final static Property imageUrl = new Property(__INSTANCE, 17, 27, String.class, "imageUrl");//图片的URL路径


    /**
     * The order must follow the ordinals given above, since ordinal n names entry n.
     */
    public static final Property[] __ALL_PROPERTIES = {
            id,
            billId,
            categoryType,
            money,
            remark,
            timestamp,
            updateTimestamp,
            isSyncToServer,
            isDeleted,
            year,
            month,
            week,
            day,
            categoryName,
            categoryIcon,
            userId,
            imagePath,
            imageUrl
    };

    public final static Property __ID_PROPERTY = id;

    @Override
    public Class<BillDetail> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final String __ENTITY_NAME = "BillDetail";

    /**
     * This is the entity id in the store's model, set apart from Message_ (7) and Reminder_ (6).
     */
    public static final int __ENTITY_ID = 1;

    public static final Class<BillDetail> __ENTITY_CLASS = BillDetail.class;

    public static final String __DB_NAME = "BillDetail";


    /**
     * Shared by every transaction; each createCursor call wraps a new native handle in a
     * BillDetailCursor.
     */
    public static final CursorFactory<BillDetail> __CURSOR_FACTORY = new BillDetailCursor.BillDetailCursorFactory();

    @Internal
    static final BillDetailIdGetter __ID_GETTER = new BillDetailIdGetter();


    @Internal
    static final class BillDetailIdGetter implements IdGetter<BillDetail> {
        @Override
        public long getId(BillDetail entity) {
            return entity.id;
        }
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BillDetail> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BillDetail> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

}
