/*
 * Holds a mutable width and height for a Size message and builds it together with the unknown
 * fields the base class collected.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Size;
import com.sigmob.wire.Message;

public final class SizeBuilder extends MessageBuilder {
    /**
     * Defaults come from Size's constants, so decoding an empty message yields those values
     * instead of null.
     */
    public Integer width = Size.DEFAULT_WIDTH;
    public Integer height = Size.DEFAULT_HEIGHT;

    public SizeBuilder setWidth(Integer width) {
        this.width = width;
        return this;
    }

    public SizeBuilder setHeight(Integer height) {
        this.height = height;
        return this;
    }

    public Size buildSize() {
        return new Size(this.width, this.height, super.buildUnknownFields());
    }

    @Override
    public Message build() {
        return buildSize();
    }
}
