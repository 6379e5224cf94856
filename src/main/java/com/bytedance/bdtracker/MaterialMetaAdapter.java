/*
 * Converts MaterialMeta messages to and from the protobuf wire format across tags 1 to 25. The
 * fields mix strings, booleans, bytes, values handled by adapters f and e, and nested Size,
 * CompanionEndcard and WebEventHandle messages, each nested type handled by its own ADAPTER.
 * decodeMaterialMeta fills a MaterialMetaBuilder until the reader reports the end of the message.
 * encode writes the fields in tag order and then the kept unknown bytes. redact passes each
 * present nested message through its own adapter before dropping unknown fields. encodedSize,
 * encode and the decode switch share one tag layout, so any change must reach all three and
 * MaterialMetaBuilder.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.CompanionEndcard;
import com.sigmob.sdk.base.models.sigdsp.pb.MaterialMeta;
import com.sigmob.sdk.base.models.sigdsp.pb.Size;
import com.sigmob.sdk.base.models.sigdsp.pb.WebEventHandle;
import com.sigmob.wire.FieldEncoding;

import java.io.IOException;

public final class MaterialMetaAdapter extends ProtoAdapter {
    public MaterialMetaAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, MaterialMeta.class);
    }

    /**
     * Sums the tagged size of all 25 fields plus the unknown byte count. Each term must use the
     * same adapter and tag as the matching line in encode; for example, Size.ADAPTER takes tag 6
     * for video_size and tag 13 for image_size. A mismatch makes the reported size disagree with
     * the bytes written.
     */
    public int encodedSize(MaterialMeta materialMeta) {
        return ProtoAdapter.f.encodedSizeWithTag(1, materialMeta.creative_type) + ProtoAdapter.f.encodedSizeWithTag(2, materialMeta.interaction_type) + ProtoAdapter.STRING.encodedSizeWithTag(3, materialMeta.landing_page) + ProtoAdapter.STRING.encodedSizeWithTag(4, materialMeta.video_url) + ProtoAdapter.f.encodedSizeWithTag(5, materialMeta.video_duration) + Size.ADAPTER.encodedSizeWithTag(6, materialMeta.video_size) + ProtoAdapter.BYTES.encodedSizeWithTag(7, materialMeta.html_snippet) + ProtoAdapter.STRING.encodedSizeWithTag(8, materialMeta.endcard_url) + ProtoAdapter.STRING.encodedSizeWithTag(9, materialMeta.video_md5) + ProtoAdapter.STRING.encodedSizeWithTag(10, materialMeta.endcard_md5) + ProtoAdapter.STRING.encodedSizeWithTag(11, materialMeta.deeplink_url) + ProtoAdapter.STRING.encodedSizeWithTag(12, materialMeta.image_src) + Size.ADAPTER.encodedSizeWithTag(13, materialMeta.image_size) + ProtoAdapter.STRING.encodedSizeWithTag(14, materialMeta.image_md5) + ProtoAdapter.f.encodedSizeWithTag(15, materialMeta.image_type) + ProtoAdapter.f.encodedSizeWithTag(16, materialMeta.click_type) + ProtoAdapter.BOOL.encodedSizeWithTag(17, materialMeta.has_companionEndcard) + CompanionEndcard.ADAPTER.encodedSizeWithTag(18, materialMeta.companion) + WebEventHandle.ADAPTER.encodedSizeWithTag(19, materialMeta.web_event_handle) + ProtoAdapter.f.encodedSizeWithTag(20, materialMeta.template_type) + ProtoAdapter.e.encodedSizeWithTag(21, materialMeta.video_reciprocal_millisecond) + ProtoAdapter.STRING.encodedSizeWithTag(22, materialMeta.html_url) + ProtoAdapter.BOOL.encodedSizeWithTag(23, materialMeta.enable_collapse_tool_bar) + ProtoAdapter.f.encodedSizeWithTag(24, materialMeta.open_market_mode) + ProtoAdapter.f.encodedSizeWithTag(25, materialMeta.play_mode) + materialMeta.unknownFields().size();
    }

    /**
     * Untyped override reached through the base class. Any other message type fails the cast.
     */
    @Override
    public int encodedSize(Object o) {
        return encodedSize((MaterialMeta) o);
    }

    /**
     * Reads tags until the reader signals the end, dispatching each one through the switch. A tag
     * seen twice keeps its last value. The nested messages under tags 6, 13, 18 and 19 are decoded
     * whole by their own adapters.
     */
    public MaterialMeta decodeMaterialMeta(ProtoReader protoReader) throws IOException {
        MaterialMetaBuilder materialMetaBuilder = new MaterialMetaBuilder();
        long token = protoReader.beginMessage();
        while (true) {
            int tag = protoReader.nextTag();
            // -1 marks the end of this message. endMessage with the beginMessage token must run
            // before building, so the reader leaves this nested scope.
            if (tag == -1) {
                protoReader.endMessage(token);
                return materialMetaBuilder.buildMaterialMeta();
            }
            // Every known case ends with continue, which fetches the next tag, so only the default
            // break reaches the unknown-field code below. Removing a continue would fall into the
            // next case and decode a second value under the wrong setter.
            switch (tag) {
                case 1:
                    materialMetaBuilder.setCreativeType(ProtoAdapter.f.decode(protoReader));
                    continue;
                case 2:
                    materialMetaBuilder.setInteractionType(ProtoAdapter.f.decode(protoReader));
                    continue;
                case 3:
                    materialMetaBuilder.setLandingPage(ProtoAdapter.STRING.decode(protoReader));
                    continue;
                case 4:
                    materialMetaBuilder.setVideoUrl(ProtoAdapter.STRING.decode(protoReader));
                    continue;
                case 5:
                    materialMetaBuilder.setVideoDuration(ProtoAdapter.f.decode(protoReader));
                    continue;
                case 6:
                    materialMetaBuilder.setVideoSize(Size.ADAPTER.decode(protoReader));
                    continue;
                case 7:
                    materialMetaBuilder.setHtmlSnippet(ProtoAdapter.BYTES.decode(protoReader));
                    continue;
                case 8:
                    materialMetaBuilder.setEndcardUrl(ProtoAdapter.STRING.decode(protoReader));
                    continue;
                case 9:
                    materialMetaBuilder.setVideoMd5(ProtoAdapter.STRING.decode(protoReader));
                    continue;
                case 10:
                    materialMetaBuilder.setEndcardMd5(ProtoAdapter.STRING.decode(protoReader));
                    continue;
                case 11:
                    materialMetaBuilder.setDeeplinkUrl(ProtoAdapter.STRING.decode(protoReader));
                    continue;
                case 12:
                    materialMetaBuilder.setImageSrc(ProtoAdapter.STRING.decode(protoReader));
                    continue;
                case 13:
                    materialMetaBuilder.setImageSize(Size.ADAPTER.decode(protoReader));
                    continue;
                case 14:
                    materialMetaBuilder.setImageMd5(ProtoAdapter.STRING.decode(protoReader));
                    continue;
                case 15:
                    materialMetaBuilder.setImageType(ProtoAdapter.f.decode(protoReader));
                    continue;
                case 16:
                    materialMetaBuilder.setClickType(ProtoAdapter.f.decode(protoReader));
                    continue;
                case 17:
                    materialMetaBuilder.setHasCompanionEndcard(ProtoAdapter.BOOL.decode(protoReader));
                    continue;
                case 18:
                    materialMetaBuilder.setCompanion(CompanionEndcard.ADAPTER.decode(protoReader));
                    continue;
                case 19:
                    materialMetaBuilder.setWebEventHandle(WebEventHandle.ADAPTER.decode(protoReader));
                    continue;
                case 20:
                    materialMetaBuilder.setTemplateType(ProtoAdapter.f.decode(protoReader));
                    continue;
                case 21:
                    materialMetaBuilder.setVideoReciprocalMillisecond(ProtoAdapter.e.decode(protoReader));
                    continue;
                case 22:
                    materialMetaBuilder.setHtmlUrl(ProtoAdapter.STRING.decode(protoReader));
                    continue;
                case 23:
                    materialMetaBuilder.setEnableCollapseToolBar(ProtoAdapter.BOOL.decode(protoReader));
                    continue;
                case 24:
                    materialMetaBuilder.setOpenMarketMode(ProtoAdapter.f.decode(protoReader));
                    continue;
                case 25:
                    materialMetaBuilder.setPlayMode(ProtoAdapter.f.decode(protoReader));
                    continue;
                default:
                    break;
            }
            // Handles tags outside 1 to 25, such as 26. The encoding is peeked so the right raw
            // adapter consumes the value, which is then kept for encode to write back.
            FieldEncoding encoding = protoReader.peekFieldEncoding();
            materialMetaBuilder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(protoReader));
        }
    }

    /**
     * Writes tags 1 to 25 in order, through the same adapters used by encodedSize and the decoder,
     * then appends the unknown bytes unchanged.
     */
    public void encode(ProtoWriter protoWriter, MaterialMeta materialMeta) throws IOException {
        ProtoAdapter.f.encodeWithTag(protoWriter, 1, materialMeta.creative_type);
        ProtoAdapter.f.encodeWithTag(protoWriter, 2, materialMeta.interaction_type);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, materialMeta.landing_page);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, materialMeta.video_url);
        ProtoAdapter.f.encodeWithTag(protoWriter, 5, materialMeta.video_duration);
        Size.ADAPTER.encodeWithTag(protoWriter, 6, materialMeta.video_size);
        ProtoAdapter.BYTES.encodeWithTag(protoWriter, 7, materialMeta.html_snippet);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, materialMeta.endcard_url);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 9, materialMeta.video_md5);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 10, materialMeta.endcard_md5);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 11, materialMeta.deeplink_url);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 12, materialMeta.image_src);
        Size.ADAPTER.encodeWithTag(protoWriter, 13, materialMeta.image_size);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 14, materialMeta.image_md5);
        ProtoAdapter.f.encodeWithTag(protoWriter, 15, materialMeta.image_type);
        ProtoAdapter.f.encodeWithTag(protoWriter, 16, materialMeta.click_type);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 17, materialMeta.has_companionEndcard);
        CompanionEndcard.ADAPTER.encodeWithTag(protoWriter, 18, materialMeta.companion);
        WebEventHandle.ADAPTER.encodeWithTag(protoWriter, 19, materialMeta.web_event_handle);
        ProtoAdapter.f.encodeWithTag(protoWriter, 20, materialMeta.template_type);
        ProtoAdapter.e.encodeWithTag(protoWriter, 21, materialMeta.video_reciprocal_millisecond);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 22, materialMeta.html_url);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 23, materialMeta.enable_collapse_tool_bar);
        ProtoAdapter.f.encodeWithTag(protoWriter, 24, materialMeta.open_market_mode);
        ProtoAdapter.f.encodeWithTag(protoWriter, 25, materialMeta.play_mode);
        protoWriter.writeBytes(materialMeta.unknownFields());
    }

    @Override
    public void encode(ProtoWriter protoWriter, Object o) throws IOException {
        encode(protoWriter, (MaterialMeta) o);
    }

    /**
     * Builds a copy in which each nested message is redacted by its own adapter and unknown fields
     * are removed. Scalar, string and byte fields are copied unchanged.
     */
    public MaterialMeta redact(MaterialMeta materialMeta) {
        MaterialMetaBuilder newBuilder = materialMeta.newBuilder();
        // The null checks skip nested messages that were never set, so only the ones present are
        // handed to their adapters.
        if (newBuilder.videoSize != null) {
            newBuilder.videoSize = Size.ADAPTER.redact(newBuilder.videoSize);
        }
        if (newBuilder.imageSize != null) {
            newBuilder.imageSize = Size.ADAPTER.redact(newBuilder.imageSize);
        }
        if (newBuilder.companion != null) {
            newBuilder.companion = CompanionEndcard.ADAPTER.redact(newBuilder.companion);
        }
        if (newBuilder.webEventHandle != null) {
            newBuilder.webEventHandle = WebEventHandle.ADAPTER.redact(newBuilder.webEventHandle);
        }
        // Removes this level's unknown fields; the nested messages had theirs handled by the
        // redact calls above.
        newBuilder.clearUnknownFields();
        return newBuilder.buildMaterialMeta();
    }

    @Override
    public Object decode(ProtoReader protoReader) throws IOException {
        return decodeMaterialMeta(protoReader);
    }

    @Override
    public Object redact(Object o) {
        return redact((MaterialMeta) o);
    }
}
