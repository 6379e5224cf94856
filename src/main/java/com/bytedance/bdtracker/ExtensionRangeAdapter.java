/*
 * Encodes, decodes, sizes and redacts DescriptorProto$ExtensionRange messages, whose two int32
 * fields are start (tag 1) and end (tag 2). Decoding fills an ExtensionRangeBuilder and keeps any
 * other tags as unknown fields, which encodedSize counts and encode writes back after the known
 * fields.
 */
package com.bytedance.bdtracker;

import com.sigmob.wire.DescriptorProto$ExtensionRange;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class ExtensionRangeAdapter extends ProtoAdapter<DescriptorProto$ExtensionRange> {
    public ExtensionRangeAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, DescriptorProto$ExtensionRange.class);
    }

    @Override
    public int encodedSize(DescriptorProto$ExtensionRange value) {
        // The size is both tagged int32 fields plus the raw length of the preserved unknown
        // fields, which matches exactly what encode writes.
        return ProtoAdapter.INT32.encodedSizeWithTag(1, value.start) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.end) + value.unknownFields().size();
    }

    @Override
    public DescriptorProto$ExtensionRange decode(ProtoReader reader) throws IOException {
        ExtensionRangeBuilder builder = new ExtensionRangeBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            // nextTag returns -1 at the end of the message, which is then closed with the token
            // from beginMessage.
            if(tag == -1) {
                reader.endMessage(token);
                return builder.build();
            }

            switch(tag) {
                case 1:
                    builder.setStart(ProtoAdapter.INT32.decode(reader));
                    break;
                case 2:
                    builder.setEnd(ProtoAdapter.INT32.decode(reader));
                    break;
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                    builder.addUnknownField(tag, fieldEncoding, value);
            }
        }
    }

    @Override
    public void encode(ProtoWriter writer, DescriptorProto$ExtensionRange value) throws IOException {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.start);
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.end);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public DescriptorProto$ExtensionRange redact(DescriptorProto$ExtensionRange value) {
        // Only unknown fields are removed; start and end are kept unchanged.
        ExtensionRangeBuilder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
    }
}
