/*
 * Returns an InstallHandler by platform name: only exact "TongWan" gives TongwanInstallHandler,
 * others get NoopInstallHandler.
 */
package com.bytedance.bdtracker;

public class AdLoaderFactory2 {

    public static InstallHandler create(String platForm) {
        switch (platForm) {
            case "TongWan":
                return new TongwanInstallHandler();
            default:
                return new NoopInstallHandler();
        }
    }
}
