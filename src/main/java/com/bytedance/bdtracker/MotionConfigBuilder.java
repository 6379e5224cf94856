/*
 * Holds interval, queueMax and count for a MotionConfig and builds it along with the unknown
 * fields kept by MessageBuilder.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.ssp.pb.MotionConfig;
import com.sigmob.wire.Message;

public final class MotionConfigBuilder extends MessageBuilder {
    /**
     * Each field starts at the matching MotionConfig default constant, so a field that is never
     * set is built with that default rather than null.
     */
    public Integer interval = MotionConfig.DEFAULT_INTERVAL;
    public Integer queueMax = MotionConfig.DEFAULT_QUEUE_MAX;
    public Integer count = MotionConfig.DEFAULT_COUNT;

    public MotionConfigBuilder setInterval(Integer interval) {
        this.interval = interval;
        return this;
    }

    public MotionConfigBuilder setQueueMax(Integer queueMax) {
        this.queueMax = queueMax;
        return this;
    }

    public MotionConfigBuilder setCount(Integer count) {
        this.count = count;
        return this;
    }

    public MotionConfig buildMotionConfig() {
        return new MotionConfig(this.interval, this.queueMax, this.count, super.buildUnknownFields());
    }

    @Override
    public Message build() {
        return buildMotionConfig();
    }
}
