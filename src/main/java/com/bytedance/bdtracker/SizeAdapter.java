/*
 * Encodes and decodes Size messages, with width at tag 1 and height at tag 2 as int32 values,
 * through a SizeBuilder. Unrecognized tags are kept as unknown fields so they survive a decode and
 * re-encode round trip.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Size;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class SizeAdapter extends ProtoAdapter<Size> {
    public SizeAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, Size.class);
    }

    @Override
    public int encodedSize(Size value) {
        // A width of 320 costs a one-byte key and a two-byte varint, and a height of 50 costs one
        // key byte and one value byte, so the message is 3 + 2 = 5 bytes before unknown fields.
        return (ProtoAdapter.INT32.encodedSizeWithTag(1, value.width) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.height)) + value.unknownFields().size();
    }

    @Override
    public Size decode(ProtoReader reader) throws IOException {
        SizeBuilder builder = new SizeBuilder();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            int tag = nextTag;
            if (nextTag == -1) {
                break;
            } else if (tag == 1) {
                builder.setWidth((Integer) ProtoAdapter.INT32.decode(reader));
            } else if (tag != 2) {
                // Fields this message does not define are kept as unknown fields
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            } else {
                // Only tag 2 reaches this branch, because the test above sends every tag except 2
                // to unknown fields.
                builder.setHeight((Integer) ProtoAdapter.INT32.decode(reader));
            }
        }
        reader.endMessage(token);
        return builder.buildSize();
    }

    @Override
    public void encode(ProtoWriter writer, Size value) throws IOException {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width);
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height);
        writer.writeUnknownFields(value.unknownFields());
    }

    @Override
    public Size redact(Size value) {
        SizeBuilder builder = value.newBuilder();
        // Size holds no nested messages, so redaction only removes unknown fields.
        builder.clearUnknownFields();
        return builder.buildSize();
    }
}
