/*
 * Serialises RvConfig messages, which hold sixteen tagged fields plus unknown fields, and reads
 * them back through RvConfigBuilder. Tag 1 is a nested RvEndpointsConfig handled by that type's
 * own ADAPTER, tag 14 is a list, and the other tags hold single values. computeSize, writeTo and
 * the switch in readFrom must map each field to the same tag. redactCopy also reaches into the
 * nested endpoints message. The untyped a and b overrides cast their argument and forward to the
 * typed methods.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.ssp.pb.RvConfig;
import com.sigmob.sdk.base.models.ssp.pb.RvEndpointsConfig;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class RvConfigAdapter
  extends ProtoAdapter
{
  public RvConfigAdapter()
  {
    super(FieldEncoding.LENGTH_DELIMITED, RvConfig.class);
  }
  
  public int computeSize(RvConfig paramRvConfig)
  {
    // Each term is the encoded size of one tag. The nested endpoints size comes from
    // RvEndpointsConfig.ADAPTER, and the tag 14 list is sized through f.b() rather than f. The
    // unknown-field bytes are added last, so the total equals the bytes writeTo produces.
    return RvEndpointsConfig.ADAPTER.a(1, paramRvConfig.endpoints) + ProtoAdapter.f.a(2, paramRvConfig.cacheTop) + ProtoAdapter.f.a(3, paramRvConfig.ifMute) + ProtoAdapter.f.a(4, paramRvConfig.showClose) + ProtoAdapter.o.a(5, paramRvConfig.finished) + ProtoAdapter.f.a(6, paramRvConfig.loadExpired) + ProtoAdapter.f.a(7, paramRvConfig.loadTimeout) + ProtoAdapter.f.a(8, paramRvConfig.videoClosePosition) + ProtoAdapter.f.a(9, paramRvConfig.endcardClosePosition) + ProtoAdapter.f.a(10, paramRvConfig.mutePostion) + ProtoAdapter.f.a(11, paramRvConfig.loadPeriodTime) + ProtoAdapter.f.a(12, paramRvConfig.skipPercent) + ProtoAdapter.f.a(13, paramRvConfig.screen_capture) + ProtoAdapter.f.b().a(14, paramRvConfig.screen_capture_times) + ProtoAdapter.e.a(15, paramRvConfig.skipSeconds) + ProtoAdapter.d.a(16, paramRvConfig.enableExitOnVideoClose) + paramRvConfig.unknownFields().size();
  }
  
  @Override
  public int a(Object paramObject)
  {
    return computeSize((RvConfig)paramObject);
  }
  
  public RvConfig readFrom(ProtoReader paramProtoReader)
    throws IOException
  {
    RvConfigBuilder localRvConfigBuilder = new RvConfigBuilder();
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
        // A tag outside 1 to 16, say 17, lands here and is kept as an unknown field under the
        // encoding the reader reported.
        localRvConfigBuilder.addUnknownField(i, localFieldEncoding, localFieldEncoding.rawProtoAdapter().b(paramProtoReader));
        break;
      case 16: 
        // Setters overwrite, so when a single-valued tag repeats, the last value read is the one
        // that gets built.
        localRvConfigBuilder.enableExitOnVideoClose(ProtoAdapter.d.b(paramProtoReader));
        break;
      case 15: 
        localRvConfigBuilder.skipSeconds(ProtoAdapter.e.b(paramProtoReader));
        break;
      case 14: 
        // repeated field: every occurrence appends one value
        localRvConfigBuilder.screenCaptureTimes.add(ProtoAdapter.f.b(paramProtoReader));
        break;
      case 13: 
        localRvConfigBuilder.screenCapture(ProtoAdapter.f.b(paramProtoReader));
        break;
      case 12: 
        localRvConfigBuilder.skipPercent(ProtoAdapter.f.b(paramProtoReader));
        break;
      case 11: 
        localRvConfigBuilder.loadPeriodTime(ProtoAdapter.f.b(paramProtoReader));
        break;
      case 10: 
        // Tag 10 is stored in the builder's mutePosition, which build passes into the message's
        // mutePostion slot; writeTo reads it back out under the same tag.
        localRvConfigBuilder.mutePosition(ProtoAdapter.f.b(paramProtoReader));
        break;
      case 9: 
        localRvConfigBuilder.endcardClosePosition(ProtoAdapter.f.b(paramProtoReader));
        break;
      case 8: 
        localRvConfigBuilder.videoClosePosition(ProtoAdapter.f.b(paramProtoReader));
        break;
      case 7: 
        localRvConfigBuilder.loadTimeout(ProtoAdapter.f.b(paramProtoReader));
        break;
      case 6: 
        localRvConfigBuilder.loadExpired(ProtoAdapter.f.b(paramProtoReader));
        break;
      case 5: 
        // Tag 5 goes through adapter o here, in computeSize and in writeTo; changing it in one
        // place only would break the round trip.
        localRvConfigBuilder.finished(ProtoAdapter.o.b(paramProtoReader));
        break;
      case 4: 
        localRvConfigBuilder.showClose(ProtoAdapter.f.b(paramProtoReader));
        break;
      case 3: 
        localRvConfigBuilder.ifMute(ProtoAdapter.f.b(paramProtoReader));
        break;
      case 2: 
        localRvConfigBuilder.cacheTop(ProtoAdapter.f.b(paramProtoReader));
        break;
      case 1: 
        // Tag 1 is handed whole to RvEndpointsConfig.ADAPTER, which returns the nested endpoints
        // message set on the builder.
        localRvConfigBuilder.endpoints(RvEndpointsConfig.ADAPTER.b(paramProtoReader));
      }
    }
    paramProtoReader.a(l);
    return localRvConfigBuilder.build();
  }
  
  public void writeTo(ProtoWriter paramProtoWriter, RvConfig paramRvConfig)
    throws IOException
  {
    RvEndpointsConfig.ADAPTER.a(paramProtoWriter, 1, paramRvConfig.endpoints);
    ProtoAdapter.f.a(paramProtoWriter, 2, paramRvConfig.cacheTop);
    ProtoAdapter.f.a(paramProtoWriter, 3, paramRvConfig.ifMute);
    ProtoAdapter.f.a(paramProtoWriter, 4, paramRvConfig.showClose);
    ProtoAdapter.o.a(paramProtoWriter, 5, paramRvConfig.finished);
    ProtoAdapter.f.a(paramProtoWriter, 6, paramRvConfig.loadExpired);
    ProtoAdapter.f.a(paramProtoWriter, 7, paramRvConfig.loadTimeout);
    ProtoAdapter.f.a(paramProtoWriter, 8, paramRvConfig.videoClosePosition);
    ProtoAdapter.f.a(paramProtoWriter, 9, paramRvConfig.endcardClosePosition);
    ProtoAdapter.f.a(paramProtoWriter, 10, paramRvConfig.mutePostion);
    ProtoAdapter.f.a(paramProtoWriter, 11, paramRvConfig.loadPeriodTime);
    ProtoAdapter.f.a(paramProtoWriter, 12, paramRvConfig.skipPercent);
    ProtoAdapter.f.a(paramProtoWriter, 13, paramRvConfig.screen_capture);
    // The tag 14 list goes through f.b(), the same call that computeSize uses for that field.
    ProtoAdapter.f.b().a(paramProtoWriter, 14, paramRvConfig.screen_capture_times);
    ProtoAdapter.e.a(paramProtoWriter, 15, paramRvConfig.skipSeconds);
    ProtoAdapter.d.a(paramProtoWriter, 16, paramRvConfig.enableExitOnVideoClose);
    // Unknown fields are appended after tag 16, so they come out after every known field.
    paramProtoWriter.a(paramRvConfig.unknownFields());
  }
  
  @Override
  public void a(ProtoWriter paramProtoWriter, Object paramObject)
    throws IOException
  {
    writeTo(paramProtoWriter, (RvConfig)paramObject);
  }
  
  public RvConfig redactCopy(RvConfig paramRvConfig)
  {
    RvConfigBuilder localRvConfigBuilder = paramRvConfig.newBuilder();
    // endpoints has no default and may be null. A present nested message is passed through its
    // adapter's b so that it is rebuilt as well.
    if (localRvConfigBuilder.endpoints != null) {
      localRvConfigBuilder.endpoints = RvEndpointsConfig.ADAPTER.b(localRvConfigBuilder.endpoints);
    }
    // Only the unknown fields are cleared; the other fields and the tag 14 list stay as newBuilder
    // supplied them.
    localRvConfigBuilder.clearUnknownFields();
    return localRvConfigBuilder.build();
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
    return redactCopy((RvConfig)paramObject);
  }
}
