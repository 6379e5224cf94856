/*
 * Builds an Ad message from mutable public fields, one per Ad property. The constructor fills each
 * field with an empty string, an Ad default constant or an empty mutable collection. Each setter
 * returns this, so calls can be chained before build. build hands every field, together with the
 * unknown fields kept by the MessageBuilder superclass, to the Ad constructor. toMessage exposes
 * the same result to code that only knows MessageBuilder.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Ad;
import com.sigmob.sdk.base.models.sigdsp.pb.MaterialMeta;
import com.sigmob.sdk.base.models.sigdsp.pb.Tracking;
import com.sigmob.wire.Message;

import java.util.List;
import java.util.Map;

public final class AdBuilder
        extends MessageBuilder
{
    public String adId;
    public String adGroupId;
    public String appId;
    public String landingPageUrl;
    public String clickUrl;
    public Integer bidPrice;
    public String deepLink;
    public String packageName;
    public Integer isOverride;
    public String imageUrl;
    public String videoUrl;
    public Integer adType;
    public Integer expiredTime;
    public Boolean forbidParseLandingPage;
    public Integer displayOrientation;
    public List<MaterialMeta> materials;
    public List<Tracking> trackings;
    public Map<String, String> extras;

    /**
     * Any property left unset therefore goes into the Ad with these defaults rather than as null.
     * The collections start empty and can be changed, so callers may add items straight to
     * materials, trackings or extras without calling a setter.
     */
    public AdBuilder()
    {
        this.adId = "";
        this.adGroupId = "";
        this.appId = "";
        this.landingPageUrl = "";
        this.clickUrl = "";
        this.bidPrice = Ad.DEFAULT_BID_PRICE;
        this.deepLink = "";
        this.packageName = "";
        this.isOverride = Ad.DEFAULT_IS_OVERRIDE;
        this.imageUrl = "";
        this.videoUrl = "";
        this.adType = Ad.DEFAULT_AD_TYPE;
        this.expiredTime = Ad.DEFAULT_EXPIRED_TIME;
        this.forbidParseLandingPage = Ad.DEFAULT_FORBIDEN_PARSE_LANDINGPAGE;
        this.displayOrientation = Ad.DEFAULT_DISPLAY_ORIENTATION;
        this.materials = CollectionUtils.newMutableList();
        this.trackings = CollectionUtils.newMutableList();
        this.extras = CollectionUtils.newMutableMap();
    }

    public AdBuilder setAdId(String adId)
    {
        this.adId = adId;
        return this;
    }

    public AdBuilder setAdGroupId(String adGroupId)
    {
        this.adGroupId = adGroupId;
        return this;
    }

    public AdBuilder setAppId(String appId)
    {
        this.appId = appId;
        return this;
    }

    public AdBuilder setLandingPageUrl(String landingPageUrl)
    {
        this.landingPageUrl = landingPageUrl;
        return this;
    }

    public AdBuilder setClickUrl(String clickUrl)
    {
        this.clickUrl = clickUrl;
        return this;
    }

    public AdBuilder setBidPrice(Integer bidPrice)
    {
        this.bidPrice = bidPrice;
        return this;
    }

    public AdBuilder setDeepLink(String deepLink)
    {
        this.deepLink = deepLink;
        return this;
    }

    public AdBuilder setPackageName(String packageName)
    {
        this.packageName = packageName;
        return this;
    }

    public AdBuilder setIsOverride(Integer isOverride)
    {
        this.isOverride = isOverride;
        return this;
    }

    public AdBuilder setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
        return this;
    }

    public AdBuilder setVideoUrl(String videoUrl)
    {
        this.videoUrl = videoUrl;
        return this;
    }

    public AdBuilder setAdType(Integer adType)
    {
        this.adType = adType;
        return this;
    }

    public AdBuilder setExpiredTime(Integer expiredTime)
    {
        this.expiredTime = expiredTime;
        return this;
    }

    public AdBuilder setForbidParseLandingPage(Boolean forbidParseLandingPage)
    {
        this.forbidParseLandingPage = forbidParseLandingPage;
        return this;
    }

    public AdBuilder setDisplayOrientation(Integer displayOrientation)
    {
        this.displayOrientation = displayOrientation;
        return this;
    }

    /**
     * The list is passed through CollectionUtils.checkElementsNotNull before it replaces the
     * default. The field then holds a reference to the caller's list, not a copy, so later changes
     * the caller makes to that list show up in build.
     */
    public AdBuilder setMaterials(List<MaterialMeta> materials)
    {
        CollectionUtils.checkElementsNotNull(materials);
        this.materials = materials;
        return this;
    }

    /**
     * This works the same way as setMaterials: the caller's list is checked and then stored by
     * reference.
     */
    public AdBuilder setTrackings(List<Tracking> trackings)
    {
        CollectionUtils.checkElementsNotNull(trackings);
        this.trackings = trackings;
        return this;
    }

    /**
     * The caller's map is checked and stored by reference, like the lists, so later changes to it
     * reach build.
     */
    public AdBuilder setExtras(Map<String, String> extras)
    {
        CollectionUtils.checkElementsNotNull(extras);
        this.extras = extras;
        return this;
    }

    public Ad build()
    {
        // The argument order follows the Ad constructor, not the order of the fields. materials
        // and trackings come right after clickUrl, and extras comes between adType and
        // expiredTime. A reordered call would put values in the wrong properties wherever two
        // neighbouring parameters share a type.
        return new Ad(this.adId, this.adGroupId, this.appId, this.landingPageUrl, this.clickUrl, this.materials, this.trackings, this.bidPrice, this.deepLink, this.packageName, this.isOverride, this.imageUrl, this.videoUrl, this.adType, this.extras, this.expiredTime, this.forbidParseLandingPage, this.displayOrientation, super.buildUnknownFields());
    }

    @Override
    public Message toMessage()
    {
        // Code that works only with MessageBuilder gets the same Ad as a direct call to build.
        return build();
    }
}
