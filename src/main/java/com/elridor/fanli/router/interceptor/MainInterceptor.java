/*
 * ARouter interceptor that, for routes flagged with launchMain, opens the "/page/main" route first
 * and then lets the intercepted route continue. When the postcard has no URI, the flag comes from
 * the extras boolean "launchMain"; otherwise it comes from the substring "launchMain=true" in the
 * URI text. The context stored by init is the one used to navigate to the main page, so init must
 * run before process.
 */
package com.elridor.fanli.router.interceptor;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

@Interceptor(name = "启动主界面拦截器", priority = 30)
public class MainInterceptor implements IInterceptor {

    /**
     * This is set by init and serves as the context for the main-page navigation.
     */
    private Context context;

    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {
        Uri uri = postcard.getUri();
        boolean jumpWithLaunchMain = false;
        if (uri == null) {
            jumpWithLaunchMain = postcard.getExtras().getBoolean("launchMain");
        } else {
            // This is a substring match: "?launchMain=true" sets the flag, while "launchMain=1"
            // and "launchMain=True" do not.
            if (postcard.getUri().toString().contains("launchMain=true")) {
                jumpWithLaunchMain = true;
            }
        }

        if (jumpWithLaunchMain) {
            // The main page opens first. The original route continues when the main page's
            // navigation arrives, is lost or is interrupted.
            ARouter.getInstance().build("/page/main").navigation(this.context, new NavCallback() {
                @Override
                public void onArrival(Postcard mainPostcard) {
                    // The intercepted postcard is continued, not the main page's postcard.
                    if (callback != null && postcard != null) {
                        callback.onContinue(postcard);
                    }
                }

                @Override
                public void onLost(Postcard mainPostcard) {
                    callback.onContinue(postcard);
                }

                @Override
                public void onInterrupt(Postcard mainPostcard) {
                    callback.onContinue(postcard);
                }
            });
        } else {
            // Unflagged routes continue immediately without opening the main page.
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
