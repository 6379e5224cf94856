/*
 * Converts BidResponse messages to and from the protobuf wire format, with tags 1 to 9 assigned to
 * its fields. encodedSize and encode walk the same fields in the same tag order with the same
 * scalar or Ad adapters, so the two must change together. decode reads tags until the message ends
 * and fills a BidResponseBuilder. redact copies a value through its builder.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Ad;
import com.sigmob.sdk.base.models.sigdsp.pb.BidResponse;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class BidResponseAdapter extends ProtoAdapter<BidResponse> {
  public BidResponseAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, BidResponse.class);
  }

  @Override
  public int encodedSize(BidResponse value) {
    // The sum must equal the bytes encode writes. Each term pairs the same tag and adapter as the
    // matching encode line, and unknownFields().size() covers the raw bytes appended at the end.
    return STRING.encodedSizeWithTag(1, value.request_id)
        + Ad.ADAPTER.asRepeated().encodedSizeWithTag(2, value.ads)
        + UINT64.encodedSizeWithTag(3, value.error_code)
        + UINT64.encodedSizeWithTag(4, value.process_time_ms_dsp)
        + UINT64.encodedSizeWithTag(5, value.process_time_ms_ssp)
        + UINT32.encodedSizeWithTag(6, value.pctr_valid_check)
        + STRING.encodedSizeWithTag(7, value.pctr_version)
        + STRING.encodedSizeWithTag(8, value.uid)
        + UINT32.encodedSizeWithTag(9, value.expiration_time)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, BidResponse value) throws IOException {
    STRING.encodeWithTag(writer,1, value.request_id);
    // ads is repeated, so asRepeated writes one tag-2 entry per list element; a list of three ads
    // yields three tag-2 fields.
    Ad.ADAPTER.asRepeated().encodeWithTag(writer,2, value.ads);
    UINT64.encodeWithTag(writer,3, value.error_code);
    UINT64.encodeWithTag(writer,4, value.process_time_ms_dsp);
    UINT64.encodeWithTag(writer,5, value.process_time_ms_ssp);
    UINT32.encodeWithTag(writer,6, value.pctr_valid_check);
    STRING.encodeWithTag(writer,7, value.pctr_version);
    STRING.encodeWithTag(writer,8, value.uid);
    UINT32.encodeWithTag(writer,9, value.expiration_time);
    // Unknown fields kept by decode are written back after the known ones, so tags this adapter
    // does not recognise survive a decode-then-encode round trip.
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public BidResponse decode(ProtoReader reader) throws IOException {
    BidResponseBuilder builder = new BidResponseBuilder();
    long token = reader.beginMessage();
    // nextTag returns -1 once the message opened by beginMessage is used up, and the token must
    // then be handed to endMessage.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        // Scalar tags call a setter, so if a tag appears twice the later value overwrites the
        // earlier one.
        case 1: builder.request_id(STRING.decode(reader)); break;
        // Each tag-2 field appends one Ad to the builder's preset mutable list rather than
        // replacing it.
        case 2: builder.ads.add(Ad.ADAPTER.decode(reader)); break;
        case 3: builder.error_code(UINT64.decode(reader)); break;
        case 4: builder.process_time_ms_dsp(UINT64.decode(reader)); break;
        case 5: builder.process_time_ms_ssp(UINT64.decode(reader)); break;
        case 6: builder.pctr_valid_check(UINT32.decode(reader)); break;
        case 7: builder.pctr_version(STRING.decode(reader)); break;
        case 8: builder.uid(STRING.decode(reader)); break;
        case 9: builder.expiration_time(UINT32.decode(reader)); break;
        // Any other tag, e.g. 10, is read with the raw adapter for its peeked wire encoding and
        // stored as an unknown field instead of being dropped.
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          Object value = fieldEncoding.rawProtoAdapter().decode(reader);
          builder.addUnknownField(tag, fieldEncoding, value);
        }
      }
    }
    reader.endMessage(token);
    return builder.buildBidResponse();
  }

  @Override
  public BidResponse redact(BidResponse value) {
    BidResponseBuilder builder = value.newBuilder();
    // Every Ad in the copied list is redacted and unknown fields are dropped; the scalar fields
    // are left as they were.
    CollectionUtils.redactElements(builder.ads, Ad.ADAPTER);
    builder.clearUnknownFields();
    return builder.buildBidResponse();
  }
}
