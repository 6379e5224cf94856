/*
 * Holds App field values in public fields with chained setters and builds an App from them
 * together with the unknown fields collected during decoding. Strings start empty, orientation
 * starts at App.DEFAULT_ORIENTATION, and appVersion stays null unless set, which redactApp checks
 * before redacting it.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.App;
import com.sigmob.sdk.base.models.sigdsp.pb.Version;
import com.sigmob.wire.Message;

public final class AppBuilder extends Builder {
   public String appId = "";
   public Version appVersion;
   public String appPackage = "";
   public Integer orientation;
   public String name;
   public String idfv;
   public String channelId;

   public AppBuilder() {
      this.orientation = App.DEFAULT_ORIENTATION;
      this.name = "";
      this.idfv = "";
      this.channelId = "";
   }

   public AppBuilder setAppVersion(Version app_version) {
      this.appVersion = app_version;
      return this;
   }

   public AppBuilder setOrientation(Integer orientation) {
      this.orientation = orientation;
      return this;
   }

   public AppBuilder setAppId(String app_id) {
      this.appId = app_id;
      return this;
   }

   public App buildApp() {
      // Argument order matches tag order 1 to 7 used by AppAdapter.
      return new App(this.appId, this.appVersion, this.appPackage, this.orientation, this.name, this.idfv, this.channelId, buildUnknownFields());
   }

   public AppBuilder setAppPackage(String app_package) {
      this.appPackage = app_package;
      return this;
   }

   @Override
   public Message build() {
      return buildApp();
   }

   public AppBuilder setName(String name) {
      this.name = name;
      return this;
   }

   public AppBuilder setIdfv(String idfv) {
      this.idfv = idfv;
      return this;
   }

   public AppBuilder setChannelId(String channel_id) {
      this.channelId = channel_id;
      return this;
   }
}
