package com.elridor.fanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.bdtracker.AdListener;
import com.bytedance.bdtracker.AdSdkProvider;
import com.bytedance.bdtracker.PositionAdLoader;
import com.bytedance.bdtracker.SourceManager;
import com.bytedance.bdtracker.TongWanAdProvider;
import com.bytedance.bdtracker.TuiaFoxAdProvider;
import com.elridor.fanli.module.main.MainActivity;
import com.elridor.fanli.module.sign.SignActivity;
import com.obraren.sceneadsdk.web.CommonWebViewActivity;
import com.obraren.sceneadsdk.zhike_ad.view.ConfirmDownloadActivity;
import com.obraren.sceneadsdk.zhike_ad.view.reward_feed.RewardFeedAdActivity;
import com.obraren.sceneadsdk.zhike_ad.view.splash.SplashView;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Ad positions filled by the app's own direct ads from the server, and the no-fill paths. */
public class AdTest extends AppTestCase {
    private final List<String> events = new ArrayList<>();

    @Test
    public void theSplashFillsWithADirectAdCountsDownAndCloses() throws Exception {
        server.setAdSources("20", "commonad:4:splash");
        MainActivity main = startApp();
        View startup = main.findViewById(R.id.activity_main_startupview);
        ViewGroup container = main.findViewById(R.id.view_main_startup_ad);
        waitFor(() -> container.getChildCount() > 0);
        assertTrue(container.getChildAt(0) instanceof SplashView);
        TextView countdown = container.findViewById(R.id.countdown_tv);
        assertEquals("3s", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2s", countdown.getText().toString());
        assertEquals(View.VISIBLE, startup.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> startup.getVisibility() == View.GONE);
    }

    @Test
    public void aRewardPositionShowsItsAdWhoseClickOpensTheLandingPage() throws Exception {
        server.setAdSources("184", "commonad:3:reward");
        MainActivity main = startApp();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // activities started before (the permission request)
        }
        PositionAdLoader loader = load(main, "184");
        waitFor(() -> events.contains("loaded"));
        loader.show();
        RewardFeedAdActivity page = follow(RewardFeedAdActivity.class);
        assertEquals("Ad reward", ((TextView) page.findViewById(R.id.reward_feed_title)).getText().toString());
        page.findViewById(R.id.reward_feed_button).performClick();
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), landing.getComponent().getClassName());
        page.findViewById(R.id.reward_feed_close).performClick();
        assertTrue(page.isFinishing());
        assertEquals(List.of("loaded", "showed", "clicked", "reward", "closed"), events);
    }

    @Test
    public void clickingAnAppAdAsksToConfirmItsDownload() throws Exception {
        ConfirmDownloadActivity confirm = appAdConfirmPage();
        assertEquals("App app1", ((TextView) confirm.findViewById(R.id.confirm_download_app_name)).getText().toString());
        confirm.findViewById(R.id.confirm_download_ok).performClick();
        assertTrue(confirm.isFinishing());
        // The server's file, all of it, goes to the install prompt.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        String path = install.getData().getPath();
        assertTrue(path, path.startsWith("/jdd_cache/"));
        assertEquals(3000, new File(app.getCacheDir(), path.substring("/jdd_cache/".length())).length());
    }

    @Test
    public void aFinishedAppDownloadTakesDownItsProgressNotification() throws Exception {
        appAdConfirmPage().findViewById(R.id.confirm_download_ok).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null); // the install prompt
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications().getAllNotifications().size());
    }

    @Test
    public void anAppDownloadThatBreaksOffKeepsItsNotification() throws Exception {
        ConfirmDownloadActivity confirm = appAdConfirmPage();
        server.stop(); // the network is gone
        confirm.findViewById(R.id.confirm_download_ok).performClick();
        waitFor(() -> notifications().getAllNotifications().size() == 1);
    }

    @Test
    public void theSignPageShowsANativeDirectAdInItsStyle() throws Exception {
        server.setAdSources("136", "commonad:1:feed");
        startApp();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // activities started before (the permission request)
        }
        ARouter.getInstance().build("/main/SignPage").navigation();
        SignActivity page = follow(SignActivity.class);
        ViewGroup slot = page.findViewById(R.id.fl_hot_acivity_layout);
        waitFor(() -> slot.getVisibility() == View.VISIBLE && slot.getChildCount() > 0);
        TextView title = slot.findViewById(com.obraren.sceneadsdk.R.id.sceneadsdk_default_ad_title);
        assertEquals("Ad feed", title.getText().toString());
    }

    @Test
    public void aPositionWithNoConfigOrOnlyFailingSourcesHasNoFill() throws Exception {
        server.setAdSources("150", "CSJ:4:slot", "commonad:4:none1");
        MainActivity main = startApp();
        load(main, "136");
        waitFor(() -> events.size() == 1);
        assertEquals("failed 广告配置下发数据为空", events.get(0));
        load(main, "150");
        waitFor(() -> events.size() == 2);
        assertTrue(events.get(1), events.get(1).startsWith("failed "));
    }

    @Test
    public void tongWanAndTuiaFoxSourcesLoadThroughTheirSdksWhichHaveNoFill() throws Exception {
        server.setAdSources("150", "TongWan:1:tw");
        server.setAdSources("136", "TuiaFox:1:7");
        MainActivity main = startApp();
        List<AdSdkProvider> sources = SourceManager.getInstance().getSources();
        List<AdSdkProvider> configured = List.of(new TongWanAdProvider(), new TuiaFoxAdProvider());
        sources.addAll(configured); // as when the app is given their keys
        try {
            load(main, "150");
            waitFor(() -> events.size() == 1);
            assertEquals("failed no fill", events.get(0));
            load(main, "136");
            waitFor(() -> events.size() == 2);
            assertEquals("failed onFailedToReceiveAd", events.get(1));
        } finally {
            sources.removeAll(configured);
        }
    }

    @Test
    public void aTongWanDownloadAdWithNoFillPassesTheShowToTheNextSource() throws Exception {
        server.setAdSources("184", "TongWan:3:tw", "commonad:3:reward");
        MainActivity main = startApp();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // activities started before (the permission request)
        }
        List<AdSdkProvider> sources = SourceManager.getInstance().getSources();
        AdSdkProvider tongWan = new TongWanAdProvider();
        sources.add(tongWan); // as when the app is given its keys
        try {
            PositionAdLoader loader = load(main, "184");
            waitFor(() -> events.contains("loaded"));
            loader.show();
            follow(RewardFeedAdActivity.class);
        } finally {
            sources.remove(tongWan);
        }
    }

    private ConfirmDownloadActivity appAdConfirmPage() throws Exception {
        server.setAdSources("20", "commonad:4:app1");
        MainActivity main = startApp();
        ViewGroup container = main.findViewById(R.id.view_main_startup_ad);
        waitFor(() -> container.getChildCount() > 0);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // activities started before (the permission request)
        }
        container.findViewById(R.id.banner).performClick();
        return follow(ConfirmDownloadActivity.class);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private PositionAdLoader load(Activity activity, String position) {
        PositionAdLoader loader = new PositionAdLoader(activity, position, null, new AdListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(String message) {
                events.add("failed " + message);
            }

            @Override
            public void onAdShowed() {
                events.add("showed");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onRewardFinish() {
                events.add("reward");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        });
        loader.load();
        return loader;
    }
}
