package com.obraren.stepaward.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's own push service that Getui runs its connection in; the app adds nothing to it.
 */
public class PushSupportService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
