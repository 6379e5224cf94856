/*
 * Reads and writes the strategy response message in protobuf wire format. Field 1 is an unsigned
 * code, 2 an error message and 4 a uid. Fields 3 and 5 are repeated lists: Strategy messages and
 * AdSlot messages. Decoding appends one element per occurrence of a repeated tag, so list order
 * follows input order. Size, decode, encode and redact must agree on the same tags.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.AdSlot;
import com.sigmob.sdk.base.models.ssp.pb.Strategy;
import com.sigmob.sdk.base.models.ssp.pb.StrategyResponse;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class StrategyResponseAdapter extends ProtoAdapter<StrategyResponse> {
  public StrategyResponseAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, StrategyResponse.class);
  }

  @Override
  public int encodedSize(StrategyResponse value) {
    // asRepeated sizes every element of a list, each carrying its own tag 3 or 5.
    return UINT32.encodedSizeWithTag(1, value.code)
      + STRING.encodedSizeWithTag(2, value.error_message)
      + Strategy.ADAPTER.asRepeated().encodedSizeWithTag(3, value.strategy)
      + STRING.encodedSizeWithTag(4, value.uid)
      + AdSlot.ADAPTER.asRepeated().encodedSizeWithTag(5, value.slots)
      + value.unknownFields().size();
  }

  @Override
  public StrategyResponse decode(ProtoReader reader) throws IOException {
    StrategyResponseBuilder builder = new StrategyResponseBuilder();
    long token = reader.beginMessage();
    int tag;
    // The loop ends when nextTag returns -1. Absent scalar tags keep builder defaults, and absent
    // lists stay empty.
    while ((tag = reader.nextTag()) != -1) {
      switch (tag) {
        case 1: builder.setCode(UINT32.decode(reader)); break;
        case 2: builder.setErrorMessage(STRING.decode(reader)); break;
        // Each tag 3 appends one Strategy, so three occurrences give a list of three in input
        // order.
        case 3: builder.strategy.add(Strategy.ADAPTER.decode(reader)); break;
        case 4: builder.setUid(STRING.decode(reader)); break;
        case 5: builder.slots.add(AdSlot.ADAPTER.decode(reader)); break;
        default: {
          // An unknown tag is read raw with its own wire encoding and kept for re-encoding.
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    // Must pair with beginMessage, using the same token.
    reader.endMessage(token);
    return builder.buildResponse();
  }

  @Override
  public void encode(ProtoWriter writer, StrategyResponse value) throws IOException {
    UINT32.encodeWithTag(writer, 1, value.code);
    STRING.encodeWithTag(writer, 2, value.error_message);
    // Every list element is written as its own tagged field, in list order.
    Strategy.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.strategy);
    STRING.encodeWithTag(writer, 4, value.uid);
    AdSlot.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.slots);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public StrategyResponse redact(StrategyResponse value) {
    StrategyResponseBuilder builder = value.newBuilder();
    // Both lists hold messages, so each element is redacted through its own adapter before unknown
    // fields are dropped.
    CollectionUtils.redactElements(builder.strategy, Strategy.ADAPTER);
    CollectionUtils.redactElements(builder.slots, AdSlot.ADAPTER);
    builder.clearUnknownFields();
    return builder.buildResponse();
  }
}
