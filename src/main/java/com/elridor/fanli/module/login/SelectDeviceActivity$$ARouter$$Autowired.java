/*
 * Injects ARouter's autowired field for SelectDeviceActivity: inject reads the Serializable extra
 * selectDeviceBean from the target's intent into its selectDeviceBean field, leaving it null when
 * the extra is absent.
 */
package com.elridor.fanli.module.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectDeviceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectDeviceActivity substitute = (SelectDeviceActivity)target;
    substitute.selectDeviceBean = (SelectDeviceBean)substitute.getIntent().getSerializableExtra("selectDeviceBean");
  }
}
