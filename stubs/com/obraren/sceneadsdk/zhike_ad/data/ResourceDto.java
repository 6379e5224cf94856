// Stand-in for the scene-ad SDK's direct-ad resource (SDK not served): what a click opens (a launch
// protocol, {"type":..,"param":..}) and, for an app ad, the app's package.
package com.obraren.sceneadsdk.zhike_ad.data;

import java.io.Serializable;

public class ResourceDto implements Serializable {
    private String launch;
    private String packageName;

    public String getLaunch() {
        return launch;
    }

    public void setLaunch(String launch) {
        this.launch = launch;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
