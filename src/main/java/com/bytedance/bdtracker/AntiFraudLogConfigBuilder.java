/*
 * Mutable holder that decode fills field by field. buildAntiFraudLogConfig turns it into a message
 * together with the unknown fields gathered by the MessageBuilder base.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.ssp.pb.AntiFraudLogConfig;
import com.sigmob.sdk.base.models.ssp.pb.MotionConfig;
import com.sigmob.wire.Message;

import java.util.List;

public final class AntiFraudLogConfigBuilder extends MessageBuilder {
    public MotionConfig motionConfig;
    public List<String> events = CollectionUtils.newList();

    public AntiFraudLogConfigBuilder setMotionConfig(MotionConfig motionConfig) {
        this.motionConfig = motionConfig;
        return this;
    }

    public AntiFraudLogConfigBuilder setEvents(List<String> events) {
        CollectionUtils.checkElements(events);
        // After the element check, the caller's list is kept by reference and replaces the list
        // that decode would append to.
        this.events = events;
        return this;
    }

    public AntiFraudLogConfig buildAntiFraudLogConfig() {
        return new AntiFraudLogConfig(this.motionConfig, this.events, super.buildUnknownFields());
    }

    @Override
    public Message build() {
        return buildAntiFraudLogConfig();
    }
}
