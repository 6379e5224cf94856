/*
 * Reads and writes a strategy message in protobuf wire format. Field 1 is a name string, 2 a
 * string-to-string options map, and 3 an adapter string. The map is handled by optionsAdapter,
 * made once per adapter instance. Decoding fills a StrategyBuilder, and the three methods must
 * list the same tags and types so encodedSize matches encode.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.ssp.pb.Strategy;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;
import java.util.Map;

public final class StrategyAdapter extends ProtoAdapter<Strategy> {
  /**
   * A map field is encoded as repeated key/value entries under tag 2; this adapter handles those
   * entries.
   */
  private final ProtoAdapter<Map<String, String>> optionsAdapter = newMapAdapter(STRING, STRING);

  public StrategyAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, Strategy.class);
  }

  @Override
  public int encodedSize(Strategy value) {
    // The total is the name, every options entry, the adapter name and the unknown-field bytes.
    return STRING.encodedSizeWithTag(1, value.name)
      + optionsAdapter.encodedSizeWithTag(2, value.options)
      + STRING.encodedSizeWithTag(3, value.adapter)
      + value.unknownFields().size();
  }

  @Override
  public Strategy decode(ProtoReader reader) throws IOException {
    StrategyBuilder builder = new StrategyBuilder();
    long token = reader.beginMessage();
    int tag;
    while ((tag = reader.nextTag()) != -1) {
      switch (tag) {
        case 1: builder.setName(STRING.decode(reader)); break;
        // Each tag 2 occurrence decodes one entry and merges it into the builder's map, so a
        // repeated key keeps its last value.
        case 2: builder.options.putAll(optionsAdapter.decode(reader)); break;
        case 3: builder.setAdapter(STRING.decode(reader)); break;
        default: {
          // An unknown tag is read raw with its own wire encoding and kept, so encode writes it
          // back.
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    // Closes the message opened by beginMessage, using the same token.
    reader.endMessage(token);
    return builder.buildStrategy();
  }

  @Override
  public void encode(ProtoWriter writer, Strategy value) throws IOException {
    STRING.encodeWithTag(writer, 1, value.name);
    optionsAdapter.encodeWithTag(writer, 2, value.options);
    STRING.encodeWithTag(writer, 3, value.adapter);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public Strategy redact(Strategy value) {
    StrategyBuilder builder = value.newBuilder();
    // Strings and a string map hold nothing to redact, so only unknown fields are cleared.
    builder.clearUnknownFields();
    return builder.buildStrategy();
  }
}
