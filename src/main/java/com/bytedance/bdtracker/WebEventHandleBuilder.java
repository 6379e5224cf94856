/*
 * Collects the handle type, names and nested events for a WebEventHandle and builds it with the
 * base class's unknown fields. WebEventHandleAdapter.decode appends to both lists directly, while
 * the setters replace each list whole.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.WebEvent;
import com.sigmob.sdk.base.models.sigdsp.pb.WebEventHandle;
import com.sigmob.wire.Message;

import java.util.List;

public final class WebEventHandleBuilder extends MessageBuilder {
    /**
     * This field has no initializer, so it stays null until tag 1 is decoded or setHandleType is
     * called.
     */
    public Integer handleType;
    public List<String> handleNames = CollectionUtils.newList();
    public List<WebEvent> events = CollectionUtils.newList();

    public WebEventHandleBuilder setHandleType(Integer handleType) {
        this.handleType = handleType;
        return this;
    }

    public WebEventHandleBuilder setHandleNames(List<String> handleNames) {
        CollectionUtils.checkElements(handleNames);
        // After the element check, the caller's list is kept by reference, so later changes the
        // caller makes to that list are seen by this builder.
        this.handleNames = handleNames;
        return this;
    }

    public WebEventHandleBuilder setEvents(List<WebEvent> events) {
        CollectionUtils.checkElements(events);
        this.events = events;
        return this;
    }

    public WebEventHandle buildWebEventHandle() {
        return new WebEventHandle(this.handleType, this.handleNames, this.events, super.buildUnknownFields());
    }

    @Override
    public Message build() {
        return buildWebEventHandle();
    }
}
