package com.obraren.sceneadsdk.lockscreen;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.bytedance.bdtracker.LockScreenManager;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseActivity;

/**
 * 锁屏设置页: turns the lock screen on or off through LockScreenManager.
 */
public class LockScreenSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_activity_lock_screen_settings);
        CompoundButton lockSwitch = findViewById(R.id.lock_screen_switch);
        lockSwitch.setChecked(LockScreenManager.getInstance(this).isLockScreenOpen());
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LockScreenManager.getInstance(LockScreenSettingsActivity.this).setLockScreenOpen(isChecked);
            }
        });
    }
}
