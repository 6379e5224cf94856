/*
 * Requests, under request code 1, only those permissions in the given array that are not yet
 * granted.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils2 {
    public static final int REQUEST_CODE = 1;

    /**
     * 请求权限
     *
     * @return 返回false表示已有全部权限，返回true表示已去请求权限
     */
    public static boolean requestPermissions(Activity activity, String[] permissions) {
        // An empty array returns false and sends no request. Any exception, such as one from a
        // null array, is printed and the method returns true.
        try{
            List<String> reqPs = new ArrayList<>();
            for (int i = 0;i < permissions.length; i++){
                int permission = ActivityCompat.checkSelfPermission(activity, permissions[i]);
                if (permission != PackageManager.PERMISSION_GRANTED){
                    reqPs.add(permissions[i]);
                }
            }
            if (reqPs.size() < 1){
                return false;
            }else  //有权限没有通过，需要申请
            {
                //申请权限
                ActivityCompat.requestPermissions(activity, reqPs.toArray(new String[reqPs.size()]), REQUEST_CODE);
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return true;
    }
}
