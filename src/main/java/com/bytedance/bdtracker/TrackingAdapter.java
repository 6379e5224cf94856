/*
 * Converts Tracking messages to and from protobuf: one event-type string at tag 1 and a repeated
 * URL string at tag 2. decode builds through a TrackingBuilder, and encode writes tag 1 and then
 * every URL under tag 2. encodedSize sums the same parts plus the unknown fields.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Tracking;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class TrackingAdapter extends ProtoAdapter<Tracking> {
    public TrackingAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, Tracking.class);
    }

    @Override
    public int encodedSize(Tracking value) {
        // The repeated size counts a key and a length prefix for each URL; two 10-byte URLs add 2
        // × (1 + 1 + 10) = 24 bytes.
        return (ProtoAdapter.STRING.encodedSizeWithTag(1, value.tracking_event_type) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.tracking_url)) + value.unknownFields().size();
    }

    @Override
    public Tracking decode(ProtoReader reader) throws IOException {
        TrackingBuilder builder = new TrackingBuilder();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            int tag = nextTag;
            if (nextTag == -1) {
                break;
            } else if (tag == 1) {
                builder.setTrackingEventType((String) ProtoAdapter.STRING.decode(reader));
            } else if (tag != 2) {
                // Fields this message does not define are kept as unknown fields
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            } else {
                // Each tag 2 occurrence appends one URL, so the list follows wire order and
                // duplicates stay.
                builder.trackingUrls.add(ProtoAdapter.STRING.decode(reader));
            }
        }
        reader.endMessage(token);
        return builder.buildTracking();
    }

    @Override
    public void encode(ProtoWriter writer, Tracking value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tracking_event_type);
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.tracking_url);
        writer.writeUnknownFields(value.unknownFields());
    }

    @Override
    public Tracking redact(Tracking value) {
        TrackingBuilder builder = value.newBuilder();
        // The URLs are plain strings, so only unknown fields are removed.
        builder.clearUnknownFields();
        return builder.buildTracking();
    }
}
