/*
 * Tracks charging and battery state for the lock screen, launches the lock-screen activity when
 * power is connected, and reports lock-screen events and ad readiness to the server.
 * onBatteryChanged takes a battery broadcast and sets the charging flag. When the level changes,
 * it also stores the level and the ratio band that getLevel returns. Events go through
 * EventTracker2 under the name "lock_screen", and ad readiness goes through LockScreenApi.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.lockscreen.LockScreenActivity;

import org.json.JSONObject;

public class LockScreenManager2 {
    private Context context;

    /**
     * Set through double-checked locking in getInstance; only the context from the first call is
     * kept.
     */
    private static volatile LockScreenManager2 instance;

    private boolean charging;
    private float batteryRatio;
    private int batteryLevel;
    /**
     * One of LEVEL_LOW, LEVEL_MEDIUM or LEVEL_HIGH. It is derived only in setBatteryRatio, so it
     * reads LEVEL_LOW until a ratio is set.
     */
    private int level;
    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MEDIUM = 1;
    public static final int LEVEL_HIGH = 2;

    private Drawable chargingIcon;

    private String lastEvent;

    private final LockScreenApi lockScreenApi;

    private LockScreenManager2(Context context) {
        this.charging = false;
        batteryRatio = 0;
        batteryLevel = 0;
        this.context = context.getApplicationContext();

        lockScreenApi = new LockScreenApi(this.context);
    }

    public static LockScreenManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized(LockScreenManager2.class) {
                if (instance == null) {
                    instance = new LockScreenManager2(context);
                }
            }
        }
        return instance;
    }

    public boolean isCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public float getBatteryRatio() {
        return batteryRatio;
    }

    /**
     * A ratio below 0.8 is low, from 0.8 up to but not including 1.0 is medium, and 1.0 or more is
     * high. Example: level 85 on scale 100 gives 0.85 and LEVEL_MEDIUM.
     */
    public void setBatteryRatio(float batteryRatio) {
        this.batteryRatio = batteryRatio;
        if (this.batteryRatio < 0.8f) {
            level = LEVEL_LOW;
        } else if (this.batteryRatio < 1.0f) {
            level = LEVEL_MEDIUM;
        } else {
            level = LEVEL_HIGH;
        }
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    /**
     * A full battery counts as charging. A missing level reads as 0, and a missing scale defaults
     * to 100. The ratio only updates when the raw level differs from the stored one, so a first
     * reading of 0 leaves the level band unchanged.
     */
    public void onBatteryChanged(Intent intent) {
        int status = intent.getIntExtra("status", -1);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
        setCharging(charging);

        int batteryLevel = intent.getIntExtra("level", 0);
        int scale = intent.getIntExtra("scale", 100);
        if (getBatteryLevel() != batteryLevel) {
            setBatteryLevel(batteryLevel);
            setBatteryRatio((float) batteryLevel / scale);
        }
    }

    /**
     * Runs only when LockScreenManager3 reports the lock screen enabled. NEW_TASK is needed
     * because the stored context is the application context, not an activity; the launch carries a
     * boolean extra keyed by ACTION_POWER_CONNECTED.
     */
    public void showChargingLockScreen() {
        if (LockScreenManager3.getInstance(context).isEnabled()) {
            Intent intent = new Intent(context, LockScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.ACTION_POWER_CONNECTED, true);
            context.startActivity(intent);
        }
    }

    public int getLevel() {
        return level;
    }

    /**
     * Loaded lazily and cached. Its bounds are set to the intrinsic size because a drawable needs
     * bounds before it is drawn.
     */
    public Drawable getChargingIcon() {
        if (chargingIcon == null) {
            chargingIcon = context.getResources().getDrawable(R.drawable.lockersdk_charging_icon_balloon);
            chargingIcon.setBounds(0, 0, chargingIcon.getIntrinsicWidth(), chargingIcon.getIntrinsicHeight());
        }
        return chargingIcon;
    }

    public void setLastEvent(String event) {
        this.lastEvent = event;
    }

    public String getLastEvent() {
        return lastEvent;
    }

    public void requestLockScreenAd(boolean ready) {
        lockScreenApi.modifyAdStatus(ready, new NetCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                handleResponse(jsonObject);
            }

            public void handleResponse(JSONObject jsonObject) {

            }

        }, new NetCallbacks.ErrorCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * A null or empty event is ignored, and failures while building or tracking the event are
     * swallowed.
     */
    public void reportLockScreenEvent(String event) {
        if (TextUtils.isEmpty(event)) return;
        try {
            JSONObject json = new JSONObject();
            json.put("lock_screen_event", event);
            final EventTracker2 tracker = EventTracker2.getInstance(context);
            tracker.trackEvent("lock_screen", json);
        } catch (Exception e) { }
    }

    /**
     * Sends the same event name with a closed label and the duration exactly as the caller passes
     * it; the caller sets the units.
     */
    public void reportLockScreenClosed(long time) {
        try {
            JSONObject json = new JSONObject();
            json.put("lock_screen_event", "锁屏关闭");
            json.put("lock_screen_duration", time);
            final EventTracker2 tracker = EventTracker2.getInstance(context);
            tracker.trackEvent("lock_screen", json);
        } catch (Exception e) { }
    }
}
