package com.elridor.fanli.application;

import android.app.Application;

/**
 * Start-up of one of the app's processes.
 */
public abstract class BaseChannelConfig {
    protected final Application application;

    public BaseChannelConfig(Application application) {
        this.application = application;
    }

    public abstract void init();
}
