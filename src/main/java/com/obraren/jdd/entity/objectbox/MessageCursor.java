/*
 * Writes Message objects into the ObjectBox store. The factory creates one cursor per transaction
 * handle, and the column constants cache Message_ property ids. put sends the four strings in a
 * call that opens a pending record. It then sends the timestamp, redirect type and read flag in a
 * second call that commits the record under the entity's id, and stores the returned id back in
 * the entity.
 */
package com.obraren.jdd.entity.objectbox;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;

/**
 * 消息推送Cursor
 */
public final class MessageCursor extends Cursor<Message> {
    @Internal
    static final class MessageCursorFactory implements CursorFactory<Message> {
        @Override
        public Cursor<Message> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MessageCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final Message_.MessageIdGetter idGetter = Message_.__ID_GETTER;

    /**
     * These are model property ids, which differ from the ordinals: messageIdColumn is 8,
     * isReadColumn 7 and timestampColumn 6.
     */
    private final static int messageIdColumn = Message_.messageId.id;
    private final static int titleColumn = Message_.title.id;
    private final static int contentColumn = Message_.content.id;
    private final static int redirectUrlColumn = Message_.redirectUrl.id;
    private final static int redirectTypeColumn = Message_.redirectType.id;
    private final static int isReadColumn = Message_.isRead.id;
    private final static int timestampColumn = Message_.timestamp.id;

    public MessageCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Message_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Message entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(Message entity) {
        String messageId = entity.getMessageId();
        // A null string gets column 0, so its slot is skipped instead of stored.
        int __id1 = messageId != null ? messageIdColumn : 0;
        String title = entity.getTitle();
        int __id2 = title != null ? titleColumn : 0;
        String content = entity.getContent();
        int __id3 = content != null ? contentColumn : 0;
        String redirectUrl = entity.getRedirectUrl();
        int __id4 = redirectUrl != null ? redirectUrlColumn : 0;

        // Flag 1 opens the record with key 0, because the id only comes with the completing call.
        collect400000(cursor, 0, 1,
                __id1, messageId,
                __id2, title,
                __id3, content,
                __id4, redirectUrl
        );

        long timestamp = entity.getTimestamp();
        int redirectType = entity.getRedirectType();
        byte isRead = entity.isRead() ? (byte) 1 : (byte) 0;

        // Flag 2 commits the put keyed by the entity id, where 0 for a new message makes the store
        // assign one. redirectType and the 1/0 read byte travel in long slots.
        long __insertedId = collect004000(cursor, entity.getId(), 2,
                timestampColumn, timestamp,
                redirectTypeColumn, redirectType,
                isReadColumn, isRead,
                0, 0);


        // A later put of the same object then updates it rather than adding another.
        entity.setId(__insertedId);
        return __insertedId;
    }
}
