/*
 * Device selection page routed at /account/selectDevices, for a WeChat account that has logged in
 * on different devices. initView reads the nickname, openid and account list from the injected
 * selectDeviceBean, fills a warning text and two account cards from the first two list entries,
 * and lets a tap on either card set selectedIndex. onConfirm passes the chosen account's token and
 * the openid to LoginPresenter.switchAccount. The presenter answers through showError or
 * onLoginSuccess, which sets RESULT_OK and closes the page.
 */
package com.elridor.fanli.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.bdtracker.LoginPresenter;
import com.bytedance.bdtracker.LoginView;
import com.elridor.fanli.R;
import com.elridor.fanli.business.activity.BaseActivity;
import com.elridor.fanli.business.net.bean.account.CheckManyUserDto;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

@Route(path = "/account/selectDevices")
public class SelectDeviceActivity extends BaseActivity implements LoginView {

    /**
     * Set from selectDeviceBean in initView; only entries 0 and 1 are read, so the list must hold
     * at least two accounts or get throws.
     */
    private ArrayList<CheckManyUserDto.UserMessageDtos> userDevices;
    private LoginPresenter presenter;
    private String wxNickName;
    private String wxOpenid;
    /**
     * Index of the card onConfirm binds, 0 or 1; it starts at 0 to match the first card being
     * selected by default.
     */
    private int selectedIndex = 0;

    /**
     * The request code LoginActivity.onActivityResult checks for.
     */
    public static final int REQUEST_CODE_SELECT_DEVICE = 1001;

    /**
     * Filled from the intent extra selectDeviceBean by SelectDeviceActivity$$ARouter$$Autowired;
     * initView dereferences it, so it must be set before then.
     */
    @Autowired
    public SelectDeviceBean selectDeviceBean;

    /**
     * Opens this page for result with REQUEST_CODE_SELECT_DEVICE, the code
     * LoginActivity.onActivityResult checks, passing the bean under the key the injector reads.
     */
    public static void start(Activity activity, SelectDeviceBean bean) {
        Intent intent = new Intent(activity, SelectDeviceActivity.class);
        intent.putExtra("selectDeviceBean", bean);
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_DEVICE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_device;
    }

    @Override
    public void initView() {
        presenter = new LoginPresenter(this, this);
        this.wxNickName = selectDeviceBean.getWxNickName();
        this.wxOpenid = selectDeviceBean.getWxOpenid();
        this.userDevices = selectDeviceBean.getList();

        // The back arrow takes the same path as the system back key.
        findViewById(R.id.img_back).setOnClickListener(this::onBackClicked);
        ((TextView) findViewById(R.id.tv_title)).setText("多设备重复提示");
        TextView tvTips = findViewById(R.id.tv_tips_text);
        SpannableStringBuilder tipsSsb = new SpannableStringBuilder("检测到微信账户" + wxNickName + "在不同设备登录过，不同设备账户信息将不会同步到同一账号，请选择账户进行绑定，绑定后将继续使用该账号的信息。绑定之后不可撤销，请你知悉~");
        // The lead 检测到微信账户 is seven characters, so the nickname occupies 7 up to 7 plus its
        // length; a nickname Ann is coloured over 7 to 10. wxNickName must not be null, since its
        // length is read.
        tipsSsb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_F5A623)), 7, wxNickName.length() + 7, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTips.setText(tipsSsb);
        // 账户一
        CheckManyUserDto.UserMessageDtos userMessageDtos1 = userDevices.get(0);
        TextView tv_device_one = findViewById(R.id.tv_device_one);
        // TextUtils.isEmpty treats null and empty alike, so either shows 未知设备.
        tv_device_one.setText(TextUtils.isEmpty(userMessageDtos1.getMobileName()) ? "未知设备" : userMessageDtos1.getMobileName());
        TextView tv_device_one_wallet = findViewById(R.id.tv_device_one_wallet);
        SpannableStringBuilder device_one_wallet_ssb = new SpannableStringBuilder("钱   包:  " + userMessageDtos1.getRemain() + "元");
        // The prefix is 钱, three spaces, 包, a colon and two spaces, so index 6 is the first space
        // after the colon and the colour covers those spaces, the amount and 元. A remain of 12.5
        // gives a 14-character string coloured from 6 to 14.
        device_one_wallet_ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_434343)), 6, device_one_wallet_ssb.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_device_one_wallet.setText(device_one_wallet_ssb);
        TextView tv_device_one_coin = findViewById(R.id.tv_device_one_coin);
        SpannableStringBuilder device_one_coin_ssb = new SpannableStringBuilder("现金豆:  " + userMessageDtos1.getCoin());
        // In 现金豆:  the colon sits at index 3, so the colour from 4 covers both spaces and the
        // number.
        device_one_coin_ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_FE981C)), 4, device_one_coin_ssb.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        // The number, with its two leading spaces, is drawn at 1.7 times the text size.
        device_one_coin_ssb.setSpan(new RelativeSizeSpan(1.7f), 4, device_one_coin_ssb.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_device_one_coin.setText(device_one_coin_ssb);
        TextView tv_device_one_rate = findViewById(R.id.tv_device_one_rate);
        // Coins are shown in yuan at 10000 coins per yuan, rounded to two decimals: 12345 coins
        // give 约1.23元. Zero or negative counts show 0元 with no 约.
        if (userMessageDtos1.getCoin() > 0) {
            tv_device_one_rate.setText("约" + String.format("%.2f", userMessageDtos1.getCoin() / 10000D) + "元");
        } else {
            tv_device_one_rate.setText("0元");
        }
        TextView tv_device_one_coupon = findViewById(R.id.tv_device_one_coupon);
        // A coupon amount above 0 is shown with 元; 0 or less shows 无. The span starts at 4, just
        // after the colon, as on the coin line.
        SpannableStringBuilder device_one_coupon_ssb = new SpannableStringBuilder("红包券:  " + (userMessageDtos1.getCouponMoney() > 0 ? userMessageDtos1.getCouponMoney() + "元" : "无"));
        device_one_coupon_ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_434343)), 4, device_one_coupon_ssb.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_device_one_coupon.setText(device_one_coupon_ssb);
        // 账户二
        CheckManyUserDto.UserMessageDtos userMessageDtos2 = userDevices.get(1);
        // The second card repeats the first card's steps for entry 1, with the same spans and
        // rules.
        TextView tv_device_two = findViewById(R.id.tv_device_two);
        tv_device_two.setText(TextUtils.isEmpty(userMessageDtos2.getMobileName()) ? "未知设备" : userMessageDtos2.getMobileName());
        TextView tv_device_two_wallet = findViewById(R.id.tv_device_two_wallet);
        SpannableStringBuilder device_two_wallet_ssb = new SpannableStringBuilder("钱   包:  " + userMessageDtos2.getRemain() + "元");
        device_two_wallet_ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_434343)), 6, device_two_wallet_ssb.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_device_two_wallet.setText(device_two_wallet_ssb);
        TextView tv_device_two_coin = findViewById(R.id.tv_device_two_coin);
        SpannableStringBuilder device_two_coin_ssb = new SpannableStringBuilder("现金豆:  " + userMessageDtos2.getCoin());
        device_two_coin_ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_FE981C)), 4, device_two_coin_ssb.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        device_two_coin_ssb.setSpan(new RelativeSizeSpan(1.7f), 4, device_two_coin_ssb.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_device_two_coin.setText(device_two_coin_ssb);
        TextView tv_device_two_rate = findViewById(R.id.tv_device_two_rate);
        if (userMessageDtos2.getCoin() > 0) {
            tv_device_two_rate.setText("约" + String.format("%.2f", userMessageDtos2.getCoin() / 10000D) + "元");
        } else {
            tv_device_two_rate.setText("0元");
        }
        TextView tv_device_two_coupon = findViewById(R.id.tv_device_two_coupon);
        SpannableStringBuilder device_two_coupon_ssb = new SpannableStringBuilder("红包券:  " + (userMessageDtos2.getCouponMoney() > 0 ? userMessageDtos2.getCouponMoney() + "元" : "无"));
        device_two_coupon_ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_434343)), 4, device_two_coupon_ssb.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_device_two_coupon.setText(device_two_coupon_ssb);


        RelativeLayout rl_one = findViewById(R.id.rl_one);
        // 默认选中一
        rl_one.setSelected(true);
        RelativeLayout rl_two = findViewById(R.id.rl_two);
        // Each handler selects its own card, clears the other and sets selectedIndex, so the
        // selected card and the index stay in step.
        rl_one.setOnClickListener(v -> selectFirstDevice(rl_one, rl_two, v));
        rl_two.setOnClickListener(v -> selectSecondDevice(rl_one, rl_two, v));
    }

    /**
     * After the back handling the tap is also recorded for Sensors analytics.
     */
    @SensorsDataInstrumented
    private void onBackClicked(View v) {
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void selectFirstDevice(RelativeLayout rl_one, RelativeLayout rl_two, View view) {
        rl_one.setSelected(true);
        rl_two.setSelected(false);
        selectedIndex = 0;
    }

    private void selectSecondDevice(RelativeLayout rl_one, RelativeLayout rl_two, View view) {
        rl_one.setSelected(false);
        rl_two.setSelected(true);
        selectedIndex = 1;
    }

    // 确认绑定
    public void onConfirm(View view) {
        // Binds the chosen account's token to the WeChat openid. The result comes back through onLoginSuccess()
        // or showError.
        presenter.switchAccount(userDevices.get(selectedIndex).getToken(), wxOpenid);
    }

    @Override
    public void showError(String s) {
        // Presenter errors, such as a failed switchAccount, appear as a short toast and the page
        // stays open.
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDeviceSelect(SelectDeviceBean bean) {
    }

    @Override
    public void onLoginSuccess() {
        // RESULT_OK, together with REQUEST_CODE_SELECT_DEVICE, is what
        // LoginActivity.onActivityResult needs to close the login page as well.
        Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean isImmersiveStatusBar() {
        return false;
    }

}
