package com.obraren.sceneadsdk.zjtxSignInDialog;

import android.os.Bundle;
import android.view.View;

import com.bytedance.bdtracker.SignDialogManager;
import com.bytedance.bdtracker.SignShowAdEvent;
import com.obraren.sceneadsdk.signInDialog.SignInDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The sign-in dialog of launch param type 1 (extra "configString"): the sign-in dialog whose ad
 * area shows only when the server's ad switch for sign-in dialogs is on.
 */
public class ZjtxSignInDialog extends SignInDialog {
    /** The ad switch's type for this dialog. */
    private static final int SHOW_AD_TYPE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignDialogManager.getInstance(this).requestShowAd(SHOW_AD_TYPE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowAd(SignShowAdEvent event) {
        if (event.getType() != SignShowAdEvent.STATE_REQUEST) {
            boolean show = event.getType() == SignShowAdEvent.STATE_SUCCESS && event.getData() != null && event.getData().isShowAd();
            adContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
