// Stand-in for the scene-ad SDK's gift card view (SDK part not in the tree): only the listener its callers hand on.
package com.obraren.sceneadsdk.view;

public class CommonRewardGiftView {
    public interface CloseListener {
        void onCardCloseClicked();
    }
}
