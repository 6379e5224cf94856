/*
 * Encodes, sizes, decodes and redacts Color messages, which hold three UINT32 channels under tags
 * 1 to 3 and a FLOAT alpha under tag 4. decode fills a ColorBuilder, and encode replays the same
 * tags in the same order, appending any unknown fields the value carried.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Color;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class ColorAdapter extends ProtoAdapter<Color> {
  public ColorAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, Color.class);
  }

  @Override
  public int encodedSize(Color value) {
    // Must stay equal to what encode writes: one term per tag, plus the raw size of the preserved
    // unknown fields.
    return UINT32.encodedSizeWithTag(1, value.red)
        + UINT32.encodedSizeWithTag(2, value.green)
        + UINT32.encodedSizeWithTag(3, value.blue)
        + FLOAT.encodedSizeWithTag(4, value.alpha)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, Color value) throws IOException {
    UINT32.encodeWithTag(writer,1, value.red);
    UINT32.encodeWithTag(writer,2, value.green);
    UINT32.encodeWithTag(writer,3, value.blue);
    FLOAT.encodeWithTag(writer,4, value.alpha);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public Color decode(ProtoReader reader) throws IOException {
    ColorBuilder builder = new ColorBuilder();
    long token = reader.beginMessage();
    // Reads until nextTag reports -1 for the end of the message begun above.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.red(UINT32.decode(reader)); break;
        case 2: builder.green(UINT32.decode(reader)); break;
        case 3: builder.blue(UINT32.decode(reader)); break;
        case 4: builder.alpha(FLOAT.decode(reader)); break;
        // Tags outside 1 to 4 are kept as unknown fields, read using the wire encoding peeked from
        // the stream.
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          Object value = fieldEncoding.rawProtoAdapter().decode(reader);
          builder.addUnknownField(tag, fieldEncoding, value);
        }
      }
    }
    reader.endMessage(token);
    return builder.buildColor();
  }

  @Override
  public Color redact(Color value) {
    // Color has no nested messages, so redaction here only clears unknown fields.
    ColorBuilder builder = value.newBuilder();
    builder.clearUnknownFields();
    return builder.buildColor();
  }
}
