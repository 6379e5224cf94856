/*
 * Mutable holder for the eight Network fields. It is set through chained setters that store values
 * as given and return the builder, and it is turned into a Network by buildNetwork or its untyped
 * alias build.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Network;
import com.sigmob.wire.Message;

public final class NetworkBuilder extends MessageBuilder {
    public String carrierCode;
    public String carrierName;
    public Integer connectionType;
    public Integer operatorType;
    public String userAgent;
    public String ipAddress;
    public String wifiMac;
    public String wifiSsid;

    /**
     * The six string fields start empty and the two Integer fields start from Network's DEFAULT_
     * constants, so every field has a starting value before any setter runs.
     */
    public NetworkBuilder() {
        String str = "";
        this.ipAddress = str;
        this.connectionType = Network.DEFAULT_CONNECTION_TYPE;
        this.operatorType = Network.DEFAULT_OPERATOR_TYPE;
        this.wifiMac = str;
        this.wifiSsid = str;
        this.carrierName = str;
        this.carrierCode = str;
        this.userAgent = str;
    }

    public NetworkBuilder setConnectionType(Integer num) {
        this.connectionType = num;
        return this;
    }

    public NetworkBuilder setIpAddress(String str) {
        this.ipAddress = str;
        return this;
    }

    /**
     * Arguments run from ipAddress first to userAgent last among the fields, with the unknown
     * fields from the base builder at the end. With six String arguments, a swap would still
     * compile yet mislabel the values.
     */
    public Network buildNetwork() {
        return new Network(this.ipAddress, this.connectionType, this.operatorType, this.wifiMac, this.wifiSsid, this.carrierName, this.carrierCode, this.userAgent, buildUnknownFields());
    }

    public NetworkBuilder setOperatorType(Integer num) {
        this.operatorType = num;
        return this;
    }

    public NetworkBuilder setWifiMac(String str) {
        this.wifiMac = str;
        return this;
    }

    @Override
    public Message build() {
        return buildNetwork();
    }

    public NetworkBuilder setWifiSsid(String str) {
        this.wifiSsid = str;
        return this;
    }

    public NetworkBuilder setCarrierName(String str) {
        this.carrierName = str;
        return this;
    }

    public NetworkBuilder setCarrierCode(String str) {
        this.carrierCode = str;
        return this;
    }

    public NetworkBuilder setUserAgent(String str) {
        this.userAgent = str;
        return this;
    }
}
