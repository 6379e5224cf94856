/*
 * Gathers the event type and URL list for a Tracking message and builds it with MessageBuilder's
 * unknown fields. TrackingAdapter.decode appends to trackingUrls directly instead of going through
 * the setter.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Tracking;
import com.sigmob.wire.Message;

import java.util.ArrayList;
import java.util.List;

public final class TrackingBuilder extends MessageBuilder {
    public String trackingEventType = "";
    public List<String> trackingUrls = new ArrayList<>();

    public TrackingBuilder() {
        // The constructor replaces the field's initial list, so decode appends to the list that
        // comes from CollectionUtils.newList.
        this.trackingUrls = CollectionUtils.newList();
    }

    public TrackingBuilder setTrackingEventType(String trackingEventType) {
        this.trackingEventType = trackingEventType;
        return this;
    }

    public TrackingBuilder setTrackingUrls(List<String> trackingUrls) {
        CollectionUtils.checkElements(trackingUrls);
        // Once the list passes the element check, the caller's list is kept by reference.
        this.trackingUrls = trackingUrls;
        return this;
    }

    public Tracking buildTracking() {
        return new Tracking(this.trackingEventType, this.trackingUrls, super.buildUnknownFields());
    }

    @Override
    public Message build() {
        return buildTracking();
    }
}
