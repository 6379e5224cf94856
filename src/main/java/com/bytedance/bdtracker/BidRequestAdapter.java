/*
 * Sizes, encodes, decodes and redacts BidRequest messages, which nest a Version, an App, a Device,
 * a Network and a list of AdSlot, each handled through that type's ADAPTER. Tags run from 1 to 9
 * and then jump to 15 for a string map. Tags 10 to 14 are not known here, so when present they are
 * decoded as unknown fields and written back after tag 15. decodeBidRequest fills a new
 * BidRequestBuilder until nextTag returns -1, and requestSize must count the same tags as
 * encodeBidRequest.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.AdSlot;
import com.sigmob.sdk.base.models.sigdsp.pb.App;
import com.sigmob.sdk.base.models.sigdsp.pb.BidRequest;
import com.sigmob.sdk.base.models.sigdsp.pb.Device;
import com.sigmob.sdk.base.models.sigdsp.pb.Network;
import com.sigmob.sdk.base.models.sigdsp.pb.Version;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;
import java.util.Map;

public final class BidRequestAdapter extends ProtoAdapter {
   /**
    * Shared by sizing, encoding and decoding of tag 15.
    */
   private final ProtoAdapter<Map<String,String>> optionsAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

   public BidRequestAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, BidRequest.class);
   }

   public int requestSize(BidRequest value) {
      // Uses the same tags and adapters as encodeBidRequest. The nested messages' sizes come from
      // their own adapters, and the raw unknown bytes are added last.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.request_id) + Version.ADAPTER.encodedSizeWithTag(2, value.api_version) + App.ADAPTER.encodedSizeWithTag(3, value.app) + Device.ADAPTER.encodedSizeWithTag(4, value.device) + Network.ADAPTER.encodedSizeWithTag(5, value.network) + AdSlot.ADAPTER.asRepeated().encodedSizeWithTag(6, value.slots) + ProtoAdapter.j.encodedSizeWithTag(7, value.req_timestamp) + ProtoAdapter.f.encodedSizeWithTag(8, value.request_scene_type) + ProtoAdapter.BOOL.encodedSizeWithTag(9, value.ad_is_expired) + this.optionsAdapter.encodedSizeWithTag(15, value.options) + value.unknownFields().size();
   }

   @Override
   public int encodedSize(Object value) {
      return requestSize((BidRequest) value);
   }

   /**
    * Single-valued tags, nested messages included, overwrite, so a second tag-3 App replaces the
    * first rather than merging with it.
    */
   public BidRequest decodeBidRequest(ProtoReader reader) throws IOException {
      BidRequestBuilder builder = new BidRequestBuilder();
      long token = reader.beginMessage();

      while(true) {
         int tag = reader.nextTag();
         switch(tag) {
         case -1:
            reader.endMessage(token);
            return builder.buildBidRequest();
         default:
            // Covers tags 10 to 14 and anything above 15. Reading by wire type keeps the value and
            // moves the reader past it.
            FieldEncoding encoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
            break;
         case 1:
            builder.setRequestId(ProtoAdapter.STRING.decode(reader));
            break;
         case 2:
            builder.setApiVersion(Version.ADAPTER.decode(reader));
            break;
         case 3:
            builder.setApp(App.ADAPTER.decode(reader));
            break;
         case 4:
            builder.setDevice(Device.ADAPTER.decode(reader));
            break;
         case 5:
            builder.setNetwork(Network.ADAPTER.decode(reader));
            break;
         case 6:
            // Each tag-6 occurrence appends one AdSlot, keeping wire order.
            builder.slots.add(AdSlot.ADAPTER.decode(reader));
            break;
         case 7:
            builder.setReqTimestamp(ProtoAdapter.j.decode(reader));
            break;
         case 8:
            builder.setRequestSceneType(ProtoAdapter.f.decode(reader));
            break;
         case 9:
            builder.setAdIsExpired(ProtoAdapter.BOOL.decode(reader));
            break;
         case 15:
            // Entries are merged, and a key repeated in a later tag-15 entry replaces the earlier
            // value.
            builder.options.putAll(this.optionsAdapter.decode(reader));
         }
      }
   }

   /**
    * Tag 15 is written straight after tag 9 and the unknown bytes come last, so an input carrying
    * tag 12 before tag 15 comes out with tag 12 after it.
    */
   public void encodeBidRequest(ProtoWriter writer, BidRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.request_id);
      Version.ADAPTER.encodeWithTag(writer, 2, value.api_version);
      App.ADAPTER.encodeWithTag(writer, 3, value.app);
      Device.ADAPTER.encodeWithTag(writer, 4, value.device);
      Network.ADAPTER.encodeWithTag(writer, 5, value.network);
      AdSlot.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.slots);
      ProtoAdapter.j.encodeWithTag(writer, 7, value.req_timestamp);
      ProtoAdapter.f.encodeWithTag(writer, 8, value.request_scene_type);
      ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.ad_is_expired);
      this.optionsAdapter.encodeWithTag(writer, 15, value.options);
      writer.writeBytes(value.unknownFields());
   }

   @Override
   public void encode(ProtoWriter writer, Object value) throws IOException {
      encodeBidRequest(writer, (BidRequest) value);
   }

   /**
    * Each nested message that is present is replaced by its adapter's redacted copy, every AdSlot
    * in the builder's list is redacted, and unknown fields are cleared. requestId, the timestamp,
    * scene type, expiry flag and options stay as newBuilder gives them.
    */
   public BidRequest redactBidRequest(BidRequest value) {
      BidRequestBuilder builder = value.newBuilder();
      if (builder.apiVersion != null) {
         builder.apiVersion = Version.ADAPTER.redact(builder.apiVersion);
      }

      if (builder.app != null) {
         builder.app = App.ADAPTER.redact(builder.app);
      }

      if (builder.device != null) {
         builder.device = Device.ADAPTER.redact(builder.device);
      }

      if (builder.network != null) {
         builder.network = Network.ADAPTER.redact(builder.network);
      }

      Internal.redactElements(builder.slots, AdSlot.ADAPTER);
      builder.clearUnknownFields();
      return builder.buildBidRequest();
   }

   @Override
   public Object decode(ProtoReader reader) throws IOException {
      return decodeBidRequest(reader);
   }

   @Override
   public Object redact(Object value) {
      return redactBidRequest((BidRequest) value);
   }
}
