/*
 * Mutable builder for the splash config, used while decoding. It starts from the message's
 * DEFAULT_ constants, and buildConfig adds any unknown fields gathered in the superclass.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.ssp.pb.SplashConfig;
import com.sigmob.wire.Message;

public final class SplashConfigBuilder extends MessageBuilder {
  public Integer showDuration;

  public Integer cacheTop;

  public Integer materialExpiredTime;

  public SplashConfigBuilder() {
    // These defaults are what a decoded message carries when its tag never appears in the input.
    this.showDuration = SplashConfig.DEFAULT_SHOWDURATION;
    this.cacheTop = SplashConfig.DEFAULT_CACHETOP;
    this.materialExpiredTime = SplashConfig.DEFAULT_MATERIAL_EXPIRED_TIME;
  }

  public SplashConfigBuilder setShowDuration(Integer showDuration) {
    this.showDuration = showDuration;
    return this;
  }

  public SplashConfigBuilder setCacheTop(Integer cacheTop) {
    this.cacheTop = cacheTop;
    return this;
  }

  public SplashConfigBuilder setMaterialExpiredTime(Integer materialExpiredTime) {
    this.materialExpiredTime = materialExpiredTime;
    return this;
  }

  public SplashConfig buildConfig() {
    return new SplashConfig(this.showDuration, this.cacheTop, this.materialExpiredTime, super.buildUnknownFields());
  }

  /**
   * Satisfies the generic build contract by delegating to buildConfig.
   */
  @Override
  public Message build() {
    return buildConfig();
  }
}
