package com.elridor.fanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.bdtracker.AdCloseEvent;
import com.bytedance.bdtracker.SceneAd;
import com.elridor.fanli.module.withdraw.WithdrawDetailActivity;
import com.obraren.sceneadsdk.ad.loader.tuia.TuiaActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AdSdkTest extends AppTestCase {
    private final List<Integer> closes = new ArrayList<>();

    @Subscribe
    public void onAdClose(AdCloseEvent event) {
        closes.add(event.getType());
    }

    @Test
    public void thePageBridgesTuiaCommandOpensTheTuiaWindowWhichClosesWithoutAnAd() throws Exception {
        startApp();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // activities started before (the permission request)
        }
        ARouter.getInstance().build("/withdraw/detail").navigation();
        WebView page = withdrawPage(follow(WithdrawDetailActivity.class));
        Field config = SceneAd.class.getDeclaredField("config");
        config.setAccessible(true);
        Object appConfig = config.get(null);
        EventBus.getDefault().register(this);
        try {
            // The app gives the ad SDK no Tuia app key: the window closes at once and says so.
            callBridge(page, "launchSceneSdkPage", "{\"type\":\"tuia\",\"param\":{\"slotId\":\"1\"}}");
            assertTrue(follow(TuiaActivity.class).isFinishing());
            assertEquals(List.of(0), closes);

            // With a key the window asks the SDK for the slot's ad; it has none, so it closes too.
            config.set(null, SceneAd.getConfig().toBuilder().setTuiaAppKey("key").build());
            callBridge(page, "launchSceneSdkPage", "{\"type\":\"tuia\",\"param\":{\"slotId\":\"1\"}}");
            TuiaActivity tuia = follow(TuiaActivity.class);
            assertTrue(tuia.isFinishing());
            assertTrue(tuia.findViewById(R.id.tuia_ad_container) != null);
            assertEquals(List.of(0, 0), closes);
        } finally {
            config.set(null, appConfig);
            EventBus.getDefault().unregister(this);
        }
    }
}
