/*
 * Copies the optional int extra "showType" from the target PushCenterActivity's current intent
 * into its showType field, keeping the field's existing value when the extra is absent.
 */
package com.quavafen.push.center;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class PushCenterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
    PushCenterActivity substitute = (PushCenterActivity)target;
    substitute.showType = substitute.getIntent().getIntExtra("showType", substitute.showType);
  }
}
