/*
 * Mutable holder for the 25 MaterialMeta fields. It is filled by chained setters, mainly from
 * MaterialMetaAdapter while decoding, and is also changed directly through its public fields, as
 * MaterialMetaAdapter.redact does for the nested messages. buildMaterialMeta, or its untyped alias
 * build, turns the current values plus the unknown fields kept by the MessageBuilder base into a
 * MaterialMeta.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.CompanionEndcard;
import com.sigmob.sdk.base.models.sigdsp.pb.MaterialMeta;
import com.sigmob.sdk.base.models.sigdsp.pb.Size;
import com.sigmob.sdk.base.models.sigdsp.pb.WebEventHandle;
import com.sigmob.wire.Message;
import com.sigmob.wire.okio.ByteString;

public final class MaterialMetaBuilder extends MessageBuilder {
    public String deeplinkUrl;
    public Boolean enableCollapseToolBar;
    public String htmlUrl;
    /**
     * imageSize, videoSize, webEventHandle and companion have no initializer and start null.
     * MaterialMetaAdapter.redact checks each for null before redacting it, and a built message
     * carries null for any of them that was never set.
     */
    public Size imageSize;
    public String imageSrc;
    public String imageMd5;
    public String videoUrl;
    public String endcardUrl;
    public String videoMd5;
    public String endcardMd5;
    public String landingPage;
    public Size videoSize;
    public WebEventHandle webEventHandle;
    public CompanionEndcard companion;
    public Integer creativeType;
    public Integer interactionType;
    public Integer videoDuration;
    public ByteString htmlSnippet;
    public Integer imageType;
    public Integer clickType;
    public Boolean hasCompanionEndcard;
    public Integer templateType;
    public Integer videoReciprocalMillisecond;
    public Integer openMarketMode;
    public Integer playMode;

    /**
     * All nine string fields start empty. The Integer, Boolean and ByteString fields start from
     * MaterialMeta's DEFAULT_ constants, so a decode that never sees a tag leaves that default in
     * place. The four nested message fields get no starting value.
     */
    public MaterialMetaBuilder() {
        String str = "";
        this.landingPage = str;
        this.videoUrl = str;
        this.videoDuration = MaterialMeta.DEFAULT_VIDEO_DURATION;
        this.htmlSnippet = MaterialMeta.DEFAULT_HTML_SNIPPET;
        this.endcardUrl = str;
        this.videoMd5 = str;
        this.endcardMd5 = str;
        this.deeplinkUrl = str;
        this.imageSrc = str;
        this.imageMd5 = str;
        this.imageType = MaterialMeta.DEFAULT_IMAGE_TYPE;
        this.clickType = MaterialMeta.DEFAULT_CLICK_TYPE;
        this.hasCompanionEndcard = MaterialMeta.DEFAULT_HAS_COMPANIONENDCARD;
        this.creativeType = MaterialMeta.DEFAULT_CREATIVE_TYPE;
        this.interactionType = MaterialMeta.DEFAULT_INTERACTION_TYPE;
        this.templateType = MaterialMeta.DEFAULT_TEMPLATE_TYPE;
        this.videoReciprocalMillisecond = MaterialMeta.DEFAULT_VIDEO_RECIPROCAL_MILLISECOND;
        this.htmlUrl = str;
        this.enableCollapseToolBar = MaterialMeta.DEFAULT_ENABLE_COLLAPSE_TOOL_BAR;
        this.openMarketMode = MaterialMeta.DEFAULT_OPEN_MARKET_MODE;
        this.playMode = MaterialMeta.DEFAULT_PLAY_MODE;
    }

    /**
     * Stores the value as given, null included, and returns this builder so decode steps can
     * chain; every other setter here behaves the same way.
     */
    public MaterialMetaBuilder setCompanion(CompanionEndcard companionEndcard) {
        this.companion = companionEndcard;
        return this;
    }

    public MaterialMetaBuilder setVideoSize(Size size) {
        this.videoSize = size;
        return this;
    }

    public MaterialMetaBuilder setWebEventHandle(WebEventHandle webEventHandle) {
        this.webEventHandle = webEventHandle;
        return this;
    }

    /**
     * Tag 7 arrives here as raw bytes from the BYTES adapter, not as a decoded String.
     */
    public MaterialMetaBuilder setHtmlSnippet(ByteString byteString) {
        this.htmlSnippet = byteString;
        return this;
    }

    public MaterialMetaBuilder setHasCompanionEndcard(Boolean bool) {
        this.hasCompanionEndcard = bool;
        return this;
    }

    public MaterialMetaBuilder setCreativeType(Integer num) {
        this.creativeType = num;
        return this;
    }

    public MaterialMetaBuilder setLandingPage(String str) {
        this.landingPage = str;
        return this;
    }

    /**
     * Copies each field into a local, then passes them in tag order 1 to 25, with the base
     * builder's unknown fields last. Nine arguments are Strings and nine are Integers, so a
     * reordering would still compile yet store values under the wrong field.
     */
    public MaterialMeta buildMaterialMeta() {
        Integer creativeType = this.creativeType;
        Integer interactionType = this.interactionType;
        String landingPage = this.landingPage;
        String videoUrl = this.videoUrl;
        Integer videoDuration = this.videoDuration;
        Size videoSize = this.videoSize;
        ByteString htmlSnippet = this.htmlSnippet;
        String endcardUrl = this.endcardUrl;
        String videoMd5 = this.videoMd5;
        String endcardMd5 = this.endcardMd5;
        String deeplinkUrl = this.deeplinkUrl;
        String imageSrc = this.imageSrc;
        Size imageSize = this.imageSize;
        String imageMd5 = this.imageMd5;
        Integer imageType = this.imageType;
        Integer clickType = this.clickType;
        Boolean hasCompanionEndcard = this.hasCompanionEndcard;
        CompanionEndcard companionEndcard = this.companion;
        WebEventHandle webEventHandle = this.webEventHandle;
        Integer templateType = this.templateType;
        Integer videoReciprocalMillisecond = this.videoReciprocalMillisecond;
        String htmlUrl = this.htmlUrl;
        Boolean enableCollapseToolBar = this.enableCollapseToolBar;
        Integer openMarketMode = this.openMarketMode;
        Integer playMode = this.playMode;
        return new MaterialMeta(creativeType, interactionType, landingPage, videoUrl, videoDuration, videoSize, htmlSnippet, endcardUrl, videoMd5, endcardMd5, deeplinkUrl, imageSrc, imageSize, imageMd5, imageType, clickType, hasCompanionEndcard, companionEndcard, webEventHandle, templateType, videoReciprocalMillisecond, htmlUrl, enableCollapseToolBar, openMarketMode, playMode, buildUnknownFields());
    }

    public MaterialMetaBuilder setImageSize(Size size) {
        this.imageSize = size;
        return this;
    }

    public MaterialMetaBuilder setEnableCollapseToolBar(Boolean bool) {
        this.enableCollapseToolBar = bool;
        return this;
    }

    public MaterialMetaBuilder setInteractionType(Integer num) {
        this.interactionType = num;
        return this;
    }

    public MaterialMetaBuilder setVideoUrl(String str) {
        this.videoUrl = str;
        return this;
    }

    /**
     * Untyped form for code holding only a MessageBuilder; it returns the same result as
     * buildMaterialMeta.
     */
    @Override
    public Message build() {
        return buildMaterialMeta();
    }

    public MaterialMetaBuilder setVideoDuration(Integer num) {
        this.videoDuration = num;
        return this;
    }

    public MaterialMetaBuilder setEndcardUrl(String str) {
        this.endcardUrl = str;
        return this;
    }

    public MaterialMetaBuilder setImageType(Integer num) {
        this.imageType = num;
        return this;
    }

    public MaterialMetaBuilder setVideoMd5(String str) {
        this.videoMd5 = str;
        return this;
    }

    public MaterialMetaBuilder setClickType(Integer num) {
        this.clickType = num;
        return this;
    }

    public MaterialMetaBuilder setEndcardMd5(String str) {
        this.endcardMd5 = str;
        return this;
    }

    public MaterialMetaBuilder setTemplateType(Integer num) {
        this.templateType = num;
        return this;
    }

    public MaterialMetaBuilder setDeeplinkUrl(String str) {
        this.deeplinkUrl = str;
        return this;
    }

    public MaterialMetaBuilder setVideoReciprocalMillisecond(Integer num) {
        this.videoReciprocalMillisecond = num;
        return this;
    }

    public MaterialMetaBuilder setImageSrc(String str) {
        this.imageSrc = str;
        return this;
    }

    public MaterialMetaBuilder setOpenMarketMode(Integer num) {
        this.openMarketMode = num;
        return this;
    }

    public MaterialMetaBuilder setImageMd5(String str) {
        this.imageMd5 = str;
        return this;
    }

    public MaterialMetaBuilder setPlayMode(Integer num) {
        this.playMode = num;
        return this;
    }

    public MaterialMetaBuilder setHtmlUrl(String str) {
        this.htmlUrl = str;
        return this;
    }
}
