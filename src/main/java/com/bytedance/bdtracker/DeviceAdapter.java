/*
 * Converts Device messages to and from protobuf wire bytes, covering tags 1 to 11 and 13 to 19. It
 * uses scalar adapters plus the nested Version, DeviceId, Size and Geo messages. encodedSize,
 * encode and decode list the same tags with the same adapters in the same order. decode fills a
 * DeviceBuilder, and redact rebuilds a copy with the nested messages redacted. No field uses tag
 * 12, so tag-12 data lands among the unknown fields.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Device;
import com.sigmob.sdk.base.models.sigdsp.pb.DeviceId;
import com.sigmob.sdk.base.models.sigdsp.pb.Geo;
import com.sigmob.sdk.base.models.sigdsp.pb.Size;
import com.sigmob.sdk.base.models.sigdsp.pb.Version;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class DeviceAdapter extends ProtoAdapter<Device> {
  public DeviceAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, Device.class);
  }

  @Override
  public int encodedSize(Device value) {
    // The total has to equal the bytes encode writes, so every term mirrors one encode line by tag
    // and adapter. Adding a field means adding it here, in encode and in decode.
    return UINT32.encodedSizeWithTag(1, value.device_type)
        + UINT32.encodedSizeWithTag(2, value.os_type)
        + Version.ADAPTER.encodedSizeWithTag(3, value.os_version)
        + STRING.encodedSizeWithTag(4, value.vendor)
        + STRING.encodedSizeWithTag(5, value.model)
        + DeviceId.ADAPTER.encodedSizeWithTag(6, value.did)
        + Size.ADAPTER.encodedSizeWithTag(7, value.screen_size)
        + Geo.ADAPTER.encodedSizeWithTag(8, value.geo)
        + UINT32.encodedSizeWithTag(9, value.dpi)
        + BOOL.encodedSizeWithTag(10, value.is_root)
        + UINT64.encodedSizeWithTag(11, value.disk_size)
        + UINT32.encodedSizeWithTag(13, value.battery_state)
        + FLOAT.encodedSizeWithTag(14, value.battery_level)
        + BOOL.encodedSizeWithTag(15, value.battery_save_enabled)
        + STRING.encodedSizeWithTag(16, value.device_name)
        + INT64.encodedSizeWithTag(17, value.start_timestamp)
        + UINT32.encodedSizeWithTag(18, value.android_api_level)
        + UINT64.encodedSizeWithTag(19, value.mem_size)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, Device value) throws IOException {
    UINT32.encodeWithTag(writer,1, value.device_type);
    UINT32.encodeWithTag(writer,2, value.os_type);
    // Nested messages are delegated to their own ADAPTER instances under tags 3, 6, 7 and 8.
    Version.ADAPTER.encodeWithTag(writer,3, value.os_version);
    STRING.encodeWithTag(writer,4, value.vendor);
    STRING.encodeWithTag(writer,5, value.model);
    DeviceId.ADAPTER.encodeWithTag(writer,6, value.did);
    Size.ADAPTER.encodeWithTag(writer,7, value.screen_size);
    Geo.ADAPTER.encodeWithTag(writer,8, value.geo);
    UINT32.encodeWithTag(writer,9, value.dpi);
    BOOL.encodeWithTag(writer,10, value.is_root);
    UINT64.encodeWithTag(writer,11, value.disk_size);
    // Numbering skips from 11 to 13, so no field here uses tag 12.
    UINT32.encodeWithTag(writer,13, value.battery_state);
    FLOAT.encodeWithTag(writer,14, value.battery_level);
    BOOL.encodeWithTag(writer,15, value.battery_save_enabled);
    STRING.encodeWithTag(writer,16, value.device_name);
    // start_timestamp uses INT64 while disk_size and mem_size use UINT64. decode must read each
    // tag with the same adapter that encode used.
    INT64.encodeWithTag(writer,17, value.start_timestamp);
    UINT32.encodeWithTag(writer,18, value.android_api_level);
    UINT64.encodeWithTag(writer,19, value.mem_size);
    // Preserved unknown fields, including any tag 12, are appended after the known fields.
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public Device decode(ProtoReader reader) throws IOException {
    DeviceBuilder builder = new DeviceBuilder();
    long token = reader.beginMessage();
    // Loops until nextTag reports -1 for the end of the message begun by beginMessage; endMessage
    // then needs the same token.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.device_type(UINT32.decode(reader)); break;
        case 2: builder.os_type(UINT32.decode(reader)); break;
        case 3: builder.os_version(Version.ADAPTER.decode(reader)); break;
        case 4: builder.vendor(STRING.decode(reader)); break;
        case 5: builder.model(STRING.decode(reader)); break;
        case 6: builder.did(DeviceId.ADAPTER.decode(reader)); break;
        case 7: builder.screen_size(Size.ADAPTER.decode(reader)); break;
        case 8: builder.geo(Geo.ADAPTER.decode(reader)); break;
        case 9: builder.dpi(UINT32.decode(reader)); break;
        case 10: builder.is_root(BOOL.decode(reader)); break;
        case 11: builder.disk_size(UINT64.decode(reader)); break;
        case 13: builder.battery_state(UINT32.decode(reader)); break;
        case 14: builder.battery_level(FLOAT.decode(reader)); break;
        case 15: builder.battery_save_enabled(BOOL.decode(reader)); break;
        case 16: builder.device_name(STRING.decode(reader)); break;
        case 17: builder.start_timestamp(INT64.decode(reader)); break;
        case 18: builder.android_api_level(UINT32.decode(reader)); break;
        case 19: builder.mem_size(UINT64.decode(reader)); break;
        // Unlisted tags, including 12, are decoded with the raw adapter for their peeked wire
        // encoding and kept as unknown fields.
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          Object value = fieldEncoding.rawProtoAdapter().decode(reader);
          builder.addUnknownField(tag, fieldEncoding, value);
        }
      }
    }
    reader.endMessage(token);
    return builder.buildDevice();
  }

  @Override
  public Device redact(Device value) {
    DeviceBuilder builder = value.newBuilder();
    // os_version, did, screen_size and geo start null in DeviceBuilder, so each is redacted only
    // when set. Scalar fields such as vendor or device_name pass through unchanged, and unknown
    // fields are then cleared.
    if (builder.os_version != null) builder.os_version = Version.ADAPTER.redact(builder.os_version);
    if (builder.did != null) builder.did = DeviceId.ADAPTER.redact(builder.did);
    if (builder.screen_size != null) builder.screen_size = Size.ADAPTER.redact(builder.screen_size);
    if (builder.geo != null) builder.geo = Geo.ADAPTER.redact(builder.geo);
    builder.clearUnknownFields();
    return builder.buildDevice();
  }
}
