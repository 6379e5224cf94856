/*
 * Copies route extras into a CommonWebViewActivity: "title" goes to title2, "injectJS" to
 * injectJs, and "html", "withHead" and "isFullScreen" to fields of the same names; a missing
 * boolean extra keeps the field's current value, so withHead stays true by default.
 */
package com.elridor.fanli.business.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a CommonWebViewActivity, or this cast throws ClassCastException.
    CommonWebViewActivity substitute = (CommonWebViewActivity)target;
    substitute.title2 = substitute.getIntent().getStringExtra("title");
    substitute.html = substitute.getIntent().getStringExtra("html");
    substitute.withHead = substitute.getIntent().getBooleanExtra("withHead", substitute.withHead);
    substitute.isFullScreen = substitute.getIntent().getBooleanExtra("isFullScreen", substitute.isFullScreen);
    substitute.injectJs = substitute.getIntent().getStringExtra("injectJS");
  }
}
