/*
 * A host activity that takes route parameters and opens NewUserRewardDialog with them. onCreate
 * and onNewIntent run the same steps: inject the extras, set dialogState to 2 for "signInDialog"
 * and to 1 otherwise, then open the dialog, with showWithdrawFlag turned into a boolean. Back
 * presses are ignored unless dialogState is 3, a value this class itself never assigns.
 */
package com.elridor.fanli.module.dialog.newUserReward;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elridor.fanli.R;

@Route(path = "/newUser/NewUserDialog")
public class NewUserDialogActivity extends AppCompatActivity {

    /**
     * These fields are package-private so the generated Autowired class can write them from extras
     * with the same names.
     */
    @Autowired
    String dialogType;
    @Autowired
    String coin;
    @Autowired
    String rewardTips;
    @Autowired
    String money;

    @Autowired
    String doubleBusinessType;
    @Autowired
    String doubleCoinDetailId;
    @Autowired
    String doubleCoinDetailType;

    @Autowired
    String withdrawTips;
    @Autowired
    int withdrawPeople;
    @Autowired
    int showWithdrawFlag;

    private int dialogState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before any field is read, because the fields are only filled from the
        // intent here.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_new_user_dialog);
        // The null check is needed because a missing dialogType extra is injected as null.
        if (dialogType != null && dialogType.equals("signInDialog")) {
            dialogState = 2;
        } else {
            dialogState = 1;
        }
        // Only a value of exactly 1 counts as showing withdraw. For example, 0 or 2 both pass
        // false.
        NewUserRewardDialog.open(this, coin, money, rewardTips, dialogState, doubleBusinessType, doubleCoinDetailId, doubleCoinDetailType,
                withdrawTips, withdrawPeople, showWithdrawFlag == 1);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must run before inject, because injection reads getIntent(). Without it, the
        // old extras would be injected again.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        if (dialogType != null && dialogType.equals("signInDialog")) {
            dialogState = 2;
        } else {
            dialogState = 1;
        }
        NewUserRewardDialog.open(this, coin, money, rewardTips, dialogState, doubleBusinessType, doubleCoinDetailId, doubleCoinDetailType,
                withdrawTips, withdrawPeople, showWithdrawFlag == 1);
    }

    @Override
    public void onBackPressed() {
        // With dialogState at 1 or 2, back does nothing, so the host cannot be left with the back
        // key.
        if (dialogState == 3) {
            super.onBackPressed();
        }
    }
}
