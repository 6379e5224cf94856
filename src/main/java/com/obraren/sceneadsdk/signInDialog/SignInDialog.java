package com.obraren.sceneadsdk.signInDialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bytedance.bdtracker.SignDialogManager;
import com.bytedance.bdtracker.SignDoubleEvent;
import com.bytedance.bdtracker.ToastUtils2;
import com.elridor.fanli.module.sign.SignInDialogBean;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 签到弹窗 (launch type "signInDialog"): the days signed and today's reward, given as the extra
 * "configJsonObject" (a SignInDialogBean) or "configString" (its JSON); a double button, when the
 * config allows it, doubles the reward through SignDialogManager.
 */
public class SignInDialog extends BaseActivity {
    private TextView rewardView;
    private View doubleButton;
    protected ViewGroup adContainer;
    private String rewardUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenesdk_sign_in_dialog);
        SignInDialogBean config = (SignInDialogBean) getIntent().getSerializableExtra("configJsonObject");
        if (config == null) {
            config = JSON.parseObject(getIntent().getStringExtra("configString"), SignInDialogBean.class);
        }
        if (config == null) {
            config = new SignInDialogBean();
        }
        rewardUnit = config.getRewardUnit() == null ? "" : config.getRewardUnit();
        rewardView = findViewById(R.id.sign_dialog_reward);
        doubleButton = findViewById(R.id.sign_dialog_double_btn);
        adContainer = findViewById(R.id.sign_dialog_ad_container);
        ((TextView) findViewById(R.id.sign_dialog_title)).setText(config.getFromTitle());
        ((TextView) findViewById(R.id.sign_dialog_days)).setText(getString(R.string.sign_dialog_days, config.getSignDay()));
        showReward(config.getReward());
        doubleButton.setVisibility(config.isShowDouble() ? View.VISIBLE : View.GONE);
        doubleButton.setOnClickListener(v -> SignDialogManager.getInstance(this).requestDoubleSign());
        findViewById(R.id.sign_dialog_close).setOnClickListener(v -> finish());
        EventBus.getDefault().register(this);
    }

    private void showReward(int reward) {
        rewardView.setText("+" + reward + rewardUnit);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignDouble(SignDoubleEvent event) {
        doubleButton.setEnabled(event.getType() != SignDoubleEvent.STATE_REQUEST);
        if (event.getType() == SignDoubleEvent.STATE_SUCCESS && event.getData() != null) {
            showReward(event.getData().getAwardCoin());
            doubleButton.setVisibility(View.GONE);
        } else if (event.getType() == SignDoubleEvent.STATE_ERROR) {
            ToastUtils2.showToast(this, getString(R.string.sign_dialog_double_failed));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
