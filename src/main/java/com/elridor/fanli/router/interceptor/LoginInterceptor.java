/*
 * ARouter interceptor that holds back routes flagged with checkLogin until an account is logged
 * in. When the postcard has no URI, the flag comes from its extras; otherwise it comes from the
 * text "checkLogin=true" anywhere in the URI. For a flagged route, a task handed to
 * ThreadUtils.runTask looks up the account service at "/service/account". If the account is logged
 * in, the route continues at once. Otherwise a login listener is registered and the login page is
 * opened, and the route continues only when that listener fires.
 */
package com.elridor.fanli.router.interceptor;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elridor.fanli.router.service.provider.IAccountService;
import com.elridor.fanli.thread.ThreadUtils;
import com.quavafen.account.manager.AccountManager;

@Interceptor(name = "登录拦截器", priority = 20)
public class LoginInterceptor implements IInterceptor {
    private Context context;

    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {
        Uri uri = postcard.getUri();
        boolean checkLogin = false;
        if (uri == null) {
            checkLogin = postcard.getExtras().getBoolean("checkLogin");
        } else {
            if (postcard.getUri().toString().contains("checkLogin=true")) {
                checkLogin = true;
            }
        }

        if (checkLogin) {
            ThreadUtils.runTask(new Runnable() {
                @Override
                public void run() {
                    IAccountService service = (IAccountService) ARouter.getInstance().build("/service/account").navigation();
                    if (service.isLoggedIn()) {
                        if (callback != null) {
                            callback.onContinue(postcard);
                        }
                    } else {
                        try {
                            // The listener is registered before the login page is opened, so an
                            // account attached during that login resumes the held route.
                            service.addLoginListener(new AccountManager.AccountAttachListener() {
                                @Override
                                public void onAccountAttach() {
                                    if (callback != null && postcard != null) {
                                        callback.onContinue(postcard);
                                    }

                                    if (service != null) {
                                        service.addLoginListener(null);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The login page opens even if registering the listener threw, because the
                        // exception is only printed.
                        ARouter.getInstance().build("/page/login").navigation();
                    }
                }
            });
        } else {
            // Routes without the flag pass straight through, continuing on the thread that called
            // process.
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
