package com.bytedance.bdtracker;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class OaidHelper{
    private static String PREFS_NAME = "DEVICE_FILE_AOID";
    private static String KEY_OAID = "AOID_KEY";
    private static String oaid = "";
    public static void init(Application application, boolean logEnable){
        // One-shot: once an OAID is cached in memory, init does nothing.
        if(!TextUtils.isEmpty(oaid)) {
            return;
        }

        SharedPreferences sharedPreferences = application.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        oaid = sharedPreferences.getString(KEY_OAID, "");

        // A stored value skips the SDK call and is pushed to ChannelSetter straight away.
        if(!TextUtils.isEmpty(oaid)) {
            ChannelSetter.setUdidInfo(oaid);
            return;
        }

        // The callback is asynchronous; getOaid returns "" until it succeeds. On failure nothing
        // is stored, so a later init tries again.
        MdidSdkHelper.InitSdk(application, logEnable, (supported, idSupplier) -> {
            log(logEnable, "old aoid " + oaid);
            log(logEnable, "isSuccess " + supported);
            if(supported) {
                log(logEnable, "new aoid " + idSupplier.getOAID());
            }

            if(supported) {
                oaid = idSupplier.getOAID();
                ChannelSetter.setUdidInfo(oaid);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(KEY_OAID, oaid);
                editor.apply();
            }
        });

    }

    public static String getOaid(){
        return oaid;
    }

    private static void log(boolean logEnable, String msg) {
        if(logEnable) {
            Log.d("AOIDHelper ", msg);
        }
    }
}
