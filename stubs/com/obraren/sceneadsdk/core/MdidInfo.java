// Stand-in for the scene-ad SDK's device-id holder (SDK not served).
package com.obraren.sceneadsdk.core;

public class MdidInfo {
    private String udid;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
