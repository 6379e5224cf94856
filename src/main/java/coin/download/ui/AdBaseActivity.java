/*
 * Base screen for ad pages that hands its lifecycle and user actions to the controller object fc.
 * Subclasses supply the layout and views. onCreate reads the ad type, then calls initViews, then
 * controller.a(), so controller must be non-null by then. The ff callbacks either finish the
 * screen or launch the advertised app, and onDestroy calls controller.f() and resets the public
 * static currentAd.
 */
package coin.download.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.bdtracker.dzp;
import com.bytedance.bdtracker.dzs;
import com.bytedance.bdtracker.fc;
import com.bytedance.bdtracker.ff;
import com.bytedance.bdtracker.fx;
import com.bytedance.bdtracker.gf;

/**
 * 基类
 */
public abstract class AdBaseActivity extends AppCompatActivity implements ff {

    /**
     * 广告类型，取自启动 Intent
     */
    public int adType;

    /**
     * Must be assigned before onCreate reaches controller.a(). onDestroy, resumeAd, launchApp and
     * the permission callback also call it without a null check.
     */
    public fc controller;

    public static fx currentAd;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are only passed to super.
        if (requestCode == 7527) {
            boolean permissionGranted = grantResults.length > 0;
            // An empty grantResults array leaves permissionGranted false, so controller.d() does
            // not run.
            for (int i : grantResults) {
                if (i == PackageManager.PERMISSION_DENIED) {
                    permissionGranted = false;
                    break;
                }
            }
            // 全部授权后才继续
            if (permissionGranted) {
                controller.d();
            }
        }

    }

    @Override
    public void a() {
        finish();

    }

    public void launchApp(dzs ad) {
        try{
            // Starts the launcher intent of the ad's package. If this throws, controller.g() and
            // the success log are skipped and the failure is logged instead.
            startActivity(getPackageManager().getLaunchIntentForPackage(ad.h().mPkgName));
            controller.g();
            gf.a("ToSdk", "应用广告打开成功上报");
        }catch (Throwable e){
            gf.c("ToSdk","应用广告打开失败", e);
        }

    }

    @Override
    public void b() {
        finish();
    }

    @Override
    public void b(dzp info) {
        // Precondition: info must be a dzs, otherwise the cast throws ClassCastException.
        launchApp((dzs) info);
    }


    @Override
    public Activity c() {
        return this;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置内容布局并初始化控件
        setContentView(getLayoutId());
        adType = getIntent().getIntExtra("intent_key_ad_type", 0);
        initViews();
        controller.a();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controller.f();
        // currentAd is static and outlives this instance, so it is reset to null when the screen
        // is destroyed.
        currentAd = null;
    }

    public void resumeAd() {
        controller.b();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; //屏蔽返回键  按home键依然有效
        }
        return super.onKeyDown(keyCode, event);
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // A failing registration returns null instead of throwing, the same value the platform
        // returns when no sticky broadcast matches.
        try {
            return super.registerReceiver(receiver, filter);
        } catch (Throwable r) {
            return null;
        }
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            // Any throwable is swallowed, such as the one from unregistering a receiver that was
            // never registered.
            super.unregisterReceiver(receiver);
        } catch (Throwable r) {
        }
    }

}
