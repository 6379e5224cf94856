package com.obraren.sceneadsdk.zjtxNewUserDialog;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.bytedance.bdtracker.SceneAd;
import com.obraren.sceneadsdk.WinningDialog.data.GeneralWinningDialogBean;

/**
 * 新人奖励弹窗 (launch type "zjtxNewUserDialog", extra "configString"): the new user's reward,
 * shown by the general winning dialog.
 */
public class ZjtxNewUserDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GeneralWinningDialogBean config = JSON.parseObject(getIntent().getStringExtra("configString"), GeneralWinningDialogBean.class);
        if (config != null) {
            SceneAd.startGeneralWinningDialog(config);
        }
        finish();
    }
}
