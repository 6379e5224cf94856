// Stand-in for a data class of the scene-ad SDK's idiom quiz (SDK part not in the tree): fields of the server's JSON.
package com.obraren.sceneadsdk.idiom_answer.data;

/** Result of claiming an extra reward; the app stamps the claimed level on it. */
public class GetExtraRewardResultBean {
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
