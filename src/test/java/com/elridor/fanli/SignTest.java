package com.elridor.fanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.bdtracker.LaunchAdTimer;
import com.bytedance.bdtracker.SceneAd;
import com.bytedance.bdtracker.ServerEnvironment;
import com.bytedance.bdtracker.SignInPresenter;
import com.bytedance.bdtracker.SignView;
import com.elridor.fanli.business.net.bean.sign.SignDialogRewardResData;
import com.elridor.fanli.business.net.bean.sign.SignResponseData;
import com.elridor.fanli.module.dialog.newUserReward.NewUserDialogActivity;
import com.elridor.fanli.module.launch.LaunchActivity;
import com.elridor.fanli.module.launch.LaunchAdActivity;
import com.elridor.fanli.module.main.MainActivity;
import com.elridor.fanli.module.main.view.MainTabView;
import com.elridor.fanli.module.sign.SignActivity;
import com.elridor.fanli.module.withdraw.WithdrawDetailActivity;
import com.obraren.sceneadsdk.signInDialog.SignInDialog;
import com.obraren.sceneadsdk.zhike_ad.view.reward_feed.RewardFeedAdActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The daily sign-in page, the new-user reward dialog, the launch-ad page and the owner-jump commands that open them. */
public class SignTest extends AppTestCase {
    @Before
    public void setUp() {
        LaunchAdTimer.cardReady = false;
    }

    /** An owner-jump command as the web pages, pushes and tab styles hand it to the scene-ad SDK. */
    private static String ownerJump(String type, String param) {
        return "{\"type\":\"ownerJumpProtocol\",\"param\":{\"type\":\"" + type + "\",\"param\":" + param + "}}";
    }

    /** Waits for the next activity the app starts and returns its intent. */
    private Intent nextStarted(Class<?> activity) throws InterruptedException {
        List<Intent> started = new ArrayList<>();
        waitFor(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent().getClassName().equals(activity.getName())) {
                started.add(intent);
            }
            return !started.isEmpty();
        });
        return started.get(0);
    }

    private void drainStarted() {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // activities started before
        }
    }

    private static String tip(SignActivity page) {
        return ((TextView) page.findViewById(R.id.tv_sign_day_count_tip)).getText().toString();
    }

    /** The withdraw-detail page opened from the main screen; its web page's bridge hands on commands. */
    private WebView withdrawDetailPage() throws Exception {
        MainActivity main = startApp();
        waitFor(() -> ((MainTabView) main.findViewById(R.id.main_tablayout)).getTabCount() > 0);
        drainStarted();
        ARouter.getInstance().build("/withdraw/detail").navigation();
        return withdrawPage(Robolectric.buildActivity(WithdrawDetailActivity.class, nextStarted(WithdrawDetailActivity.class)).setup().get());
    }

    @Test
    public void theSignPageSignsInAndShowsTheReward() throws Exception {
        callBridge(withdrawDetailPage(), "gotoSignPage", "{}");
        Intent intent = nextStarted(SignActivity.class);
        assertEquals("提现明细", intent.getStringExtra("entry"));
        SignActivity page = Robolectric.buildActivity(SignActivity.class, intent).setup().get();
        // Opening the page signs today in: the first day's reward comes in the sign-in dialog.
        Intent dialog = nextStarted(SignInDialog.class);
        assertTrue(dialog.getStringExtra("configString"), dialog.getStringExtra("configString").contains("\"reward\":10"));
        // The page shows the state it opened with; the next visit shows the day signed.
        waitFor(() -> tip(page).contains("0天"));
        assertEquals(7, ((android.view.ViewGroup) page.findViewById(R.id.ll_sign_7day_layout)).getChildCount());
        // No ad fills the page's positions.
        assertEquals(View.GONE, page.findViewById(R.id.fl_hot_acivity_layout).getVisibility());

        SignActivity again = Robolectric.buildActivity(SignActivity.class, intent).setup().get();
        waitFor(() -> tip(again).contains("1天"));
        // The reminder switch: a tap turns it on at the server, which the icon then shows.
        assertEquals(R.mipmap.sign_notice_close_btn, shadowOf(again.findViewById(R.id.iv_notice).getBackground()).getCreatedFromResId());
        again.findViewById(R.id.iv_notice).performClick();
        waitFor(() -> shadowOf(again.findViewById(R.id.iv_notice).getBackground()).getCreatedFromResId() == R.mipmap.sign_notice_open_btn);
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() throws Exception {
        SignActivity page = Robolectric.buildActivity(SignActivity.class).setup().get();
        nextStarted(SignInDialog.class);
        // A second visit that day finds today signed and asks for no reward.
        SignActivity again = Robolectric.buildActivity(SignActivity.class).setup().get();
        waitFor(() -> tip(again).contains("1天"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Asked anyway, the server refuses and the page gets no reward.
        List<Object> results = new ArrayList<>();
        new SignInPresenter(page, new SignView() {
            public void showSignResult(SignResponseData data) { results.add(String.valueOf(data)); }
            public void showSignLoading(boolean show) { }
            public void showRewardDialog(SignDialogRewardResData data) { results.add(data); }
            public void onResume() { }
            public void onPause() { }
            public void onStart() { }
            public void onStop() { }
        }).fetchSignReward(new SignResponseData(), "test");
        waitFor(() -> !results.isEmpty());
        assertEquals("null", results.get(0));
    }

    @Test
    public void aServerErrorLeavesTheSignPageUnsigned() throws Exception {
        ServerEnvironment.setApiServer(app, server.baseUrl() + "gone/");
        SignActivity page = Robolectric.buildActivity(SignActivity.class).setup().get();
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("", tip(page));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anOwnerJumpFromAWebPageOpensTheNewUserDialogWhoseCloseJumpsTheMainScreen() throws Exception {
        callBridge(withdrawDetailPage(), "launchSceneSdkPage", ownerJump("signInDialog", "{\"reward\":\"88\",\"rmb\":\"0.3\"}"));
        Intent intent = nextStarted(NewUserDialogActivity.class);
        assertEquals("88", intent.getStringExtra("coin"));
        NewUserDialogActivity host = Robolectric.buildActivity(NewUserDialogActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = host.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.content_layout2).getVisibility());
        // The double button asks for reward video "185": no fill, so the coins stay as given.
        dialog.findViewById(R.id.coin_double_btn2).performClick();
        waitFor(() -> ((TextView) dialog.findViewById(R.id.coin_num_tv2)).getText().toString().equals("+88"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.coin_double_btn2).getVisibility());

        dialog.findViewById(R.id.next_btn2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View next = host.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("0.3", ((TextView) next.findViewById(R.id.money_num_tv3)).getText().toString());
        next.findViewById(R.id.next_btn3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
    }

    @Test
    public void theNewUserDialogsDoubleAfterAFilledVideoCreditsTheCoins() throws Exception {
        logIn(70); // the new user's 70 coins: the server's first coin record
        server.setAdSources("185", "commonad:3:reward");
        MainActivity main = startApp();
        waitFor(() -> ((MainTabView) main.findViewById(R.id.main_tablayout)).getTabCount() > 0);
        drainStarted();
        SceneAd.setupWithContext(main, ownerJump("signInDialog", "{\"reward\":\"70\",\"doubleCoinDetailId\":\"1\","
                + "\"doubleCoinDetailType\":\"1\",\"doubleBusinessType\":\"10001\"}"));
        NewUserDialogActivity host = Robolectric.buildActivity(NewUserDialogActivity.class, nextStarted(NewUserDialogActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = host.getSupportFragmentManager().getFragments().get(0).getView();
        dialog.findViewById(R.id.coin_double_btn2).performClick();
        Robolectric.buildActivity(RewardFeedAdActivity.class, nextStarted(RewardFeedAdActivity.class)).setup().get()
                .findViewById(R.id.reward_feed_close).performClick();
        waitFor(() -> ((TextView) dialog.findViewById(R.id.coin_num_tv2)).getText().toString().equals("+140"));
        int coins = coins();
        for (int i = 0; i < 50 && coins != 140; i++) {
            coins = coins();
        }
        assertEquals(140, coins);
    }

    @Test
    public void theJddFirstDialogCommandShowsTheFirstAwardOnce() throws Exception {
        logIn(0);
        MainActivity main = startApp();
        waitFor(() -> ((MainTabView) main.findViewById(R.id.main_tablayout)).getTabCount() > 0);
        SceneAd.setupWithContext(main, "{\"type\":\"jddFirstDialog\"}");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("+100", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(100, coins());
        // A later sign-in is awarded nothing: no dialog.
        ShadowAlertDialog.reset();
        SceneAd.setupWithContext(main, "{\"type\":\"jddFirstDialog\"}");
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(100, coins());
    }

    @Test
    public void theLaunchAdPageOpensWhenTheAppComesBackAndClosesWithNoFill() throws Exception {
        LaunchAdTimer.adDurationSeconds = 0;
        ActivityController<LaunchActivity> launcher = Robolectric.buildActivity(LaunchActivity.class).setup();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(launcher.get()).getNextStartedActivity()).setup();
        waitFor(() -> LaunchAdTimer.adDurationSeconds == 30);
        launcher.pause().stop().destroy();
        LaunchAdTimer.adDurationSeconds = 1;
        main.pause().stop();
        Thread.sleep(1100);
        drainStarted();
        main.restart().resume();
        LaunchAdActivity page = Robolectric.buildActivity(LaunchAdActivity.class, nextStarted(LaunchAdActivity.class)).setup().get();
        waitFor(page::isFinishing);
        assertTrue(!main.get().isFinishing());
    }

    @Test
    public void eachOwnerJumpTypeReachesItsScreen() throws Exception {
        LaunchAdTimer.adDurationSeconds = 0;
        MainActivity main = startApp();
        waitFor(() -> ((MainTabView) main.findViewById(R.id.main_tablayout)).getTabCount() > 0 && LaunchAdTimer.adDurationSeconds == 30);
        drainStarted();
        SceneAd.setupWithContext(main, ownerJump("SignPage", "{\"entry\":\"web\"}"));
        assertEquals("web", nextStarted(SignActivity.class).getStringExtra("entry"));
        SceneAd.setupWithContext(main, ownerJump("MainPage", "{\"tab\":3}"));
        assertEquals(3, nextStarted(MainActivity.class).getIntExtra("tabId", -1));
        SceneAd.setupWithContext(main, ownerJump("showGeneralWinningDialog", "{\"reward\":\"5\",\"isShowMsg\":1}"));
        Intent dialog = nextStarted(NewUserDialogActivity.class);
        assertEquals("showGeneralWinningDialog", dialog.getStringExtra("dialogType"));
        assertEquals(1, dialog.getIntExtra("showWithdrawFlag", 0));

        // The card page reports itself mounted; on its tab, a return to the app waits for its command.
        SceneAd.setupWithContext(main, "{\"type\":\"cardComponentDidMount\"}");
        LaunchAdTimer.launchAdReady = true;
        LaunchAdTimer.adDurationSeconds = 1;
        LaunchAdTimer.markStart();
        LaunchAdTimer.pendingAdJump = true;
        Thread.sleep(1100);
        SceneAd.setupWithContext(main, ownerJump("LaunchAdActivity", "{\"isShow\":true}"));
        nextStarted(LaunchAdActivity.class);
    }
}
