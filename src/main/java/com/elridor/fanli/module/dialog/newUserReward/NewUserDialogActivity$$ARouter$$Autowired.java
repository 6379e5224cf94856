/*
 * Copies intent extras into NewUserDialogActivity's fields whenever ARouter inject is called on
 * it. The activity calls inject in onCreate and again in onNewIntent after setIntent, so the
 * fields follow the current intent. A missing string extra sets its field to null, while a missing
 * int extra leaves its field unchanged.
 */
package com.elridor.fanli.module.dialog.newUserReward;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewUserDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes inject is only ever called with that activity; any other target throws
    // ClassCastException.
    NewUserDialogActivity substitute = (NewUserDialogActivity)target;
    substitute.dialogType = substitute.getIntent().getStringExtra("dialogType");
    substitute.coin = substitute.getIntent().getStringExtra("coin");
    substitute.rewardTips = substitute.getIntent().getStringExtra("rewardTips");
    substitute.money = substitute.getIntent().getStringExtra("money");
    substitute.doubleBusinessType = substitute.getIntent().getStringExtra("doubleBusinessType");
    substitute.doubleCoinDetailId = substitute.getIntent().getStringExtra("doubleCoinDetailId");
    substitute.doubleCoinDetailType = substitute.getIntent().getStringExtra("doubleCoinDetailType");
    substitute.withdrawTips = substitute.getIntent().getStringExtra("withdrawTips");
    // The field's current value is the fallback. On a fresh launch without this extra it stays 0.
    // After onNewIntent it keeps the previous intent's value, whereas a missing string such as
    // coin becomes null.
    substitute.withdrawPeople = substitute.getIntent().getIntExtra("withdrawPeople", substitute.withdrawPeople);
    substitute.showWithdrawFlag = substitute.getIntent().getIntExtra("showWithdrawFlag", substitute.showWithdrawFlag);
  }
}
