/*
 * Holds one pushed message as an ObjectBox entity: an identifier, title, body, redirect address
 * and type, a read flag and a timestamp. The seven-argument constructor sets everything but id,
 * which stays 0 until MessageCursor.put writes back the id the store assigns. The accessors read
 * and write the fields directly, and Message_ reads id without going through them.
 */
package com.obraren.jdd.entity.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 消息，消息推送
 */
@Entity
public class Message {

    @Id
    long id;//主键
    String messageId;//消息ID
    String title;//标题
    String content;//内容
    String redirectUrl;//跳转网址
    int redirectType;//跳转类型
    boolean isRead;//是否已读
    long timestamp;//时间戳

    public Message() {
    }

    public Message(String messageId, String title, String content, String redirectUrl, int redirectType, boolean isRead, long timestamp) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
        this.redirectUrl = redirectUrl;
        this.redirectType = redirectType;
        this.isRead = isRead;
        this.timestamp = timestamp;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return this.id;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRedirectUrl() {
        return this.redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public int getRedirectType() {
        return this.redirectType;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }

    public boolean isRead() {
        return this.isRead;
    }

    /**
     * This is the only setter whose name drops the field's "is" prefix; MessageCursor reads the
     * flag back through isRead().
     */
    public void setRead(boolean read) {
        this.isRead = read;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
