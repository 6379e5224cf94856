// Stand-in for the scene-ad SDK's reward-module bean (SDK not served): the pages here hand it on; the daily reward dialog reads its module name and the rewards left.
package com.obraren.sceneadsdk.extra_reward.data;

import java.io.Serializable;

public class AdModuleExcitationBean implements Serializable {
    private String moduleName;
    private int usableAwardCount;

    public String getModuleName() {
        return moduleName;
    }

    public int getUsableAwardCount() {
        return usableAwardCount;
    }
}
