/*
 * Maps CompanionEndcard messages, which combine strings, a FLOAT score, UINT32 settings and three
 * nested Color messages, to and from tags 1 to 11 of the protobuf wire format. encodedSize, encode
 * and decode must agree on each tag and adapter, and the nested colours go through Color.ADAPTER
 * in all three. decode fills a CompanionEndcardBuilder. redact rebuilds a copy with redacted
 * colours.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Color;
import com.sigmob.sdk.base.models.sigdsp.pb.CompanionEndcard;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class CompanionEndcardAdapter extends ProtoAdapter<CompanionEndcard> {
  public CompanionEndcardAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CompanionEndcard.class);
  }

  @Override
  public int encodedSize(CompanionEndcard value) {
    // Each nested Color contributes its own tagged size through Color.ADAPTER. Together with
    // unknownFields().size(), the total must equal the bytes encode produces.
    return STRING.encodedSizeWithTag(1, value.icon_url)
        + STRING.encodedSizeWithTag(2, value.title)
        + FLOAT.encodedSizeWithTag(3, value.score)
        + STRING.encodedSizeWithTag(4, value.button_text)
        + Color.ADAPTER.encodedSizeWithTag(5, value.button_color)
        + Color.ADAPTER.encodedSizeWithTag(6, value.button_text_color)
        + UINT32.encodedSizeWithTag(7, value.click_type)
        + Color.ADAPTER.encodedSizeWithTag(8, value.bar_color)
        + STRING.encodedSizeWithTag(9, value.desc)
        + UINT32.encodedSizeWithTag(10, value.animate_type)
        + UINT32.encodedSizeWithTag(11, value.animate_delay_secs)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CompanionEndcard value) throws IOException {
    STRING.encodeWithTag(writer,1, value.icon_url);
    STRING.encodeWithTag(writer,2, value.title);
    FLOAT.encodeWithTag(writer,3, value.score);
    STRING.encodeWithTag(writer,4, value.button_text);
    // Tags 5, 6 and 8 hold Color submessages, handled by Color.ADAPTER here and in decode.
    Color.ADAPTER.encodeWithTag(writer,5, value.button_color);
    Color.ADAPTER.encodeWithTag(writer,6, value.button_text_color);
    UINT32.encodeWithTag(writer,7, value.click_type);
    Color.ADAPTER.encodeWithTag(writer,8, value.bar_color);
    STRING.encodeWithTag(writer,9, value.desc);
    UINT32.encodeWithTag(writer,10, value.animate_type);
    UINT32.encodeWithTag(writer,11, value.animate_delay_secs);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CompanionEndcard decode(ProtoReader reader) throws IOException {
    CompanionEndcardBuilder builder = new CompanionEndcardBuilder();
    long token = reader.beginMessage();
    // Reads until nextTag returns -1. A tag seen twice overwrites the earlier value, since each
    // case calls a setter rather than appending.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.icon_url(STRING.decode(reader)); break;
        case 2: builder.title(STRING.decode(reader)); break;
        case 3: builder.score(FLOAT.decode(reader)); break;
        case 4: builder.button_text(STRING.decode(reader)); break;
        case 5: builder.button_color(Color.ADAPTER.decode(reader)); break;
        case 6: builder.button_text_color(Color.ADAPTER.decode(reader)); break;
        case 7: builder.click_type(UINT32.decode(reader)); break;
        case 8: builder.bar_color(Color.ADAPTER.decode(reader)); break;
        case 9: builder.desc(STRING.decode(reader)); break;
        case 10: builder.animate_type(UINT32.decode(reader)); break;
        case 11: builder.animate_delay_secs(UINT32.decode(reader)); break;
        // Unlisted tags such as 12 are preserved as unknown fields so encode can write them back.
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          Object value = fieldEncoding.rawProtoAdapter().decode(reader);
          builder.addUnknownField(tag, fieldEncoding, value);
        }
      }
    }
    reader.endMessage(token);
    return builder.buildCompanionEndcard();
  }

  @Override
  public CompanionEndcard redact(CompanionEndcard value) {
    CompanionEndcardBuilder builder = value.newBuilder();
    // The colour fields may be null because the builder sets no default for them, so each is
    // redacted only when present.
    if (builder.button_color != null) builder.button_color = Color.ADAPTER.redact(builder.button_color);
    if (builder.button_text_color != null) builder.button_text_color = Color.ADAPTER.redact(builder.button_text_color);
    if (builder.bar_color != null) builder.bar_color = Color.ADAPTER.redact(builder.bar_color);
    // Unknown fields are dropped; strings, score and the UINT32 fields are copied unchanged.
    builder.clearUnknownFields();
    return builder.buildCompanionEndcard();
  }
}
