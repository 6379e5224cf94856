/*
 * Mutable builder for the strategy response. It starts with the default code, empty strings and
 * two empty mutable lists. The decoder appends to those lists directly, and buildResponse adds any
 * unknown fields gathered in the superclass.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.AdSlot;
import com.sigmob.sdk.base.models.ssp.pb.Strategy;
import com.sigmob.sdk.base.models.ssp.pb.StrategyResponse;
import com.sigmob.wire.Message;

import java.util.List;

public final class StrategyResponseBuilder extends MessageBuilder {
  public Integer code;

  public String errorMessage;

  /**
   * Public and mutable so the decoder can add one element per tag 3 occurrence.
   */
  public List<Strategy> strategy;

  public String uid;

  public List<AdSlot> slots;

  public StrategyResponseBuilder() {
    this.code = StrategyResponse.DEFAULT_CODE;
    this.errorMessage = "";
    this.uid = "";
    // Both lists start empty and mutable, so the decoder's add calls work even before a setter
    // runs.
    this.strategy = CollectionUtils.newMutableList();
    this.slots = CollectionUtils.newMutableList();
  }

  public StrategyResponseBuilder setCode(Integer code) {
    this.code = code;
    return this;
  }

  public StrategyResponseBuilder setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
    return this;
  }

  /**
   * After the element check, this replaces the list with the caller's own instance, not a copy.
   * Decoder appends would then change that list.
   */
  public StrategyResponseBuilder setStrategy(List<Strategy> strategy) {
    CollectionUtils.checkElementsNotNull(strategy);
    this.strategy = strategy;
    return this;
  }

  public StrategyResponseBuilder setUid(String uid) {
    this.uid = uid;
    return this;
  }

  public StrategyResponseBuilder setSlots(List<AdSlot> slots) {
    CollectionUtils.checkElementsNotNull(slots);
    this.slots = slots;
    return this;
  }

  public StrategyResponse buildResponse() {
    return new StrategyResponse(
      this.code,
      this.errorMessage,
      this.strategy,
      this.uid,
      this.slots,
      super.buildUnknownFields()
    );
  }

  /**
   * Satisfies the generic build contract by delegating to buildResponse.
   */
  @Override
  public Message build() {
    return buildResponse();
  }
}
