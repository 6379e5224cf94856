/*
 * Fills MineExchangeCoinActivity's hasOneRmbExchange from its launch intent by reading the boolean
 * extra of the same name, which the account page's exchange row sets. When the extra is absent,
 * the field keeps its current value.
 */
package com.elridor.fanli.module.accountmine;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MineExchangeCoinActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MineExchangeCoinActivity substitute = (MineExchangeCoinActivity)target;
    substitute.hasOneRmbExchange = substitute.getIntent().getBooleanExtra("hasOneRmbExchange", substitute.hasOneRmbExchange);
  }
}
