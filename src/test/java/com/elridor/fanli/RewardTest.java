package com.elridor.fanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.bdtracker.SceneAd;
import com.elridor.fanli.module.dialog.videoReward.VideoDialogActivity;
import com.elridor.fanli.module.main.MainActivity;
import com.elridor.fanli.module.main.view.MainTabView;
import com.elridor.fanli.module.withdraw.WithdrawDetailActivity;
import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog;
import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog2;
import com.obraren.sceneadsdk.zhike_ad.view.reward_feed.RewardFeedAdActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class RewardTest extends AppTestCase {
    private static final String CONFIG = "{\"reward\":88,\"isShowDoubleBtn\":1,\"position\":\"203\",\"multiple\":\"3\","
            + "\"isShowMoreBtn\":1,\"moreBtnText\":\"继续玩玩\",\"moreBtnJumpType\":-1}";

    @Test
    public void aTabCommandOpensTheRewardDialogWhoseDoubleWaitsForTheVideo() throws Exception {
        logIn(0);
        for (Map<String, Object> tab : server.getTabs()) {
            if ((int) tab.get("id") == 21) {
                tab.put("style", "{\"type\":\"generalDialog\",\"param\":{\"config\":" + CONFIG + "}}");
            }
        }
        MainActivity main = startApp();
        selectTab(main, "惊喜");
        GeneralWinningDialog dialog = follow(GeneralWinningDialog.class);
        TextView reward = dialog.findViewById(R.id.winning_reward);
        assertTrue(reward.getText().toString(), reward.getText().toString().startsWith("+88"));
        TextView coins = dialog.findViewById(R.id.winning_coin_info);
        waitFor(() -> coins.getText().toString().contains("：0"));
        TextView more = dialog.findViewById(R.id.winning_more_btn);
        assertEquals("继续玩玩", more.getText().toString());
        assertTrue(more.isEnabled());

        // The double asks for reward video "203": no fill, so the reward stays and the button can be tried again.
        View doubleButton = dialog.findViewById(R.id.winning_double_btn);
        assertEquals("翻3倍领取", ((TextView) doubleButton).getText().toString());
        doubleButton.performClick();
        waitFor(() -> "广告加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(doubleButton.isEnabled());
        assertTrue(reward.getText().toString().startsWith("+88"));

        more.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已领取88"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aWebPageOpensVersionTwoAndHidesTheCoinsTheServerRefuses() throws Exception {
        MainActivity main = startApp();
        waitFor(() -> ((MainTabView) main.findViewById(R.id.main_tablayout)).getTabCount() > 0);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // activities started before (the permission request)
        }
        ARouter.getInstance().build("/withdraw/detail").navigation();
        WebView page = withdrawPage(follow(WithdrawDetailActivity.class));
        callBridge(page, "launchSceneSdkPage", "{\"type\":\"generalDialog\",\"param\":{\"version\":2,\"config\":"
                + "{\"reward\":20,\"isShowMoreBtn\":1,\"moreBtnText\":\"我知道了\",\"moreBtnJumpType\":-1}}}");
        GeneralWinningDialog2 dialog = follow(GeneralWinningDialog2.class);
        assertTrue(((TextView) dialog.findViewById(R.id.winning_reward)).getText().toString().startsWith("+20"));
        assertEquals(View.GONE, dialog.findViewById(R.id.winning_double_btn).getVisibility());
        // Logged out, the server answers the user's coins with an error envelope: the dialog hides them.
        waitFor(() -> dialog.findViewById(R.id.winning_coin_info).getVisibility() == View.INVISIBLE);
        dialog.findViewById(R.id.winning_more_btn).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void theVideoRewardCommandShowsItsPageWhoseFilledVideoCreditsTheCoinOnce() throws Exception {
        logIn(0);
        server.setAdSources("190", "commonad:3:reward");
        MainActivity main = startApp();
        waitFor(() -> ((MainTabView) main.findViewById(R.id.main_tablayout)).getTabCount() > 0);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // activities started before (the permission request)
        }
        watchVideoForCoin(main);
        waitFor(() -> "已领取50现金豆".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, coins());
        // The same coin again: the server refuses it.
        watchVideoForCoin(main);
        waitFor(() -> "这个金币已经领过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, coins());
    }

    /** Sends the owner-jump command of coin 7, as a web page or push hands it on, and watches its reward video. */
    private void watchVideoForCoin(MainActivity main) throws Exception {
        SceneAd.setupWithContext(main, "{\"type\":\"ownerJumpProtocol\",\"param\":{\"type\":\"VideoRewardDialog\",\"param\":"
                + "{\"rewardCoin\":50,\"coinId\":7,\"coinCode\":3,\"coinType\":1,\"windowName\":\"金币奖励\",\"position\":\"190\"}}}");
        VideoDialogActivity page = follow(VideoDialogActivity.class);
        assertEquals("+50", ((TextView) page.findViewById(R.id.video_reward_coin)).getText().toString());
        page.findViewById(R.id.video_reward_btn).performClick();
        follow(RewardFeedAdActivity.class).findViewById(R.id.reward_feed_close).performClick();
    }
}
