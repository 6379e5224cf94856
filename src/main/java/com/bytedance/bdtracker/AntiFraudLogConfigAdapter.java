/*
 * Converts AntiFraudLogConfig messages to and from protobuf wire bytes. decode streams tags from a
 * ProtoReader into an AntiFraudLogConfigBuilder, encode writes the fields in tag order, and
 * encodedSize predicts the byte count that encode will emit. The nested motion config at tag 1
 * goes through MotionConfig.ADAPTER and the repeated events strings at tag 2 through the string
 * adapter. Any other tag is kept as an unknown field, so re-encoding carries it forward.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.ssp.pb.AntiFraudLogConfig;
import com.sigmob.sdk.base.models.ssp.pb.MotionConfig;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class AntiFraudLogConfigAdapter extends ProtoAdapter<AntiFraudLogConfig> {
    public AntiFraudLogConfigAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, AntiFraudLogConfig.class);
    }

    @Override
    public int encodedSize(AntiFraudLogConfig value) {
        // This sums each field's tagged size plus the raw unknown-field bytes. It has to match
        // what encode writes, so a new field must be added in both places.
        return (MotionConfig.ADAPTER.encodedSizeWithTag(1, value.motion_config) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.events)) + value.unknownFields().size();
    }

    @Override
    public AntiFraudLogConfig decode(ProtoReader reader) throws IOException {
        AntiFraudLogConfigBuilder builder = new AntiFraudLogConfigBuilder();
        // The token from beginMessage must be handed back to endMessage once nextTag returns -1,
        // which marks the end of this message.
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            int tag = nextTag;
            if (nextTag == -1) {
                break;
            } else if (tag == 1) {
                builder.setMotionConfig((MotionConfig) MotionConfig.ADAPTER.decode(reader));
            } else if (tag != 2) {
                // Fields this message does not define are kept as unknown fields
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            } else {
                // Each tag 2 occurrence appends one string, so events keep their wire order and
                // duplicates are kept.
                builder.events.add(ProtoAdapter.STRING.decode(reader));
            }
        }
        reader.endMessage(token);
        return builder.buildAntiFraudLogConfig();
    }

    @Override
    public void encode(ProtoWriter writer, AntiFraudLogConfig value) throws IOException {
        MotionConfig.ADAPTER.encodeWithTag(writer, 1, value.motion_config);
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.events);
        writer.writeUnknownFields(value.unknownFields());
    }

    @Override
    public AntiFraudLogConfig redact(AntiFraudLogConfig value) {
        AntiFraudLogConfigBuilder builder = value.newBuilder();
        if (builder.motionConfig != null) {
            // The nested config is redacted through its own adapter; a missing one stays null.
            builder.motionConfig = (MotionConfig) MotionConfig.ADAPTER.redact(builder.motionConfig);
        }
        builder.clearUnknownFields();
        return builder.buildAntiFraudLogConfig();
    }
}
