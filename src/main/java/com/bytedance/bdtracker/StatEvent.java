package com.bytedance.bdtracker;

/**
 * A message from the SDK to the host app (SceneAd.postEvent), e.g. "AppTag"/"finishLaunchAd".
 */
public class StatEvent extends BaseEvent<StatData> {
    public StatEvent(int type, StatData data) {
        super(type, data);
    }
}
