/*
 * Number helpers: a digit check, a readable byte size, an array maximum, and fixed-decimal
 * formatting and rounding.
 */
package com.bytedance.bdtracker;

import java.math.BigDecimal;

public class NumberUtils2 {

    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits. An empty string passes
            // because the loop never runs.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param digits 需要保留的小数位数
     */
    public static String formatSize(double size, int digits) {
        // Each step divides by 1024 and stops at the first unit whose value is below 1. For
        // example, 1536 with digits 1 gives "1.5KB", while a size under 1024 prints the raw
        // double, such as "512.0Byte".
        double kiloByte = size/1024;
        if(kiloByte<1) {
            return size+"Byte";
        }

        double megaByte = kiloByte/1024;
        if(megaByte<1) {
            // Going through Double.toString keeps the BigDecimal from carrying the double's full
            // binary expansion before rounding.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(digits,BigDecimal.ROUND_HALF_UP).toPlainString()+"KB";
        }

        double gigaByte = megaByte/1024;
        if(gigaByte<1) {
            BigDecimal result2  = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(digits,BigDecimal.ROUND_HALF_UP).toPlainString()+"MB";
        }

        double teraBytes = gigaByte/1024;
        if(teraBytes<1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(digits,BigDecimal.ROUND_HALF_UP).toPlainString()+"GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(digits,BigDecimal.ROUND_HALF_UP).toPlainString()+"TB";
    }

    public static int max(int[] items) {
        // items must hold at least one element, since items[0] seeds the maximum.
        int max = items[0];
        for (int i: items) {
            if (i > max) {
                max = i;
            }
        }
        return max;
    }

    public static String formatTwoDecimals(double num) {
        // String.format here uses the default locale, so the decimal separator follows the device
        // settings.
        return String.format("%.02f", num);
    }

    public static String formatOneDecimal(double num) {
        return String.format("%.01f", num);
    }

    public static String formatNoDecimal(double num) {
        return String.format("%.0f", num);
    }

    /**
     * 保留一位小数点（四舍五入）
     */
    public static double roundOneDecimal(double num) {
        // new BigDecimal(num) takes the double's exact binary value, and half-up rounding applies
        // to that value, so 0.25 becomes 0.3.
        BigDecimal bigDecimal = new BigDecimal(num);
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
