package com.bytedance.bdtracker;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter-provided push control: registers with the phone's push services and re-sends stored ids.
 */
public interface PushProviderService extends IProvider {
    void initPushServices();

    void initHuaweiPush(Context context);

    void initXiaomiPush(Context context);

    void initOppoPush(Context context);

    void initMeizuPush(Context context);

    void restoreRegistrations();

    void unregisterPush();

    void onDestroy();
}
