/*
 * GDT provider whose init only stores the GDT app id from the config and marks the provider
 * initialized. On Android API 23 and later, each activity resume requests phone state, storage and
 * fine location permissions that are not yet granted, until a request has been sent.
 * supportsAdType accepts only types 4 and 6.
 */
package com.bytedance.bdtracker;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：GDT 广告包装类
 */

public class GdtAdProvider extends AdSdkProvider {

    private String appId;

    /**
     * Set only when a request is actually sent, so if every permission is already granted, each
     * later resume checks again.
     */
    private boolean permissionsRequested;

    @Override
    public void initSdk(Context context, SceneAdParams config) {
        LogUtil.logInfo(null, this.getProviderName() + " init begin");

        this.appId = config.getGdtAppId();

        LogUtil.logInfo(null, this.getProviderName() + " init finish");

        this.markInitialized();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // checkSelfPermission and requestPermissions need API 23, which is why the version check
        // comes before the @TargetApi(23) method.
        if (Build.VERSION.SDK_INT >= 23 && !permissionsRequested) {
            requestPermissions(activity);
        }

    }

    @TargetApi(23)
    private void requestPermissions(Activity activity) {
        List<String> mPermissionList = new ArrayList<String>();
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.READ_PHONE_STATE);//读取手机状态
        }

        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);//读写文件权限
        }

        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);//定位权限
        }

        // When all three permissions are already granted nothing is requested; request code 1024
        // identifies the result in the activity's onRequestPermissionsResult.
        if (mPermissionList.size() > 0) {
            String[] list = new String[mPermissionList.size()];
            mPermissionList.toArray(list);

            permissionsRequested = true;
            activity.requestPermissions(list, 1024);
        }
    }

    public String getAppId() {
        return appId;
    }


    @Override
    public boolean supportsAdType(int adType) {
        return (adType == 4 || adType == 6);
    }

    @Override
    public String getProviderName() {
        return "GDT";
    }

}
