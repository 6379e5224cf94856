/*
 * Writes Reminder objects into the ObjectBox store in a single native call. The factory creates a
 * cursor per transaction, and the column constants cache Reminder_ property ids. put sends the
 * hour and minute, commits the record under the entity's id and copies the returned id into the
 * entity.
 */
package com.obraren.jdd.entity.objectbox;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;

/**
 * 提醒Cursor
 */
public final class ReminderCursor extends Cursor<Reminder> {
    @Internal
    static final class ReminderCursorFactory implements CursorFactory<Reminder> {
        @Override
        public Cursor<Reminder> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ReminderCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final Reminder_.ReminderIdGetter idGetter = Reminder_.__ID_GETTER;

    private final static int hourColumn = Reminder_.hour.id;
    private final static int minuteColumn = Reminder_.minute.id;

    public ReminderCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Reminder_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Reminder entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(Reminder entity) {
        String hour = entity.getHour();
        int __id1 = hour != null ? hourColumn : 0;
        String minute = entity.getMinute();
        int __id2 = minute != null ? minuteColumn : 0;

        // Flag 3 opens and commits the record in one call. Only the first two string slots carry
        // data, and a null hour or minute has column 0 so it is skipped. An entity id of 0 makes
        // the store assign a new one.
        long __insertedId = collect313311(cursor, entity.getId(), 3,
                __id1, hour,
                __id2, minute,
                0, null,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setId(__insertedId);
        return __insertedId;
    }
}
