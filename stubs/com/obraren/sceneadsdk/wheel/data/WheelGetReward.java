// Stand-in for the scene-ad SDK's lucky-wheel extra reward (SDK not served): parsed by WheelController, read by nobody.
package com.obraren.sceneadsdk.wheel.data;

public class WheelGetReward {
}
