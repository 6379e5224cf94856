/*
 * Holds the type and name for a WebEvent and builds it with the unknown fields kept by
 * MessageBuilder.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.WebEvent;
import com.sigmob.wire.Message;

public final class WebEventBuilder extends MessageBuilder {
    /**
     * These fields have no initializer and start null, so a decoded message that lacks tag 1 or
     * tag 2 passes null for that field.
     */
    public String eventType;
    public String eventName;

    public WebEventBuilder setEventType(String eventType) {
        this.eventType = eventType;
        return this;
    }

    public WebEventBuilder setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public WebEvent buildWebEvent() {
        return new WebEvent(this.eventType, this.eventName, super.buildUnknownFields());
    }

    @Override
    public Message build() {
        return buildWebEvent();
    }
}
