// Stand-in for the Umeng share / WeChat sign-in SDK (not served): the members the app calls. No share
// or sign-in app runs here: the WeChat account signed in on this phone is the one the system
// properties umeng.wx.openid, umeng.wx.uid, umeng.wx.name and umeng.wx.iconurl give (WeChat counts as
// installed when any of them is set); no other platform is installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final String[] PROFILE_KEYS = {"openid", "uid", "name", "iconurl"};

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Results of the share and sign-in pages; this stand-in opens none. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return platform.name().startsWith("WEIXIN") && !weChatProfile().isEmpty();
    }

    /** Signs in with the platform's account and hands its profile to the listener, on the main thread. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> profile = weChatProfile();
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            if (isInstall(activity, platform)) {
                listener.onComplete(platform, 2, profile);
            } else {
                listener.onError(platform, 2, new IllegalStateException(platform + " is not installed"));
            }
        });
    }

    /** Shares through the action's platform app; none is installed here, so the listener gets an error. */
    public void doShare(Activity activity, ShareAction action, UMShareListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onError(action.getPlatform(), new IllegalStateException("no share app installed")));
        }
    }

    private static Map<String, String> weChatProfile() {
        Map<String, String> profile = new HashMap<>();
        for (String key : PROFILE_KEYS) {
            String value = System.getProperty("umeng.wx." + key);
            if (value != null) {
                profile.put(key, value);
            }
        }
        return profile;
    }
}
