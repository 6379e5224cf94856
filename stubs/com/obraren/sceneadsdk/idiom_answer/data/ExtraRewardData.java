// Stand-in for a data class of the scene-ad SDK's idiom quiz (SDK part not in the tree): fields of the server's JSON.
package com.obraren.sceneadsdk.idiom_answer.data;

/** The quiz's extra reward levels (no field is read by the app). */
public class ExtraRewardData {
}
