/*
 * Converts Geo messages to and from the protobuf wire format. Latitude and longitude travel as
 * floats under tags 1 and 2, city_code under tag 5 through adapter k, and four strings under tags
 * 3, 4, 6 and 7. decodeGeo fills a GeoBuilder until the reader reports the end of the message.
 * encode writes the fields in tag order, followed by the kept unknown bytes. encodedSize, encode
 * and decodeGeo share one tag layout and must be changed together.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Geo;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class GeoAdapter extends ProtoAdapter {
    public GeoAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, Geo.class);
    }

    /**
     * Adds each field's tagged size to the unknown byte count. The total has to match what encode
     * writes, using the same adapter and tag for each field.
     */
    public int encodedSize(Geo geo) {
        return ProtoAdapter.FLOAT.encodedSizeWithTag(1, geo.lat) + ProtoAdapter.FLOAT.encodedSizeWithTag(2, geo.lon) + ProtoAdapter.STRING.encodedSizeWithTag(3, geo.language) + ProtoAdapter.STRING.encodedSizeWithTag(4, geo.timeZone) + ProtoAdapter.k.encodedSizeWithTag(5, geo.city_code) + ProtoAdapter.STRING.encodedSizeWithTag(6, geo.country) + ProtoAdapter.STRING.encodedSizeWithTag(7, geo.region_code) + geo.unknownFields().size();
    }

    @Override
    public int encodedSize(Object o) {
        return encodedSize((Geo) o);
    }

    /**
     * Loops until nextTag returns -1, then closes the scope with the token from beginMessage and
     * builds. A repeated tag overwrites the earlier value.
     */
    public Geo decodeGeo(ProtoReader protoReader) throws IOException {
        GeoBuilder geoBuilder = new GeoBuilder();
        long token = protoReader.beginMessage();
        while (true) {
            int tag = protoReader.nextTag();
            if (tag == -1) {
                protoReader.endMessage(token);
                return geoBuilder.buildGeo();
            } else if (tag == 1) {
                geoBuilder.setLat(ProtoAdapter.FLOAT.decode(protoReader));
            } else if (tag == 2) {
                geoBuilder.setLon(ProtoAdapter.FLOAT.decode(protoReader));
            } else if (tag == 3) {
                geoBuilder.setLanguage(ProtoAdapter.STRING.decode(protoReader));
            } else if (tag == 4) {
                geoBuilder.setTimeZone(ProtoAdapter.STRING.decode(protoReader));
            } else if (tag == 5) {
                geoBuilder.setCityCode(ProtoAdapter.k.decode(protoReader));
            } else if (tag == 6) {
                geoBuilder.setCountry(ProtoAdapter.STRING.decode(protoReader));
            } else if (tag != 7) {
                FieldEncoding encoding = protoReader.peekFieldEncoding();
                geoBuilder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(protoReader));
            } else {
                geoBuilder.setRegionCode(ProtoAdapter.STRING.decode(protoReader));
            }
        }
    }

    /**
     * Writes tags 1 to 7 in order, then the unknown bytes kept from decoding, unchanged.
     */
    public void encode(ProtoWriter protoWriter, Geo geo) throws IOException {
        ProtoAdapter.FLOAT.encodeWithTag(protoWriter, 1, geo.lat);
        ProtoAdapter.FLOAT.encodeWithTag(protoWriter, 2, geo.lon);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, geo.language);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, geo.timeZone);
        ProtoAdapter.k.encodeWithTag(protoWriter, 5, geo.city_code);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 6, geo.country);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, geo.region_code);
        protoWriter.writeBytes(geo.unknownFields());
    }

    @Override
    public void encode(ProtoWriter protoWriter, Object o) throws IOException {
        encode(protoWriter, (Geo) o);
    }

    /**
     * Drops only the unknown fields. The coordinates, city code and strings are carried into the
     * rebuilt Geo unchanged.
     */
    public Geo redact(Geo geo) {
        GeoBuilder newBuilder = geo.newBuilder();
        newBuilder.clearUnknownFields();
        return newBuilder.buildGeo();
    }

    @Override
    public Object decode(ProtoReader protoReader) throws IOException {
        return decodeGeo(protoReader);
    }

    @Override
    public Object redact(Object o) {
        return redact((Geo) o);
    }
}
