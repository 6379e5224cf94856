/*
 * A named event whose fields are all added through the inherited put methods.
 */
package com.bytedance.bdtracker;

/**
 * 上报h5业务数据
 */
public class H5GameErrorEvent extends TrackEvent{

    public H5GameErrorEvent(){
        super("gamemoneysdk_sdk_business_h5game_errmsg");
    }
}
