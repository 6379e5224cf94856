package com.obraren.stepaward.push.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.bytedance.bdtracker.PushApiService;
import com.obraren.stepaward.push.data.MessageInfo;
import com.obraren.stepaward.push.view.IMessageCenterView;

import org.json.JSONException;

import java.util.List;

/**
 * Loads the message center's pages from the server: page 1 goes to onMessagesLoaded, later pages
 * to onMoreMessagesLoaded.
 */
public class MessageCenterPresenter {
    private final Context context;
    private final IMessageCenterView view;

    public MessageCenterPresenter(Context context, IMessageCenterView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * @param filter 0 all, 1 order, 2 shopping, 3 team, 4 invite, 5 association
     */
    public void loadMessages(int filter, final int pageIndex, int pageSize) {
        try {
            PushApiService.getInstance(context).fetchPushList(filter, pageIndex, pageSize, response -> {
                List<MessageInfo> messages = JSON.parseArray(response.optJSONObject("data").optJSONArray("list").toString(),
                        MessageInfo.class);
                deliver(pageIndex, true, messages);
            }, error -> deliver(pageIndex, false, null));
        } catch (JSONException e) {
            deliver(pageIndex, false, null);
        }
    }

    private void deliver(int pageIndex, boolean isSucceed, List<MessageInfo> messages) {
        if (pageIndex == 1) {
            view.onMessagesLoaded(isSucceed, messages);
        } else {
            view.onMoreMessagesLoaded(isSucceed, messages);
        }
    }
}
