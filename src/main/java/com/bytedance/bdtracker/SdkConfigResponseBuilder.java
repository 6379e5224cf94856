/*
 * Mutable builder for the config response, used by the adapter while decoding. It starts from the
 * message defaults, and buildResponse combines its fields with any unknown fields collected in the
 * superclass.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.ssp.pb.SdkConfig;
import com.sigmob.sdk.base.models.ssp.pb.SdkConfigResponse;
import com.sigmob.wire.Message;

public final class SdkConfigResponseBuilder extends MessageBuilder {
  public SdkConfig config;

  public Integer code;

  public String errorMessage;

  public SdkConfigResponseBuilder() {
    this.code = SdkConfigResponse.DEFAULT_CODE;
    // Starts as an empty string rather than null, so a missing field 2 still produces a message
    // string.
    this.errorMessage = "";
  }

  public SdkConfigResponseBuilder setConfig(SdkConfig config) {
    this.config = config;
    return this;
  }

  public SdkConfigResponseBuilder setCode(Integer code) {
    this.code = code;
    return this;
  }

  public SdkConfigResponseBuilder setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
    return this;
  }

  public SdkConfigResponse buildResponse() {
    return new SdkConfigResponse(
      this.code,
      this.errorMessage,
      this.config,
      super.buildUnknownFields()
    );
  }

  /**
   * Satisfies the generic build contract by returning the typed response.
   */
  @Override
  public Message build() {
    return buildResponse();
  }
}
