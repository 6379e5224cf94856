/*
 * Turns a battery capacity into a count by dividing it by a summed drain rate and adding one. Each
 * optional component counts only when its usage flag is VALUE_ONE and, except for auto-sync, when
 * a paired DeviceProfiles level is not VALUE_ONE; the CPU and base terms are always added. Every
 * coefficient is divided by the DeviceProfiles interval ratio. Without history the coefficients
 * are used directly; with history each component blends its coefficient with the history mean by a
 * weight that grows with the sample count.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

public class PowerEstimator {

    private static final double BRIGHTNESS_STEP = 0.01;
    private static final double HISTORY_WEIGHT_DIVISOR = 500.0;
    
    public static int estimateRemainingCount(Context context, int batteryCapacity, 
            int baseUsage, int wifiUsage, int gprsUsage, int commUsage, int bluetoothUsage, 
            int autoSyncUsage, int brightness, double cpuUsage, int gpsUsage, 
            ArrayList<Map<String, Double>> history) {
        double totalPower = 0.0;
        double powerCount = 0.0;
        int times;
        double baseValue0;

        // Divides every coefficient below, so a larger ratio lowers the modeled drain and raises
        // the result.
        powerCount = DeviceProfiles.getIntervalRatio();

        // A non-positive capacity returns 0 before any drain is computed.
        if (batteryCapacity <= 0) {
            return 0;
        }

        // Brightness SPECIAL_UNSET (-2) falls back to DEFAULT_BRIGHTNESS 125.
        if (brightness == PowerSaveConstants.SPECIAL_UNSET) {
            brightness = PowerSaveConstants.DEFAULT_BRIGHTNESS;
        }

        if (history == null || history.size() == 0) {
            // The pairings stand as written: Wi-Fi with the GPU level, GPRS with network, comm
            // with CPU, GPS with battery, Bluetooth with memory.
            if (DeviceProfiles.getGpuLevel() != PowerSaveConstants.VALUE_ONE
                    && wifiUsage == PowerSaveConstants.VALUE_ONE) {
                totalPower = 0.0 + PowerCoefficients.WIFI_POWER / powerCount;
            }
            if (DeviceProfiles.getNetworkLevel() != PowerSaveConstants.VALUE_ONE
                    && gprsUsage == PowerSaveConstants.VALUE_ONE) {
                totalPower += PowerCoefficients.GPRS_POWER / powerCount;
            }
            if (DeviceProfiles.getCpuLevel() != PowerSaveConstants.VALUE_ONE
                    && commUsage == PowerSaveConstants.VALUE_ONE) {
                totalPower += PowerCoefficients.COMM_POWER / powerCount;
            }
            if (DeviceProfiles.getBatteryLevel() != PowerSaveConstants.VALUE_ONE
                    && gpsUsage == PowerSaveConstants.VALUE_ONE) {
                totalPower += PowerCoefficients.GPS_HIGH_POWER / powerCount;
            }
            if (DeviceProfiles.getMemoryLevel() != PowerSaveConstants.VALUE_ONE
                    && bluetoothUsage == PowerSaveConstants.VALUE_ONE) {
                totalPower += PowerCoefficients.BLUETOOTH_POWER / powerCount;
            }
            if (autoSyncUsage == PowerSaveConstants.VALUE_ONE) {
                // Auto-sync uses GPS_POWER and has no profile check.
                totalPower += PowerCoefficients.GPS_POWER / powerCount;
            }
            // CPU drain scales with brightness through getBrightnessPower, e.g. cpuUsage 0.5 at
            // brightness 125 gives 0.00096 * 0.5 * 3.25 = 0.00156 before division by the ratio.
            totalPower += PowerCoefficients.CPU_POWER * cpuUsage
                    * getBrightnessPower(brightness) / powerCount;
        } else {
            times = history.size();
            
            double wifiSum = 0, commSum = 0, gprsSum = 0, gpsSum = 0,
                    bluetoothSum = 0, autosyncSum = 0, brightnessSum = 0;

            // Each history map must hold all seven KEY_ entries, since each value is unboxed from
            // Double.
            for (int i = 0; i < times; i++) {
                commSum += history.get(i).get(PowerSaveConstants.KEY_COMM_MODE);
                wifiSum += history.get(i).get(PowerSaveConstants.KEY_WIFI);
                gprsSum += history.get(i).get(PowerSaveConstants.KEY_GPRS);
                brightnessSum += history.get(i)
                        .get(PowerSaveConstants.KEY_BRIGHTNESS);
                bluetoothSum += history.get(i)
                        .get(PowerSaveConstants.KEY_BLUETOOTH);
                autosyncSum += history.get(i).get(PowerSaveConstants.KEY_AUTOSYNC);
                gpsSum += history.get(i).get(PowerSaveConstants.KEY_GPS);
            }

            // weight of the recorded history grows with the number of samples
            double weightRatio2 = times * times / HISTORY_WEIGHT_DIVISOR;

            if (DeviceProfiles.getCpuLevel() != PowerSaveConstants.VALUE_ONE
                    && commUsage == PowerSaveConstants.VALUE_ONE) {
                // totalPower is still 0 here, so assigning equals adding.
                baseValue0 = 0 + (1.0 - weightRatio2) * PowerCoefficients.COMM_POWER / powerCount;
                totalPower = baseValue0 + (double) commSum / times
                        * weightRatio2;
            }

            if (DeviceProfiles.getNetworkLevel() != PowerSaveConstants.VALUE_ONE
                    && gprsUsage == PowerSaveConstants.VALUE_ONE) {
                baseValue0 = (1.0 - weightRatio2) * PowerCoefficients.GPRS_POWER / powerCount;
                totalPower += baseValue0 + (double) gprsSum / times
                        * weightRatio2;
            }

            if (DeviceProfiles.getBatteryLevel() != PowerSaveConstants.VALUE_ONE
                    && gpsUsage == PowerSaveConstants.VALUE_ONE) {
                baseValue0 = (1.0 - weightRatio2) * PowerCoefficients.GPS_HIGH_POWER / powerCount;
                totalPower += baseValue0 + (double) gpsSum / times
                        * weightRatio2;
            }

            if (DeviceProfiles.getGpuLevel() != PowerSaveConstants.VALUE_ONE
                    && wifiUsage == PowerSaveConstants.VALUE_ONE) {
                baseValue0 = (1.0 - weightRatio2) * PowerCoefficients.WIFI_POWER / powerCount;
                totalPower += baseValue0 + (double) wifiSum / times
                        * weightRatio2;
            }

            // The brightness history mean is blended against the whole CPU term with the same
            // weight.
            totalPower += PowerCoefficients.CPU_POWER * cpuUsage
                    * getBrightnessPower(brightness) * (1.0 - weightRatio2) / powerCount
                    + (double) brightnessSum / times * weightRatio2;

            if (DeviceProfiles.getMemoryLevel() != PowerSaveConstants.VALUE_ONE
                    && bluetoothUsage == PowerSaveConstants.VALUE_ONE) {
                baseValue0 = (1.0 - weightRatio2) * PowerCoefficients.BLUETOOTH_POWER / powerCount;
                totalPower += baseValue0 + (double) bluetoothSum / times
                        * weightRatio2;
            }

            if (autoSyncUsage == PowerSaveConstants.VALUE_ONE) {
                totalPower += (1.0 - weightRatio2) * PowerCoefficients.GPS_POWER / powerCount
                        + (double) autosyncSum / times * weightRatio2;
            }
        }
        
        // E.g. baseUsage 100 gives 100 * 0.000135 + 0.0027 = 0.0162 before division.
        totalPower += (baseUsage * PowerCoefficients.BRIGHTNESS_POWER + PowerCoefficients.BASE_POWER) / powerCount;

        // E.g. capacity 3000, ratio 1, only Wi-Fi counted, cpuUsage 0, baseUsage 0: the drain is
        // 0.0107, 3000 / 0.0107 = 280373.8, truncated to 280373, so the result is 280374.
        return (int) (batteryCapacity / totalPower) + 1;
    }

    /**
     * Linear factor of 2 plus 0.01 per brightness step, e.g. 125 gives 3.25.
     */
    public static double getBrightnessPower(int brightness) {
        return brightness * BRIGHTNESS_STEP + 2.0;
    }
}
