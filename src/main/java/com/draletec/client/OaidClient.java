/*
 * Holds one client, reached through InstanceHolder.instance, that binds to IDeviceIdService and
 * caches the oaid and vaid strings. The connection callbacks and all three lookup methods are
 * native. The lock object and the synchronized lookup are the visible means of ordering access to
 * the shared service and the cached fields.
 */
package com.draletec.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.draletec.aidl.IDeviceIdService;

public class OaidClient {

    public IDeviceIdService service = null;
    public String oaid = null;
    public String vaid = null;

    public final Object lock = new Object();

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public native void onServiceConnected(ComponentName name, IBinder service);

        @Override
        public native void onServiceDisconnected(ComponentName name);
    };

    private OaidClient() {
    }

    public native boolean a(Context context);

    public synchronized native String a(Context context, String preference);

    public final native String b(Context context, String preference);

    /**
     * The nested holder class is loaded only on first access, so the instance is created lazily,
     * once per class loader.
     */
    public static class InstanceHolder {
        public static final OaidClient instance = new OaidClient();
    }


}
