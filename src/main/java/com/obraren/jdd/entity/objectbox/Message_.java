/*
 * Describes the Message entity to ObjectBox: its class, names, model entity id and the Property
 * objects that give MessageCursor its column ids. It also returns the id getter and cursor factory
 * the store uses when reading and writing Message objects. Every accessor returns one of the
 * static fields, so all callers share the same instances.
 */
package com.obraren.jdd.entity.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;

/**
 * 消息推送
 */
public final class Message_ implements EntityInfo<Message> {
    /**
     * Declared before the properties so that each Property gets a non-null owner during static
     * initialisation.
     */
    public static final Message_ __INSTANCE = new Message_();


    /**
     * The arguments are owner, ordinal, model property id, type and name; the id property adds the
     * id flag and a database name. Ordinals 0 to 7 follow __ALL_PROPERTIES, but the model ids do
     * not: isRead has ordinal 6 and id 7, and timestamp ordinal 7 and id 6. MessageCursor writes
     * by the ids.
     */
    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property messageId = new Property(__INSTANCE, 1, 8, String.class, "messageId");//消息ID
    public final static Property title = new Property(__INSTANCE, 2, 2, String.class, "title");//标题
    public final static Property content = new Property(__INSTANCE, 3, 3, String.class, "content");//内容
    public final static Property redirectUrl = new Property(__INSTANCE, 4, 4, String.class, "redirectUrl");//跳转网址
    public final static Property redirectType = new Property(__INSTANCE, 5, 5, int.class, "redirectType");//跳转类型
    public final static Property isRead = new Property(__INSTANCE, 6, 7, boolean.class, "isRead");//是否已读
    public final static Property timestamp = new Property(__INSTANCE, 7, 6, long.class, "timestamp");//时间戳

    public final static Property[] __ALL_PROPERTIES = {
            id,
            messageId,
            title,
            content,
            redirectUrl,
            redirectType,
            isRead,
            timestamp
    };

    public final static Property __ID_PROPERTY = id;
    public static final String __ENTITY_NAME = "Message";

    /**
     * The model entity id; BillDetail_ uses 1 and Reminder_ 6.
     */
    public static final int __ENTITY_ID = 7;

    public static final Class<Message> __ENTITY_CLASS = Message.class;

    public static final String __DB_NAME = "Message";


    public static final CursorFactory<Message> __CURSOR_FACTORY = new MessageCursor.MessageCursorFactory();

@Internal
    static final MessageIdGetter __ID_GETTER = new MessageIdGetter();


    @Override
    public Class<Message> getEntityClass() {
        return __ENTITY_CLASS;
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
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public IdGetter<Message> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Message> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class MessageIdGetter implements IdGetter<Message> {
        @Override
        public long getId(Message entity) {
            return entity.id;
        }
    }

}
