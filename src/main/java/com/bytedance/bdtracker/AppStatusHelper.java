/*
 * Maps an app ad item to a numeric state and a Chinese button label for the offer wall.
 */
package com.bytedance.bdtracker;

import android.content.Context;

public class AppStatusHelper {

    /**
     * 获取应用广告状态
     */
    public static int getStatusType(Context context, AppItem item) {
        if (item == null) {
            return 0;
        }
        int status = 0;
        // The checks run in priority order: a recorded install gives 4; otherwise download status
        // 1 or 3 gives 1; otherwise a package installed on the device gives 3; otherwise status -3
        // gives 2. Anything else, including a null item, gives 0.
        if (item.isInstalled()) {
            status = 4;
        } else if (item.getStatus() == 1 || item.getStatus() == 3) {
            status = 1;
        } else if (AppInstallUtil.isInstalled(context, item.getPackageId())) {
            status = 3;
        } else if (item.getStatus() == -3) {
            status = 2;
        }
        return status;
    }

    /**
     * 获取应用广告状态文字
     */
    public static String getStatusText(Context context, AppItem item) {
        int type = getStatusType(context, item);
        return getStatusLabel(type);
    }

    /**
     * 获取应用广告状态文字
     */
    public static String getStatusLabel(int type) {
        // Unknown codes, including 0, fall through to the default label.
        switch (type) {
            case 1:
                return "下载中";
            case 3:
                return "试玩领取";
            case 2:
                return "安装领取";
            case 4:
                return "拆红包";
            default:
                return "领红包";
        }
    }
}
