package com.obraren.jdd.entity.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * ObjectBox 的数据模型（与各实体的 X_ / XCursor 类的实体 ID、属性 ID 一致）及 BoxStore 构建入口
 */
public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(BillDetail_.__INSTANCE);
        builder.entity(TallyCategory_.__INSTANCE);
        builder.entity(User_.__INSTANCE);
        builder.entity(Reminder_.__INSTANCE);
        builder.entity(Message_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(7, 7310000000000700000L);
        modelBuilder.lastIndexId(0, 0L);
        EntityBuilder entityBuilder;

        entityBuilder = modelBuilder.entity("BillDetail");
        entityBuilder.id(1, 7310000000000100000L).lastPropertyId(27, 7310000000000100027L).flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(20, 7310000000000100020L).flags(PropertyFlags.ID);
        entityBuilder.property("billId", PropertyType.String).id(21, 7310000000000100021L);
        entityBuilder.property("categoryType", PropertyType.Int).id(9, 7310000000000100009L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("money", PropertyType.String).id(5, 7310000000000100005L);
        entityBuilder.property("remark", PropertyType.String).id(6, 7310000000000100006L);
        entityBuilder.property("timestamp", PropertyType.Long).id(13, 7310000000000100013L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("updateTimestamp", PropertyType.Long).id(25, 7310000000000100025L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("isSyncToServer", PropertyType.Bool).id(14, 7310000000000100014L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("isDeleted", PropertyType.Bool).id(22, 7310000000000100022L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("year", PropertyType.Int).id(10, 7310000000000100010L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("month", PropertyType.Int).id(11, 7310000000000100011L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("week", PropertyType.Int).id(17, 7310000000000100017L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("day", PropertyType.Int).id(12, 7310000000000100012L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("categoryName", PropertyType.String).id(18, 7310000000000100018L);
        entityBuilder.property("categoryIcon", PropertyType.String).id(19, 7310000000000100019L);
        entityBuilder.property("userId", PropertyType.String).id(16, 7310000000000100016L);
        entityBuilder.property("imagePath", PropertyType.String).id(26, 7310000000000100026L);
        entityBuilder.property("imageUrl", PropertyType.String).id(27, 7310000000000100027L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("TallyCategory");
        entityBuilder.id(3, 7310000000000300000L).lastPropertyId(12, 7310000000000300012L).flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(12, 7310000000000300012L).flags(PropertyFlags.ID);
        entityBuilder.property("index", PropertyType.Long).id(10, 7310000000000300010L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("categoryId", PropertyType.String).id(1, 7310000000000300001L);
        entityBuilder.property("categoryIcon", PropertyType.String).id(8, 7310000000000300008L);
        entityBuilder.property("categoryName", PropertyType.String).id(3, 7310000000000300003L);
        entityBuilder.property("categoryType", PropertyType.Int).id(9, 7310000000000300009L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("state", PropertyType.Int).id(5, 7310000000000300005L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("createTime", PropertyType.Long).id(6, 7310000000000300006L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("User");
        entityBuilder.id(4, 7310000000000400000L).lastPropertyId(17, 7310000000000400017L).flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(12, 7310000000000400012L).flags(PropertyFlags.ID);
        entityBuilder.property("accessToken", PropertyType.String).id(13, 7310000000000400013L);
        entityBuilder.property("userId", PropertyType.String).id(1, 7310000000000400001L);
        entityBuilder.property("phone", PropertyType.String).id(2, 7310000000000400002L);
        entityBuilder.property("unionAuth", PropertyType.String).id(16, 7310000000000400016L);
        entityBuilder.property("nickname", PropertyType.String).id(3, 7310000000000400003L);
        entityBuilder.property("gender", PropertyType.Int).id(4, 7310000000000400004L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("avatarUrl", PropertyType.String).id(5, 7310000000000400005L);
        entityBuilder.property("wxUnionId", PropertyType.String).id(6, 7310000000000400006L);
        entityBuilder.property("wxNickname", PropertyType.String).id(7, 7310000000000400007L);
        entityBuilder.property("qqOpenId", PropertyType.String).id(8, 7310000000000400008L);
        entityBuilder.property("qqNickname", PropertyType.String).id(9, 7310000000000400009L);
        entityBuilder.property("quickEditFlag", PropertyType.Int).id(10, 7310000000000400010L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("isLogin", PropertyType.Bool).id(14, 7310000000000400014L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("isSignIn", PropertyType.Int).id(17, 7310000000000400017L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("lastOperationTime", PropertyType.Long).id(11, 7310000000000400011L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("Reminder");
        entityBuilder.id(6, 7310000000000600000L).lastPropertyId(3, 7310000000000600003L).flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 7310000000000600001L).flags(PropertyFlags.ID);
        entityBuilder.property("hour", PropertyType.String).id(2, 7310000000000600002L);
        entityBuilder.property("minute", PropertyType.String).id(3, 7310000000000600003L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("Message");
        entityBuilder.id(7, 7310000000000700000L).lastPropertyId(8, 7310000000000700008L).flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 7310000000000700001L).flags(PropertyFlags.ID);
        entityBuilder.property("messageId", PropertyType.String).id(8, 7310000000000700008L);
        entityBuilder.property("title", PropertyType.String).id(2, 7310000000000700002L);
        entityBuilder.property("content", PropertyType.String).id(3, 7310000000000700003L);
        entityBuilder.property("redirectUrl", PropertyType.String).id(4, 7310000000000700004L);
        entityBuilder.property("redirectType", PropertyType.Int).id(5, 7310000000000700005L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("isRead", PropertyType.Bool).id(7, 7310000000000700007L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("timestamp", PropertyType.Long).id(6, 7310000000000700006L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();

        return modelBuilder.build();
    }
}
