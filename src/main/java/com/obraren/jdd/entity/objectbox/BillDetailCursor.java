/*
 * Writes BillDetail objects into an ObjectBox store through a native cursor. The nested factory
 * makes one cursor per transaction handle, and the static column constants cache the model
 * property ids from BillDetail_. put streams the seventeen non-id values through four collect
 * calls that build one pending record. The first call opens the record, the middle ones add to it,
 * and the last commits it under the entity's id. The id the store returns is then copied back into
 * the entity.
 */
package com.obraren.jdd.entity.objectbox;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;

/**
 * 明细记录Cursor
 */
public final class BillDetailCursor extends Cursor<BillDetail> {
    @Internal
    static final class BillDetailCursorFactory implements CursorFactory<BillDetail> {
        @Override
        public Cursor<BillDetail> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new BillDetailCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final BillDetail_.BillDetailIdGetter idGetter = BillDetail_.__ID_GETTER;

    /**
     * These hold model property ids (the third Property argument), not ordinals: billIdColumn is
     * 21 and moneyColumn is 5. Passing 0 in place of one makes a collect call skip that slot.
     */
    private final static int billIdColumn = BillDetail_.billId.id;
    private final static int categoryTypeColumn = BillDetail_.categoryType.id;
    private final static int moneyColumn = BillDetail_.money.id;
    private final static int remarkColumn = BillDetail_.remark.id;
    private final static int timestampColumn = BillDetail_.timestamp.id;
    private final static int updateTimestampColumn = BillDetail_.updateTimestamp.id;
    private final static int isSyncToServerColumn = BillDetail_.isSyncToServer.id;
    private final static int isDeletedColumn = BillDetail_.isDeleted.id;
    private final static int yearColumn = BillDetail_.year.id;
    private final static int monthColumn = BillDetail_.month.id;
    private final static int weekColumn = BillDetail_.week.id;
    private final static int dayColumn = BillDetail_.day.id;
    private final static int categoryNameColumn = BillDetail_.categoryName.id;
    private final static int categoryIconColumn = BillDetail_.categoryIcon.id;
    private final static int userIdColumn = BillDetail_.userId.id;
    private final static int imagePathColumn = BillDetail_.imagePath.id;
    private final static int imageUrlColumn = BillDetail_.imageUrl.id;

    public BillDetailCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BillDetail_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(BillDetail entity) {
        return idGetter.getId(entity);
    }

    /**
     * 保存
     */
    @Override
    public long put(BillDetail entity) {
        String billId = entity.getBillId();
        // A null string is sent with column 0 so it is skipped, not stored; a null billId gives
        // __id1 = 0.
        int __id1 = billId != null ? billIdColumn : 0;
        String money = entity.money;
        int __id5 = money != null ? moneyColumn : 0;
        String remark = entity.remark;
        int __id6 = remark != null ? remarkColumn : 0;
        String categoryName = entity.categoryName;
        int __id15 = categoryName != null ? categoryNameColumn : 0;
        // Flag 1 opens a multi-call put. The key is 0 here because the id is only given on the
        // completing call.
        collect400000(cursor, 0, 1,
                __id1, billId,
                __id5, money,
                __id6, remark,
                __id15, categoryName
        );

        String categoryIcon = entity.categoryIcon;
        int __id16 = categoryIcon != null ? categoryIconColumn : 0;
        String userId = entity.userId;
        int __id17 = userId != null ? userIdColumn : 0;
        String imagePath = entity.imagePath;
        int __id27 = imagePath != null ? imagePathColumn : 0;
        String imageUrl = entity.imageUrl;
        int __id28 = imageUrl != null ? imageUrlColumn : 0;


        // Flag 0 adds to the same pending record, since one collect400000 call carries at most
        // four strings.
        collect400000(cursor, 0, 0,
                __id16, categoryIcon,
                __id17, userId,
                __id27, imagePath,
                __id28, imageUrl
        );

        long timestamp = entity.timestamp;
        long updateTimestamp = entity.updateTimestamp;
        int categoryType = entity.categoryType;
        int year = entity.year;
        int month = entity.month;
        int week = entity.week;

        // The string and byte-array slots are skipped. categoryType, an int, rides in the third
        // long slot, and year, month and week fill the three int slots. The float and double slots
        // are unused.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                timestampColumn, timestamp,
                updateTimestampColumn, updateTimestamp,
                categoryTypeColumn, categoryType,//账单分类，支出/收入
                yearColumn, year,
                monthColumn, month,
                weekColumn, week,
                0, 0, 0, 0);


        byte isSyncToServer = entity.isSyncToServer ? (byte) 1 : (byte) 0;
        byte isDeleted = entity.isDeleted ? (byte) 1 : (byte) 0;
        int day = entity.day;
        // Flag 2 commits the record keyed by entity.id, where 0 makes the store assign a new id.
        // day goes through a long slot, and the flags go as bytes 1 or 0.
        long __insertedId = collect004000(cursor, entity.id, 2,
                dayColumn, day,
                isSyncToServerColumn, isSyncToServer,
                isDeletedColumn, isDeleted, 0, 0);


        // With the id written back, a later put of the same object updates it instead of inserting
        // another.
        entity.id = __insertedId;
        return __insertedId;
    }
}
