package com.bytedance.bdtracker;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {
    /**
     * 正则是否是小数
     *
     * @param str
     * @return true:是, false:不是
     */
    public static boolean isDecimal(String str) {
        // The unescaped dot matches any character and both digit runs need at least one digit, so
        // "1" fails while "12" and "1x2" pass.
        Pattern pattern = Pattern.compile("-?[0-9]+.?[0-9]+");
        Matcher isDecimal = pattern.matcher(str);
        if (isDecimal.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否为整数
     *
     * @param str 传入的字符串
     * @return 是整数返回true, 否则返回false
     */
    public static boolean isInteger(String str) {
        try {
            // Null, empty, or anything outside int range returns false.
            Integer.parseInt(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 精度精确的 2个小数相加
     */
    public static String add2(String num1, String num2) {
        // Throws NumberFormatException on text that is not a number, and NullPointerException on
        // null.
        BigDecimal bigDecimal1 = new BigDecimal(num1);
        BigDecimal bigDecimal2 = new BigDecimal(num2);
        return bigDecimal1.add(bigDecimal2).toPlainString();
    }

    /**
     * 精度精确的 2数相减
     *
     * @return num1 - num2;
     */
    public static String subtract2(String num1, String num2) {
        BigDecimal bigDecimal1 = new BigDecimal(num1);
        BigDecimal bigDecimal2 = new BigDecimal(num2);
        return bigDecimal1.subtract(bigDecimal2).toPlainString();
    }


    /**
     * 转换float
     *
     * @param str 传入字符串
     * @return float
     */
    public static float parseFloatSafe(String str) {
        // Text that fails isDecimal, including a one-digit value such as "5", is read as 0.
        if (TextUtils.isEmpty(str) || !NumberUtils.isDecimal(str)) {
            return 0;
        }
        return Float.parseFloat(str);
    }

    /**
     * float转String
     *
     * @param _value float
     * @return 12.5 , 13.5
     */
    public static String floatToString(float _value) {
        return String.valueOf(_value);
    }
    
    /**
     * 格式化 double 保留2位小数，并取舍。
     *
     * @param doubleValue 传入的double值
     * @return 格式化后的值 String 类型。
     */
    public static String formatTwoDecimals(double doubleValue) {
        // The BigDecimal(double) constructor keeps the exact binary value, so 1.005 becomes 1.00
        // and not 1.01.
        return new BigDecimal(doubleValue).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 格式化 double 保留2位小数，并取舍。
     *
     * @param str 传入的double值
     * @return 格式化后的值 String 类型。
     */
    public static String formatTwoDecimalsFromString(String str) {
        return new BigDecimal(str).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 格式化 double 保留2位小数，并取舍。
     *
     * @param bigDecimal 传入的bigDecimal值
     * @return 格式化后的值 String 类型。
     */
    public static String formatTwoDecimalsFromBigDecimal(BigDecimal bigDecimal) {
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 根据二位小数怎么好看，怎么来
     * <p>
     * 比如 100.0  变成100
     * <p>
     * 100.12 依然是100.12
     * <p>
     * 100.10 变成100.1
     *
     * @param money 需要处理的金额
     * @return 处理后的
     */
    public static String formatTrimmedDouble(double money) {
        // 先转换为int，然后对比用double接收是否相等，如果不相等，说明原来是有小数的
        if ((int) money != money) {
            // Rounds to two places first; for 100.10 the text "100.10" ends in zero and keeps one
            // digit, giving "100.1".
            String twoDecimalStr = String.format("%.2f", money);
            int decimal = twoDecimalStr.indexOf(".");

            String intPart = twoDecimalStr.substring(0, decimal);
            String floatPart = twoDecimalStr.substring(decimal + 1, twoDecimalStr.length());
            if (floatPart.endsWith("0")) {
                floatPart = floatPart.substring(0, 1);
            }

            return String.format("%s.%s", intPart, floatPart);
        }

        // The int cast truncates values outside int range.
        return String.format("%d", (int) money);
    }



    /**
     * 去掉小数末尾的0
     *
     * @param source 原字符串
     * @return 去掉小数末尾的0
     */
    public static String trimTrailingZeros(String source) {
        if (TextUtils.isEmpty(source)) {
            // Empty or null input is treated as zero.
            return "0";
        }

        if (!source.contains(".")) {
            return source;
        }

        int decimal = source.indexOf(".");
        String intPart = source.substring(0, decimal);
        String floatPart = source.substring(decimal + 1, source.length());
        // Only the first fraction digit is kept when the last one is zero, so "1.230" becomes
        // "1.2" and "1.00" becomes "1".
        if (floatPart.endsWith("0")) {
            floatPart = floatPart.substring(0, 1);
            if (floatPart.endsWith("0")) {
                floatPart = "";
            }
        }
        if (TextUtils.isEmpty(floatPart)) {
            return intPart;
        }
        return String.format("%s.%s", intPart, floatPart);
    }

    /**
     * 判断该金额是否在允许的范围内
     *
     * @param amount 金额 10.00
     * @return true: 是, false: 否
     */
    public static boolean isInAmountRange(BigDecimal amount) {
        if (amount == null) {
            return false;
        }

        // Both bounds are exclusive: zero and BILLION itself are rejected.
        return amount.compareTo(AppConstants.ZERO) > 0 && amount.compareTo(AppConstants.BILLION) < 0;
    }

    /**
     * 元转换为分
     *
     * @param amount 10.00
     * @return 1000 分
     */
    public static long toCents(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return 0;
        }
        try {
            // longValue drops any fraction of a cent, so "10.005" gives 1000.
            return new BigDecimal(amount).multiply(new BigDecimal(100)).longValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
