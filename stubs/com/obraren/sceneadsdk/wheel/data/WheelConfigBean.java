// Stand-in for the scene-ad SDK's lucky-wheel launch config (SDK not served): passed on to its page as it is.
package com.obraren.sceneadsdk.wheel.data;

import java.io.Serializable;

public class WheelConfigBean implements Serializable {
}
