/*
 * Fills WithdrawSuccessActivity's amount, orderNo and time from the launch Intent extras of the
 * same names when inject runs. For amount and time the field's current value is the fallback, so a
 * missing extra leaves it as it was (0 on a fresh activity). orderNo becomes null when its extra
 * is absent.
 */
package com.elridor.fanli.module.withdraw;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WithdrawSuccessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WithdrawSuccessActivity substitute = (WithdrawSuccessActivity)target;
    substitute.amount = substitute.getIntent().getIntExtra("amount", substitute.amount);
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
    substitute.time = substitute.getIntent().getLongExtra("time", substitute.time);
  }
}
