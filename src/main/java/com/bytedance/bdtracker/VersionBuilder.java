/*
 * Stores the version parts for a Version message and builds it from them, the version string and
 * the base class's unknown fields.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Version;
import com.sigmob.wire.Message;

public final class VersionBuilder extends MessageBuilder {
    /**
     * The integer parts start at Version's default constants and versionStr starts empty, so unset
     * parts are never null.
     */
    public Integer minor = Version.DEFAULT_MINOR;
    public Integer major = Version.DEFAULT_MAJOR;
    public Integer micro = Version.DEFAULT_MICRO;
    public String versionStr = "";

    public VersionBuilder setMinor(Integer minor) {
        this.minor = minor;
        return this;
    }

    public VersionBuilder setMajor(Integer major) {
        this.major = major;
        return this;
    }

    public VersionBuilder setMicro(Integer micro) {
        this.micro = micro;
        return this;
    }

    public VersionBuilder setVersionStr(String versionStr) {
        this.versionStr = versionStr;
        return this;
    }

    public Version buildVersion() {
        // The arguments go to the constructor in the order minor, major, micro, versionStr.
        return new Version(this.minor, this.major, this.micro, this.versionStr, super.buildUnknownFields());
    }

    @Override
    public Message build() {
        return buildVersion();
    }
}
