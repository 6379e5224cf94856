/*
 * Converts DeviceId messages to and from the protobuf wire format, with tags 1 to 12 all carried
 * as strings. Decoding fills a DeviceIdBuilder as tags arrive and builds the message when the
 * reader reports the end. Encoding writes each field under its tag, then appends the unknown
 * fields kept from an earlier decode. encodedSize, encode and decodeDeviceId must give each field
 * the same tag, so a tag change has to be made in all three and in the builder.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.DeviceId;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class DeviceIdAdapter extends ProtoAdapter {
    public DeviceIdAdapter() {
        // A message nested inside another is written as one length-prefixed block, so this adapter
        // registers with LENGTH_DELIMITED encoding.
        super(FieldEncoding.LENGTH_DELIMITED, DeviceId.class);
    }

    /**
     * Adds the tagged size of every field to the raw byte count of the unknown fields. It must
     * cover exactly what encode writes, field for field. A field left out here but written there
     * makes the reported size disagree with the bytes produced.
     */
    public int encodedSize(DeviceId deviceId) {
        return ProtoAdapter.STRING.encodedSizeWithTag(1, deviceId.idfa) + ProtoAdapter.STRING.encodedSizeWithTag(2, deviceId.udid) + ProtoAdapter.STRING.encodedSizeWithTag(3, deviceId.user_id) + ProtoAdapter.STRING.encodedSizeWithTag(4, deviceId.imei) + ProtoAdapter.STRING.encodedSizeWithTag(5, deviceId.android_id) + ProtoAdapter.STRING.encodedSizeWithTag(6, deviceId.android_uuid) + ProtoAdapter.STRING.encodedSizeWithTag(7, deviceId.imsi) + ProtoAdapter.STRING.encodedSizeWithTag(8, deviceId.gaid) + ProtoAdapter.STRING.encodedSizeWithTag(9, deviceId.uid) + ProtoAdapter.STRING.encodedSizeWithTag(10, deviceId.brand) + ProtoAdapter.STRING.encodedSizeWithTag(11, deviceId.imei1) + ProtoAdapter.STRING.encodedSizeWithTag(12, deviceId.imei2) + deviceId.unknownFields().size();
    }

    /**
     * Untyped entry point reached through the ProtoAdapter base. An argument that is not a
     * DeviceId fails the cast with ClassCastException.
     */
    @Override
    public int encodedSize(Object o) {
        return encodedSize((DeviceId) o);
    }

    /**
     * Reads one message between beginMessage and endMessage. Each known tag overwrites the
     * builder's value, so a tag that appears twice keeps the last value read.
     */
    public DeviceId decodeDeviceId(ProtoReader protoReader) throws IOException {
        DeviceIdBuilder deviceIdBuilder = new DeviceIdBuilder();
        long token = protoReader.beginMessage();
        while (true) {
            int tag = protoReader.nextTag();
            // -1 means no tags remain in this message. endMessage must run with the token from
            // beginMessage before building, so the reader closes this message's scope.
            if (tag == -1) {
                protoReader.endMessage(token);
                return deviceIdBuilder.buildDeviceId();
            } else if (tag == 1) {
                deviceIdBuilder.setIdfa(ProtoAdapter.STRING.decode(protoReader));
            } else if (tag == 2) {
                deviceIdBuilder.setUdid(ProtoAdapter.STRING.decode(protoReader));
            } else if (tag == 3) {
                deviceIdBuilder.setUserId(ProtoAdapter.STRING.decode(protoReader));
            } else if (tag == 4) {
                deviceIdBuilder.setImei(ProtoAdapter.STRING.decode(protoReader));
            } else if (tag == 5) {
                deviceIdBuilder.setAndroidId(ProtoAdapter.STRING.decode(protoReader));
            } else if (tag == 6) {
                deviceIdBuilder.setAndroidUuid(ProtoAdapter.STRING.decode(protoReader));
            } else if (tag == 7) {
                deviceIdBuilder.setImsi(ProtoAdapter.STRING.decode(protoReader));
            } else if (tag == 8) {
                deviceIdBuilder.setGaid(ProtoAdapter.STRING.decode(protoReader));
            } else if (tag == 9) {
                deviceIdBuilder.setUid(ProtoAdapter.STRING.decode(protoReader));
            } else if (tag == 10) {
                deviceIdBuilder.setBrand(ProtoAdapter.STRING.decode(protoReader));
            } else if (tag == 11) {
                deviceIdBuilder.setImei1(ProtoAdapter.STRING.decode(protoReader));
            } else if (tag != 12) {
                FieldEncoding encoding = protoReader.peekFieldEncoding();
                deviceIdBuilder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(protoReader));
            } else {
                deviceIdBuilder.setImei2(ProtoAdapter.STRING.decode(protoReader));
            }
        }
    }

    /**
     * Writes tags 1 to 12 in order through the same adapter that encodedSize uses, then the kept
     * unknown bytes unchanged.
     */
    public void encode(ProtoWriter protoWriter, DeviceId deviceId) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, deviceId.idfa);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, deviceId.udid);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, deviceId.user_id);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, deviceId.imei);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, deviceId.android_id);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 6, deviceId.android_uuid);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, deviceId.imsi);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, deviceId.gaid);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 9, deviceId.uid);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 10, deviceId.brand);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 11, deviceId.imei1);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 12, deviceId.imei2);
        protoWriter.writeBytes(deviceId.unknownFields());
    }

    @Override
    public void encode(ProtoWriter protoWriter, Object o) throws IOException {
        encode(protoWriter, (DeviceId) o);
    }

    /**
     * Returns a rebuilt DeviceId with only the unknown fields dropped; every known field, the
     * identifiers included, is carried over as is.
     */
    public DeviceId redact(DeviceId deviceId) {
        DeviceIdBuilder newBuilder = deviceId.newBuilder();
        newBuilder.clearUnknownFields();
        return newBuilder.buildDeviceId();
    }

    @Override
    public Object decode(ProtoReader protoReader) throws IOException {
        return decodeDeviceId(protoReader);
    }

    @Override
    public Object redact(Object o) {
        return redact((DeviceId) o);
    }
}
