package com.elridor.fanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bytedance.bdtracker.AccountStore;
import com.elridor.fanli.module.accountmine.AccountMineFragment;
import com.elridor.fanli.module.launch.LaunchActivity;
import com.elridor.fanli.module.login.LoginActivity;
import com.elridor.fanli.module.login.SelectDeviceActivity;
import com.elridor.fanli.module.main.MainActivity;
import com.elridor.fanli.module.personalinfo.PersonalInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** WeChat login from the "mine" tab, the pick between two phones' accounts, the profile and logout. */
public class AccountTest extends AppTestCase {
    private static final String OPENID = "wx-openid-7";
    private ActivityController<MainActivity> main;
    private View mine;

    @Before
    public void setUp() {
        System.setProperty("umeng.wx.openid", OPENID);
        System.setProperty("umeng.wx.name", "小明");
    }

    @After
    public void tearDown() {
        System.clearProperty("umeng.wx.openid");
        System.clearProperty("umeng.wx.name");
    }

    /** Starts the app and opens its "mine" tab; returns the tab's view once it shows the server's data. */
    private View openMineTab() throws Exception {
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        selectTab(main.get(), "我的");
        mine = main.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof AccountMineFragment).findFirst().get().getView();
        waitFor(() -> mine.findViewById(R.id.view_mine_withdraw_layout).getVisibility() == View.VISIBLE);
        return mine;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps the view and returns the activity the app starts for it (through its router). */
    private <T extends Activity> T click(View view, Class<T> expected) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // activities started before (the permission request)
        }
        view.performClick();
        return follow(expected);
    }

    /** From the "mine" tab, logged out: the profile row opens login, whose WeChat button signs in. */
    private LoginActivity logInFromTheTab() throws Exception {
        LoginActivity login = click(openMineTab().findViewById(R.id.rl_mine_info), LoginActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.wechat_login_btn).performClick();
        return login;
    }

    @Test
    public void logsInWithWeChatFromTheMineTab() throws Exception {
        LoginActivity login = logInFromTheTab();
        waitFor(login::isFinishing);
        assertTrue(AccountStore.isLoggedIn(login));
        // The login event reloads the tab as the logged-in user.
        waitFor(() -> text(mine, R.id.tv_mine_username).equals("小明"));
        assertTrue(text(mine, R.id.iv_mine_login_please_tip).startsWith("用户ID："));
    }

    @Test
    public void picksOneOfTwoPhonesAccounts() throws Exception {
        // Another phone logged in with the same WeChat account first.
        HttpURLConnection other = (HttpURLConnection) new URL(server.baseUrl() + "tool-fanli-service/api/user/login").openConnection();
        other.setRequestMethod("POST");
        other.setDoOutput(true);
        other.setRequestProperty("phead", "{\"deviceid\":\"other-phone\"}");
        other.getOutputStream().write(("{\"data\":{\"wxOpenid\":\"" + OPENID + "\",\"wxNickName\":\"小明\"}}").getBytes(StandardCharsets.UTF_8));
        int otherUserId = JSON.parseObject(new String(other.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONObject("data").getIntValue("userId");

        LoginActivity login = logInFromTheTab();
        SelectDeviceActivity select = follow(SelectDeviceActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("手机 " + otherUserId, text(select, R.id.tv_device_one));
        // This phone's account, the second, takes the WeChat account's name.
        String thisUserId = text(select, R.id.tv_device_two).substring("手机 ".length());
        select.findViewById(R.id.rl_two).performClick();
        button(select.findViewById(android.R.id.content)).performClick();
        waitFor(select::isFinishing);
        waitFor(() -> text(mine, R.id.iv_mine_login_please_tip).equals("用户ID：" + thisUserId));
        assertEquals("小明", text(mine, R.id.tv_mine_username));
    }

    private static Button button(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button button = button(((ViewGroup) view).getChildAt(i));
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    @Test
    public void showsThePersonalInfoAndLogsOut() throws Exception {
        waitFor(logInFromTheTab()::isFinishing);
        waitFor(() -> text(mine, R.id.tv_mine_username).equals("小明"));
        main.pause();
        PersonalInfoActivity info = click(mine.findViewById(R.id.rl_mine_info), PersonalInfoActivity.class);
        waitFor(() -> text(info, R.id.nickname_tv).equals("小明"));
        assertEquals("未知", text(info, R.id.sex_tv));
        assertEquals("已绑定", text(info, R.id.wechat_num_tv));

        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.logout_btn).performClick();
        waitFor(info::isFinishing);
        main.resume();
        waitFor(() -> text(mine, R.id.tv_mine_username).equals(info.getString(R.string.app_name))
                && !AccountStore.isLoggedIn(info));
    }

    @Test
    public void aRowOrRouteThatNeedsLoginOpensLoginWhileLoggedOut() throws Exception {
        click(openMineTab().findViewById(R.id.tv_mine_wallet_detail), LoginActivity.class);
    }

    @Test
    public void aLoginErrorEnvelopeIsShownAndLeavesTheUserLoggedOut() throws Exception {
        // The WeChat account gives no openid: the server refuses the login.
        System.clearProperty("umeng.wx.openid");
        LoginActivity login = logInFromTheTab();
        waitFor(() -> "缺少微信信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }
}
