package com.obraren.stepaward.push.view;

import com.obraren.stepaward.push.data.MessageInfo;

import java.util.List;

/**
 * The message center's list, fed by MessageCenterPresenter: the first page, then each further page.
 */
public interface IMessageCenterView {
    void onMessagesLoaded(boolean isSucceed, List<MessageInfo> messages);

    void onMoreMessagesLoaded(boolean isSucceed, List<MessageInfo> messages);
}
