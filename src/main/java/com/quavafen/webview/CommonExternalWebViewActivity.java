/*
 * Routed activity that hands its htmlUrl to an external app and then closes at once, so it never
 * shows any content of its own. Its only input is htmlUrl, which its ARouter injector fills from
 * the "htmlUrl" intent extra.
 */
package com.quavafen.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.bdtracker.AppInstallUtil;
import com.quavafen.base.activity.BaseActivity;

@Route(path="/page/web/other")
public class CommonExternalWebViewActivity extends BaseActivity {
    @Autowired(name = "htmlUrl")
    protected String htmlUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 打开外部浏览器
        openInExternalBrowser();
        // finish runs whether or not anything was started, so this activity never stays on the
        // back stack.
        finish();
    }

    private void openInExternalBrowser() {
        // A null or empty URL starts nothing, and the activity still closes.
        if (!TextUtils.isEmpty(htmlUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(htmlUrl));
            // NEW_TASK is required because the start goes through the application context rather
            // than this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppInstallUtil.startActivity(getApplicationContext(), intent);
        }
    }
}
