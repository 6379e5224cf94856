/*
 * Chained-setter builder for Color used by ColorAdapter; buildColor hands the four channels and
 * the collected unknown fields to the Color constructor.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Color;
import com.sigmob.wire.Message;

public final class ColorBuilder extends MessageBuilder {
  public Integer red;

  public Integer green;

  public Integer blue;

  public Float alpha;

  /**
   * No defaults are set, so a channel whose tag never appears stays null when the Color is built.
   */
  public ColorBuilder() {
  }

  public ColorBuilder red(Integer red) {
    this.red = red;
    return this;
  }

  public ColorBuilder green(Integer green) {
    this.green = green;
    return this;
  }

  public ColorBuilder blue(Integer blue) {
    this.blue = blue;
    return this;
  }

  public ColorBuilder alpha(Float alpha) {
    this.alpha = alpha;
    return this;
  }

  @Override
  public Message build() {
    return buildColor();
  }

  public Color buildColor() {
    return new Color(red, green, blue, alpha, super.buildUnknownFields());
  }
}
