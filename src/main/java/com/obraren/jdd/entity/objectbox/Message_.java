package com.obraren.jdd.entity.objectbox;

import com.bytedance.bdtracker.fns;
import com.bytedance.bdtracker.fnt;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;

/**
 * 消息推送
 */
public final class Message_ implements EntityInfo<Message> {

    /**
     * The second argument is the column id used by MessageCursor. Example: timestamp sits at
     * position 7 but uses column id 6, so the two numbers must not be swapped.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");
    public final static Property messageId = new Property(1, 8, String.class, "messageId");//消息ID
    public final static Property title = new Property(2, 2, String.class, "title");//标题
    public final static Property content = new Property(3, 3, String.class, "content");//内容
    public final static Property redirectUrl = new Property(4, 4, String.class, "redirectUrl");//跳转网址
    public final static Property redirectType = new Property(5, 5, int.class, "redirectType");//跳转类型
    public final static Property isRead = new Property(6, 7, boolean.class, "isRead");//是否已读
    public final static Property timestamp = new Property(7, 6, long.class, "timestamp");//时间戳

    /**
     * Keep this array in the same order as the positions given to each Property.
     */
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
     * Must stay unique across the entities in the store model.
     */
    public static final int __ENTITY_ID = 7;

    public static final Class<Message> __ENTITY_CLASS = Message.class;

    public static final String __DB_NAME = "Message";


    /**
     * The store gets cursors for Message through this factory.
     */
    public static final fns<Message> __CURSOR_FACTORY = new MessageCursor.MessageCursorFactory();

@Internal
    static final MessageIdGetter __ID_GETTER = new MessageIdGetter();

    public static final Message_ __INSTANCE = new Message_();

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
    public fnt<Message> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public fns<Message> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the field directly; 0 marks a message that has not been stored yet.
     */
    @Internal
    static final class MessageIdGetter implements fnt<Message> {
        @Override
        public long a(Message entity) {
            return entity.id;
        }
    }

}
