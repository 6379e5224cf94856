/*
 * A TrackEvent subclass that only supplies one fixed string.
 */
package com.bytedance.bdtracker;

/**
 * 上报tbs信息
 */
public class TbsInfoReportEvent extends TrackEvent {

    public TbsInfoReportEvent() {
        // Every instance passes this same constant to the TrackEvent constructor.
        super("gamemoneysdk_sdk_tbs_info_report");
    }
}
