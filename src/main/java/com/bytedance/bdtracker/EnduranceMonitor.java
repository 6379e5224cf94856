/*
 * Keeps a snapshot of device state flags and the battery level, feeds them to PowerEstimator to
 * estimate the remaining endurance, and broadcasts that estimate whenever a watched state changes.
 * The singleton registers one PowerChangeReceiver in its constructor for system-state, battery and
 * kill-finished actions. clearContext unregisters the receiver and drops the instance, so the next
 * getInstance builds a fresh one. Each handled action updates one field, recomputes the estimate
 * and sends a broadcast carrying the estimate, a kill count and the change since the previous
 * estimate.
 */
package com.bytedance.bdtracker;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Map;

public class EnduranceMonitor extends ContextHolder {
    private int gpsState;
    private double capacity;
    /**
     * Set to 1 when sync is enabled, either by the startup thread in initState or by the auto-sync
     * broadcast; it is volatile because that worker thread writes it.
     */
    private volatile int screenState;
    /**
     * Once the auto-sync broadcast has written screenState, the startup thread must not overwrite
     * it with its older reading.
     */
    private boolean syncStateSet;
    /**
     * Becomes 1 when GPS is enabled at startup, and later takes the status extra of the GPS
     * broadcast.
     */
    private int networkState;
    private int batteryPercent;
    private int endurance;
    private int lastBatteryPercent = -1;
    /**
     * 0 means no estimate yet, so the first estimate is stored without changing enduranceDelta. A
     * real estimate of 0 is treated the same way, so the call after it keeps the previous delta.
     */
    private int lastEndurance = 0;
    private int enduranceDelta = 0;

    /**
     * Refreshed from NetworkState at the start of every received broadcast.
     */
    private int radioMode;
    /**
     * 1 while Wi-Fi is enabled or enabling; the Wi-Fi broadcast sets it later.
     */
    private int chargeState;
    /**
     * 1 when mobile data is enabled; the GPRS broadcast status replaces it later.
     */
    private int hotspotState;
    /**
     * Starts at 0 when Bluetooth is enabled and 1 otherwise; the airplane broadcast later sets it
     * to 0 for status 1 and to 1 for any other status.
     */
    private int bluetoothOff;
    /**
     * Set from the phone-signal state at startup, and later to 1 when Bluetooth turns on or is
     * turning on.
     */
    private int phoneSignal;

    private PowerChangeReceiver receiver;
    private static EnduranceMonitor instance;

    private EnduranceMonitor() {
        initState();
        receiver = new PowerChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(SystemStateMonitor.ACTION_WIFI_CHANGED);
        filter.addAction(SystemStateMonitor.ACTION_GPRS_CHANGED);
        filter.addAction(SystemStateMonitor.ACTION_AIRPLANE_CHANGED);
        filter.addAction(SystemStateMonitor.ACTION_SCREEN_BRIGHTNESS_CHANGED);
        filter.addAction(SystemStateMonitor.ACTION_BLUETOOTH_CHANGED);
        filter.addAction(SystemStateMonitor.ACTION_AUTOSYNC_CHANGED);
        filter.addAction(SystemStateMonitor.ACTION_GPS_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(PowerSaveConstants.ACTION_KILL_FINISH);
        appContext.registerReceiver(receiver, filter);
    }

    /**
     * Returns null until ContextHolder's appContext is set; the first call made with a context
     * registers the receiver.
     */
    public static EnduranceMonitor getInstance() {
        if (appContext == null)
            return null;
        if (instance == null)
            instance = new EnduranceMonitor();
        return instance;
    }

    /**
     * Errors from unregistering are swallowed, and the instance is cleared either way.
     */
    @Override
    public void clearContext() {
        if (receiver != null) {
            try {
                appContext.unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {
            }
        }
        instance = null;
    }

    /**
     * Reads each flag directly from the system once, so the first estimate does not have to wait
     * for broadcasts.
     */
    private void initState() {
        radioMode = NetworkState.getState(appContext);
        batteryPercent = ChargeState.getBatteryPercent(appContext);
        chargeState = 0;
        if (WifiStateUtil.isEnabled(appContext) || WifiStateUtil.isEnabling(appContext))
            chargeState = 1;

        hotspotState = 0;
        if (MobileDataUtil.isEnabled(appContext))
            hotspotState = 1;

        bluetoothOff = 1;
        if (BluetoothState.isEnabled(appContext))
            bluetoothOff = 0;

        phoneSignal = 0;
        int ns = PhoneSignalState.getState(appContext);
        if (ns == 11 || ns == 12)
            phoneSignal = 1;

        // The sync lookup runs off the calling thread. Its result is dropped if the auto-sync
        // broadcast has already arrived; this is checked under the same monitor the receiver
        // takes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int state = 0;
                if (SyncUtil.isEnabled(appContext))
                    state = 1;
                synchronized (EnduranceMonitor.this) {
                    if (!syncStateSet)
                        screenState = state;
                }
            }
        }).start();

        networkState = 0;
        if (GpsUtil.isEnabled(appContext))
            networkState = 1;

        capacity = ScreenUtil.getCapacity(appContext);

        // fall back to a default when the reported capacity is implausible
        if (capacity > 10000 || capacity <= 0) {
            capacity = 8.0;
        }
    }

    /**
     * The details list is filled by the estimator, but only the returned count is used here.
     */
    private int computeEndurance(Context context) {
        ArrayList<Map<String, Double>> details = new ArrayList<Map<String, Double>>();
        int endurance = PowerEstimator.estimateRemainingCount(context, batteryPercent,
                radioMode, chargeState, hotspotState, bluetoothOff, phoneSignal,
                screenState, gpsState, capacity, networkState, details);
        return endurance;
    }

    /**
     * The delta is absolute. Example: a previous estimate of 300 and a new one of 280 give
     * add_time 20. Callers outside the kill path pass -1 for killAppSize.
     */
    private void broadcastEndurance(Context context, int endurance, int killAppSize) {
        if (lastEndurance == 0) {
            lastEndurance = endurance;
        } else {
            enduranceDelta = Math.abs(endurance - lastEndurance);
            lastEndurance = endurance;
        }
        Intent answer_explain = new Intent("com.fafa.applocker.gowidget.powersave.constants.answer_available_time");
        answer_explain.putExtra("endurance_time", endurance);
        answer_explain.putExtra("kill_app_size", killAppSize);
        answer_explain.putExtra("add_time", enduranceDelta);
        context.sendBroadcast(answer_explain);
    }

    /**
     * Lets a caller force a fresh estimate and broadcast without any state change.
     */
    public void refreshEndurance() {
        endurance = computeEndurance(appContext);
        broadcastEndurance(appContext, endurance, -1);
    }

    class PowerChangeReceiver extends BroadcastReceiver {
        private PowerChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Refreshed before the dispatch, so every recompute below uses the current network
            // state.
            radioMode = NetworkState.getState(appContext);

            if (action.equals(SystemStateMonitor.ACTION_WIFI_CHANGED)) {
                // A missing extra defaults to 4. Only statuses 2 and 3 set chargeState to 1.
                int wifiStatus = intent.getIntExtra(SystemStateMonitor.ACTION_STATUS, 4);
                if (wifiStatus == 3 || wifiStatus == 2) {
                    chargeState = 1;
                } else {
                    chargeState = 0;
                }
                endurance = computeEndurance(context);
                broadcastEndurance(context, endurance, -1);
            } else if (action.equals(SystemStateMonitor.ACTION_GPRS_CHANGED)) {
                hotspotState = intent.getIntExtra(SystemStateMonitor.ACTION_STATUS, 0);
                endurance = computeEndurance(context);
                broadcastEndurance(context, endurance, -1);
            } else if (action.equals(SystemStateMonitor.ACTION_AIRPLANE_CHANGED)) {
                int airplaneStatus = intent.getIntExtra(SystemStateMonitor.ACTION_STATUS, 0);

                if (airplaneStatus == 1) {
                    bluetoothOff = 0;
                } else {
                    bluetoothOff = 1;
                }
                endurance = computeEndurance(context);
                broadcastEndurance(context, endurance, -1);
            } else if (action.equals(SystemStateMonitor.ACTION_SCREEN_BRIGHTNESS_CHANGED)) {
                // brightness changes do not affect the estimate
            } else if (action.equals(SystemStateMonitor.ACTION_BLUETOOTH_CHANGED)) {
                int bluetoothStatus = intent.getIntExtra(SystemStateMonitor.ACTION_STATUS, 0);
                if (bluetoothStatus == BluetoothAdapter.STATE_ON || bluetoothStatus == BluetoothAdapter.STATE_TURNING_ON) {
                    phoneSignal = 1;
                } else {
                    phoneSignal = 0;
                }
                endurance = computeEndurance(context);
                broadcastEndurance(context, endurance, -1);
            } else if (action.equals(SystemStateMonitor.ACTION_AUTOSYNC_CHANGED)) {
                synchronized (EnduranceMonitor.this) {
                    screenState = intent.getIntExtra(SystemStateMonitor.ACTION_STATUS, 0);
                    syncStateSet = true;
                }
                endurance = computeEndurance(context);
                broadcastEndurance(context, endurance, -1);
            } else if (action.equals(SystemStateMonitor.ACTION_GPS_CHANGED)) {
                networkState = intent.getIntExtra(SystemStateMonitor.ACTION_STATUS, 0);
                endurance = computeEndurance(context);
                broadcastEndurance(context, endurance, -1);
            } else if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // A missing level or scale keeps the previous percentage and skips the broadcast,
                // which also avoids dividing by zero. Example: level 45 on scale 50 gives 90.
                int level = intent.getIntExtra("level", 0);
                if (level == 0)
                    return;
                int scale = intent.getIntExtra("scale", 0);
                if (scale == 0)
                    return;
                batteryPercent = level * 100 / scale;
                lastBatteryPercent = batteryPercent;
                endurance = computeEndurance(context);
                broadcastEndurance(context, endurance, -1);
            } else if (action.equals(PowerSaveConstants.ACTION_KILL_FINISH)) {
                int killAppSize = intent.getIntExtra("kill_app_size", 0);

                ArrayList<String> packageNames = intent.getStringArrayListExtra("kill_apps_package_names");

                endurance = computeEndurance(context);

                if (lastEndurance == 0) {
                    lastEndurance = endurance;
                } else {
                    enduranceDelta = Math.abs(endurance - lastEndurance);
                    lastEndurance = endurance;
                }
                Intent answer_available_time = new Intent("com.fafa.applocker.gowidget.powersave.constants.answer_available_time");
                answer_available_time.putExtra("endurance_time", endurance);
                answer_available_time.putExtra("kill_app_size", killAppSize);
                answer_available_time.putExtra("add_time", enduranceDelta);
                answer_available_time.putExtra("from_kill_util", true);
                answer_available_time.putStringArrayListExtra("kill_apps_package_names", packageNames);
                context.sendBroadcast(answer_available_time);
            }
        }
    }

}
