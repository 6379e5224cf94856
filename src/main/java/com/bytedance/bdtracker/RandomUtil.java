/*
 * Draws uniform random ints from a half-open range, returning 0 for ranges it rejects.
 */
package com.bytedance.bdtracker;

import java.util.Random;

public class RandomUtil {

    public static int nextRandomBelow(int maxValue) {

        if (maxValue < 1) {
            return 0;
        }

        return nextRandomInRange(0, maxValue);
    }

    public static int nextRandomInRange(int startValue, int endValue) {

        if (startValue < 0 || startValue > endValue) {
            return 0;
        }

        // The result lies in [startValue, endValue); for example, (3, 7) gives 3 to 6.
        return startValue + new Random().nextInt(endValue - startValue);
    }
}
