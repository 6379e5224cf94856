/*
 * Copies the "htmlUrl" string extra of the launching intent into the target activity's htmlUrl
 * field when ARouter injects it. A missing extra leaves the field null.
 */
package com.quavafen.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class CommonExternalWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
    // The target is cast without a check, so passing any other object throws ClassCastException.
    CommonExternalWebViewActivity substitute = (CommonExternalWebViewActivity)target;
    substitute.htmlUrl = substitute.getIntent().getStringExtra("htmlUrl");
  }
}
