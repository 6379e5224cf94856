package com.bytedance.bdtracker;

import java.math.BigDecimal;

/**
 * 记账金额常量：金额须大于 ZERO 且小于 BILLION（十亿）
 */
public class AppConstants {
    public static final BigDecimal ZERO = BigDecimal.ZERO;
    public static final BigDecimal BILLION = new BigDecimal(1000000000L);
}
