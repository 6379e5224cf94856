/*
 * Encodes and decodes WebEvent messages, which hold an event type at tag 1 and an event name at
 * tag 2, both strings. decode runs each tag through a WebEventBuilder, and encode writes both
 * fields followed by the unknown ones. encodedSize sums the same parts.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.WebEvent;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class WebEventAdapter extends ProtoAdapter<WebEvent> {
    public WebEventAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, WebEvent.class);
    }

    @Override
    public int encodedSize(WebEvent value) {
        // An event type of "click" with the name "a" takes 1 + 1 + 5 plus 1 + 1 + 1, or 10 bytes
        // before unknown fields.
        return (ProtoAdapter.STRING.encodedSizeWithTag(1, value.event_type) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.event_name)) + value.unknownFields().size();
    }

    @Override
    public WebEvent decode(ProtoReader reader) throws IOException {
        WebEventBuilder builder = new WebEventBuilder();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            int tag = nextTag;
            if (nextTag == -1) {
                break;
            } else if (tag == 1) {
                builder.setEventType((String) ProtoAdapter.STRING.decode(reader));
            } else if (tag != 2) {
                // Fields this message does not define are kept as unknown fields
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            } else {
                // Only tag 2 reaches this branch; a repeated tag 2 replaces the earlier name.
                builder.setEventName((String) ProtoAdapter.STRING.decode(reader));
            }
        }
        reader.endMessage(token);
        return builder.buildWebEvent();
    }

    @Override
    public void encode(ProtoWriter writer, WebEvent value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.event_type);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.event_name);
        writer.writeUnknownFields(value.unknownFields());
    }

    @Override
    public WebEvent redact(WebEvent value) {
        WebEventBuilder builder = value.newBuilder();
        // Both fields are strings, so redaction just strips the unknown fields.
        builder.clearUnknownFields();
        return builder.buildWebEvent();
    }
}
