/*
 * Fills a DialogWebViewActivity from its launch intent during ARouter injection. htmlUrl comes
 * from "htmlUrl" and is null when absent. usePost and withHead come from boolean extras, and each
 * keeps its field's initial value of true when its key is missing.
 */
package com.quavafen.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class DialogWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
    DialogWebViewActivity substitute = (DialogWebViewActivity)target;
    substitute.htmlUrl = substitute.getIntent().getStringExtra("htmlUrl");
    substitute.usePost = substitute.getIntent().getBooleanExtra("usePost", substitute.usePost);
    substitute.withHead = substitute.getIntent().getBooleanExtra("withHead", substitute.withHead);
  }
}
