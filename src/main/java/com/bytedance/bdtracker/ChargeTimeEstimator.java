/*
 * Estimates remaining charge time from a level in 0..100 and gives 0 outside that range. A flat
 * rate per remaining level (115 below 90, 205 from 90) is blended with per-level history means,
 * and each history map shifts a tenth of the weight to the history side.
 */
package com.bytedance.bdtracker;

import java.util.ArrayList;
import java.util.Map;

public class ChargeTimeEstimator {
    public static final int LOW_LEVEL_RATE = 115;
    public static final int HIGH_LEVEL_RATE = 205;
    public static final int LEVEL_THRESHOLD = 90;
    
    public static int estimateRemainingTime(int level, ArrayList<Map<String, Integer>> history) {
        double value1 = 0.0;
        double baseValue = 0.0;

        if (level < 0 || level > 100) {
            return 0;
        }
        
        int historySum;

        if (history == null || history.size() == 0) {
            historySum = 0;
        } else {
            int count = history.size();
            historySum = 0;
            // For each level above the current one, adds the mean of time_level_<i> across maps;
            // null maps add nothing but still count in the divisor, and each mean truncates.
            for (int i = level + 1; i <= 100; i++) {
                int sum = 0;
                for (int j = 0; j <= count - 1; j++) {
                    Map<String, Integer> map = history.get(j);
                    if (map != null) {
                        int k = map.get("time_level_" + i);
                        sum += k;
                    }
                }
                historySum += sum/count;
            }
            
            value1 = (double)count / 10;
        }
        baseValue = 1 - value1;
        
        // E.g. no history at level 95 gives 205 * 5 = 1025.
        int rate = level < LEVEL_THRESHOLD ? LOW_LEVEL_RATE : HIGH_LEVEL_RATE;
        value1 *= historySum;
        baseValue *= rate * (100 - level);
        return (int)(value1 + baseValue);
    }
}
