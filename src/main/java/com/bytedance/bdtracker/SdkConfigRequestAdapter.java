/*
 * Reads and writes SdkConfigRequest, a message of seven string-valued tags and a nested Geo at tag
 * 5. computeSize, writeTo and readFrom use tags 1 to 8 the same way. Unknown tags are kept through
 * the builder and written after the known ones. redactCopy passes a present Geo through
 * Geo.ADAPTER and drops unknown fields, keeping every identifier field as it is.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Geo;
import com.sigmob.sdk.base.models.ssp.pb.SdkConfigRequest;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class SdkConfigRequestAdapter
  extends ProtoAdapter
{
  public SdkConfigRequestAdapter()
  {
    super(FieldEncoding.LENGTH_DELIMITED, SdkConfigRequest.class);
  }
  
  public int computeSize(SdkConfigRequest paramSdkConfigRequest)
  {
    // The string tags are sized through adapter q and the nested Geo through Geo.ADAPTER. The sum
    // must equal the bytes writeTo produces for the same message.
    return ProtoAdapter.q.a(1, paramSdkConfigRequest.language) + ProtoAdapter.q.a(2, paramSdkConfigRequest.idfa) + ProtoAdapter.q.a(3, paramSdkConfigRequest.idfv) + ProtoAdapter.q.a(4, paramSdkConfigRequest.country) + Geo.ADAPTER.a(5, paramSdkConfigRequest.geo) + ProtoAdapter.q.a(6, paramSdkConfigRequest.android_id) + ProtoAdapter.q.a(7, paramSdkConfigRequest.imei) + ProtoAdapter.q.a(8, paramSdkConfigRequest.gaid) + paramSdkConfigRequest.unknownFields().size();
  }
  
  @Override
  public int a(Object paramObject)
  {
    return computeSize((SdkConfigRequest)paramObject);
  }
  
  public SdkConfigRequest readFrom(ProtoReader paramProtoReader)
    throws IOException
  {
    SdkConfigRequestBuilder localSdkConfigRequestBuilder = new SdkConfigRequestBuilder();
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
        // Any tag beyond 8 is kept as an unknown field under the encoding the reader reports.
        localSdkConfigRequestBuilder.addUnknownField(i, localFieldEncoding, localFieldEncoding.rawProtoAdapter().b(paramProtoReader));
        break;
      case 8: 
        localSdkConfigRequestBuilder.gaid(ProtoAdapter.q.b(paramProtoReader));
        break;
      case 7: 
        localSdkConfigRequestBuilder.imei(ProtoAdapter.q.b(paramProtoReader));
        break;
      case 6: 
        localSdkConfigRequestBuilder.android_id(ProtoAdapter.q.b(paramProtoReader));
        break;
      case 5: 
        // Tag 5 is handed to Geo.ADAPTER, which returns the nested Geo message for the builder.
        localSdkConfigRequestBuilder.geo(Geo.ADAPTER.b(paramProtoReader));
        break;
      case 4: 
        localSdkConfigRequestBuilder.country(ProtoAdapter.q.b(paramProtoReader));
        break;
      case 3: 
        localSdkConfigRequestBuilder.idfv(ProtoAdapter.q.b(paramProtoReader));
        break;
      case 2: 
        // Each setter overwrites, so for any repeated tag here the last value read is the one
        // built.
        localSdkConfigRequestBuilder.idfa(ProtoAdapter.q.b(paramProtoReader));
        break;
      case 1: 
        localSdkConfigRequestBuilder.language(ProtoAdapter.q.b(paramProtoReader));
      }
    }
    paramProtoReader.a(l);
    return localSdkConfigRequestBuilder.build();
  }
  
  public void writeTo(ProtoWriter paramProtoWriter, SdkConfigRequest paramSdkConfigRequest)
    throws IOException
  {
    ProtoAdapter.q.a(paramProtoWriter, 1, paramSdkConfigRequest.language);
    ProtoAdapter.q.a(paramProtoWriter, 2, paramSdkConfigRequest.idfa);
    ProtoAdapter.q.a(paramProtoWriter, 3, paramSdkConfigRequest.idfv);
    ProtoAdapter.q.a(paramProtoWriter, 4, paramSdkConfigRequest.country);
    Geo.ADAPTER.a(paramProtoWriter, 5, paramSdkConfigRequest.geo);
    ProtoAdapter.q.a(paramProtoWriter, 6, paramSdkConfigRequest.android_id);
    ProtoAdapter.q.a(paramProtoWriter, 7, paramSdkConfigRequest.imei);
    ProtoAdapter.q.a(paramProtoWriter, 8, paramSdkConfigRequest.gaid);
    // Unknown fields are written after gaid at tag 8.
    paramProtoWriter.a(paramSdkConfigRequest.unknownFields());
  }
  
  @Override
  public void a(ProtoWriter paramProtoWriter, Object paramObject)
    throws IOException
  {
    writeTo(paramProtoWriter, (SdkConfigRequest)paramObject);
  }
  
  public SdkConfigRequest redactCopy(SdkConfigRequest paramSdkConfigRequest)
  {
    SdkConfigRequestBuilder localSdkConfigRequestBuilder = paramSdkConfigRequest.newBuilder();
    // geo is the only nested field. When present it is rebuilt through the b method of
    // Geo.ADAPTER; when null it is left as it is.
    if (localSdkConfigRequestBuilder.geo != null) {
      localSdkConfigRequestBuilder.geo = Geo.ADAPTER.b(localSdkConfigRequestBuilder.geo);
    }
    // Only the unknown fields are cleared; the seven string fields, identifiers included, are
    // kept.
    localSdkConfigRequestBuilder.clearUnknownFields();
    return localSdkConfigRequestBuilder.build();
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
    return redactCopy((SdkConfigRequest)paramObject);
  }
}
