/*
 * Reads, writes, sizes and redacts DescriptorProto messages in protobuf wire format, decoding into
 * a DescriptorProtoBuilder before building the result. encodedSize must count exactly the bytes
 * that encode writes, so a field added to one must be added to the other with the same tag. Nested
 * messages are delegated to each element type's ADAPTER, including DescriptorProto.ADAPTER for
 * nested types, so decoding recurses through nested message definitions.
 */
package com.bytedance.bdtracker;

import com.sigmob.wire.DescriptorProto;
import com.sigmob.wire.DescriptorProto$ExtensionRange;
import com.sigmob.wire.DescriptorProto$ReservedRange;
import com.sigmob.wire.FieldEncoding;
import com.sigmob.wire.protobuf.EnumDescriptorProto;
import com.sigmob.wire.protobuf.FieldDescriptorProto;
import com.sigmob.wire.protobuf.MessageOptions;
import com.sigmob.wire.protobuf.OneofDescriptorProto;

import java.io.IOException;

public final class DescriptorProtoAdapter extends ProtoAdapter<DescriptorProto> {

    public DescriptorProtoAdapter() {
        // Declares the message as length-delimited on the wire.
        super(FieldEncoding.LENGTH_DELIMITED, DescriptorProto.class);
    }

    @Override
    public int encodedSize(DescriptorProto value) {
        // Sums the tagged size of every field, with repeated lists sized through asRepeated(),
        // plus the raw byte count of preserved unknown fields. For example, a message holding only
        // a name and two fields is the name's tagged size plus both fields' tagged sizes, plus
        // zero for unknowns.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) + FieldDescriptorProto.ADAPTER.asRepeated().encodedSizeWithTag(2, value.field) + FieldDescriptorProto.ADAPTER.asRepeated().encodedSizeWithTag(6, value.extension) + DescriptorProto.ADAPTER.asRepeated().encodedSizeWithTag(3, value.nested_type) + EnumDescriptorProto.ADAPTER.asRepeated().encodedSizeWithTag(4, value.enum_type) + DescriptorProto$ExtensionRange.ADAPTER.asRepeated().encodedSizeWithTag(5, value.extension_range) + OneofDescriptorProto.ADAPTER.asRepeated().encodedSizeWithTag(8, value.oneof_decl) + MessageOptions.ADAPTER.encodedSizeWithTag(7, value.options) + DescriptorProto$ReservedRange.ADAPTER.asRepeated().encodedSizeWithTag(9, value.reserved_range) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(10, value.reserved_name) + value.unknownFields().size();
    }

    @Override
    public DescriptorProto decode(ProtoReader reader) throws IOException {
        DescriptorProtoBuilder builder = new DescriptorProtoBuilder();
        // The token returned by beginMessage must be handed back to endMessage once nextTag
        // reports the end.
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            // -1 marks the end of this message, and only then is the builder turned into a
            // DescriptorProto.
            if(tag == -1) {
                reader.endMessage(token);
                return builder.build();
            }

            switch(tag) {
                // Singular fields overwrite, so if tag 1 or 7 appears twice the last value wins;
                // repeated fields append in wire order.
                case 1:
                    builder.setName(ProtoAdapter.STRING.decode(reader));
                    break;
                case 2:
                    builder.fields.add(FieldDescriptorProto.ADAPTER.decode(reader));
                    break;
                case 3:
                    builder.nestedTypes.add(DescriptorProto.ADAPTER.decode(reader));
                    break;
                case 4:
                    builder.enumTypes.add(EnumDescriptorProto.ADAPTER.decode(reader));
                    break;
                case 5:
                    builder.extensionRanges.add(DescriptorProto$ExtensionRange.ADAPTER.decode(reader));
                    break;
                case 6:
                    builder.extensions.add(FieldDescriptorProto.ADAPTER.decode(reader));
                    break;
                case 7:
                    builder.setOptions(MessageOptions.ADAPTER.decode(reader));
                    break;
                case 8:
                    builder.oneofDecls.add(OneofDescriptorProto.ADAPTER.decode(reader));
                    break;
                case 9:
                    builder.reservedRanges.add(DescriptorProto$ReservedRange.ADAPTER.decode(reader));
                    break;
                case 10:
                    builder.reservedNames.add(ProtoAdapter.STRING.decode(reader));
                    break;
                // Tags this adapter does not know are decoded by their wire encoding and kept on
                // the builder, so encode writes them back out.
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                    builder.addUnknownField(tag, fieldEncoding, value);
            }
        }
    }

    @Override
    public void encode(ProtoWriter writer, DescriptorProto value) throws IOException {
        // Fields are written in a fixed order that is not strictly by tag number (6 before 3, 8
        // before 7); decode accepts tags in any order, so this order only shapes the byte layout.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
        FieldDescriptorProto.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.field);
        FieldDescriptorProto.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.extension);
        DescriptorProto.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.nested_type);
        EnumDescriptorProto.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.enum_type);
        DescriptorProto$ExtensionRange.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.extension_range);
        OneofDescriptorProto.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.oneof_decl);
        MessageOptions.ADAPTER.encodeWithTag(writer, 7, value.options);
        DescriptorProto$ReservedRange.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.reserved_range);
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 10, value.reserved_name);
        // Unknown fields captured during decode are appended last as raw bytes.
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public DescriptorProto redact(DescriptorProto value) {
        // Redaction edits the builder from newBuilder(): each repeated message list and the
        // options go through their own adapters, while the name and reservedNames strings are
        // carried over as they are.
        DescriptorProtoBuilder builder = value.newBuilder();
        CollectionUtils.redactElements(builder.fields, FieldDescriptorProto.ADAPTER);
        CollectionUtils.redactElements(builder.extensions, FieldDescriptorProto.ADAPTER);
        CollectionUtils.redactElements(builder.nestedTypes, DescriptorProto.ADAPTER);
        CollectionUtils.redactElements(builder.enumTypes, EnumDescriptorProto.ADAPTER);
        CollectionUtils.redactElements(builder.extensionRanges, DescriptorProto$ExtensionRange.ADAPTER);
        CollectionUtils.redactElements(builder.oneofDecls, OneofDescriptorProto.ADAPTER);
        // Options may be absent, so redact is called on them only when they are present.
        if(builder.options != null) {
            builder.options = MessageOptions.ADAPTER.redact(builder.options);
        }

        CollectionUtils.redactElements(builder.reservedRanges, DescriptorProto$ReservedRange.ADAPTER);
        // Unknown fields are dropped from the redacted result.
        builder.clearUnknownFields();
        return builder.build();
    }
}
