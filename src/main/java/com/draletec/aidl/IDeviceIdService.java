/*
 * Declares a binder interface for a device-id service, with a Stub whose static a turns an IBinder
 * into the interface and a Proxy that keeps the remote binder. All of their behaviour is in native
 * methods, so only the signatures are visible here.
 */
package com.draletec.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IDeviceIdService extends IInterface {

    abstract class Stub extends Binder implements IDeviceIdService {
        public static native IDeviceIdService a(IBinder service);

        public static class Proxy implements IDeviceIdService {
            public IBinder binder;

            public Proxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public native IBinder asBinder();

            public native String a(String pkgName, String signature, String type);
        }
    }
}
