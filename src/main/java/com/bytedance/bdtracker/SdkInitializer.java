/*
 * Configures and starts SdkCore for the application. It turns debug off, sets a base URL, sets a
 * public key read from a raw resource, and passes a ContentValues of device and app fields built
 * by buildInitValues. SdkCallback receives the outcome.
 */
package com.bytedance.bdtracker;

import android.app.Application;
import android.content.ContentValues;

import com.cmcm.cmgame.R;

class SdkInitializer {

    public static void init(Application application) {

        // 初始化SDK
        SdkCore.setDebug(false);

        ContentValues contentValues = buildInitValues(application);
        SdkCallback callback = new SdkCallback(application);
        SdkCore.setBaseUrl("https://sdk-feedback.example");
        SdkCore.setPublicKey(application.getResources().openRawResource(R.raw.kfmt));
        SdkCore.init(application, "gamemoneysdk_public", contentValues, 394, callback);
    }

    private static ContentValues buildInitValues(Application app) {
        ContentValues value = new ContentValues();
        value.put("xaid", DeviceInfo.getAndroidId(app));
        value.put("ver", AppVersion.getVersionCode(app));
        value.put("cn", AppContextHolder.getAppId());

        // mcc and mnc are always sent as 0, and accountid and uptime as fixed values.
        int mcc = 0;
        value.put("mcc", mcc);

        int mnc = 0;
        value.put("mnc", mnc);

        value.put("brand", DeviceInfo.getBrand());
        value.put("model", DeviceInfo.getModel());
        value.put("api_level", DeviceInfo.getSdkVersion());

        DeviceInfo.RomInfo romInfo = DeviceInfo.getRomInfo();
        String name = romInfo.getName();
        // A null ROM name becomes an empty string. A null ROM version falls back to the raw name,
        // which may itself be null.
        if (name == null) {
            value.put("rom", "");
        } else {
            value.put("rom", name);
        }

        String version = romInfo.getVersion();
        if (version == null) {
            value.put("rom_ver", name);
        } else {
            value.put("rom_ver", version);
        }
        value.put("iid", AppContextHolder.getIid());
        value.put("cube_ver", SdkConfig2.getCubeVersion());
        value.put("accountid", 0);
        value.put("uptime", 1000);
        try {
            value.put("imei", "");
            value.put("mac", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
