/*
 * Debug screen, reached by the route /debug/settingInfoPage, that shows the current channel and
 * device id in two text fields and lets a tester overwrite or reset them. initView fills the
 * fields from ChannelReader and DeviceIdHelper. The save button checks each field against the
 * current value and writes only the changed ones through DebugChannelReader. The clear button asks
 * for confirmation, then clears the stored values and refills the fields. The success message
 * tells the user the changes need an app reload.
 */
package com.elridor.fanli.module.test;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.bdtracker.ChannelReader;
import com.bytedance.bdtracker.ChannelUtils;
import com.bytedance.bdtracker.DebugChannelReader;
import com.bytedance.bdtracker.DeviceIdHelper;
import com.elridor.fanli.R;
import com.elridor.fanli.business.activity.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 测试数据修改
 */
@Route(path = "/debug/settingInfoPage")
public class TestSettingActivity extends BaseActivity {

    @BindView(R.id.et_setting_channel)
    EditText mEtSettingChannel;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_setting_device)
    EditText mEtSettingDevice;

    @Override
    public boolean isImmersiveStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_setting;
    }

    @Override
    public void initView() {
        mTvTitle.setText("测试数据修改");
        mEtSettingChannel.setText(String.valueOf(ChannelReader.getChannel(getApplicationContext())));
        mEtSettingDevice.setText(DeviceIdHelper.getDeviceId(getApplicationContext()));
    }


    @OnClick({R.id.btn_test_info_save, R.id.btn_test_info_clear, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_test_info_clear:
                onLoginSuccess();
                break;
            case R.id.btn_test_info_save:
                // The channel is checked and saved before the device id is looked at. If the
                // device id is rejected below, a changed channel has already been written and the
                // success toast is not shown.
                if(mEtSettingChannel!=null&&mEtSettingChannel.getEditableText()!=null){
                    String oldChannel = String.valueOf(ChannelReader.getChannel(getApplicationContext()));
                    String newChannel = mEtSettingChannel.getEditableText().toString();
                    // This check runs on every save, even when the channel is unchanged. An empty
                    // field passes because the pattern allows zero digits.
                    if(!isDigitsOnly(newChannel)){
                        Toast.makeText(getApplicationContext(),"渠道只能是数字",Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Comparing with the current value avoids rewriting the channel when the field
                    // was left as it was.
                    if(!TextUtils.equals(oldChannel,newChannel)){
                        //修改渠道
                        DebugChannelReader.setChannel(getApplicationContext(),newChannel);
                    }
                }
                if(mEtSettingDevice!=null&&mEtSettingDevice.getEditableText()!=null){
                    String oldDeviceId = DeviceIdHelper.getDeviceId(getApplicationContext());
                    String newDeviceId = mEtSettingDevice.getEditableText().toString();
                    // The device id is only checked when it differs from the current one, so an
                    // unchanged id is never rejected.
                    if(!TextUtils.equals(oldDeviceId,newDeviceId)){
                        //修改deviceInfo
                        if(containsChinese(newDeviceId)){
                            Toast.makeText(getApplicationContext(),"渠道只能是数字或者英文",Toast.LENGTH_LONG).show();
                            return;
                        }
                        DebugChannelReader.setDeviceInfo(newDeviceId);
                    }
                }
                // Reached only when neither check returned early.
                Toast.makeText(getApplicationContext(),"修改成功,请重新加载应用",Toast.LENGTH_LONG).show();
                break;
        }
    }


    /**
     * Shows the confirmation dialog for restoring default data. Only the positive button changes
     * anything; both buttons report the dialog click to SensorsDataAutoTrackHelper.
     */
    private void onLoginSuccess() {
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.app_icon)
                .setTitle("提示")
                .setMessage("是否恢复默认数据")
                .setPositiveButton("确定", (dialog, which) -> onResetConfirmed(dialog, which))
                .setNegativeButton("取消", (dialog, which) -> onDialogCancelled(dialog, which))
                .create()
                .show();

    }

    @SensorsDataInstrumented
    private void onResetConfirmed(DialogInterface dialog, int which) {
        // The stored values are cleared first so that refreshInputs, queued on the UI thread,
        // reads the defaults. The toast and tracking call follow without waiting for the refresh.
        DebugChannelReader.clearChannelInfo(getApplicationContext());
        runOnUiThread(() -> refreshInputs());
        Toast.makeText(getApplicationContext(),"恢复成功",Toast.LENGTH_LONG).show();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * The device field is refilled from ChannelUtils.getDeviceInfo, not from DeviceIdHelper as in
     * initView.
     */
    private void refreshInputs() {
        mEtSettingChannel.setText(String.valueOf(ChannelReader.getChannel(getApplicationContext())));
        mEtSettingDevice.setText(ChannelUtils.getDeviceInfo(getApplicationContext()));
    }

    @SensorsDataInstrumented
    private static void onDialogCancelled(DialogInterface dialog, int which) {

        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Returns true at the first char in U+4E00..U+9FA5 (the main CJK Unified Ideographs block).
     * For example "ab中" is true at its third char, while "abc" and null are false.
     */
    public boolean containsChinese(String str) {
        if (str == null) {
            return false;
        }
        for (char c : str.toCharArray()) {
            if (c >= 0x4E00 && c <= 0x9FA5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the whole string against [0-9]*, so only ASCII digits pass: "123" gives true, "12a"
     * gives false, and "" gives true. The pattern is compiled again on each call.
     */
    public  boolean isDigitsOnly(String str){
        String regex = "[0-9]*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        if(matcher.matches()){
            return true;
        }
        return false;
    }

}
