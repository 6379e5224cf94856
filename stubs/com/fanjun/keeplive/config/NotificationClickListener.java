// Stand-in for the KeepLive library's notification click callback (not served).
package com.fanjun.keeplive.config;

import android.content.Context;
import android.content.Intent;

public interface NotificationClickListener {
    void onNotificationClick(Context context, Intent intent);
}
