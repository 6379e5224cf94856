/*
 * Serialises SdkConfig, which nests CommonEndpointsConfig, RvConfig, SplashConfig and
 * AntiFraudLogConfig messages at tags 1, 4, 5 and 8 alongside single-value tags 2, 3, 6, 7 and 9.
 * Each nested message is sized, read and written by its own type's ADAPTER. readFrom fills an
 * SdkConfigBuilder and keeps unknown tags, which writeTo emits last. redactCopy rebuilds the
 * message, passing each present nested message through its adapter and dropping the unknown
 * fields.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.ssp.pb.AntiFraudLogConfig;
import com.sigmob.sdk.base.models.ssp.pb.CommonEndpointsConfig;
import com.sigmob.sdk.base.models.ssp.pb.RvConfig;
import com.sigmob.sdk.base.models.ssp.pb.SdkConfig;
import com.sigmob.sdk.base.models.ssp.pb.SplashConfig;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class SdkConfigAdapter
  extends ProtoAdapter
{
  public SdkConfigAdapter()
  {
    super(FieldEncoding.LENGTH_DELIMITED, SdkConfig.class);
  }
  
  public int computeSize(SdkConfig paramSdkConfig)
  {
    // Nine tagged terms plus the unknown-field bytes. A field added here must also be added to
    // readFrom, writeTo and SdkConfigBuilder.build, or sizes and output will disagree.
    return CommonEndpointsConfig.ADAPTER.a(1, paramSdkConfig.endpoints) + ProtoAdapter.f.a(2, paramSdkConfig.configRefresh) + ProtoAdapter.f.a(3, paramSdkConfig.appOrientation) + RvConfig.ADAPTER.a(4, paramSdkConfig.rv) + SplashConfig.ADAPTER.a(5, paramSdkConfig.splash) + ProtoAdapter.d.a(6, paramSdkConfig.disableUpAppInfo) + ProtoAdapter.f.a(7, paramSdkConfig.report_log) + AntiFraudLogConfig.ADAPTER.a(8, paramSdkConfig.anti_fraud_log) + ProtoAdapter.d.a(9, paramSdkConfig.is_gdpr_region) + paramSdkConfig.unknownFields().size();
  }
  
  @Override
  public int a(Object paramObject)
  {
    return computeSize((SdkConfig)paramObject);
  }
  
  public SdkConfig readFrom(ProtoReader paramProtoReader)
    throws IOException
  {
    SdkConfigBuilder localSdkConfigBuilder = new SdkConfigBuilder();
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
        // Tags above 9, for example 10, are stored as unknown fields so writeTo can emit them
        // again.
        localSdkConfigBuilder.addUnknownField(i, localFieldEncoding, localFieldEncoding.rawProtoAdapter().b(paramProtoReader));
        break;
      case 9: 
        // Tag 9 replaces the builder's starting value of false; without this tag the built message
        // carries false.
        localSdkConfigBuilder.isGdprRegion(ProtoAdapter.d.b(paramProtoReader));
        break;
      case 8: 
        localSdkConfigBuilder.antiFraudLog(AntiFraudLogConfig.ADAPTER.b(paramProtoReader));
        break;
      case 7: 
        localSdkConfigBuilder.reportLog(ProtoAdapter.f.b(paramProtoReader));
        break;
      case 6: 
        localSdkConfigBuilder.disableUpAppInfo(ProtoAdapter.d.b(paramProtoReader));
        break;
      case 5: 
        localSdkConfigBuilder.splash(SplashConfig.ADAPTER.b(paramProtoReader));
        break;
      case 4: 
        // Tag 4 is decoded as a whole nested message by RvConfig.ADAPTER. If tag 4 appears twice,
        // the setter keeps only the second one.
        localSdkConfigBuilder.rv(RvConfig.ADAPTER.b(paramProtoReader));
        break;
      case 3: 
        localSdkConfigBuilder.appOrientation(ProtoAdapter.f.b(paramProtoReader));
        break;
      case 2: 
        localSdkConfigBuilder.configRefresh(ProtoAdapter.f.b(paramProtoReader));
        break;
      case 1: 
        localSdkConfigBuilder.endpoints(CommonEndpointsConfig.ADAPTER.b(paramProtoReader));
      }
    }
    paramProtoReader.a(l);
    return localSdkConfigBuilder.build();
  }
  
  public void writeTo(ProtoWriter paramProtoWriter, SdkConfig paramSdkConfig)
    throws IOException
  {
    CommonEndpointsConfig.ADAPTER.a(paramProtoWriter, 1, paramSdkConfig.endpoints);
    ProtoAdapter.f.a(paramProtoWriter, 2, paramSdkConfig.configRefresh);
    ProtoAdapter.f.a(paramProtoWriter, 3, paramSdkConfig.appOrientation);
    RvConfig.ADAPTER.a(paramProtoWriter, 4, paramSdkConfig.rv);
    SplashConfig.ADAPTER.a(paramProtoWriter, 5, paramSdkConfig.splash);
    ProtoAdapter.d.a(paramProtoWriter, 6, paramSdkConfig.disableUpAppInfo);
    ProtoAdapter.f.a(paramProtoWriter, 7, paramSdkConfig.report_log);
    AntiFraudLogConfig.ADAPTER.a(paramProtoWriter, 8, paramSdkConfig.anti_fraud_log);
    ProtoAdapter.d.a(paramProtoWriter, 9, paramSdkConfig.is_gdpr_region);
    // Unknown fields are written after tag 9, matching the last term in computeSize.
    paramProtoWriter.a(paramSdkConfig.unknownFields());
  }
  
  @Override
  public void a(ProtoWriter paramProtoWriter, Object paramObject)
    throws IOException
  {
    writeTo(paramProtoWriter, (SdkConfig)paramObject);
  }
  
  public SdkConfig redactCopy(SdkConfig paramSdkConfig)
  {
    SdkConfigBuilder localSdkConfigBuilder = paramSdkConfig.newBuilder();
    // Each of the four nested messages may be null, because the builder gives them no default.
    // Only present ones are passed through their adapter's b, which rebuilds them too.
    if (localSdkConfigBuilder.endpoints != null) {
      localSdkConfigBuilder.endpoints = CommonEndpointsConfig.ADAPTER.b(localSdkConfigBuilder.endpoints);
    }
    if (localSdkConfigBuilder.rv != null) {
      localSdkConfigBuilder.rv = RvConfig.ADAPTER.b(localSdkConfigBuilder.rv);
    }
    if (localSdkConfigBuilder.splash != null) {
      localSdkConfigBuilder.splash = SplashConfig.ADAPTER.b(localSdkConfigBuilder.splash);
    }
    if (localSdkConfigBuilder.antiFraudLog != null) {
      localSdkConfigBuilder.antiFraudLog = AntiFraudLogConfig.ADAPTER.b(localSdkConfigBuilder.antiFraudLog);
    }
    // After the nested rebuilds, only this message's own unknown fields are cleared; the scalar
    // fields are kept.
    localSdkConfigBuilder.clearUnknownFields();
    return localSdkConfigBuilder.build();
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
    return redactCopy((SdkConfig)paramObject);
  }
}
