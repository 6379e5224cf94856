/*
 * Mutable holder for the twelve DeviceId fields. It is filled through chained setters, mainly by
 * DeviceIdAdapter while decoding, and turned into a DeviceId by buildDeviceId. build returns the
 * same result in untyped form for code that only knows MessageBuilder.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.DeviceId;
import com.sigmob.wire.Message;

public final class DeviceIdBuilder extends MessageBuilder {
    public String brand;
    public String idfa;
    public String imei;
    public String imei1;
    public String imei2;
    public String imsi;
    public String uid;
    public String udid;
    public String userId;
    public String androidId;
    public String androidUuid;
    public String gaid;

    /**
     * Ten of the string fields start as empty strings. imei1 and imei2 have no initializer and
     * stay null until their setters run, so a DeviceId built without tags 11 and 12 carries null
     * in those two places.
     */
    public DeviceIdBuilder() {
        String str = "";
        this.idfa = str;
        this.udid = str;
        this.userId = str;
        this.imei = str;
        this.androidId = str;
        this.androidUuid = str;
        this.imsi = str;
        this.gaid = str;
        this.uid = str;
        this.brand = str;
    }

    /**
     * Like every setter here, stores the value as given, null included, and returns this builder
     * so calls can be chained.
     */
    public DeviceIdBuilder setIdfa(String str) {
        this.idfa = str;
        return this;
    }

    /**
     * Passes the fields in tag order 1 to 12, with the unknown fields collected by the
     * MessageBuilder base last. All twelve are Strings, so swapping two arguments would still
     * compile but put values under the wrong field.
     */
    public DeviceId buildDeviceId() {
        return new DeviceId(this.idfa, this.udid, this.userId, this.imei, this.androidId, this.androidUuid, this.imsi, this.gaid, this.uid, this.brand, this.imei1, this.imei2, buildUnknownFields());
    }

    public DeviceIdBuilder setUdid(String str) {
        this.udid = str;
        return this;
    }

    @Override
    public Message build() {
        return buildDeviceId();
    }

    public DeviceIdBuilder setUserId(String str) {
        this.userId = str;
        return this;
    }

    public DeviceIdBuilder setImei(String str) {
        this.imei = str;
        return this;
    }

    public DeviceIdBuilder setAndroidId(String str) {
        this.androidId = str;
        return this;
    }

    public DeviceIdBuilder setAndroidUuid(String str) {
        this.androidUuid = str;
        return this;
    }

    public DeviceIdBuilder setImsi(String str) {
        this.imsi = str;
        return this;
    }

    public DeviceIdBuilder setGaid(String str) {
        this.gaid = str;
        return this;
    }

    public DeviceIdBuilder setUid(String str) {
        this.uid = str;
        return this;
    }

    public DeviceIdBuilder setBrand(String str) {
        this.brand = str;
        return this;
    }

    public DeviceIdBuilder setImei1(String str) {
        this.imei1 = str;
        return this;
    }

    public DeviceIdBuilder setImei2(String str) {
        this.imei2 = str;
        return this;
    }
}
