package com.bytedance.bdtracker;

public class CpuUtils {
    public static int getNumberOfCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
