/*
 * Holds BidRequest field values in public fields with chained setters and builds a BidRequest with
 * the unknown fields gathered during decoding. requestId starts empty and the nested messages
 * start null. The timestamp, scene type and expiry flag take BidRequest's DEFAULT constants, and
 * slots and options start as fresh mutable collections because decodeBidRequest adds to them
 * directly.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.AdSlot;
import com.sigmob.sdk.base.models.sigdsp.pb.App;
import com.sigmob.sdk.base.models.sigdsp.pb.BidRequest;
import com.sigmob.sdk.base.models.sigdsp.pb.Device;
import com.sigmob.sdk.base.models.sigdsp.pb.Network;
import com.sigmob.sdk.base.models.sigdsp.pb.Version;
import com.sigmob.wire.Message;

import java.util.List;
import java.util.Map;

public final class BidRequestBuilder extends Builder {
   public String requestId = "";
   public Version apiVersion;
   public App app;
   public Device device;
   public Network network;
   public List<AdSlot> slots = Internal.newMutableList();
   public Long reqTimestamp;
   public Integer requestSceneType;
   public Boolean adIsExpired;
   public Map<String,String> options;

   /**
    * Non-null defaults from BidRequest's constants mean an unset field builds with the value the
    * message class declares.
    */
   public BidRequestBuilder() {
      this.reqTimestamp = BidRequest.DEFAULT_REQ_TIMESTAMP;
      this.requestSceneType = BidRequest.DEFAULT_REQUEST_SCENE_TYPE;
      this.adIsExpired = BidRequest.DEFAULT_AD_IS_EXPIRED;
      this.options = Internal.newMutableMap();
   }

   public BidRequestBuilder setApp(App app) {
      this.app = app;
      return this;
   }

   public BidRequestBuilder setDevice(Device device) {
      this.device = device;
      return this;
   }

   public BidRequestBuilder setNetwork(Network network) {
      this.network = network;
      return this;
   }

   public BidRequestBuilder setApiVersion(Version api_version) {
      this.apiVersion = api_version;
      return this;
   }

   public BidRequestBuilder setAdIsExpired(Boolean ad_is_expired) {
      this.adIsExpired = ad_is_expired;
      return this;
   }

   public BidRequestBuilder setRequestSceneType(Integer request_scene_type) {
      this.requestSceneType = request_scene_type;
      return this;
   }

   public BidRequestBuilder setReqTimestamp(Long req_timestamp) {
      this.reqTimestamp = req_timestamp;
      return this;
   }

   public BidRequestBuilder setRequestId(String request_id) {
      this.requestId = request_id;
      return this;
   }

   /**
    * After Internal.checkElementsNotNull the caller's list itself is stored, so later changes the
    * caller makes to it show up in the builder; setOptions below does the same with the map.
    */
   public BidRequestBuilder setSlots(List<AdSlot> slots) {
      Internal.checkElementsNotNull(slots);
      this.slots = slots;
      return this;
   }

   public BidRequestBuilder setOptions(Map<String,String> options) {
      Internal.checkElementsNotNull(options);
      this.options = options;
      return this;
   }

   public BidRequest buildBidRequest() {
      // Arguments follow the BidRequest constructor, with the tag-15 map placed after adIsExpired
      // as in tag order and the unknown fields last.
      return new BidRequest(this.requestId, this.apiVersion, this.app, this.device, this.network, this.slots, this.reqTimestamp, this.requestSceneType, this.adIsExpired, this.options, buildUnknownFields());
   }

   @Override
   public Message build() {
      return buildBidRequest();
   }
}
