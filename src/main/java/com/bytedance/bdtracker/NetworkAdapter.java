/*
 * Serializes Network messages for protobuf: eight fields, with strings at tags 1 and 4 through 8
 * and int32 values at tags 2 and 3, plus unknown fields. decode switches on each tag read from the
 * ProtoReader and feeds a NetworkBuilder through its setters. encode writes tags 1 through 8 in
 * order, and encodedSize adds up the same fields so that the length prefix of an enclosing message
 * matches what encode emits. The tag numbers are the wire contract, so changing one breaks bytes
 * already written with the old number.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Network;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class NetworkAdapter extends ProtoAdapter<Network> {
    public NetworkAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, Network.class);
    }

    @Override
    public int encodedSize(Network value) {
        // Each int32 field costs a one-byte key plus a varint: a connection_type of 2 takes 1 + 1
        // = 2 bytes, while a negative int32 is sign-extended to a 10-byte varint and takes 11.
        return (((((((ProtoAdapter.STRING.encodedSizeWithTag(1, value.ipv4) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.connection_type)) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.operator_type)) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.ua)) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.operator)) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.mac)) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.wifi_mac)) + ProtoAdapter.STRING.encodedSizeWithTag(8, value.wifi_id)) + value.unknownFields().size();
    }

    @Override
    public Network decode(ProtoReader reader) throws IOException {
        NetworkBuilder builder = new NetworkBuilder();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            int tag = nextTag;
            if (nextTag == -1) {
                break;
            }
            // Tags map to setters by number, not by name: tag 1, written from ipv4, feeds
            // setIpAddress, and tag 4, written from ua, feeds setUserAgent.
            switch (tag) {
                case 1:
                    builder.setIpAddress((String) ProtoAdapter.STRING.decode(reader));
                    break;
                case 2:
                    builder.setConnectionType((Integer) ProtoAdapter.INT32.decode(reader));
                    break;
                case 3:
                    builder.setOperatorType((Integer) ProtoAdapter.INT32.decode(reader));
                    break;
                case 4:
                    builder.setUserAgent((String) ProtoAdapter.STRING.decode(reader));
                    break;
                case 5:
                    builder.setOperator((String) ProtoAdapter.STRING.decode(reader));
                    break;
                case 6:
                    builder.setMac((String) ProtoAdapter.STRING.decode(reader));
                    break;
                case 7:
                    builder.setWifiMac((String) ProtoAdapter.STRING.decode(reader));
                    break;
                case 8:
                    builder.setWifiId((String) ProtoAdapter.STRING.decode(reader));
                    break;
                default:
                    // Fields this message does not define are kept as unknown fields
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    break;
            }
        }
        // Closing with the token from beginMessage finishes this message, so the reader can resume
        // the enclosing one.
        reader.endMessage(token);
        return builder.buildNetwork();
    }

    @Override
    public void encode(ProtoWriter writer, Network value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ipv4);
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.connection_type);
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.operator_type);
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.ua);
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.operator);
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.mac);
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.wifi_mac);
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.wifi_id);
        writer.writeUnknownFields(value.unknownFields());
    }

    @Override
    public Network redact(Network value) {
        NetworkBuilder builder = value.newBuilder();
        // Only unknown fields are dropped; all eight known fields, including the address and MAC
        // values, pass through unchanged.
        builder.clearUnknownFields();
        return builder.buildNetwork();
    }
}
