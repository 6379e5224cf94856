/*
 * Gathers SdkConfig values for SdkConfigAdapter.readFrom and redactCopy and produces the message
 * through build. Scalar fields start at SdkConfig's DEFAULT_ constants, except isGdprRegion. The
 * four nested message fields stay null until they are set. Setters overwrite and return the
 * builder for chaining.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.ssp.pb.AntiFraudLogConfig;
import com.sigmob.sdk.base.models.ssp.pb.CommonEndpointsConfig;
import com.sigmob.sdk.base.models.ssp.pb.RvConfig;
import com.sigmob.sdk.base.models.ssp.pb.SdkConfig;
import com.sigmob.sdk.base.models.ssp.pb.SplashConfig;
import com.sigmob.wire.Message;

public final class SdkConfigBuilder
  extends MessageBuilder
{
  public AntiFraudLogConfig antiFraudLog;
  public Integer appOrientation = SdkConfig.DEFAULT_APPORIENTATION;
  public Integer configRefresh = SdkConfig.DEFAULT_CONFIGREFRESH;
  public Boolean disableUpAppInfo = SdkConfig.DEFAULT_DISABLEUPAPPINFO;
  public CommonEndpointsConfig endpoints;
  /**
   * Unlike its neighbours, this starts from Boolean.valueOf(false) rather than an
   * SdkConfig.DEFAULT_ constant, so a message without tag 9 is built with false.
   */
  public Boolean isGdprRegion = Boolean.valueOf(false);
  /**
   * Held here as reportLog and handed to the message's report_log field, which is tag 7.
   */
  public Integer reportLog = SdkConfig.DEFAULT_REPORT_LOG;
  public RvConfig rv;
  public SplashConfig splash;
  
  public SdkConfigBuilder antiFraudLog(AntiFraudLogConfig paramAntiFraudLogConfig)
  {
    this.antiFraudLog = paramAntiFraudLogConfig;
    return this;
  }
  
  public SdkConfigBuilder appOrientation(Integer paramInteger)
  {
    this.appOrientation = paramInteger;
    return this;
  }
  
  public SdkConfig build()
  {
    // The arguments are positional, in tag order 1 to 9, followed by the unknown fields.
    // configRefresh and appOrientation are both Integer, so swapping them would compile but would
    // exchange the values of tags 2 and 3.
    return new SdkConfig(this.endpoints, this.configRefresh, this.appOrientation, this.rv, this.splash, this.disableUpAppInfo, this.reportLog, this.antiFraudLog, this.isGdprRegion, super.buildUnknownFields());
  }
  
  @Override
  public Message buildMessage()
  {
    return build();
  }
  
  public SdkConfigBuilder configRefresh(Integer paramInteger)
  {
    this.configRefresh = paramInteger;
    return this;
  }
  
  public SdkConfigBuilder disableUpAppInfo(Boolean paramBoolean)
  {
    this.disableUpAppInfo = paramBoolean;
    return this;
  }
  
  public SdkConfigBuilder endpoints(CommonEndpointsConfig paramCommonEndpointsConfig)
  {
    this.endpoints = paramCommonEndpointsConfig;
    return this;
  }
  
  public SdkConfigBuilder isGdprRegion(Boolean paramBoolean)
  {
    this.isGdprRegion = paramBoolean;
    return this;
  }
  
  public SdkConfigBuilder reportLog(Integer paramInteger)
  {
    this.reportLog = paramInteger;
    return this;
  }
  
  public SdkConfigBuilder rv(RvConfig paramRvConfig)
  {
    this.rv = paramRvConfig;
    return this;
  }
  
  public SdkConfigBuilder splash(SplashConfig paramSplashConfig)
  {
    this.splash = paramSplashConfig;
    return this;
  }
}
