/*
 * Sizes, encodes, decodes and redacts App messages with seven tagged fields. Most are strings, tag
 * 2 is a nested Version handled by its own adapter, and tag 4 is a numeric field. decodeApp fills
 * a new AppBuilder until nextTag returns -1. encodeApp writes tags 1 to 7 in order followed by the
 * stored unknown bytes, and appSize sums the same fields so its result matches what encodeApp
 * writes.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.App;
import com.sigmob.sdk.base.models.sigdsp.pb.Version;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class AppAdapter extends ProtoAdapter {
   public AppAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, App.class);
   }

   public int appSize(App value) {
      // Each term uses the same adapter and tag as the matching encodeApp line, and the last term
      // adds the raw unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_id) + Version.ADAPTER.encodedSizeWithTag(2, value.app_version) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.app_package) + ProtoAdapter.f.encodedSizeWithTag(4, value.orientation) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.name) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.idfv) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.channel_id) + value.unknownFields().size();
   }

   @Override
   public int encodedSize(Object value) {
      return appSize((App) value);
   }

   /**
    * beginMessage and endMessage share one token. A tag such as 8 falls to the default branch and
    * is kept as an unknown field, while repeats of known tags overwrite, so the last one wins.
    */
   public App decodeApp(ProtoReader reader) throws IOException {
      AppBuilder builder = new AppBuilder();
      long token = reader.beginMessage();

      while(true) {
         int tag = reader.nextTag();
         switch(tag) {
         case -1:
            reader.endMessage(token);
            return builder.buildApp();
         default:
            // Reading the value by its wire type both keeps it for re-encoding and moves the
            // reader past it.
            FieldEncoding encoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
            break;
         case 1:
            builder.setAppId(ProtoAdapter.STRING.decode(reader));
            break;
         case 2:
            builder.setAppVersion(Version.ADAPTER.decode(reader));
            break;
         case 3:
            builder.setAppPackage(ProtoAdapter.STRING.decode(reader));
            break;
         case 4:
            builder.setOrientation(ProtoAdapter.f.decode(reader));
            break;
         case 5:
            builder.setName(ProtoAdapter.STRING.decode(reader));
            break;
         case 6:
            builder.setIdfv(ProtoAdapter.STRING.decode(reader));
            break;
         case 7:
            builder.setChannelId(ProtoAdapter.STRING.decode(reader));
         }
      }
   }

   /**
    * Writes in tag order and then the unknown bytes, so decoded messages re-encode with their
    * unrecognised fields intact.
    */
   public void encodeApp(ProtoWriter writer, App value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_id);
      Version.ADAPTER.encodeWithTag(writer, 2, value.app_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.app_package);
      ProtoAdapter.f.encodeWithTag(writer, 4, value.orientation);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.name);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.idfv);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.channel_id);
      writer.writeBytes(value.unknownFields());
   }

   @Override
   public void encode(ProtoWriter writer, Object value) throws IOException {
      encodeApp(writer, (App) value);
   }

   /**
    * Redacts the nested Version only when present and clears unknown fields. The strings and
    * orientation stay as newBuilder supplies them.
    */
   public App redactApp(App value) {
      AppBuilder builder = value.newBuilder();
      if (builder.appVersion != null) {
         builder.appVersion = Version.ADAPTER.redact(builder.appVersion);
      }

      builder.clearUnknownFields();
      return builder.buildApp();
   }

   @Override
   public Object decode(ProtoReader reader) throws IOException {
      return decodeApp(reader);
   }

   @Override
   public Object redact(Object value) {
      return redactApp((App) value);
   }
}
