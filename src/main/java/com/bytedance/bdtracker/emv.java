package com.bytedance.bdtracker;

/**
 * 账单页记账提示（签到提示是否已处理的标记；账单页只判断是否存在）
 */
public class emv {
}
