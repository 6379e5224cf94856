/*
 * Login page routed at /account/login that signs the user in with WeChat through UMShareAPI and
 * hands the returned profile to LoginPresenter. initView sets the status bar, title and presenter,
 * then builds an agreement line whose two linked phrases open the common web page. The presenter
 * answers through the LoginView methods: showError shows a toast, onLoginSuccess sets RESULT_OK
 * and closes the page, and showDeviceSelect routes to the device selection page with the bean and
 * closes this one. Activity results are checked for a finished device selection and always passed
 * on to UMShareAPI.
 */
package com.elridor.fanli.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.bdtracker.ChannelUtils;
import com.bytedance.bdtracker.Logger;
import com.bytedance.bdtracker.LoginPresenter;
import com.bytedance.bdtracker.LoginView;
import com.bytedance.bdtracker.WebUrls;
import com.bytedance.bdtracker.RequestHeaderHelper;
import com.elridor.fanli.R;
import com.elridor.fanli.business.activity.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

@Route(path = "/account/login")
public class LoginActivity extends BaseActivity implements LoginView {

    /**
     * The three view fields are filled by LoginActivity_ViewBinding and are null until that
     * binding has run.
     */
    @BindView(R.id.bar_status_bar)
    View mStatusBar;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.user_agreement_tv)
    TextView mUserAgreementTv;

    /**
     * Created in initView and reused for every login attempt; onDestroy passes the page's
     * destruction on to it.
     */
    private LoginPresenter presenter;

    /**
     * All view setup lives in initView; this override only calls super.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        ChannelUtils.fitStatusBar(this, mStatusBar);
        mTvTitle.setText(R.string.login_title);
        presenter = new LoginPresenter(this, this);

        setupAgreementText();
    }

    /**
     * Builds the agreement line and links each bracketed phrase to its own span. For a
     * one-character app name X the text is 点击登录即表示已阅读并同意《X用户协议》与《X隐私政策》: the 13-character lead
     * plus 《 puts X用户协议 at 14 to 19 and X隐私政策 at 22 to 27, so the brackets stay outside the links.
     */
    private void setupAgreementText() {
        String appName = getResources().getString(R.string.app_name);
        final String end = "点击登录即表示已阅读并同意《" + appName + "用户协议》与《" + appName + "隐私政策》";
        String agreementText = appName + "用户协议";
        String privacyText = appName + "隐私政策";
        int agreementIndex = end.indexOf(agreementText);
        int privacyIndex = end.indexOf(privacyText);
        int agreementEnd = agreementIndex + agreementText.length();
        int privacyEnd = privacyIndex + privacyText.length();
        SpannableStringBuilder spannableText = new SpannableStringBuilder(end);
        spannableText.setSpan(new UserAgreementSpan(), agreementIndex, agreementEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new PrivacyPolicySpan(), privacyIndex, privacyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mUserAgreementTv.setText(spannableText);
        // Without LinkMovementMethod the TextView does not pass taps on to ClickableSpan.onClick,
        // so the links would not react.
        mUserAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        // transparent highlight when a link is clicked
        mUserAgreementTv.setHighlightColor(0x00000000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Handler for both buttons, attached by LoginActivity_ViewBinding through debounced listeners;
     * the view id chooses between closing the page and WeChat login.
     */
    @OnClick({R.id.img_back, R.id.wechat_login_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.wechat_login_btn:
                startWeChatLogin();
                break;
        }
    }

    @Override
    public void showError(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginSuccess() {
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Routes to /account/selectDevices with the bean under the key selectDeviceBean, which
     * SelectDeviceActivity's ARouter injector reads back into its field, then closes this page.
     */
    @Override
    public void showDeviceSelect(SelectDeviceBean bean) {
        ARouter.getInstance().build("/account/selectDevices")
                .withSerializable("selectDeviceBean",bean)
                .navigation();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A successful selection in SelectDeviceActivity counts as a completed login here.
        if (resultCode == RESULT_OK && requestCode == SelectDeviceActivity.REQUEST_CODE_SELECT_DEVICE) {
            // The page closes but the method goes on, so super and UMShareAPI still receive this
            // result.
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to UMShareAPI so the SDK can complete authorization flows it
        // started from this page.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 启动微信登录
     */
    private void startWeChatLogin() {
        // Stops with a toast when WeChat is not installed, so getPlatformInfo is reached only with
        // WeChat present.
        if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showShort(R.string.toast_platform_not_install);
            return;
        }

        // Asks for the WeChat profile: onComplete carries it as a string map, onError shows a
        // failure toast, and start and cancel change nothing on the page.
        UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The whole profile map is logged before any field is read.
                Logger.logLogin(map.toString());

                // Any key missing from the map becomes null. loginByWechat takes openid, uid,
                // iconurl and name, in that order.
                String userAddress = map.get("uid");
                String pwd = map.get("openid");
                String nickName = map.get("name");
                String avatarSrc = map.get("iconurl");

                presenter.loginByWechat(pwd, userAddress, avatarSrc, nickName);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // The error code and throwable are not shown; the user sees only the generic
                // failure text.
                ToastUtils.showShort(getString(R.string.toast_wechat_authorization_fail));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    /**
     * Link style: no underline and a fixed colour. A tap opens the common web page with the
     * agreement title and a URL from RequestHeaderHelper.b.
     */
    class UserAgreementSpan extends ClickableSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super sets the paint to the link colour and turns on underlining; the next two lines
            // remove the underline and replace the colour.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#227fcd"));
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            String url = RequestHeaderHelper.b(WebUrls.Type.USER_AGREEMENT);
            ARouter.getInstance().build("/web/CommonWebViewPage")
                    .withString("title", getString(R.string.user_agreement))
                    .withString("html", url)
                    .navigation();
            // Records the tap for Sensors analytics after navigation has been requested.
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }
    }

    /**
     * Same look as UserAgreementSpan; a tap opens the common web page with the privacy policy
     * title and the PRIVACY_POLICY URL from RequestHeaderHelper.b.
     */
    class PrivacyPolicySpan extends ClickableSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#227fcd"));
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            String url = RequestHeaderHelper.b(WebUrls.Type.PRIVACY_POLICY);
            ARouter.getInstance().build("/web/CommonWebViewPage")
                    .withString("title", getString(R.string.privacy_policy))
                    .withString("html", url)
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }
    }
}
