/*
 * Mutable holder for BidResponse fields. BidResponseAdapter.decode fills it one tag at a time, and
 * redact gets it back from BidResponse.newBuilder(). Chained setters return this. buildBidResponse
 * passes every field plus the unknown fields collected in MessageBuilder to the BidResponse
 * constructor, and build exposes the same result as a plain Message.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Ad;
import com.sigmob.sdk.base.models.sigdsp.pb.BidResponse;
import com.sigmob.wire.Message;

import java.util.List;

public final class BidResponseBuilder extends MessageBuilder {
  public String request_id;

  /**
   * Starts as an empty mutable list so decode can call ads.add directly; replacing it through
   * ads(List) stores the caller's list itself.
   */
  public List<Ad> ads;

  public Long error_code;

  public Long process_time_ms_dsp;

  public Long process_time_ms_ssp;

  public Integer pctr_valid_check;

  public String pctr_version;

  public String uid;

  public Integer expiration_time;

  /**
   * String fields start as empty strings and numeric fields as BidResponse's DEFAULT_ constants,
   * so a decoded message missing a tag still carries those defaults.
   */
  public BidResponseBuilder() {
    request_id = "";
    error_code = BidResponse.DEFAULT_ERROR_CODE;
    process_time_ms_dsp = BidResponse.DEFAULT_PROCESS_TIME_MS_DSP;
    process_time_ms_ssp = BidResponse.DEFAULT_PROCESS_TIME_MS_SSP;
    pctr_valid_check = BidResponse.DEFAULT_PCTR_VALID_CHECK;
    pctr_version = "";
    uid = "";
    expiration_time = BidResponse.DEFAULT_EXPIRATION_TIME;
    this.ads = CollectionUtils.newMutableList();
  }

  public BidResponseBuilder pctr_valid_check(Integer pctr_valid_check) {
    this.pctr_valid_check = pctr_valid_check;
    return this;
  }

  /**
   * 错误码
   */
  public BidResponseBuilder error_code(Long error_code) {
    this.error_code = error_code;
    return this;
  }

  /**
   * 请求标识
   */
  public BidResponseBuilder request_id(String request_id) {
    this.request_id = request_id;
    return this;
  }

  public BidResponseBuilder ads(List<Ad> ads) {
    // Elements are checked for null before the list is stored. The reference is kept, not copied,
    // so later changes the caller makes to that list are seen here.
    CollectionUtils.checkElementsNotNull(ads);
    this.ads = ads;
    return this;
  }

  @Override
  public Message build() {
    return buildBidResponse();
  }

  public BidResponse buildBidResponse() {
    // Argument order must match the BidResponse constructor. Several fields share type Long or
    // String, so a swap would still compile.
    return new BidResponse(request_id, ads, error_code ,process_time_ms_dsp ,process_time_ms_ssp ,pctr_valid_check , pctr_version , uid , expiration_time , super.buildUnknownFields());
  }

  public BidResponseBuilder expiration_time(Integer expiration_time) {
    this.expiration_time = expiration_time;
    return this;
  }

  public BidResponseBuilder process_time_ms_dsp(Long process_time_ms_dsp) {
    this.process_time_ms_dsp = process_time_ms_dsp;
    return this;
  }

  public BidResponseBuilder pctr_version(String pctr_version) {
    this.pctr_version = pctr_version;
    return this;
  }

  public BidResponseBuilder process_time_ms_ssp(Long process_time_ms_ssp) {
    this.process_time_ms_ssp = process_time_ms_ssp;
    return this;
  }

  public BidResponseBuilder uid(String uid) {
    this.uid = uid;
    return this;
  }
}
