/*
 * Builder that CompanionEndcardAdapter fills while decoding and that redact receives from
 * CompanionEndcard.newBuilder(). Each setter assigns one field and returns this for chaining.
 * buildCompanionEndcard passes all eleven fields and the collected unknown fields to the
 * CompanionEndcard constructor, and build returns the same object typed as Message.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Color;
import com.sigmob.sdk.base.models.sigdsp.pb.CompanionEndcard;
import com.sigmob.wire.Message;

public final class CompanionEndcardBuilder extends MessageBuilder {
  public String icon_url;

  public String title;

  public Float score;

  public String button_text;

  /**
   * Like button_text_color and bar_color, this starts null, which is why
   * CompanionEndcardAdapter.redact checks it before redacting.
   */
  public Color button_color;

  public Color button_text_color;

  public Integer click_type;

  public Color bar_color;

  public String desc;

  public Integer animate_type;

  public Integer animate_delay_secs;

  /**
   * Defaults cover icon_url, title, score, button_text, animate_type and animate_delay_secs.
   * click_type, desc and the three Color fields start null, so a message lacking those tags builds
   * with nulls there.
   */
  public CompanionEndcardBuilder() {
    icon_url = "";
    title = "";
    score = CompanionEndcard.DEFAULT_SCORE;
    button_text = "";
    animate_type = CompanionEndcard.DEFAULT_ANIMATE_TYPE;
    animate_delay_secs = CompanionEndcard.DEFAULT_ANIMATE_DELAY_SECS;
  }

  public CompanionEndcardBuilder icon_url(String icon_url) {
    this.icon_url = icon_url;
    return this;
  }

  public CompanionEndcardBuilder title(String title) {
    this.title = title;
    return this;
  }

  public CompanionEndcardBuilder score(Float score) {
    this.score = score;
    return this;
  }

  public CompanionEndcardBuilder button_text(String button_text) {
    this.button_text = button_text;
    return this;
  }

  public CompanionEndcardBuilder button_color(Color button_color) {
    this.button_color = button_color;
    return this;
  }

  public CompanionEndcardBuilder button_text_color(Color button_text_color) {
    this.button_text_color = button_text_color;
    return this;
  }

  public CompanionEndcardBuilder click_type(Integer click_type) {
    this.click_type = click_type;
    return this;
  }

  public CompanionEndcardBuilder bar_color(Color bar_color) {
    this.bar_color = bar_color;
    return this;
  }

  public CompanionEndcardBuilder desc(String desc) {
    this.desc = desc;
    return this;
  }

  public CompanionEndcardBuilder animate_type(Integer animate_type) {
    this.animate_type = animate_type;
    return this;
  }

  public CompanionEndcardBuilder animate_delay_secs(Integer animate_delay_secs) {
    this.animate_delay_secs = animate_delay_secs;
    return this;
  }

  @Override
  public Message build() {
    return buildCompanionEndcard();
  }

  public CompanionEndcard buildCompanionEndcard() {
    // Arguments follow the constructor's parameter order. The three Color values and several
    // Strings share types, so a misordering would compile silently.
    return new CompanionEndcard(icon_url, title, score, button_text, button_color, button_text_color, click_type, bar_color, desc, animate_type, animate_delay_secs, super.buildUnknownFields());
  }
}
