/*
 * Converts Ad messages to and from their tagged binary form, computes their encoded length, and
 * makes redacted copies. Decoding reads tags one at a time into a fresh AdBuilder until the reader
 * reports the end of the message, then builds the Ad. Encoding writes tags 1 to 18 in order and
 * then any preserved unknown bytes. adSize must count exactly the fields encodeAd writes, with the
 * same tags and adapters, or the reported length will not match the bytes written. MaterialMeta
 * and Tracking elements go through their own adapters, and the string-to-string map under tag 15
 * goes through a map adapter kept in a field.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Ad;
import com.sigmob.sdk.base.models.sigdsp.pb.MaterialMeta;
import com.sigmob.sdk.base.models.sigdsp.pb.Tracking;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;
import java.util.Map;

public final class AdAdapter extends ProtoAdapter {
   /**
    * Built once per adapter and reused for sizing, encoding and decoding tag 15, so all three use
    * the same key and value handling.
    */
   private final ProtoAdapter<Map<String,String>> optionsAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

   public AdAdapter() {
      // Marks the message as length-delimited and binds this adapter to the Ad class.
      super(FieldEncoding.LENGTH_DELIMITED, Ad.class);
   }

   /**
    * Each term uses the adapter and tag of the matching encodeAd line, and the last term adds the
    * raw byte count of unknown fields kept from decoding; adding a field to one method but not the
    * other breaks the length.
    */
   public int adSize(Ad value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.adslot_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.vid) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.cust_id) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.camp_id) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.crid) + MaterialMeta.ADAPTER.asRepeated().encodedSizeWithTag(6, value.materials) + Tracking.ADAPTER.asRepeated().encodedSizeWithTag(7, value.ad_tracking) + ProtoAdapter.f.encodedSizeWithTag(8, value.bid_price) + ProtoAdapter.STRING.encodedSizeWithTag(9, value.product_id) + ProtoAdapter.STRING.encodedSizeWithTag(10, value.settlement_price_enc) + ProtoAdapter.f.encodedSizeWithTag(11, value.is_override) + ProtoAdapter.STRING.encodedSizeWithTag(12, value.ad_source_logo) + ProtoAdapter.STRING.encodedSizeWithTag(13, value.ad_source_channel) + ProtoAdapter.f.encodedSizeWithTag(14, value.ad_type) + this.optionsAdapter.encodedSizeWithTag(15, value.options) + ProtoAdapter.f.encodedSizeWithTag(16, value.expired_time) + ProtoAdapter.BOOL.encodedSizeWithTag(17, value.forbiden_parse_landingpage) + ProtoAdapter.f.encodedSizeWithTag(18, value.display_orientation) + value.unknownFields().size();
   }

   @Override
   public int encodedSize(Object value) {
      // The cast throws ClassCastException if the base class passes anything other than an Ad.
      return adSize((Ad) value);
   }

   /**
    * The token from beginMessage has to be handed back to endMessage once nextTag returns -1,
    * which marks the end of this message. Single-valued tags overwrite, so the last occurrence
    * wins: tag 8 read as 5 and then as 7 leaves a bid price of 7.
    */
   public Ad decodeAd(ProtoReader reader) throws IOException {
      AdBuilder builder = new AdBuilder();
      long token = reader.beginMessage();

      while(true) {
         int tag = reader.nextTag();
         switch(tag) {
         case -1:
            reader.endMessage(token);
            return builder.buildAd();
         default:
            // Any tag not listed, such as 19, is read with the raw adapter for its wire type and
            // stored on the builder so encodeAd can write it back; decoding the value is also what
            // moves the reader past it.
            FieldEncoding encoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
            break;
         case 1:
            builder.setAdslotId(ProtoAdapter.STRING.decode(reader));
            break;
         case 2:
            builder.setVid(ProtoAdapter.STRING.decode(reader));
            break;
         case 3:
            builder.setCustId(ProtoAdapter.STRING.decode(reader));
            break;
         case 4:
            builder.setCampId(ProtoAdapter.STRING.decode(reader));
            break;
         case 5:
            builder.setCrid(ProtoAdapter.STRING.decode(reader));
            break;
         case 6:
            // Each occurrence of tag 6 appends one MaterialMeta, so repeated entries keep their
            // wire order; tag 7 below works the same way for Tracking.
            builder.materials.add(MaterialMeta.ADAPTER.decode(reader));
            break;
         case 7:
            builder.adTracking.add(Tracking.ADAPTER.decode(reader));
            break;
         case 8:
            builder.setBidPrice(ProtoAdapter.f.decode(reader));
            break;
         case 9:
            builder.setProductId(ProtoAdapter.STRING.decode(reader));
            break;
         case 10:
            builder.setSettlementPriceEnc(ProtoAdapter.STRING.decode(reader));
            break;
         case 11:
            builder.setIsOverride(ProtoAdapter.f.decode(reader));
            break;
         case 12:
            builder.setAdSourceLogo(ProtoAdapter.STRING.decode(reader));
            break;
         case 13:
            builder.setAdSourceChannel(ProtoAdapter.STRING.decode(reader));
            break;
         case 14:
            builder.setAdType(ProtoAdapter.f.decode(reader));
            break;
         case 15:
            // Each tag-15 occurrence is merged into the builder's map, and a key that shows up
            // again replaces its earlier value.
            builder.options.putAll(this.optionsAdapter.decode(reader));
            break;
         case 16:
            builder.setExpiredTime(ProtoAdapter.f.decode(reader));
            break;
         case 17:
            builder.setForbidenParseLandingpage(ProtoAdapter.BOOL.decode(reader));
            break;
         case 18:
            // This is the last case, so the missing break has nothing to fall into.
            builder.setDisplayOrientation(ProtoAdapter.f.decode(reader));
         }
      }
   }

   /**
    * Writes the known fields in ascending tag order and then appends the unknown-field bytes
    * unchanged, so a decode-then-encode round trip keeps tags this adapter does not recognise.
    */
   public void encodeAd(ProtoWriter writer, Ad value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.adslot_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.vid);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cust_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.camp_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.crid);
      MaterialMeta.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.materials);
      Tracking.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.ad_tracking);
      ProtoAdapter.f.encodeWithTag(writer, 8, value.bid_price);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.product_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.settlement_price_enc);
      ProtoAdapter.f.encodeWithTag(writer, 11, value.is_override);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.ad_source_logo);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.ad_source_channel);
      ProtoAdapter.f.encodeWithTag(writer, 14, value.ad_type);
      this.optionsAdapter.encodeWithTag(writer, 15, value.options);
      ProtoAdapter.f.encodeWithTag(writer, 16, value.expired_time);
      ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.forbiden_parse_landingpage);
      ProtoAdapter.f.encodeWithTag(writer, 18, value.display_orientation);
      writer.writeBytes(value.unknownFields());
   }

   @Override
   public void encode(ProtoWriter writer, Object value) throws IOException {
      encodeAd(writer, (Ad) value);
   }

   /**
    * Works on the builder from value.newBuilder(): every MaterialMeta and Tracking element is
    * replaced by its adapter's redacted form and the unknown fields are dropped. Other fields,
    * including the options map, are left as newBuilder supplies them.
    */
   public Ad redactAd(Ad value) {
      AdBuilder builder = value.newBuilder();
      Internal.redactElements(builder.materials, MaterialMeta.ADAPTER);
      Internal.redactElements(builder.adTracking, Tracking.ADAPTER);
      builder.clearUnknownFields();
      return builder.buildAd();
   }

   @Override
   public Object decode(ProtoReader reader) throws IOException {
      return decodeAd(reader);
   }

   @Override
   public Object redact(Object value) {
      return redactAd((Ad) value);
   }
}
