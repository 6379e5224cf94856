/*
 * Names four ad slot kinds as string constants, and each value is the Chinese label itself.
 */
package com.bytedance.bdtracker;

public interface AdSlotKinds {

    /**
     * 信息流
     */
    String SLOT_KIND_FIRST = "信息流";

    /**
     * 插屏
     */
    String SLOT_KIND_SECOND = "插屏";

    /**
     * 激励广告
     */
    String SLOT_KIND_THIRD = "信息激励广告";

    /**
     * 开屏
     */
    String SLOT_KIND_FOURTH = "开屏";
}
