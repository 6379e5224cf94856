/*
 * Copies launch-intent extras into the fields of a ContentX5WebViewActivity during ARouter
 * injection. String extras overwrite their field outright, so a missing key leaves that field
 * null. Boolean and int extras pass the field's current value as the default, so a missing key
 * keeps whatever value the field already held. The target is cast without a check.
 */
package com.quavafen.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ContentX5WebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
    ContentX5WebViewActivity substitute = (ContentX5WebViewActivity)target;
    substitute.htmlUrl = substitute.getIntent().getStringExtra("htmlUrl");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.withHead = substitute.getIntent().getBooleanExtra("withHead", substitute.withHead);
    substitute.usePost = substitute.getIntent().getBooleanExtra("usePost", substitute.usePost);
    substitute.postData = substitute.getIntent().getStringExtra("postData");
    substitute.showToolbar = substitute.getIntent().getBooleanExtra("showToolbar", substitute.showToolbar);
    substitute.reloadWhenLogin = substitute.getIntent().getBooleanExtra("reloadWhenLogin", substitute.reloadWhenLogin);
    substitute.backLaunchParams = substitute.getIntent().getStringExtra("backLaunchParams");
    substitute.takeOverBackPressed = substitute.getIntent().getBooleanExtra("takeOverBackPressed", substitute.takeOverBackPressed);
    // The extra key is spelled "callbackWhenResumAndPause", so senders must use exactly that key
    // and not the field name.
    substitute.callbackWhenResumeAndPause = substitute.getIntent().getBooleanExtra("callbackWhenResumAndPause", substitute.callbackWhenResumeAndPause);
    substitute.showTitle = substitute.getIntent().getBooleanExtra("showTitle", substitute.showTitle);
    substitute.registerMessages = substitute.getIntent().getStringExtra("registerMessages");
    substitute.loadMode = substitute.getIntent().getIntExtra("loadMode", substitute.loadMode);
    // The key is "injectJS" with a capital S, unlike the field name injectJs.
    substitute.injectJs = substitute.getIntent().getStringExtra("injectJS");
    substitute.injectCss = substitute.getIntent().getBooleanExtra("injectCss", substitute.injectCss);
    substitute.from = substitute.getIntent().getStringExtra("from");
    // The key starts with a capital X ("X5Mode"), while the field is x5Mode.
    substitute.x5Mode = substitute.getIntent().getIntExtra("X5Mode", substitute.x5Mode);
  }
}
