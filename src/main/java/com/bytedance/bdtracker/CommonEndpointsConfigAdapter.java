/*
 * Reads and writes CommonEndpointsConfig as protobuf: three string fields (log at tag 1, ads at
 * tag 2, strategy at tag 3), with unknown fields carried through. decode fills a
 * CommonEndpointsConfigBuilder, encode writes the tags in ascending order, and encodedSize must
 * agree with encode byte for byte.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.ssp.pb.CommonEndpointsConfig;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class CommonEndpointsConfigAdapter extends ProtoAdapter<CommonEndpointsConfig> {
    public CommonEndpointsConfigAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CommonEndpointsConfig.class);
    }

    @Override
    public int encodedSize(CommonEndpointsConfig value) {
        // Each string costs a one-byte key, a varint length and its UTF-8 bytes; for example, a
        // log of "abc" adds 1 + 1 + 3 = 5 bytes.
        return (((ProtoAdapter.STRING.encodedSizeWithTag(1, value.log) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.ads)) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.strategy)) + value.unknownFields().size());
    }

    @Override
    public CommonEndpointsConfig decode(ProtoReader reader) throws IOException {
        CommonEndpointsConfigBuilder builder = new CommonEndpointsConfigBuilder();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            int tag = nextTag;
            if (nextTag == -1) {
                break;
            } else if (tag == 1) {
                // If the same tag appears again, it overwrites the earlier value, so the last
                // occurrence wins.
                builder.setLog((String) ProtoAdapter.STRING.decode(reader));
            } else if (tag == 2) {
                builder.setAds((String) ProtoAdapter.STRING.decode(reader));
            } else if (tag == 3) {
                builder.setStrategy((String) ProtoAdapter.STRING.decode(reader));
            } else {
                // Fields this message does not define are kept as unknown fields
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
        }
        reader.endMessage(token);
        return builder.buildCommonEndpointsConfig();
    }

    @Override
    public void encode(ProtoWriter writer, CommonEndpointsConfig value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.log);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ads);
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.strategy);
        writer.writeUnknownFields(value.unknownFields());
    }

    @Override
    public CommonEndpointsConfig redact(CommonEndpointsConfig value) {
        CommonEndpointsConfigBuilder builder = value.newBuilder();
        // With no nested messages, redaction only drops the unknown fields; the three strings are
        // kept as they are.
        builder.clearUnknownFields();
        return builder.buildCommonEndpointsConfig();
    }
}
