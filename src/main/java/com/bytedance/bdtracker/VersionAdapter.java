/*
 * Reads and writes Version messages as protobuf: three int32 parts at tags 1 to 3 and a version
 * string at tag 4, with other tags kept as unknown fields. decode fills a VersionBuilder, and
 * encode writes the value's major, minor and micro at tags 1, 2 and 3. encodedSize sums the same
 * four fields plus the unknown bytes.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Version;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class VersionAdapter extends ProtoAdapter<Version> {
    public VersionAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, Version.class);
    }

    @Override
    public int encodedSize(Version value) {
        // For major 3, minor 2, micro 1 and version_str "3.2.1", each int takes 2 bytes and the
        // string takes 1 + 1 + 5, giving 6 + 7 = 13 bytes.
        return (((ProtoAdapter.INT32.encodedSizeWithTag(1, value.major) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.minor)) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.micro)) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.version_str)) + value.unknownFields().size();
    }

    @Override
    public Version decode(ProtoReader reader) throws IOException {
        VersionBuilder builder = new VersionBuilder();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            int tag = nextTag;
            if (nextTag == -1) {
                break;
            } else if (tag == 1) {
                // Tag 1 is stored in the builder's minor field and tag 2 in its major field.
                builder.setMinor((Integer) ProtoAdapter.INT32.decode(reader));
            } else if (tag == 2) {
                builder.setMajor((Integer) ProtoAdapter.INT32.decode(reader));
            } else if (tag == 3) {
                builder.setMicro((Integer) ProtoAdapter.INT32.decode(reader));
            } else if (tag != 4) {
                // Fields this message does not define are kept as unknown fields
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            } else {
                // Only tag 4 reaches this branch, since the earlier tests take tags 1 to 3 and the
                // one above sends every other tag to unknown fields.
                builder.setVersionStr((String) ProtoAdapter.STRING.decode(reader));
            }
        }
        reader.endMessage(token);
        return builder.buildVersion();
    }

    @Override
    public void encode(ProtoWriter writer, Version value) throws IOException {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.major);
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.minor);
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.micro);
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.version_str);
        writer.writeUnknownFields(value.unknownFields());
    }

    @Override
    public Version redact(Version value) {
        VersionBuilder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.buildVersion();
    }
}
