/*
 * Converts MotionConfig messages to and from the protobuf wire form of the sigmob wire library,
 * covering tag 1 interval, tag 2 queue_max and tag 3 count. computeSize, writeTo and readFrom must
 * agree on those tag numbers. readFrom fills a MotionConfigBuilder and keeps any other tag as an
 * unknown field, which computeSize counts and writeTo emits after the known fields. redactCopy
 * rebuilds a message without its unknown fields. The untyped a and b overrides cast their argument
 * and forward to these typed methods.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.ssp.pb.MotionConfig;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class MotionConfigAdapter extends ProtoAdapter
{
  public MotionConfigAdapter()
  {
    // Declares LENGTH_DELIMITED as this type's wire encoding, which is how protobuf encodes every
    // message type.
    super(FieldEncoding.LENGTH_DELIMITED, MotionConfig.class);
  }
  
  public int computeSize(MotionConfig paramMotionConfig)
  {
    // Adds each field's encoded size under its tag to the byte size of the retained unknown
    // fields; the total must match what writeTo emits, field for field.
    return ProtoAdapter.f.a(1, paramMotionConfig.interval) + ProtoAdapter.f.a(2, paramMotionConfig.queue_max) + ProtoAdapter.f.a(3, paramMotionConfig.count) + paramMotionConfig.unknownFields().size();
  }
  
  @Override
  public int a(Object paramObject)
  {
    return computeSize((MotionConfig)paramObject);
  }
  
  public MotionConfig readFrom(ProtoReader paramProtoReader)
    throws IOException
  {
    MotionConfigBuilder localMotionConfigBuilder = new MotionConfigBuilder();
    // The value taken from a() is held and handed back to a(l) after the loop, so these two calls
    // bracket the whole field loop and must stay paired.
    long l = paramProtoReader.a();
    // read tag by tag until the reader reports the end of the message (-1)
    for (;;)
    {
      int i = paramProtoReader.b();
      if (i == -1) {
        break;
      }
      switch (i)
      {
      default: 
        FieldEncoding localFieldEncoding = paramProtoReader.c();
        // An unrecognised tag, for example 4, is read with the raw adapter of the encoding the
        // reader reports and stored, so writeTo can emit it again.
        localMotionConfigBuilder.addUnknownField(i, localFieldEncoding, localFieldEncoding.rawProtoAdapter().b(paramProtoReader));
        break;
      case 3: 
        // Builder fields are assigned directly here; if a tag repeats, the later value overwrites
        // the earlier one, so the last occurrence wins.
        localMotionConfigBuilder.count = ProtoAdapter.f.b(paramProtoReader);
        break;
      case 2: 
        localMotionConfigBuilder.queueMax = ProtoAdapter.f.b(paramProtoReader);
        break;
      case 1: 
        localMotionConfigBuilder.interval = ProtoAdapter.f.b(paramProtoReader);
      }
    }
    paramProtoReader.a(l);
    return (MotionConfig)localMotionConfigBuilder.build();
  }
  
  public void writeTo(ProtoWriter paramProtoWriter, MotionConfig paramMotionConfig)
    throws IOException
  {
    ProtoAdapter.f.a(paramProtoWriter, 1, paramMotionConfig.interval);
    ProtoAdapter.f.a(paramProtoWriter, 2, paramMotionConfig.queue_max);
    ProtoAdapter.f.a(paramProtoWriter, 3, paramMotionConfig.count);
    // Unknown fields go last, after tags 1 to 3, which matches the unknownFields size term in
    // computeSize.
    paramProtoWriter.a(paramMotionConfig.unknownFields());
  }
  
  @Override
  public void a(ProtoWriter paramProtoWriter, Object paramObject)
    throws IOException
  {
    writeTo(paramProtoWriter, (MotionConfig)paramObject);
  }
  
  public MotionConfig redactCopy(MotionConfig paramMotionConfig)
  {
    // Only the unknown fields are dropped; interval, queue_max and count carry over as newBuilder
    // supplied them.
    MotionConfigBuilder localMotionConfigBuilder = paramMotionConfig.newBuilder();
    localMotionConfigBuilder.clearUnknownFields();
    return (MotionConfig)localMotionConfigBuilder.build();
  }
  
  @Override
  public Object b(ProtoReader paramProtoReader)
    throws IOException
  {
    return readFrom(paramProtoReader);
  }
  
  @Override
  public Object b(Object paramObject)
  {
    return redactCopy((MotionConfig)paramObject);
  }
}
