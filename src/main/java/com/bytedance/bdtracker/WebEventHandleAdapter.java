/*
 * Converts WebEventHandle messages to and from protobuf: an int32 handle type at tag 1, repeated
 * handle-name strings at tag 2, and repeated nested WebEvent messages at tag 3. decode builds
 * through a WebEventHandleBuilder and hands each tag 3 payload to WebEvent.ADAPTER. encode writes
 * the three fields in tag order followed by the unknown fields. redact walks the nested events as
 * well as dropping unknown fields.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.WebEvent;
import com.sigmob.sdk.base.models.sigdsp.pb.WebEventHandle;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class WebEventHandleAdapter extends ProtoAdapter<WebEventHandle> {
    public WebEventHandleAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, WebEventHandle.class);
    }

    @Override
    public int encodedSize(WebEventHandle value) {
        // Each nested event costs its key, a varint length prefix and the event's own encoded
        // size, so this total relies on WebEvent.ADAPTER's size agreeing with its encode.
        return ((ProtoAdapter.INT32.encodedSizeWithTag(1, value.handle_type) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.handle_name)) + WebEvent.ADAPTER.asRepeated().encodedSizeWithTag(3, value.events)) + value.unknownFields().size();
    }

    @Override
    public WebEventHandle decode(ProtoReader reader) throws IOException {
        WebEventHandleBuilder builder = new WebEventHandleBuilder();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            int tag = nextTag;
            if (nextTag == -1) {
                break;
            } else if (tag == 1) {
                builder.setHandleType((Integer) ProtoAdapter.INT32.decode(reader));
            } else if (tag == 2) {
                // One name is appended for each tag 2 occurrence, in wire order.
                builder.handleNames.add(ProtoAdapter.STRING.decode(reader));
            } else if (tag != 3) {
                // Fields this message does not define are kept as unknown fields
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            } else {
                // Each tag 3 occurrence decodes one complete WebEvent and appends it, so the
                // events keep their wire order.
                builder.events.add(WebEvent.ADAPTER.decode(reader));
            }
        }
        reader.endMessage(token);
        return builder.buildWebEventHandle();
    }

    @Override
    public void encode(ProtoWriter writer, WebEventHandle value) throws IOException {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.handle_type);
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.handle_name);
        WebEvent.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.events);
        writer.writeUnknownFields(value.unknownFields());
    }

    @Override
    public WebEventHandle redact(WebEventHandle value) {
        WebEventHandleBuilder builder = value.newBuilder();
        // Nested events are redacted with their own adapter
        CollectionUtils.redactElements(builder.events, WebEvent.ADAPTER);
        builder.clearUnknownFields();
        return builder.buildWebEventHandle();
    }
}
