/*
 * Writes TallyCategory objects into the ObjectBox store. The factory creates a cursor per
 * transaction, and the column constants cache TallyCategory_ property ids. put packs the three
 * strings, index, createTime, type and state into one native call that opens and commits the
 * record under the entity's id. It then copies the returned id into the entity.
 */
package com.obraren.jdd.entity.objectbox;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;

/**
 * 记账分类项Cursor（默认，自定义）
 */
public final class TallyCategoryCursor extends Cursor<TallyCategory> {

    @Internal
    static final class TallyCategoryCursorFactory implements CursorFactory<TallyCategory> {
        @Override
        public Cursor<TallyCategory> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new TallyCategoryCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final TallyCategory_.TallyCategoryIdGetter idGetter = TallyCategory_.__ID_GETTER;

    /**
     * These are model property ids from TallyCategory_. Passing 0 in place of one makes the native
     * call skip that slot.
     */
    private final static int indexColumn = TallyCategory_.index.id;
    private final static int categoryIdColumn = TallyCategory_.categoryId.id;
    private final static int categoryIconColumn = TallyCategory_.categoryIcon.id;
    private final static int categoryNameColumn = TallyCategory_.categoryName.id;
    private final static int categoryTypeColumn = TallyCategory_.categoryType.id;
    private final static int stateColumn = TallyCategory_.state.id;
    private final static int createTimeColumn = TallyCategory_.createTime.id;

    public TallyCategoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TallyCategory_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(TallyCategory entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(TallyCategory entity) {
        String categoryId = entity.getCategoryId();
        // A null string gets column 0 and is skipped. categoryId starts as "" in the entity, so it
        // is skipped only after being set to null.
        int __id2 = categoryId != null ? categoryIdColumn : 0;
        String categoryIcon = entity.getCategoryIcon();
        int __id3 = categoryIcon != null ? categoryIconColumn : 0;
        String categoryName = entity.getCategoryName();
        int __id4 = categoryName != null ? categoryNameColumn : 0;

        // Flag 3 opens and commits in one call keyed by the entity id, where 0 makes the store
        // assign a new one. index, createTime and the int categoryType fill the three long slots,
        // and state takes the first int slot.
        long id = collect313311(cursor, entity.getId(), 3,
                __id2, categoryId,//entity.getCategoryId()
                __id3, categoryIcon,//entity.getCategoryIcon()
                __id4, categoryName,//entity.getCategoryName()
                0, null,//没有该属性
                indexColumn, entity.getIndex(),
                createTimeColumn, entity.getCreateTime(),
                categoryTypeColumn, entity.getCategoryType(),
                stateColumn, entity.getState(),
                0, 0,//没有该属性，下同
                0, 0,
                0, 0.0f,
                0, 0.0);
        // With the id written back, a later put of this object updates its record instead of
        // adding another.
        entity.setId(id);
        return id;
    }
}
