/*
 * Mutable holder for the seven Geo fields. It is set by chained setters, mainly from GeoAdapter
 * while decoding, and turned into a Geo by buildGeo or its untyped alias build.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Geo;
import com.sigmob.wire.Message;

public final class GeoBuilder extends MessageBuilder {
    public Long cityCode;
    public String country;
    public String language;
    public Float lat;
    public Float lon;
    public String regionCode;
    public String timeZone;

    /**
     * Numeric fields start from the Geo class defaults and string fields start as empty strings.
     * Any tag missing from the input therefore leaves that starting value in the built Geo.
     */
    public GeoBuilder() {
        String str = "";
        this.lat = Geo.DEFAULT_LAT;
        this.lon = Geo.DEFAULT_LON;
        this.language = str;
        this.timeZone = str;
        this.cityCode = Geo.DEFAULT_CITY_CODE;
        this.country = str;
        this.regionCode = str;
    }

    /**
     * Stores the value as given, null included, and returns this builder for chaining, as the
     * other setters do.
     */
    public GeoBuilder setLat(Float f) {
        this.lat = f;
        return this;
    }

    public GeoBuilder setCityCode(Long l) {
        this.cityCode = l;
        return this;
    }

    public GeoBuilder setLanguage(String str) {
        this.language = str;
        return this;
    }

    /**
     * Arguments follow tag order 1 to 7, with the unknown fields from the base builder last.
     */
    public Geo buildGeo() {
        return new Geo(this.lat, this.lon, this.language, this.timeZone, this.cityCode, this.country, this.regionCode, buildUnknownFields());
    }

    public GeoBuilder setLon(Float f) {
        this.lon = f;
        return this;
    }

    public GeoBuilder setTimeZone(String str) {
        this.timeZone = str;
        return this;
    }

    @Override
    public Message build() {
        return buildGeo();
    }

    public GeoBuilder setCountry(String str) {
        this.country = str;
        return this;
    }

    public GeoBuilder setRegionCode(String str) {
        this.regionCode = str;
        return this;
    }
}
