/*
 * Reads the "tab" int extra from the launching intent into MainActivity.tabIndex when ARouter
 * injects into that activity.
 */
package com.elridor.fanli.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    // A missing extra falls back to the current field value, so tabIndex keeps its -1 sentinel
    // unless "tab" was sent.
    substitute.tabIndex = substitute.getIntent().getIntExtra("tab", substitute.tabIndex);
  }
}
