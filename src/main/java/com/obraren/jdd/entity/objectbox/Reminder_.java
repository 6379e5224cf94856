package com.obraren.jdd.entity.objectbox;

import com.bytedance.bdtracker.fns;
import com.bytedance.bdtracker.fnt;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;

/**
 * 提醒实体
 */
public final class Reminder_ implements EntityInfo<Reminder> {

    /**
     * The second argument is the column id used by ReminderCursor.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");
    public final static Property hour = new Property(1, 2, String.class, "hour");
    public final static Property minute = new Property(2, 3, String.class, "minute");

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

    /**
     * Must stay unique across the entities in the store model.
     */
    public static final int __ENTITY_ID = 6;
    public static final Class<Reminder> __ENTITY_CLASS = Reminder.class;

    public static final String __DB_NAME = "Reminder";


    /**
     * The store creates Reminder cursors through this factory.
     */
    public static final fns<Reminder> __CURSOR_FACTORY = new ReminderCursor.ReminderCursorFactory();

    @Internal
    static final ReminderIdGetter __ID_GETTER = new ReminderIdGetter();

    public static final Reminder_ __INSTANCE = new Reminder_();

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public fnt<Reminder> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public fns<Reminder> getCursorFactory() {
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

    /**
     * Reads the id through the getter because the field is private.
     */
    @Internal
    static final class ReminderIdGetter implements fnt<Reminder> {
        @Override
        public long a(Reminder entity) {
            return entity.getId();
        }
    }

}
