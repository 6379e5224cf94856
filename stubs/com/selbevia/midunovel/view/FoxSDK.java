// Stand-in for the Tuia "Fox" ad SDK (not served): init keeps the context; no ads are served.
package com.selbevia.midunovel.view;

import android.app.Application;

public class FoxSDK {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
