// Stand-in for the OkGo HTTP library as the Tuia SDK bundles it (not served): init keeps the app.
package com.pririlor.ad_base.okgo;

import android.app.Application;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private Application context;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application application) {
        context = application;
        return this;
    }
}
