/*
 * Returns a DownloadSdkAdapter by platform name: only exact "TongWan" gives
 * TongwanDownloadAdapter, others get NoopDownloadAdapter.
 */
package com.bytedance.bdtracker;

public class AdPlatformFactory {

    public static DownloadSdkAdapter create(String platForm) {
        switch (platForm) {
            case "TongWan":
                return new TongwanDownloadAdapter();
            default:
                return new NoopDownloadAdapter();
        }
    }
}
