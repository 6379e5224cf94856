/*
 * Reads and writes the config response message in protobuf wire format. Field 1 is an unsigned
 * code, 2 an error message string, and 3 a nested config handled by SdkConfig.ADAPTER. Decoding
 * fills an SdkConfigResponseBuilder and builds the message from it. encodedSize, decode and encode
 * must agree on the same tags and types, or the computed size will not match the bytes written.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.ssp.pb.SdkConfig;
import com.sigmob.sdk.base.models.ssp.pb.SdkConfigResponse;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class SdkConfigResponseAdapter extends ProtoAdapter<SdkConfigResponse> {
  public SdkConfigResponseAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, SdkConfigResponse.class);
  }

  @Override
  public int encodedSize(SdkConfigResponse value) {
    // The size is each tagged field plus the raw bytes of unknown fields kept from decoding, which
    // is exactly what encode writes.
    return UINT32.encodedSizeWithTag(1, value.code)
      + STRING.encodedSizeWithTag(2, value.error_message)
      + SdkConfig.ADAPTER.encodedSizeWithTag(3, value.config)
      + value.unknownFields().size();
  }

  @Override
  public SdkConfigResponse decode(ProtoReader reader) throws IOException {
    SdkConfigResponseBuilder builder = new SdkConfigResponseBuilder();
    long token = reader.beginMessage();
    int tag;
    // nextTag returns -1 at the end of this message. Tags that never appear leave the builder
    // defaults: DEFAULT_CODE, an empty message and a null config.
    while ((tag = reader.nextTag()) != -1) {
      switch (tag) {
        case 1: builder.setCode(UINT32.decode(reader)); break;
        case 2: builder.setErrorMessage(STRING.decode(reader)); break;
        case 3: builder.setConfig(SdkConfig.ADAPTER.decode(reader)); break;
        default: {
          // An unrecognised tag is decoded raw with its own wire encoding and kept, so re-encoding
          // writes it back.
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    // Must pair with the earlier beginMessage; the token links the two calls.
    reader.endMessage(token);
    return builder.buildResponse();
  }

  @Override
  public void encode(ProtoWriter writer, SdkConfigResponse value) throws IOException {
    UINT32.encodeWithTag(writer, 1, value.code);
    STRING.encodeWithTag(writer, 2, value.error_message);
    SdkConfig.ADAPTER.encodeWithTag(writer, 3, value.config);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public SdkConfigResponse redact(SdkConfigResponse value) {
    SdkConfigResponseBuilder builder = value.newBuilder();
    // A null config is left alone; otherwise the nested config is redacted too.
    if (builder.config != null) builder.config = SdkConfig.ADAPTER.redact(builder.config);
    builder.clearUnknownFields();
    return builder.buildResponse();
  }
}
