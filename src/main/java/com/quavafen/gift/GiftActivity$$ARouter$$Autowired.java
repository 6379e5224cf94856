/*
 * Copies the "startIndex" and "entryType" int extras of a GiftActivity's intent into its fields,
 * keeping each field's current value when that extra is absent.
 */
package com.quavafen.gift;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.h;

public class GiftActivity$$ARouter$$Autowired implements h {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.a.a_2.a().a(SerializationService.class);
    GiftActivity substitute = (GiftActivity)target;
    substitute.startIndex = substitute.getIntent().getIntExtra("startIndex", substitute.startIndex);
    substitute.entryType = substitute.getIntent().getIntExtra("entryType", substitute.entryType);
  }
}
