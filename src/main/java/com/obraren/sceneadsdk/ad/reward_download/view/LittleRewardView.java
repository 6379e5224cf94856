package com.obraren.sceneadsdk.ad.reward_download.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The reward layer the no-banner style lays over a closable ad.
 */
public class LittleRewardView extends FrameLayout {

    public LittleRewardView(Context context) {
        super(context);
    }
}
