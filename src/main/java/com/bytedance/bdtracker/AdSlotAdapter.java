/*
 * Sizes, encodes, decodes and redacts AdSlot messages with twelve tagged fields. Decoding fills a
 * new AdSlotBuilder tag by tag until nextTag returns -1. Encoding writes tags 1 to 12 in order
 * followed by the stored unknown bytes, and adSlotSize sums the same fields plus those bytes. Tags
 * 3, 8 and 12 are repeated values, tag 2 is a nested Size handled by its own adapter, and tag 11
 * is a string map coded by an adapter kept in a field.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.AdSlot;
import com.sigmob.sdk.base.models.sigdsp.pb.Size;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;
import java.util.Map;

public final class AdSlotAdapter extends ProtoAdapter {
   /**
    * Shared by sizing, encoding and decoding of tag 11 so the three agree.
    */
   private final ProtoAdapter<Map<String,String>> sdkCachedAdsAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

   public AdSlotAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, AdSlot.class);
   }

   public int adSlotSize(AdSlot value) {
      // Must list the same tags and adapters as encodeAdSlot, or the computed length will differ
      // from the bytes actually written; unknown fields count by their raw byte size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.adslot_id) + Size.ADAPTER.encodedSizeWithTag(2, value.adslot_size) + ProtoAdapter.f.asRepeated().encodedSizeWithTag(3, value.adslot_type) + ProtoAdapter.f.encodedSizeWithTag(4, value.bidfloor) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.vid) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.latest_camp_id) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.latest_crid) + ProtoAdapter.f.asRepeated().encodedSizeWithTag(8, value.material_type) + ProtoAdapter.f.encodedSizeWithTag(9, value.sdk_strategy_index) + ProtoAdapter.f.encodedSizeWithTag(10, value.api_strategy_index) + this.sdkCachedAdsAdapter.encodedSizeWithTag(11, value.sdk_cached_ads) + ProtoAdapter.f.asRepeated().encodedSizeWithTag(12, value.creative_type) + value.unknownFields().size();
   }

   @Override
   public int encodedSize(Object value) {
      return adSlotSize((AdSlot) value);
   }

   /**
    * beginMessage and endMessage share one token, and the loop closes the message only when
    * nextTag gives -1. Single-valued tags overwrite, so the last occurrence wins.
    */
   public AdSlot decodeAdSlot(ProtoReader reader) throws IOException {
      AdSlotBuilder builder = new AdSlotBuilder();
      long token = reader.beginMessage();

      while(true) {
         int tag = reader.nextTag();
         switch(tag) {
         case -1:
            reader.endMessage(token);
            return builder.buildAdSlot();
         default:
            // Tags above 12, or any other unlisted number, are read raw by wire type and saved for
            // re-encoding; the read also moves the reader past the field.
            FieldEncoding encoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
            break;
         case 1:
            builder.setAdslotId(ProtoAdapter.STRING.decode(reader));
            break;
         case 2:
            builder.setAdslotSize(Size.ADAPTER.decode(reader));
            break;
         case 3:
            // Appends one value per tag-3 occurrence, so three tag-3 entries give a three-element
            // list; tags 8 and 12 below work the same way.
            builder.adslotTypes.add(ProtoAdapter.f.decode(reader));
            break;
         case 4:
            builder.setBidfloor(ProtoAdapter.f.decode(reader));
            break;
         case 5:
            builder.setVid(ProtoAdapter.STRING.decode(reader));
            break;
         case 6:
            builder.setLatestCampId(ProtoAdapter.STRING.decode(reader));
            break;
         case 7:
            builder.setLatestCrid(ProtoAdapter.STRING.decode(reader));
            break;
         case 8:
            builder.materialTypes.add(ProtoAdapter.f.decode(reader));
            break;
         case 9:
            builder.setSdkStrategyIndex(ProtoAdapter.f.decode(reader));
            break;
         case 10:
            builder.setApiStrategyIndex(ProtoAdapter.f.decode(reader));
            break;
         case 11:
            // Entries merge into the builder's map, and a repeated key keeps the later value.
            builder.sdkCachedAds.putAll(this.sdkCachedAdsAdapter.decode(reader));
            break;
         case 12:
            builder.creativeTypes.add(ProtoAdapter.f.decode(reader));
         }
      }
   }

   /**
    * Ascending tag order comes first, then the unknown bytes captured during decoding, so round
    * trips keep unrecognised tags.
    */
   public void encodeAdSlot(ProtoWriter writer, AdSlot value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.adslot_id);
      Size.ADAPTER.encodeWithTag(writer, 2, value.adslot_size);
      ProtoAdapter.f.asRepeated().encodeWithTag(writer, 3, value.adslot_type);
      ProtoAdapter.f.encodeWithTag(writer, 4, value.bidfloor);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.vid);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.latest_camp_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.latest_crid);
      ProtoAdapter.f.asRepeated().encodeWithTag(writer, 8, value.material_type);
      ProtoAdapter.f.encodeWithTag(writer, 9, value.sdk_strategy_index);
      ProtoAdapter.f.encodeWithTag(writer, 10, value.api_strategy_index);
      this.sdkCachedAdsAdapter.encodeWithTag(writer, 11, value.sdk_cached_ads);
      ProtoAdapter.f.asRepeated().encodeWithTag(writer, 12, value.creative_type);
      writer.writeBytes(value.unknownFields());
   }

   @Override
   public void encode(ProtoWriter writer, Object value) throws IOException {
      encodeAdSlot(writer, (AdSlot) value);
   }

   /**
    * Only the nested Size is redacted, and only when it is present. Unknown fields are cleared,
    * and the lists, strings, numbers and map stay as newBuilder supplies them.
    */
   public AdSlot redactAdSlot(AdSlot value) {
      AdSlotBuilder builder = value.newBuilder();
      if (builder.adslotSize != null) {
         builder.adslotSize = Size.ADAPTER.redact(builder.adslotSize);
      }

      builder.clearUnknownFields();
      return builder.buildAdSlot();
   }

   @Override
   public Object decode(ProtoReader reader) throws IOException {
      return decodeAdSlot(reader);
   }

   @Override
   public Object redact(Object value) {
      return redactAdSlot((AdSlot) value);
   }
}
