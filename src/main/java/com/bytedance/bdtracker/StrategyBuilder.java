/*
 * Mutable builder for a strategy message. The decoder writes into it directly: it sets the name
 * and adapter and merges entries into options.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.ssp.pb.Strategy;
import com.sigmob.wire.Message;

import java.util.Map;

public final class StrategyBuilder extends MessageBuilder {
  public String name;

  /**
   * Public and mutable so the decoder can merge map entries into it without going through
   * setOptions.
   */
  public Map<String, String> options;

  public String adapter;

  public StrategyBuilder() {
    this.name = "";
    // Starts empty rather than null, so the decoder's putAll works on the first entry.
    this.options = CollectionUtils.newMutableMap();
    this.adapter = "";
  }

  public StrategyBuilder setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * Stores the given map itself after the element check. Later decoding merges would change the
   * caller's map.
   */
  public StrategyBuilder setOptions(Map<String, String> options) {
    CollectionUtils.checkElementsNotNull(options);
    this.options = options;
    return this;
  }

  public StrategyBuilder setAdapter(String adapter) {
    this.adapter = adapter;
    return this;
  }

  public Strategy buildStrategy() {
    return new Strategy(this.name, this.options, this.adapter, super.buildUnknownFields());
  }

  /**
   * Satisfies the generic build contract by delegating to buildStrategy.
   */
  @Override
  public Message build() {
    return buildStrategy();
  }
}
