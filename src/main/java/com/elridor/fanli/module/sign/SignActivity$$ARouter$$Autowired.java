/*
 * Copies route arguments into a SignActivity. inject first fetches the serialization service
 * through ARouter, then casts the target and stores the launching intent's "entry" string extra in
 * its entry field.
 */
package com.elridor.fanli.module.sign;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SignActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SignActivity substitute = (SignActivity)target;
    substitute.entry = substitute.getIntent().getStringExtra("entry");
  }
}
