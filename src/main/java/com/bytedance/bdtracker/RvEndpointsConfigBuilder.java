/*
 * Holds ads and strategy for RvEndpointsConfig and builds the message from them together with the
 * collected unknown fields.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.ssp.pb.RvEndpointsConfig;
import com.sigmob.wire.Message;

public final class RvEndpointsConfigBuilder
  extends MessageBuilder
{
  /**
   * Both fields start non-null, so a message read without tag 1 or 2 is built with these initial
   * values rather than null.
   */
  public String ads = "";
  public String strategy = "";
  
  public RvEndpointsConfigBuilder ads(String paramString)
  {
    this.ads = paramString;
    return this;
  }
  
  public RvEndpointsConfig build()
  {
    return new RvEndpointsConfig(this.ads, this.strategy, super.buildUnknownFields());
  }
  
  public RvEndpointsConfigBuilder strategy(String paramString)
  {
    this.strategy = paramString;
    return this;
  }
  
  @Override
  public Message buildMessage()
  {
    return build();
  }
}
