/*
 * Reads and writes the RvEndpointsConfig message, which has two tags, 1 ads and 2 strategy, both
 * held as strings in the builder, plus any unknown fields. readFrom fills an
 * RvEndpointsConfigBuilder, and computeSize and writeTo cover the same two tags in the same order.
 * redactCopy rebuilds the message without its unknown fields. The untyped a and b overrides cast
 * their argument and forward to the typed methods.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.ssp.pb.RvEndpointsConfig;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class RvEndpointsConfigAdapter
  extends ProtoAdapter
{
  public RvEndpointsConfigAdapter()
  {
    super(FieldEncoding.LENGTH_DELIMITED, RvEndpointsConfig.class);
  }
  
  public int computeSize(RvEndpointsConfig paramRvEndpointsConfig)
  {
    // Both tags are sized through adapter q. The total also includes the unknown-field bytes that
    // writeTo appends.
    return ProtoAdapter.q.a(1, paramRvEndpointsConfig.ads) + ProtoAdapter.q.a(2, paramRvEndpointsConfig.strategy) + paramRvEndpointsConfig.unknownFields().size();
  }
  
  @Override
  public int a(Object paramObject)
  {
    return computeSize((RvEndpointsConfig)paramObject);
  }
  
  public RvEndpointsConfig readFrom(ProtoReader paramProtoReader)
    throws IOException
  {
    RvEndpointsConfigBuilder localRvEndpointsConfigBuilder = new RvEndpointsConfigBuilder();
    long l = paramProtoReader.a();
    // read tag by tag until the reader reports the end of the message (-1)
    for (;;)
    {
      int i = paramProtoReader.b();
      if (i == -1) {
        break;
      }
      // The nested ifs send tag 1 to ads, tag 2 to strategy, and any other tag, such as 3, to the
      // unknown fields; a repeated tag overwrites through its setter.
      if (i != 1)
      {
        if (i != 2)
        {
          FieldEncoding localFieldEncoding = paramProtoReader.c();
          localRvEndpointsConfigBuilder.addUnknownField(i, localFieldEncoding, localFieldEncoding.rawProtoAdapter().b(paramProtoReader));
        }
        else
        {
          localRvEndpointsConfigBuilder.strategy(ProtoAdapter.q.b(paramProtoReader));
        }
      }
      else {
        localRvEndpointsConfigBuilder.ads(ProtoAdapter.q.b(paramProtoReader));
      }
    }
    paramProtoReader.a(l);
    return localRvEndpointsConfigBuilder.build();
  }
  
  public void writeTo(ProtoWriter paramProtoWriter, RvEndpointsConfig paramRvEndpointsConfig)
    throws IOException
  {
    ProtoAdapter.q.a(paramProtoWriter, 1, paramRvEndpointsConfig.ads);
    ProtoAdapter.q.a(paramProtoWriter, 2, paramRvEndpointsConfig.strategy);
    // Unknown fields follow tags 1 and 2, which matches their size term in computeSize.
    paramProtoWriter.a(paramRvEndpointsConfig.unknownFields());
  }
  
  @Override
  public void a(ProtoWriter paramProtoWriter, Object paramObject)
    throws IOException
  {
    writeTo(paramProtoWriter, (RvEndpointsConfig)paramObject);
  }
  
  public RvEndpointsConfig redactCopy(RvEndpointsConfig paramRvEndpointsConfig)
  {
    RvEndpointsConfigBuilder localRvEndpointsConfigBuilder = paramRvEndpointsConfig.newBuilder();
    // There are no nested messages here, so clearing the unknown fields is the only change; ads
    // and strategy are kept.
    localRvEndpointsConfigBuilder.clearUnknownFields();
    return localRvEndpointsConfigBuilder.build();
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
    return redactCopy((RvEndpointsConfig)paramObject);
  }
}
