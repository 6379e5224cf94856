package com.bytedance.bdtracker;

import java.math.BigDecimal;

/**
 * BigDecimal
 */
public class BigDecimalArith {

    private static final int DECIMAL_SCALE = 16;

    private BigDecimalArith() {
    }

    /**
     * 提供（相对）精确加法运算。
     *
     * @param d1 被加数
     * @param d2 加数
     * @return d1 + d2
     */
    public static double addDouble(double d1, double d2) {
        // The result is converted back to double, so exactness applies only to the operation
        // itself, for example 0.1+0.2 gives 0.3.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.add(b2).doubleValue();
    }
    /**
     * 提供（相对）精确加法运算。
     *
     * @param s1 被加数
     * @param s2 加数
     * @return s1 + s2
     */
    public static double addString(String s1, String s2) {
        // Strings must be valid BigDecimal literals; null or non-numeric input throws.
        BigDecimal b1 = new BigDecimal(s1);
        BigDecimal b2 = new BigDecimal(s2);
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供（相对）精确减法运算。
     *
     * @param d1 被减数
     * @param d2 减数
     * @return d1 - d2
     */
    public static double subtractDouble(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.subtract(b2).doubleValue();
    }
    /**
     * 提供（相对）精确减法运算。
     *
     * @param s1 被减数
     * @param s2 减数
     * @return s1 - s2
     */
    public static double subtractString(String s1, String s2) {
        BigDecimal b1 = new BigDecimal(s1);
        BigDecimal b2 = new BigDecimal(s2);
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供（相对）精确乘法运算。
     *
     * @param d1 被乘数
     * @param d2 乘数
     * @return d1 * d2
     */
    public static double multiplyDouble(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.multiply(b2).doubleValue();
    }
    /**
     * 提供（相对）精确乘法运算。
     *
     * @param s1 被乘数
     * @param s2 乘数
     * @return s1 * s2
     */
    public static double multiplyString(String s1, String s2) {
        BigDecimal b1 = new BigDecimal(s1);
        BigDecimal b2 = new BigDecimal(s2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供（相对）精确除法运算，当发生除不尽的情况时，精确到小数点
     * 以后16位，以后的数字四舍五入。
     *
     * @param d1 被除数
     * @param d2 除数
     * @return d1 / d2
     */
    public static double divideDouble(double d1, double d2) {
        // Division by 0 throws ArithmeticException instead of returning Infinity.
        return divideDoubleWithScale(d1, d2, DECIMAL_SCALE);
    }
    /**
     * 提供（相对）精确除法运算，当发生除不尽的情况时，精确到小数点
     * 以后16位，以后的数字四舍五入。
     *
     * @param s1 被除数
     * @param s2 除数
     * @return s1 / s2
     */
    public static double divideString(String s1, String s2) {
        BigDecimal b1 = new BigDecimal(s1);
        BigDecimal b2 = new BigDecimal(s2);
        // The quotient is rounded half-up to 16 decimals before conversion, for example 1/3 gives
        // 0.3333333333333333.
        return b1.divide(b2, DECIMAL_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供（相对）精确除法运算，当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param d1    被除数
     * @param d2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return d1 / d2
     */
    public static double divideDoubleWithScale(double d1, double d2, int scale) {
        // A scale of 0 is allowed and rounds to a whole number.
        if (scale < 0) {
            throw new IllegalArgumentException("The   scale   must   be   a   positive   integer   or   zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param d     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double roundDouble(double d, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The   scale   must   be   a   positive   integer   or   zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(d));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one is used only to apply the scale with half-up rounding, for example 2.345
        // at scale 2 gives 2.35.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param s     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double roundString(String s, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The   scale   must   be   a   positive   integer   or   zero");
        }
        BigDecimal b = new BigDecimal(s);
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
