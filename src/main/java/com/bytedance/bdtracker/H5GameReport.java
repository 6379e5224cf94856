/*
 * Ties the base report to the H5 game event name and adds no fields.
 */
package com.bytedance.bdtracker;

public class H5GameReport extends BaseReport {

    public H5GameReport() {
        super("gamemoneysdk_sdk_game_h5_wujin");
    }
}
