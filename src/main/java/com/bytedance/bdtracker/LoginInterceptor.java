/*
 * ARouter interceptor that stops navigation to URIs containing "checkLogin=true" while the user is
 * not logged in. It opens the login route instead and, when a URI was present, passes the original
 * URI encoded as targetUri. Other postcards, and logged-in users, continue unchanged. The context
 * saved in init is used for the login check.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 登录拦截器
 */
@Interceptor(name = "登录拦截器", priority = 101)
public class LoginInterceptor implements IInterceptor {
    private String tag = getClass().getSimpleName();
    private Context context;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        boolean checkLogin = false;
        String loginUri = null;
        Uri uri = postcard.getUri();
        if (uri != null && uri.toString().contains("checkLogin=true")) {
            checkLogin = true;
            String uriStr = uri.toString();
            if (uriStr.contains("&htmlUrl=")) {
                String htmlUrl = uriStr.substring(uriStr.indexOf("&htmlUrl=") + "&htmlUrl=".length());
                String uri1 = uriStr.substring(0, uriStr.indexOf("&htmlUrl=") + "&htmlUrl=".length());
                loginUri = URLEncoder.encode(uri1 + URLDecoder.decode(htmlUrl));
            } else {
                loginUri = URLEncoder.encode(uriStr);
            }
        }

        // loginUri is non-null whenever checkLogin is true, because both branches above set it.
        if (checkLogin) {
            //如果是需要登录并且没有登录就拦截
            if (!AccountStore.isLoggedIn(context)) {
                //如果自定义跳转码不为空，则把自定义跳转码传给登录界面
                try {
                    // Any exception while opening the login page is swallowed, so onInterrupt
                    // below still runs and each path answers the callback exactly once.
                    if (loginUri != null) {
                        ARouter.getInstance().build(Uri.parse("app://app.example/account/login?targetUri=" + loginUri)).navigation();
                    } else {
                        ARouter.getInstance().build("/account/login").navigation();
                    }
                } catch (Exception e) {
                }
                // 这里拦截
                callback.onInterrupt(null);
            } else {
                callback.onContinue(postcard);
            }
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
