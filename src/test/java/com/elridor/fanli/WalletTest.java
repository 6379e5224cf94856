package com.elridor.fanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.bdtracker.AccountStore;
import com.bytedance.bdtracker.WithdrawController;
import com.bytedance.bdtracker.WithdrawEvent;
import com.elridor.fanli.module.accountmine.MineExchangeCoinActivity;
import com.elridor.fanli.module.accountmine.MineWithdrawTipDialog;
import com.elridor.fanli.module.main.MainActivity;
import com.elridor.fanli.module.withdraw.WithdrawDetailActivity;
import com.elridor.fanli.module.withdraw.WithdrawSuccessActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab's wallet: withdrawing an amount, the withdraw pages and exchanging coins into cash. */
public class WalletTest extends AppTestCase {
    private static final String LOGIN_ACTIVITY = "com.elridor.fanli.module.login.LoginActivity";
    private boolean exchanged;
    private boolean withdrawing;

    @Test
    public void aValidAmountIsWithdrawnAndTheWithdrawPagesShowIt() throws Exception {
        String token = logIn(50000);
        exchangeCoins();
        MainActivity main = startApp();
        tapAmount(openMine(main, "5.00"), 5);
        Intent success = nextStarted(WithdrawSuccessActivity.class.getName());
        assertEquals(5, success.getIntExtra("amount", 0));
        WebView page = withdrawPage(Robolectric.buildActivity(WithdrawSuccessActivity.class, success).setup().get());
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("scenead_frontend_service/common?funid=6&appid=1"));
        assertTrue(shadowOf(page).getLastAdditionalHttpHeaders().get("phead").contains(token));
        JSONObject params = new JSONObject(callBridge(page, "getWithdrawSuccessParams", "{}"));
        assertEquals(5, params.getInt("amount"));
        assertEquals(success.getStringExtra("orderNo"), params.getString("orderNo"));

        // The history page, which dials the service number the page gives; the tab shows the lowered balance.
        ARouter.getInstance().build("/withdraw/detail").navigation();
        Intent detail = nextStarted(WithdrawDetailActivity.class.getName());
        page = withdrawPage(Robolectric.buildActivity(WithdrawDetailActivity.class, detail).setup().get());
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("scenead_frontend_service/common?funid=7&appid=1"));
        callBridge(page, "callPhone", "{\"phoneNum\":\"4001234567\"}");
        assertEquals("tel:4001234567", nextStarted(null).getDataString());
        openMine(startApp(), "0.00");
    }

    @Test
    public void tooSmallABalanceShowsTheTipDialog() throws Exception {
        logIn(0);
        MainActivity main = startApp();
        tapAmount(openMine(main, "0.00"), 5);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("") instanceof MineWithdrawTipDialog);
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("余额不足", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLoggedOutUserIsSentToLoginInsteadOfWithdrawing() throws Exception {
        logIn(50000);
        exchangeCoins();
        AccountStore.setToken(app, "");
        MainActivity main = startApp();
        tapAmount(openMine(main, "5.00"), 5);
        nextStarted(LOGIN_ACTIVITY);
    }

    @Test
    public void coinsAreExchangedIntoCash() throws Exception {
        logIn(25000);
        MineExchangeCoinActivity dialog = openExchange("25000");
        tapExchange(dialog);
        waitFor(() -> "5000".equals(text(dialog, R.id.mine_withdraw_total_coin_tv)));
        assertEquals("2.0元 可提现", text(dialog, R.id.mine_withdraw_dialog_can_withdraw_tv));
    }

    @Test
    public void tooFewCoinsAreNotExchanged() throws Exception {
        logIn(9999);
        MineExchangeCoinActivity dialog = openExchange("9999");
        tapExchange(dialog);
        assertEquals("现金豆只能兑换10000的倍数", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheExchangeDialogAndComingBackExchangesNothing() throws Exception {
        logIn(25000);
        openMine(startApp(), "0.00").findViewById(R.id.rl_mine_exchange).performClick();
        ActivityController<MineExchangeCoinActivity> dialog = Robolectric.buildActivity(MineExchangeCoinActivity.class,
                nextStarted(MineExchangeCoinActivity.class.getName())).setup();
        EventBus.getDefault().register(this);
        dialog.pause().stop().restart().start().resume();
        EventBus.getDefault().unregister(this);
        assertFalse(withdrawing);
    }

    @Test
    public void aLoggedOutUserIsAskedToLogInBeforeExchanging() throws Exception {
        MineExchangeCoinActivity dialog = openExchange("0");
        tapExchange(dialog);
        nextStarted(LOGIN_ACTIVITY);
    }

    /** Exchanges the user's coins into cash through the SDK's withdraw controller. */
    private void exchangeCoins() throws Exception {
        EventBus.getDefault().register(this);
        WithdrawController.getInstance(app).requestWithdraw();
        waitFor(() -> exchanged);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onWithdraw(WithdrawEvent event) {
        withdrawing = true;
        exchanged = event.getType() == WithdrawEvent.TYPE_TWO;
    }

    /** Opens the 我的 tab and waits for the server's info, with this balance, to show. */
    private static View openMine(MainActivity main, String balance) throws Exception {
        ViewPager pager = main.findViewById(R.id.main_fragment_container);
        int mine = selectTab(main, "我的");
        View view = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(mine).getView();
        waitFor(() -> balance.equals(text(view, R.id.tv_cash_award))
                && ((ViewGroup) view.findViewById(R.id.ll_withdraw_layout)).getChildCount() > 0);
        return view;
    }

    private void tapAmount(View mine, int money) {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // activities started before (the permission request)
        }
        LinearLayout amounts = mine.findViewById(R.id.ll_withdraw_layout);
        for (int i = 0; i < amounts.getChildCount(); i++) {
            if ((money + "元").equals(text(amounts.getChildAt(i), R.id.tv_money))) {
                amounts.getChildAt(i).performClick();
            }
        }
    }

    /** Opens the exchange dialog from the 我的 tab's row and waits for it to show the user's coins. */
    private MineExchangeCoinActivity openExchange(String coins) throws Exception {
        View mine = openMine(startApp(), "0.00");
        while (shadowOf(app).getNextStartedActivity() != null) {
            // activities started before (the permission request)
        }
        mine.findViewById(R.id.rl_mine_exchange).performClick();
        MineExchangeCoinActivity dialog = Robolectric.buildActivity(MineExchangeCoinActivity.class,
                nextStarted(MineExchangeCoinActivity.class.getName())).setup().get();
        waitFor(() -> coins.equals(text(dialog, R.id.mine_withdraw_total_coin_tv)));
        return dialog;
    }

    /** Taps the exchange button; ButterKnife takes the next tap only after the main looper has run. */
    private static void tapExchange(MineExchangeCoinActivity dialog) {
        dialog.findViewById(R.id.mine_withdraw_dialog_withdraw_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started (of this class, when given), as ARouter starts it from the application. */
    private Intent nextStarted(String className) throws Exception {
        Intent[] found = {null};
        waitFor(() -> {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null && found[0] == null;
                    next = shadowOf(app).getNextStartedActivity()) {
                if (className == null || next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(Object parent, int id) {
        View view = parent instanceof View ? ((View) parent).findViewById(id) : ((android.app.Activity) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
