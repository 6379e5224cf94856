package com.elridor.fanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bytedance.bdtracker.AccountStore;
import com.bytedance.bdtracker.ChannelReader;
import com.bytedance.bdtracker.ChannelUtils;
import com.bytedance.bdtracker.DeviceIdHelper;
import com.bytedance.bdtracker.LoginEvent;
import com.bytedance.bdtracker.ServerEnvironment;
import com.bytedance.bdtracker.UrlConfig;
import com.bytedance.bdtracker.RequestHeaderHelper;
import com.elridor.fanli.business.web.BaseWebInterface;
import com.elridor.fanli.business.web.CommonWebViewActivity;
import com.elridor.fanli.module.aboutus.AboutusActivity;
import com.elridor.fanli.module.main.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The 我的 tab's rows: the about and settings pages, the in-app web page with its JS bridge, the debug screens. */
public class WebPagesTest extends AppTestCase {
    /** The main screen with the 我的 tab's page loaded from the server. */
    private MainActivity mineTab() throws Exception {
        MainActivity main = startApp();
        waitFor(() -> main.findViewById(R.id.tv_cash_beans) != null
                && ((TextView) main.findViewById(R.id.tv_cash_beans)).getText().length() > 0);
        return main;
    }

    /** Taps the view and returns the activity the app starts (through ARouter, from the application). */
    private <T extends Activity> T tapAndFollow(View view, Class<T> expected) throws InterruptedException {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // activities started before
        }
        tap(view);
        return follow(expected);
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aboutShowsTheVersionTheHiddenInfoAfterItsTapsAndTheAgreement() throws Exception {
        MainActivity main = mineTab();
        AboutusActivity about = tapAndFollow(main.findViewById(R.id.activity_setting_aboutus), AboutusActivity.class);
        assertEquals(about.getString(R.string.app_name) + "V2.2.4",
                ((TextView) about.findViewById(R.id.activity_aboutus_version)).getText().toString());
        TextView info = about.findViewById(R.id.activity_info_title);
        for (int i = 0; i < 8; i++) {
            tap(about.findViewById(R.id.activity_aboutus_title));
        }
        assertEquals(View.GONE, info.getVisibility());
        tap(about.findViewById(R.id.activity_aboutus_title));
        assertEquals(View.VISIBLE, info.getVisibility());
        assertTrue(info.getText().toString().startsWith("渠道：" + ChannelReader.getChannelName(app) + "==" + ChannelReader.getChannel(app)));

        CommonWebViewActivity web = tapAndFollow(about.findViewById(R.id.user_agreement_tv), CommonWebViewActivity.class);
        assertEquals(server.baseUrl() + "wap/protocol/user-protocol.html", webView(web).getLastLoadedUrl());
    }

    @Test
    public void settingsOpenedByItsRouteOpenTheFeedbackPage() throws Exception {
        startApp();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // activities started before
        }
        ARouter.getInstance().build("/main/SettingPage").navigation();
        Activity setting = follow(com.elridor.fanli.module.setting.SettingActivity.class);
        assertEquals(setting.getString(R.string.setting_center), ((TextView) setting.findViewById(R.id.tv_title)).getText().toString());
        CommonWebViewActivity web = tapAndFollow(setting.findViewById(R.id.activity_setting_feedback), CommonWebViewActivity.class);
        assertEquals(server.baseUrl() + "scenead_frontend_service/common?funid=11&appid=1", webView(web).getLastLoadedUrl());
    }

    @Test
    public void eachWebRowOpensItsServerPageWhoseBridgeCallsAreAnswered() throws Exception {
        logIn(0);
        MainActivity main = mineTab();
        waitFor(() -> ((TextView) main.findViewById(R.id.iv_mine_login_please_tip)).getText().toString().startsWith("用户ID"));
        String[][] rows = {{"activity_setting_feedback", "scenead_frontend_service/common?funid=11&appid=1"},
                {"activity_setting_question", "scenead_frontend_service/common?funid=10&appid=1"},
                {"tv_mine_wallet_detail", "scenead_frontend_service/common?funid=7&appid=1"},
                {"activity_user_agreement", "wap/protocol/user-protocol.html"},
                {"activity_privacy_policy", "wap/protocol/privacy.html"}};
        for (String[] row : rows) {
            int id = main.getResources().getIdentifier(row[0], "id", main.getPackageName());
            CommonWebViewActivity web = tapAndFollow(main.findViewById(id), CommonWebViewActivity.class);
            ShadowWebView page = webView(web);
            assertEquals(server.baseUrl() + row[1], page.getLastLoadedUrl());
            assertEquals(RequestHeaderHelper.a(app).toString(), page.getLastAdditionalHttpHeaders().get("phead"));
            BaseWebInterface bridge = (BaseWebInterface) page.getJavascriptInterface("Platform");
            assertEquals(AccountStore.getToken(app), JSON.parseObject(bridge.getPhead()).getString("token"));
        }
    }

    @Test
    public void theBridgeSetsTheMenuPullToRefreshAndReloadAfterLogin() throws Exception {
        MainActivity main = mineTab();
        CommonWebViewActivity web = tapAndFollow(main.findViewById(R.id.activity_setting_question), CommonWebViewActivity.class);
        ShadowWebView page = webView(web);
        String url = page.getLastLoadedUrl();
        BaseWebInterface bridge = (BaseWebInterface) page.getJavascriptInterface("Platform");
        // As the server's page does.
        bridge.setActionButtons("{\"type\":0,\"buttons\":[{\"title\":\"刷新\",\"action\":\"javascript:refresh()\"}]}");
        bridge.enablePullToRefresh(true);
        bridge.enableReloadWhenLogin(true);
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout menu = web.findViewById(R.id.action_bar_menu_container);
        assertEquals("刷新", ((TextView) menu.getChildAt(0)).getText().toString());
        tap(menu.getChildAt(0));
        assertEquals("javascript:refresh()", page.getLastLoadedUrl());

        ((android.webkit.WebView) web.findViewById(R.id.view_webview)).loadUrl(url);
        SmartRefreshLayout refresh = web.findViewById(R.id.refreshLayout);
        for (int pull = 0; pull < 2; pull++) {
            pullToRefresh(refresh);
            assertEquals("javascript:refresh()", page.getLastLoadedUrl());
            bridge.reload(); // the server's page's refresh()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(url, page.getLastLoadedUrl());
            assertEquals(RefreshState.None, refresh.getState());
        }

        EventBus.getDefault().post(new LoginEvent(3, null));
        assertEquals(url, page.getLastLoadedUrl());
    }

    @Test
    public void aPageRetriedAfterItsLoadTimedOutShowsOnceTheNewLoadFinishes() throws Exception {
        MainActivity main = mineTab();
        CommonWebViewActivity web = tapAndFollow(main.findViewById(R.id.activity_setting_question), CommonWebViewActivity.class);
        ViewGroup status = web.findViewById(R.id.multiple_status_view);
        View loading = status.getChildAt(0);
        View error = status.getChildAt(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20)); // the first load never finishes
        assertEquals(View.VISIBLE, error.getVisibility());
        tap(error);
        android.webkit.WebView view = web.findViewById(R.id.view_webview);
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100); // as the web view reports the new load done
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aPictureChosenForThePagesFileInputIsHandedToThePageOnTheMainThread() throws Exception {
        MainActivity main = mineTab();
        CommonWebViewActivity web = tapAndFollow(main.findViewById(R.id.activity_setting_question), CommonWebViewActivity.class);
        android.webkit.WebView view = web.findViewById(R.id.view_webview);
        Thread[] answeredOn = new Thread[1];
        Uri[][] given = new Uri[1][];
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> {
            given[0] = uris;
            answeredOn[0] = Thread.currentThread();
        }, null);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup choices = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        tap(((ViewGroup) choices.getChildAt(0)).getChildAt(1)); // 从相册选择
        File picture = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> answeredOn[0] != null);
        assertEquals(Looper.getMainLooper().getThread(), answeredOn[0]);
        assertEquals(1, given[0].length);
    }

    @Test
    public void theDebugScreensSwitchTheServerAndSetChannelAndDeviceId() throws Exception {
        MainActivity main = mineTab();
        Activity test = tapAndFollow(main.findViewById(R.id.activity_setting_test_info), com.elridor.fanli.module.test.TestSettingActivity.class);
        ((EditText) test.findViewById(R.id.et_setting_channel)).setText("123");
        ((EditText) test.findViewById(R.id.et_setting_device)).setText("debug-device");
        tap(test.findViewById(R.id.btn_test_info_save));
        assertEquals("123", ChannelReader.getChannel(app));
        assertEquals("debug-device", DeviceIdHelper.getDeviceId(app));
        tap(test.findViewById(R.id.btn_test_info_clear));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertNotEquals("123", ChannelReader.getChannel(app));
        assertEquals(ChannelUtils.getDeviceInfo(app), DeviceIdHelper.getDeviceId(app));

        Activity switcher = tapAndFollow(main.findViewById(R.id.tv_mine_test_btn), com.elridor.fanli.module.debug.SwitchEnvironmentActivity.class);
        tap(switcher.findViewById(R.id.rb2));
        tap(switcher.findViewById(R.id.switch_btn));
        assertEquals("http://tool.server.example/", ServerEnvironment.getApiServer(app));
        assertEquals("http://tool.server.example/wap/protocol/privacy.html", UrlConfig.getUrl("wap/protocol/privacy.html"));
    }

    private static ShadowWebView webView(CommonWebViewActivity web) {
        return shadowOf((android.webkit.WebView) web.findViewById(R.id.view_webview));
    }
}
