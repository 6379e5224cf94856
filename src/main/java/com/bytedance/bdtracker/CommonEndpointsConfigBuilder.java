/*
 * Collects the three endpoint strings for CommonEndpointsConfigAdapter.decode and builds the
 * message from them plus the base class's unknown fields. Any string that is never set stays empty
 * rather than null.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.ssp.pb.CommonEndpointsConfig;
import com.sigmob.wire.Message;

public final class CommonEndpointsConfigBuilder extends MessageBuilder {
    public String log = "";
    public String ads = "";
    public String strategy = "";

    public CommonEndpointsConfigBuilder setLog(String log) {
        this.log = log;
        return this;
    }

    public CommonEndpointsConfigBuilder setAds(String ads) {
        this.ads = ads;
        return this;
    }

    /**
     * Setters return this so calls can chain, as in setLog(a).setAds(b).setStrategy(c).
     */
    public CommonEndpointsConfigBuilder setStrategy(String strategy) {
        this.strategy = strategy;
        return this;
    }

    public CommonEndpointsConfig buildCommonEndpointsConfig() {
        return new CommonEndpointsConfig(this.log, this.ads, this.strategy, super.buildUnknownFields());
    }

    @Override
    public Message build() {
        return buildCommonEndpointsConfig();
    }
}
