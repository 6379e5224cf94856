/*
 * ARouter interceptor for navigations that ask for checkMain. The request comes either as
 * "checkMain=true" in the URI or, when there is no URI, as a boolean extra. If the app's package
 * is not in the foreground package string, the main page is opened first and the original
 * navigation is interrupted. A URI-based request is then replayed once the main page arrives. All
 * other postcards continue unchanged.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 启动主页面拦截器
 */
@Interceptor(name = "启动主界面拦截器", priority = 100)
public class MainPageInterceptor implements IInterceptor {
    private Context context;
    @Override
    public void process(final Postcard postcard, InterceptorCallback callback) {
        boolean checkMain = false;
        Uri uri = postcard.getUri();
        Bundle bundle = postcard.getExtras();
        if (uri == null) {
            // With no URI the flag comes from the extras; Bundle.getBoolean gives false when the
            // key is absent.
            checkMain = bundle.getBoolean("checkMain");
        } else if (postcard.getUri().toString().contains("checkMain=true")) {
            checkMain = true;
        }

        if (checkMain) {
            String packages = PackageUtil.getForegroundPackages(context);
            String packageName = context.getPackageName();
            // A null package string skips the detour. The check is a substring match on the
            // package name.
            if (packages != null && !packages.contains(packageName)) {
                ARouter.getInstance()
                        .build("/main/MainPage")
                        .navigation(null, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                // Only URI requests are replayed, rebuilt from the URI alone, so
                                // extras on the original postcard are not carried over.
                                if (uri != null) {
                                    ARouter.getInstance().build(uri).navigation();
                                }
                            }
                        });
                // The original navigation is interrupted because the replay in onArrival, or
                // nothing for extras-only requests, takes its place.
                callback.onInterrupt(null);
                return;
            }
        }
        callback.onContinue(postcard);

    }

    @Override
    public void init(Context context) {
        this.context=context;
    }
}
