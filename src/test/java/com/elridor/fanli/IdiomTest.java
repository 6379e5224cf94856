package com.elridor.fanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bytedance.bdtracker.SceneAd;
import com.bytedance.bdtracker.ServerEnvironment;
import com.elridor.fanli.module.main.MainActivity;
import com.elridor.fanli.module.main.view.MainTabView;
import com.elridor.fanli.module.sign.SignActivity;
import com.obraren.sceneadsdk.idiom_answer.IdiomAnswerActivity;
import com.obraren.sceneadsdk.signInDialog.SignInDialog;
import com.obraren.sceneadsdk.zjtxSignInDialog.ZjtxSignInDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The idiom quiz (tab 5 and the "idiom_answer" page) and the scene-ad SDK's sign-in dialogs. */
public class IdiomTest extends AppTestCase {

    @Test
    public void theIdiomTabAnswersWrongAndRightDoublesAndClaimsTheExtraReward() throws Exception {
        MainActivity main = startApp();
        selectTab(main, "成语");
        // The first subject (the server's first) can be answered.
        waitFor(() -> text(main, R.id.tv_idiom_topic).startsWith("一_当先"));
        Dialog wrong = answer(main, "心");
        assertEquals("回答错误", text(wrong, R.id.answer_result_title));
        assertEquals(View.GONE, wrong.findViewById(R.id.double_reward_btn).getVisibility());
        wrong.findViewById(R.id.continue_play_btn).performClick();
        assertFalse(wrong.isShowing());

        Dialog right = answer(main, "马");
        assertEquals("回答正确 +10", text(right, R.id.answer_result_title));
        assertEquals("+10", text(right, R.id.reward_num));
        right.findViewById(R.id.double_reward_btn).performClick();
        waitFor(() -> "+20".equals(text(right, R.id.reward_num)));
        assertEquals(View.GONE, right.findViewById(R.id.double_reward_btn).getVisibility());
        waitFor(() -> text(main, R.id.tv_idiom_topic).startsWith("一_一意"));

        // Two right answers reach the first extra reward.
        TextView extra = main.findViewById(R.id.tv_idiom_extra_reward);
        assertFalse(extra.isEnabled());
        answer(main, "心");
        waitFor(() -> extra.isEnabled() && text(main, R.id.tv_idiom_extra_reward).startsWith("答对2/2题"));
        extra.performClick();
        waitFor(() -> "额外奖励 +20".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> text(main, R.id.tv_idiom_extra_reward).startsWith("答对2/5题"));
        assertFalse(extra.isEnabled());
    }

    @Test
    public void theIdiomAnswerCommandOpensTheQuizPage() throws Exception {
        for (Map<String, Object> tab : server.getTabs()) {
            if ((int) tab.get("id") == 21) {
                tab.put("style", "{\"type\":\"idiom_answer\"}");
            }
        }
        MainActivity main = startApp();
        MainTabView tabs = main.findViewById(R.id.main_tablayout);
        waitFor(() -> tabs.getTabCount() > 0);
        int tab = 0;
        while (!"惊喜".equals(((TextView) tabs.getTabAt(tab).getCustomView().findViewById(R.id.tab_name)).getText().toString())) {
            tab++;
        }
        drainStarted();
        tabs.getTabAt(tab).select();
        IdiomAnswerActivity page = follow(IdiomAnswerActivity.class);
        waitFor(() -> text(page, R.id.tv_idiom_topic).startsWith("一_当先"));
        assertEquals("回答正确 +10", text(answer(page, "马"), R.id.answer_result_title));
    }

    @Test
    public void aServerErrorLeavesTheQuizPageEmpty() throws Exception {
        MainActivity main = startApp();
        waitFor(() -> ((MainTabView) main.findViewById(R.id.main_tablayout)).getTabCount() > 0);
        ServerEnvironment.setApiServer(app, server.baseUrl() + "gone/");
        drainStarted();
        SceneAd.setupWithContext(main, "{\"type\":\"idiom_answer\"}");
        IdiomAnswerActivity page = follow(IdiomAnswerActivity.class);
        waitFor(() -> "题目加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(page, R.id.tv_idiom_topic));
    }

    @Test
    public void aSignInDialogCommandDoublesTodaysSignIn() throws Exception {
        MainActivity main = startApp();
        waitFor(() -> ((MainTabView) main.findViewById(R.id.main_tablayout)).getTabCount() > 0);
        drainStarted();
        // The sign page signs today in (10 coins) and shows the default sign-in dialog.
        Robolectric.buildActivity(SignActivity.class).setup();
        SignInDialog signed = follow(SignInDialog.class);
        assertEquals("+10现金豆", text(signed, R.id.sign_dialog_reward));
        assertEquals(View.GONE, signed.findViewById(R.id.sign_dialog_double_btn).getVisibility());

        String config = "{\\\"fromTitle\\\":\\\"签到\\\",\\\"reward\\\":10,\\\"rewardUnit\\\":\\\"现金豆\\\",\\\"showDouble\\\":true,\\\"signDay\\\":1}";
        SceneAd.setupWithContext(main, "{\"type\":\"signInDialog\",\"param\":{\"type\":1,\"config\":\"" + config + "\"}}");
        ZjtxSignInDialog dialog = follow(ZjtxSignInDialog.class);
        assertEquals("已连续签到1天", text(dialog, R.id.sign_dialog_days));
        // The server shows no ad in sign-in dialogs.
        waitFor(() -> dialog.findViewById(R.id.sign_dialog_ad_container).getVisibility() == View.GONE);
        dialog.findViewById(R.id.sign_dialog_double_btn).performClick();
        waitFor(() -> "+20现金豆".equals(text(dialog, R.id.sign_dialog_reward)));
        assertEquals(View.GONE, dialog.findViewById(R.id.sign_dialog_double_btn).getVisibility());
        dialog.findViewById(R.id.sign_dialog_close).performClick();
        assertTrue(dialog.isFinishing());
    }

    private void drainStarted() {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // activities started before (the permission request)
        }
    }

    /** Taps an option of the quiz's grid and returns the result dialog it brings. */
    private static Dialog answer(Activity page, String option) throws Exception {
        GridView grid = page.findViewById(R.id.gv_idiom_options);
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (option.equals(grid.getAdapter().getItem(i))) {
                grid.getAdapter().getView(i, null, grid).performClick();
            }
        }
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
