/*
 * Holds the fields of a DescriptorProto while it is being assembled, and build() passes them,
 * together with the unknown fields kept by MessageBuilder, to the DescriptorProto constructor.
 * DescriptorProtoAdapter decodes into it by setting singular fields through setters and appending
 * directly to the public lists. Its redact edits a builder's lists in place before rebuilding.
 */
package com.bytedance.bdtracker;

import com.sigmob.wire.DescriptorProto;
import com.sigmob.wire.DescriptorProto$ExtensionRange;
import com.sigmob.wire.DescriptorProto$ReservedRange;
import com.sigmob.wire.protobuf.EnumDescriptorProto;
import com.sigmob.wire.protobuf.FieldDescriptorProto;
import com.sigmob.wire.protobuf.MessageOptions;
import com.sigmob.wire.protobuf.OneofDescriptorProto;

import java.util.List;

public final class DescriptorProtoBuilder extends MessageBuilder{
    public String name;
    /**
     * Each list starts as a new mutable list, so decoding can add elements without calling a
     * setter first.
     */
    public List<FieldDescriptorProto> fields = CollectionUtils.newMutableList();
    public List<FieldDescriptorProto> extensions = CollectionUtils.newMutableList();
    public List<DescriptorProto> nestedTypes = CollectionUtils.newMutableList();
    public List<EnumDescriptorProto> enumTypes = CollectionUtils.newMutableList();
    public List<DescriptorProto$ExtensionRange> extensionRanges = CollectionUtils.newMutableList();
    public List<OneofDescriptorProto> oneofDecls = CollectionUtils.newMutableList();
    /**
     * Stays null unless tag 7 was read or setOptions was called; the adapter's redact checks for
     * this.
     */
    public MessageOptions options;
    public List<DescriptorProto$ReservedRange> reservedRanges = CollectionUtils.newMutableList();
    public List<String> reservedNames = CollectionUtils.newMutableList();

    public DescriptorProtoBuilder() {
    }

    /**
     * Setters return this so that calls can be chained.
     */
    public DescriptorProtoBuilder setOptions(MessageOptions options) {
        this.options = options;
        return this;
    }

    public DescriptorProtoBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public DescriptorProtoBuilder setFields(List<FieldDescriptorProto> fields) {
        // The replacement list is first passed to CollectionUtils.checkElements and is assigned
        // only if that call returns normally; the list reference itself is stored.
        CollectionUtils.checkElements(fields);
        this.fields = fields;
        return this;
    }

    @Override
    public DescriptorProto build() {
        // Arguments are positional, so their order must match the DescriptorProto constructor:
        // name, fields, extensions, nested types, enum types, extension ranges, oneofs, options,
        // reserved ranges, reserved names, then unknown fields.
        return new DescriptorProto(this.name, this.fields, this.extensions, this.nestedTypes, this.enumTypes, this.extensionRanges, this.oneofDecls, this.options, this.reservedRanges, this.reservedNames, super.unknownFields());
    }

    public DescriptorProtoBuilder setExtensions(List<FieldDescriptorProto> extensions) {
        CollectionUtils.checkElements(extensions);
        this.extensions = extensions;
        return this;
    }

    public DescriptorProtoBuilder setNestedTypes(List<DescriptorProto> nestedTypes) {
        CollectionUtils.checkElements(nestedTypes);
        this.nestedTypes = nestedTypes;
        return this;
    }

    public DescriptorProtoBuilder setEnumTypes(List<EnumDescriptorProto> enumTypes) {
        CollectionUtils.checkElements(enumTypes);
        this.enumTypes = enumTypes;
        return this;
    }

    public DescriptorProtoBuilder setExtensionRanges(List<DescriptorProto$ExtensionRange> extensionRanges) {
        CollectionUtils.checkElements(extensionRanges);
        this.extensionRanges = extensionRanges;
        return this;
    }

    public DescriptorProtoBuilder setOneofDecls(List<OneofDescriptorProto> oneofDecls) {
        CollectionUtils.checkElements(oneofDecls);
        this.oneofDecls = oneofDecls;
        return this;
    }

    public DescriptorProtoBuilder setReservedRanges(List<DescriptorProto$ReservedRange> reservedRanges) {
        CollectionUtils.checkElements(reservedRanges);
        this.reservedRanges = reservedRanges;
        return this;
    }

    public DescriptorProtoBuilder setReservedNames(List<String> reservedNames) {
        CollectionUtils.checkElements(reservedNames);
        this.reservedNames = reservedNames;
        return this;
    }
}
