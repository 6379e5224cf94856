/*
 * Holds AdSlot field values in public fields with chained setters and passes them, together with
 * the unknown fields collected during decoding, to the AdSlot constructor. Strings start empty,
 * the three numeric fields take AdSlot's DEFAULT constants, adslotSize starts null, and the lists
 * and map start as fresh mutable collections because decodeAdSlot adds to them directly.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.AdSlot;
import com.sigmob.sdk.base.models.sigdsp.pb.Size;
import com.sigmob.wire.Message;

import java.util.List;
import java.util.Map;

public final class AdSlotBuilder extends Builder {
   public String adslotId = "";
   /**
    * Stays null when no tag 2 arrives; redactAdSlot checks for null before redacting it.
    */
   public Size adslotSize;
   /**
    * Must stay mutable, because decoding appends tag-3 values with add.
    */
   public List<Integer> adslotTypes = Internal.newMutableList();
   public Integer bidfloor;
   public String vid;
   public String latestCampId;
   public String latestCrid;
   public List<Integer> materialTypes;
   public Integer sdkStrategyIndex;
   public Integer apiStrategyIndex;
   public Map<String,String> sdkCachedAds;
   public List<Integer> creativeTypes;

   /**
    * Because the numeric defaults come from AdSlot's constants, an unset field builds with the
    * value the message class declares.
    */
   public AdSlotBuilder() {
      this.bidfloor = AdSlot.DEFAULT_BIDFLOOR;
      this.vid = "";
      this.latestCampId = "";
      this.latestCrid = "";
      this.materialTypes = Internal.newMutableList();
      this.sdkStrategyIndex = AdSlot.DEFAULT_SDK_STRATEGY_INDEX;
      this.apiStrategyIndex = AdSlot.DEFAULT_API_STRATEGY_INDEX;
      this.sdkCachedAds = Internal.newMutableMap();
      this.creativeTypes = Internal.newMutableList();
   }

   public AdSlotBuilder setAdslotSize(Size adslot_size) {
      this.adslotSize = adslot_size;
      return this;
   }

   public AdSlotBuilder setBidfloor(Integer bidfloor) {
      this.bidfloor = bidfloor;
      return this;
   }

   public AdSlotBuilder setAdslotId(String adslot_id) {
      this.adslotId = adslot_id;
      return this;
   }

   /**
    * After the element check the caller's list itself is stored, not a copy made here, so later
    * changes the caller makes to it are seen by this builder.
    */
   public AdSlotBuilder setAdslotTypes(List<Integer> adslot_type) {
      Internal.checkElementsNotNull(adslot_type);
      this.adslotTypes = adslot_type;
      return this;
   }

   /**
    * As with the list setters, the given map is kept by reference after
    * Internal.checkElementsNotNull.
    */
   public AdSlotBuilder setSdkCachedAds(Map<String,String> sdk_cached_ads) {
      Internal.checkElementsNotNull(sdk_cached_ads);
      this.sdkCachedAds = sdk_cached_ads;
      return this;
   }

   /**
    * Arguments follow tag order 1 to 12, and buildUnknownFields supplies whatever decoding stored
    * through addUnknownField.
    */
   public AdSlot buildAdSlot() {
      return new AdSlot(this.adslotId, this.adslotSize, this.adslotTypes, this.bidfloor, this.vid, this.latestCampId, this.latestCrid, this.materialTypes, this.sdkStrategyIndex, this.apiStrategyIndex, this.sdkCachedAds, this.creativeTypes, buildUnknownFields());
   }

   public AdSlotBuilder setSdkStrategyIndex(Integer sdk_strategy_index) {
      this.sdkStrategyIndex = sdk_strategy_index;
      return this;
   }

   public AdSlotBuilder setVid(String vid) {
      this.vid = vid;
      return this;
   }

   public AdSlotBuilder setMaterialTypes(List<Integer> material_type) {
      Internal.checkElementsNotNull(material_type);
      this.materialTypes = material_type;
      return this;
   }

   @Override
   public Message build() {
      return buildAdSlot();
   }

   public AdSlotBuilder setApiStrategyIndex(Integer api_strategy_index) {
      this.apiStrategyIndex = api_strategy_index;
      return this;
   }

   public AdSlotBuilder setLatestCampId(String latest_camp_id) {
      this.latestCampId = latest_camp_id;
      return this;
   }

   public AdSlotBuilder setCreativeTypes(List<Integer> creative_type) {
      Internal.checkElementsNotNull(creative_type);
      this.creativeTypes = creative_type;
      return this;
   }

   public AdSlotBuilder setLatestCrid(String latest_crid) {
      this.latestCrid = latest_crid;
      return this;
   }
}
