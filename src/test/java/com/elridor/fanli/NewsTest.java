package com.elridor.fanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.bdtracker.NewsManager;
import com.bytedance.bdtracker.SceneAd;
import com.bytedance.bdtracker.ServerEnvironment;
import com.elridor.fanli.module.main.MainActivity;
import com.obraren.sceneadsdk.ad.loader.bqgame.BqGameRedPacketView;
import com.obraren.sceneadsdk.news.detail.NewsDetailActivity;
import com.obraren.sceneadsdk.news.home.NewsHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTestCase {

    /** NewsManager's client fixes its URLs when the process first makes it; each test has its own server. */
    @Before
    public void forgetNewsManager() throws Exception {
        Field instance = NewsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void theNewsTabListsTheServedNewsAndOpensAnArticle() throws Exception {
        MainActivity main = startApp();
        View page = openTab(main, "资讯");
        ListView list = find(page, ListView.class);
        waitFor(() -> list.getAdapter().getCount() == 5);
        assertEquals("资讯 1-1-1", list.getAdapter().getItem(0));
        clearStarted();
        list.performItemClick(list, 1, 1);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(server.baseUrl() + "web/news-1-1-2.html", detail.getStringExtra("key_url"));
    }

    @Test
    public void aGameRedPacketOpensToItsRewardAndCannotOpenTwice() throws Exception {
        MainActivity main = startApp();
        BqGameRedPacketView packet = find(openTab(main, "游戏"), BqGameRedPacketView.class);
        TextView count = find(packet, TextView.class);
        Button open = find(packet, Button.class);
        // A new user finds one packet ready.
        waitFor(() -> "1".equals(count.getText().toString()) && open.isEnabled());
        clearStarted();
        open.performClick();
        waitFor(() -> "0".equals(count.getText().toString()));
        Intent reward = shadowOf(app).getNextStartedActivity();
        assertEquals("com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog", reward.getComponent().getClassName());
        // None left: the page says so and asks the server nothing.
        open.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theNewsCommandOpensTheNewsPageWhichShowsAServerError() throws Exception {
        MainActivity main = startApp();
        clearStarted();
        // No server answers at this address.
        ServerEnvironment.setApiServer(app, "http://127.0.0.1:9/");
        SceneAd.setupWithContext(main, "{\"type\":\"news\"}");
        NewsHomeActivity news = follow(NewsHomeActivity.class);
        TextView message = find(news.getWindow().getDecorView(), TextView.class, 1);
        waitFor(() -> !message.getText().toString().isEmpty() && !"加载中...".equals(message.getText().toString()));
        assertEquals(0, find(news.getWindow().getDecorView(), ListView.class).getAdapter().getCount());
    }

    @Test
    public void theOtherLaunchCommandsReachTheirPagesWithTheirParams() throws Exception {
        MainActivity main = startApp();
        Map<String, String> pages = new LinkedHashMap<>();
        pages.put("{\"type\":\"exchange\"}", "com.obraren.sceneadsdk.withdraw.WithdrawActivity");
        pages.put("{\"type\":\"external\"}", "com.obraren.sceneadsdk.externalAd.activity.launchAd.LaunchAdActivity");
        pages.put("{\"type\":\"generalDialog\",\"param\":{\"version\":2,\"config\":\"{}\"}}", "com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog2");
        pages.put("{\"type\":\"commonad_download\",\"param\":{\"packageName\":\"com.example.game\",\"appName\":\"游戏\","
                + "\"downloadUrl\":\"http://127.0.0.1:9/game.apk\",\"needNotify\":true}}", "com.obraren.sceneadsdk.zhike_ad.view.ConfirmDownloadActivity");
        pages.put("{\"type\":\"video\"}", "com.obraren.sceneadsdk.news_video.VideoNewsHomeActivity");
        pages.put("{\"type\":\"wall\"}", "com.obraren.sceneadsdk.offerwall.OfferwallActivity");
        pages.put("{\"type\":\"pipi_game\"}", "com.obraren.sceneadsdk.ad.loader.pipigame.PipiGameActivity");
        pages.put("{\"type\":\"luckReversal\"}", "com.obraren.sceneadsdk.luck_reversal.LuckyReversalActivity");
        pages.put("{\"type\":\"scenesdk_sign\",\"param\":{\"start_from\":\"测试\"}}", "com.obraren.sceneadsdk.sign_fuli.SceneSdkSignFuliActivity");
        pages.put("{\"type\":\"tuia\",\"param\":{\"slotId\":\"1\"}}", "com.obraren.sceneadsdk.ad.loader.tuia.TuiaActivity");
        for (Map.Entry<String, String> command : pages.entrySet()) {
            clearStarted();
            SceneAd.setupWithContext(main, command.getKey());
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(command.getKey(), command.getValue(), started == null ? null : started.getComponent().getClassName());
            if (command.getKey().contains("generalDialog")) {
                assertEquals("{}", started.getStringExtra("configString"));
            } else if (command.getKey().contains("commonad_download")) {
                assertTrue(started.hasExtra("key_data"));
            }
        }
        // A WeChat mini program has no WeChat to open here: nothing starts.
        clearStarted();
        SceneAd.setupWithContext(main, "{\"type\":\"miniprogram\",\"param\":{\"sourceId\":\"gh_1\",\"path\":\"/\"}}");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void clearStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // started before
        }
    }

    /** Selects the tab of this title and returns its page. */
    private static View openTab(MainActivity main, String title) throws Exception {
        selectTab(main, title);
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.main_fragment_container);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, 0);
    }

    /** The n-th view of this type (counted depth first) under root. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type, int n) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(root, type, found);
        return n < found.size() ? (T) found.get(n) : null;
    }

    private static void collect(View view, Class<?> type, java.util.List<View> found) {
        if (type.isInstance(view) && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
