// Stand-in for the scene-ad SDK's full-screen reward layer over a download ad (its logic is not in
// the tree): a plain empty layer.
package com.obraren.sceneadsdk.ad.reward_download.view;

import android.content.Context;
import android.widget.FrameLayout;

public class FullRewardView extends FrameLayout {

    public FullRewardView(Context context) {
        super(context);
    }
}
