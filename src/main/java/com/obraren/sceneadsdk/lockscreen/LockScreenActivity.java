package com.obraren.sceneadsdk.lockscreen;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.bytedance.bdtracker.IntListener;
import com.bytedance.bdtracker.LockScreenLoader;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseActivity;

/**
 * 锁屏页: the time and the lock-screen style LockScreenLoader gives; a tap unlocks.
 */
public class LockScreenActivity extends BaseActivity {

    private LockScreenLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_activity_lock_screen);
        ((TextView) findViewById(R.id.lock_screen_time)).setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
        final TextView style = findViewById(R.id.lock_screen_style);
        findViewById(R.id.lock_screen_unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loader = new LockScreenLoader(this, new IntListener() {
            @Override
            public void onValue(int value) {
                style.setText(getString(R.string.sceneadsdk_lock_screen_style, value));
            }
        });
        loader.loadConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loader.detach();
    }
}
