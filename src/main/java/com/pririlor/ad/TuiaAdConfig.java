/*
 * Keeps the Application and initializes the Blankj Utils and OkGo with it. init must run before
 * getApplication or either library is used.
 */
package com.pririlor.ad;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.pririlor.ad_base.okgo.OkGo;

public class TuiaAdConfig {
    private static Application mApplication;

    public static void init(Application application) {
        mApplication = application;
        Utils.init(application);
        OkGo.getInstance().init(application);
    }

    protected static Application getApplication() {
        return mApplication;
    }


}
