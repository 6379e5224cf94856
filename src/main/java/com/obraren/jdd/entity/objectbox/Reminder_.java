/*
 * Describes the Reminder entity to ObjectBox: its class, names, model entity id (6), and the three
 * Property objects whose ids ReminderCursor writes by. The EntityInfo methods hand the store the
 * id getter and cursor factory. Each of them returns a shared static field.
 */
package com.obraren.jdd.entity.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;

/**
 * 提醒实体
 */
public final class Reminder_ implements EntityInfo<Reminder> {
    /**
     * This comes first among the static fields, so the Property constructors below receive a
     * non-null owner.
     */
    public static final Reminder_ __INSTANCE = new Reminder_();


    /**
     * Ordinals 0 to 2 match the __ALL_PROPERTIES order. The model ids 2 and 3 for hour and minute
     * are the columns ReminderCursor writes to.
     */
    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property hour = new Property(__INSTANCE, 1, 2, String.class, "hour");
    public final static Property minute = new Property(__INSTANCE, 2, 3, String.class, "minute");

    public final static Property[] __ALL_PROPERTIES = {
            id,
            hour,
            minute
    };

    public final static Property __ID_PROPERTY = id;

    @Override
    public Class<Reminder> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final String __ENTITY_NAME = "Reminder";

    public static final int __ENTITY_ID = 6;
    public static final Class<Reminder> __ENTITY_CLASS = Reminder.class;

    public static final String __DB_NAME = "Reminder";


    public static final CursorFactory<Reminder> __CURSOR_FACTORY = new ReminderCursor.ReminderCursorFactory();

    @Internal
    static final ReminderIdGetter __ID_GETTER = new ReminderIdGetter();


    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Reminder> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Reminder> getCursorFactory() {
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

    @Internal
    static final class ReminderIdGetter implements IdGetter<Reminder> {
        @Override
        public long getId(Reminder entity) {
            return entity.getId();
        }
    }

}
