// Stand-in for the KeepLive library's notification settings (not served).
package com.fanjun.keeplive.config;

import android.widget.RemoteViews;

public class ForegroundNotification {
    private final String title;
    private final String description;
    private final int iconRes;
    private final NotificationClickListener clickListener;
    private RemoteViews contentView;

    public ForegroundNotification(String title, String description, int iconRes,
                                  NotificationClickListener clickListener) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.clickListener = clickListener;
    }

    public ForegroundNotification contentView(RemoteViews contentView) {
        this.contentView = contentView;
        return this;
    }
}
