package com.obraren.sceneadsdk.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bytedance.bdtracker.CoinEvent;
import com.bytedance.bdtracker.CoinManager;
import com.bytedance.bdtracker.WithdrawController;
import com.bytedance.bdtracker.WithdrawEvent;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseActivity;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现页: the user's coins and cash, and cashing the coins out through WithdrawController.
 */
public class WithdrawActivity extends BaseActivity {

    private TextView coinView;
    private TextView moneyView;
    private View withdrawButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_activity_withdraw);
        coinView = findViewById(R.id.withdraw_coin);
        moneyView = findViewById(R.id.withdraw_money);
        withdrawButton = findViewById(R.id.withdraw_button);
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawController.getInstance(WithdrawActivity.this).requestWithdraw();
            }
        });
        EventBus.getDefault().register(this);
        CoinManager.getInstance(getApplicationContext()).fetchUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CoinEvent event) {
        UserInfoBean bean = event.getData();
        if (event.getType() == 2 && bean != null) {
            if (bean.getUserCoin() != null) {
                setCoin(bean.getUserCoin().getCoin());
            }
            setMoney(bean.getBalance());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(WithdrawEvent event) {
        withdrawButton.setEnabled(event.getType() != WithdrawEvent.TYPE_ONE);
        WithdrawBean bean = event.getData();
        if (event.getType() == WithdrawEvent.TYPE_TWO && bean != null) {
            setCoin(bean.getRemainderCoin());
            setMoney(bean.getExtractableMoney());
        }
    }

    private void setCoin(int coin) {
        coinView.setText(getString(R.string.sceneadsdk_withdraw_coin, coin));
    }

    private void setMoney(double money) {
        moneyView.setText(getString(R.string.sceneadsdk_withdraw_money, money));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
