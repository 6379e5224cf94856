package com.elridor.fanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bytedance.bdtracker.LockScreenManager;
import com.bytedance.bdtracker.SceneAd;
import com.elridor.fanli.module.main.MainActivity;
import com.obraren.sceneadsdk.lockscreen.LockScreenActivity;
import com.obraren.sceneadsdk.lockscreen.LockScreenSettingsActivity;
import com.obraren.sceneadsdk.wheel.WheelActivity;
import com.obraren.sceneadsdk.withdraw.WithdrawActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The scene-ad SDK's lucky wheel, cash-out page and lock screen. */
public class WheelTest extends AppTestCase {

    @Test
    public void theWheelTabSpinsAndTheCoinsShowOnTheCashOutPage() throws Exception {
        logIn(0);
        MainActivity main = startApp();
        selectTab(main, "转盘");
        WheelActivity wheel = open(WheelActivity.class);
        waitFor(() -> text(wheel, R.id.wheel_info).contains("剩余次数：10"));
        wheel.findViewById(R.id.wheel_spin).performClick();
        waitFor(() -> text(wheel, R.id.wheel_info).contains("剩余次数：9"));
        Matcher won = Pattern.compile("获得(\\d+)金币").matcher(text(wheel, R.id.wheel_info));
        assertTrue(won.find());

        SceneAd.setupWithContext(main, "{\"type\":\"exchange\"}");
        WithdrawActivity withdraw = open(WithdrawActivity.class);
        waitFor(() -> ("金币：" + won.group(1)).equals(text(withdraw, R.id.withdraw_coin)));
    }

    @Test
    public void theCashOutPageCashesCoinsOut() throws Exception {
        logIn(25000);
        SceneAd.setupWithContext(startApp(), "{\"type\":\"withdraw\"}");
        WithdrawActivity withdraw = open(WithdrawActivity.class);
        waitFor(() -> "金币：25000".equals(text(withdraw, R.id.withdraw_coin)));
        withdraw.findViewById(R.id.withdraw_button).performClick();
        waitFor(() -> "金币：5000".equals(text(withdraw, R.id.withdraw_coin)));
        assertEquals("可提现：2.00元", text(withdraw, R.id.withdraw_money));
    }

    @Test
    public void aServerErrorOnTheCashOutPageIsShown() throws Exception {
        logIn(0);
        SceneAd.setupWithContext(startApp(), "{\"type\":\"exchange\"}");
        WithdrawActivity withdraw = open(WithdrawActivity.class);
        waitFor(() -> "金币：0".equals(text(withdraw, R.id.withdraw_coin)));
        withdraw.findViewById(R.id.withdraw_button).performClick();
        waitFor(() -> "满10000才能兑换".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(withdraw.findViewById(R.id.withdraw_button).isEnabled());
        assertEquals("金币：0", text(withdraw, R.id.withdraw_coin));
    }

    @Test
    public void theLockScreenSettingsTurnItOnAndTheLockScreenTakesTheServersStyle() throws Exception {
        SceneAd.setupWithContext(startApp(), "{\"type\":\"lockerSetting\"}");
        LockScreenSettingsActivity settings = open(LockScreenSettingsActivity.class);
        TextView lockSwitch = settings.findViewById(R.id.lock_screen_switch);
        if (LockScreenManager.getInstance(app).isLockScreenOpen()) {
            lockSwitch.performClick();
        }
        lockSwitch.performClick();
        assertTrue(LockScreenManager.getInstance(app).isLockScreenOpen());

        // Nothing is stored at first, so style 1 shows; the server's config (style 2) shows on the next lock.
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        assertEquals("锁屏样式：1", text(lock, R.id.lock_screen_style));
        waitFor(() -> "锁屏样式：2".equals(text(Robolectric.buildActivity(LockScreenActivity.class).setup().get(), R.id.lock_screen_style)));
    }

    /** The next activity of this class the app starts, created and resumed. */
    private <T extends Activity> T open(Class<T> page) throws Exception {
        Intent[] found = {null};
        waitFor(() -> {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null && found[0] == null; next = shadowOf(app).getNextStartedActivity()) {
                if (next.getComponent() != null && page.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(page, found[0]).setup().get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
