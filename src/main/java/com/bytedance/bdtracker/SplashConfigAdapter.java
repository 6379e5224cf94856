/*
 * Reads and writes the splash config message in protobuf wire format. Field 1 is an unsigned show
 * duration, 2 a signed cacheTop and 3 a signed material expiry time. Decoding fills a
 * SplashConfigBuilder. Size, decode and encode must list the same tags and types, or encodedSize
 * will disagree with the bytes written.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.ssp.pb.SplashConfig;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class SplashConfigAdapter extends ProtoAdapter<SplashConfig> {
  public SplashConfigAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, SplashConfig.class);
  }

  @Override
  public int encodedSize(SplashConfig value) {
    // The total is the three tagged fields plus the raw unknown-field bytes that encode appends at
    // the end.
    return UINT32.encodedSizeWithTag(1, value.showDuration)
      + INT32.encodedSizeWithTag(2, value.cacheTop)
      + INT32.encodedSizeWithTag(3, value.material_expired_time)
      + value.unknownFields().size();
  }

  @Override
  public SplashConfig decode(ProtoReader reader) throws IOException {
    SplashConfigBuilder builder = new SplashConfigBuilder();
    long token = reader.beginMessage();
    int tag;
    // The loop ends when nextTag returns -1. Fields that are absent keep the builder's DEFAULT_
    // values.
    while ((tag = reader.nextTag()) != -1) {
      switch (tag) {
        case 1: builder.setShowDuration(UINT32.decode(reader)); break;
        case 2: builder.setCacheTop(INT32.decode(reader)); break;
        case 3: builder.setMaterialExpiredTime(INT32.decode(reader)); break;
        default: {
          // An unknown tag is read raw with its own wire encoding and kept for re-encoding.
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    // Must close the message opened by beginMessage, using the same token.
    reader.endMessage(token);
    return builder.buildConfig();
  }

  @Override
  public void encode(ProtoWriter writer, SplashConfig value) throws IOException {
    UINT32.encodeWithTag(writer, 1, value.showDuration);
    INT32.encodeWithTag(writer, 2, value.cacheTop);
    INT32.encodeWithTag(writer, 3, value.material_expired_time);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public SplashConfig redact(SplashConfig value) {
    SplashConfigBuilder builder = value.newBuilder();
    // The message has no nested messages, so redacting only drops unknown fields.
    builder.clearUnknownFields();
    return builder.buildConfig();
  }
}
