package com.bytedance.bdtracker;

import model.ChannelItem;

import java.util.List;

public class ChannelLoadCallback extends BaseLoader {
    public final ChannelLoader owner;

    public ChannelLoadCallback(ChannelLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onDataLoaded(int code, List<ChannelItem> list) {
        // Load state is marked finished before the list swap and the notification.
        owner.loadState.finish();
        // 更新列表时持有锁
        synchronized(owner.lock) {
            owner.channels = list;
        }
        // 通知监听器加载结束
        LoadListener listener = owner.listener;
        // The listener is read once into a local so a concurrent reset cannot null it between the
        // check and the call.
        if(listener != null) ((ChannelRepository.LoadObserver) listener).onLoaded(owner);
    }
}
