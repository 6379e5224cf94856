package com.bytedance.bdtracker;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter-provided push control. Each action has a variant with a context and one without.
 */
public interface PushProviderService extends IProvider {
    void start();

    void startWithContext(Context context);

    void stop();

    void stopWithContext(Context context);

    void pause();

    void pauseWithContext(Context context);

    void resume();

    void resumeWithContext(Context context);
}
