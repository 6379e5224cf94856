/*
 * Collects RvConfig field values and turns them into an RvConfig through build, which
 * RvConfigAdapter.readFrom calls after reading every tag. All fields except endpoints and the list
 * start at the matching RvConfig.DEFAULT_ constant, so a tag missing from the input is built with
 * that default. The setters return the builder for chaining and simply overwrite. Only
 * screenCaptureTimes(List) checks its input.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.ssp.pb.RvConfig;
import com.sigmob.sdk.base.models.ssp.pb.RvEndpointsConfig;
import com.sigmob.wire.Message;

import java.util.List;

public final class RvConfigBuilder
  extends MessageBuilder
{
  public Integer cacheTop = RvConfig.DEFAULT_CACHETOP;
  public Integer endcardClosePosition = RvConfig.DEFAULT_ENDCARDCLOSEPOSITION;
  /**
   * Has no default, so it stays null unless tag 1 is read or endpoints(...) is called.
   */
  public RvEndpointsConfig endpoints;
  public Boolean enableExitOnVideoClose = RvConfig.DEFAULT_ENABLEEXITONVIDEOCLOSE;
  public Float finished = RvConfig.DEFAULT_FINISHED;
  public Integer ifMute = RvConfig.DEFAULT_IFMUTE;
  public Integer loadExpired = RvConfig.DEFAULT_LOADEXPIRED;
  public Integer loadPeriodTime = RvConfig.DEFAULT_LOADPERIODTIME;
  public Integer loadTimeout = RvConfig.DEFAULT_LOADTIMEOUT;
  /**
   * Named mutePosition here, but it starts from DEFAULT_MUTEPOSTION and is passed to the message
   * in the mutePostion slot.
   */
  public Integer mutePosition = RvConfig.DEFAULT_MUTEPOSTION;
  public Integer screenCapture = RvConfig.DEFAULT_SCREEN_CAPTURE;
  /**
   * Starts as a list from CollectionUtils.newMutableList, so readFrom can add each tag 14 value to
   * it directly.
   */
  public List<Integer> screenCaptureTimes = CollectionUtils.newMutableList();
  public Integer showClose = RvConfig.DEFAULT_SHOWCLOSE;
  public Integer skipPercent = RvConfig.DEFAULT_SKIPPERCENT;
  public Integer skipSeconds = RvConfig.DEFAULT_SKIPSECONDS;
  public Integer videoClosePosition = RvConfig.DEFAULT_VIDEOCLOSEPOSITION;
  
  public RvConfigBuilder cacheTop(Integer paramInteger)
  {
    this.cacheTop = paramInteger;
    return this;
  }
  
  public RvConfig build()
  {
    // The arguments are positional, in tag order 1 to 16, followed by the unknown fields. Most are
    // Integer, so swapping two of them would still compile but would put values under the wrong
    // tags.
    return new RvConfig(this.endpoints, this.cacheTop, this.ifMute, this.showClose, this.finished, this.loadExpired, this.loadTimeout, this.videoClosePosition, this.endcardClosePosition, this.mutePosition, this.loadPeriodTime, this.skipPercent, this.screenCapture, this.screenCaptureTimes, this.skipSeconds, this.enableExitOnVideoClose, super.buildUnknownFields());
  }
  
  @Override
  public Message buildMessage()
  {
    return build();
  }
  
  public RvConfigBuilder endcardClosePosition(Integer paramInteger)
  {
    this.endcardClosePosition = paramInteger;
    return this;
  }
  
  public RvConfigBuilder endpoints(RvEndpointsConfig paramRvEndpointsConfig)
  {
    this.endpoints = paramRvEndpointsConfig;
    return this;
  }
  
  public RvConfigBuilder enableExitOnVideoClose(Boolean paramBoolean)
  {
    this.enableExitOnVideoClose = paramBoolean;
    return this;
  }
  
  public RvConfigBuilder finished(Float paramFloat)
  {
    this.finished = paramFloat;
    return this;
  }
  
  public RvConfigBuilder ifMute(Integer paramInteger)
  {
    this.ifMute = paramInteger;
    return this;
  }
  
  public RvConfigBuilder loadExpired(Integer paramInteger)
  {
    this.loadExpired = paramInteger;
    return this;
  }
  
  public RvConfigBuilder loadPeriodTime(Integer paramInteger)
  {
    this.loadPeriodTime = paramInteger;
    return this;
  }
  
  public RvConfigBuilder loadTimeout(Integer paramInteger)
  {
    this.loadTimeout = paramInteger;
    return this;
  }
  
  public RvConfigBuilder mutePosition(Integer paramInteger)
  {
    this.mutePosition = paramInteger;
    return this;
  }
  
  public RvConfigBuilder screenCapture(Integer paramInteger)
  {
    this.screenCapture = paramInteger;
    return this;
  }
  
  public RvConfigBuilder screenCaptureTimes(List<Integer> paramList)
  {
    // Lists holding null elements are rejected before anything is stored. The given list is then
    // kept itself rather than copied, so later changes to it show through this builder.
    CollectionUtils.checkElementsNotNull(paramList);
    this.screenCaptureTimes = paramList;
    return this;
  }
  
  public RvConfigBuilder showClose(Integer paramInteger)
  {
    this.showClose = paramInteger;
    return this;
  }
  
  public RvConfigBuilder skipPercent(Integer paramInteger)
  {
    this.skipPercent = paramInteger;
    return this;
  }
  
  public RvConfigBuilder skipSeconds(Integer paramInteger)
  {
    this.skipSeconds = paramInteger;
    return this;
  }
  
  public RvConfigBuilder videoClosePosition(Integer paramInteger)
  {
    this.videoClosePosition = paramInteger;
    return this;
  }
}
