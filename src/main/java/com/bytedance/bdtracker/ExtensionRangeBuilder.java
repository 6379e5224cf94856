/*
 * Collects an extension range's start and end during decoding or redaction, then build() creates
 * the DescriptorProto$ExtensionRange along with the unknown fields held by MessageBuilder.
 */
package com.bytedance.bdtracker;

import com.sigmob.wire.DescriptorProto$ExtensionRange;

public final class ExtensionRangeBuilder extends MessageBuilder{
    /**
     * Boxed, so a field that is never set stays null rather than 0.
     */
    public Integer start;
    public Integer end;

    public ExtensionRangeBuilder() {
    }

    public ExtensionRangeBuilder setStart(Integer start) {
        this.start = start;
        return this;
    }

    @Override
    public DescriptorProto$ExtensionRange build() {
        return new DescriptorProto$ExtensionRange(this.start, this.end, super.unknownFields());
    }

    public ExtensionRangeBuilder setEnd(Integer end) {
        this.end = end;
        return this;
    }
}
