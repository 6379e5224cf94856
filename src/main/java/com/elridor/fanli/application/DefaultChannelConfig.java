package com.elridor.fanli.application;

import android.app.Application;

/**
 * Start-up of the app's other processes (the SDKs' service processes): they use none of the main
 * process's parts.
 */
public class DefaultChannelConfig extends BaseChannelConfig {
    public DefaultChannelConfig(Application application) {
        super(application);
    }

    @Override
    public void init() {
    }
}
