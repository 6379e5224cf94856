/*
 * A debug screen that lets the user pick one of two API server addresses and one of two web server
 * addresses, then saves both through ServerEnvironment. initView checks the second option of each
 * pair when the stored address already equals it, and then sets the button labels. The generated
 * binding class sends taps on the back arrow, the two API options and the save button into
 * onViewClicked. Saving writes the checked labels, empties a cached content list and the stored
 * token, and shows a toast asking the user to restart the app by hand.
 */
package com.elridor.fanli.module.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.bdtracker.ServerEnvironment;
import com.bytedance.bdtracker.SharedPrefsWrapper;
import com.bytedance.bdtracker.ToastUtils2;
import com.elridor.fanli.R;
import com.elridor.fanli.business.activity.BaseActivity;

@Route(path = "/debug/switchEnvironment")
public class SwitchEnvironmentActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.switch_btn)
    Button switchBtn;
    @BindView(R.id.web_rb_1)
    RadioButton webRb1;
    @BindView(R.id.web_rb_2)
    RadioButton webRb2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_environment;
    }

    @Override
    public boolean isImmersiveStatusBar() {
        return false;
    }

    @Override
    public void initView() {
        tvTitle.setText("切换环境（Debug模式才有）");
        // The stored address is compared with the literal, not with a label. A null or unknown
        // stored value matches nothing, so the layout's initial checked state stays.
        if ("http://tool.server.example/".equals(ServerEnvironment.getApiServer(this))) {
            rb2.setChecked(true);
        }
        if ("http://tool.server.example/".equals(ServerEnvironment.getWebServer(this))) {
            webRb2.setChecked(true);
        }
        // These labels are what the save path reads back and stores, so each label text is exactly
        // the address that gets saved.
        rb1.setText("http://test.server.example/");
        rb2.setText("http://tool.server.example/");
        webRb1.setText("http://test.server.example/");
        webRb2.setText("http://tool.server.example/");
    }

    @OnClick({R.id.img_back, R.id.rb1, R.id.rb2, R.id.switch_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rb1:
                // Choosing an API option also checks the web option in the same position. The web
                // buttons have no click handler of their own, so they change only by this coupling
                // or by a direct touch.
                webRb1.setChecked(true);
                break;
            case R.id.rb2:
                webRb2.setChecked(true);
                break;
            case R.id.switch_btn:
                // Any state other than rb1 being checked stores rb2's label, including the case
                // where neither is checked. trim drops surrounding whitespace from the label
                // before it is stored.
                if (rb1.isChecked()) {
                    ServerEnvironment.setApiServer(this, rb1.getText().toString().trim());
                } else {
                    ServerEnvironment.setApiServer(this, rb2.getText().toString().trim());
                }
                if (webRb1.isChecked()) {
                    ServerEnvironment.setWebServer(this, webRb1.getText().toString().trim());
                } else {
                    ServerEnvironment.setWebServer(this, webRb2.getText().toString().trim());
                }
                // Both clears run before the toast, so data gathered under the previous servers is
                // emptied before the user restarts.
                onLoginSuccess();
                ToastUtils2.showToast(this, "保存成功，请自行杀死重启");
                break;
        }
    }

    // Clears the cached main content list and the stored login token
    private void onLoginSuccess() {
        SharedPrefsWrapper prefsWrapper = SharedPrefsWrapper.cachePrefs(getApplicationContext());
        prefsWrapper.putString("main_content_list", "");
        // The cache write is asynchronous, while the token write below uses commit, which blocks
        // until the value is written.
        prefsWrapper.commitAsync();

        SharedPreferences sp = getApplication().getSharedPreferences("account_data_manager", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("token", "");
        edit.commit();

    }
}
