// Stand-in for the scene-ad SDK's reward-module bean (SDK not served): the pages here only hand it on.
package com.obraren.sceneadsdk.extra_reward.data;

import java.io.Serializable;

public class AdModuleExcitationBean implements Serializable {
}
