package com.obraren.stepaward.push.data;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A push message as the push services deliver it (stored by PushManager2) and as the message
 * center lists it (route, icon, income amount).
 */
@Getter
@Setter
@ToString(callSuper = true)
public class MessageInfo extends PushMessageInfo {
    private long id;
    private String serverId;
    /** 1 and 3 show a notification. */
    private int notifyType;
    private String title;
    private String content;
    private int clientStat;
    private long sendTime;
    private int userId = -1;
    private long time;
    private String iconUrl;
    private String routeUrl;
    private ExtraInfo extraInfo = new ExtraInfo();

    public void copyMessageInfo(MessageInfo other) {
        setPassThrough(other.getPassThrough());
        setResponseType(other.getResponseType());
        setResponseParams(other.getResponseParams());
        serverId = other.serverId;
        notifyType = other.notifyType;
        title = other.title;
        content = other.content;
        clientStat = other.clientStat;
        sendTime = other.sendTime;
        userId = other.userId;
        time = other.time;
        iconUrl = other.iconUrl;
        routeUrl = other.routeUrl;
        extraInfo = other.extraInfo;
    }

    /** The message's kind: 2 is an income, shown with its amount. */
    @Getter
    @Setter
    @ToString
    public static class ExtraInfo {
        private int type;
        private String moneyValue;
        private String moneyUnit;
    }
}
