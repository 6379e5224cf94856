/*
 * Per-component drain coefficients that PowerEstimator divides by the device interval ratio and
 * adds up; MIN_LEVEL is the charge-start level below which a full battery is reported in
 * power-save mode.
 */
package com.bytedance.bdtracker;

public class PowerCoefficients {
    
    public static final double WIFI_POWER = 0.008;
    
    public static final double COMM_POWER = 0.0027;
    
    public static final double GPRS_POWER = 0.008;
    
    public static final double CPU_POWER = 0.00096;
    
    public static final double BASE_POWER = 0.0027;
    
    public static final double BRIGHTNESS_POWER = 0.00013500000;
    
    public static final double BLUETOOTH_POWER = 0.008;

    public static final double GPS_POWER = 0.008;

    public static final double GPS_HIGH_POWER = 0.024;

    public static final int MIN_LEVEL = 20;
}
