package com.elridor.fanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.bdtracker.AccountStore;
import com.bytedance.bdtracker.AppConfig;
import com.bytedance.bdtracker.AppDownloadManager;
import com.bytedance.bdtracker.CoinCallback;
import com.bytedance.bdtracker.CoinManager;
import com.bytedance.bdtracker.LoginPresenter;
import com.bytedance.bdtracker.LoginView;
import com.bytedance.bdtracker.ResultCallback2;
import com.bytedance.bdtracker.SceneAd;
import com.bytedance.bdtracker.ServerEnvironment;
import com.bytedance.bdtracker.VolleyHelper;
import com.bytedance.bdtracker.ZhikeDownloadManager;
import com.elridor.fanli.module.launch.LaunchActivity;
import com.elridor.fanli.module.login.SelectDeviceBean;
import com.elridor.fanli.module.main.MainActivity;
import com.elridor.fanli.module.main.view.MainTabView;
import com.elridor.fanli.server.Server;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Each test runs the app against its own stand-in server. ARouter is one per process and keeps the
 * Application it was started with: it is shut after each test, so the next test's start sets it up again.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected Server server;

    @Before
    public void startServer() throws Exception {
        server = new Server(0).start();
        // A new process holds no token in memory; this one ran the earlier tests.
        AccountStore.setToken(app, "");
        ServerEnvironment.setApiServer(app, server.baseUrl());
        ServerEnvironment.setWebServer(app, server.baseUrl());
        // A new process keeps the ad SDK's downloads in its own cache folder (AppConfig is set once the SDK has an app).
        if (SceneAd.getApplication() != null) {
            Field downloadDir = AppConfig.DownloadConfig.class.getDeclaredField("downloadDir");
            downloadDir.setAccessible(true);
            downloadDir.set(AppConfig.downloadConfig, app.getCacheDir() + File.separator + "xmscenesdk" + File.separator + "download");
        }
    }

    @After
    public void stopServer() throws Exception {
        // The next test is a new process: no answer to this one's requests reaches it.
        VolleyHelper.getDefaultQueue(app).cancelAll(request -> true);
        // Runs what is left on the main thread, e.g. ButterKnife re-enabling clicks after the last tap.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        // Its interceptors' "set up" flag outlives destroy(); a new process starts without it.
        Field interceptorsReady = Class.forName("com.alibaba.android.arouter.core.InterceptorServiceImpl")
                .getDeclaredField("interceptorHasInit");
        interceptorsReady.setAccessible(true);
        interceptorsReady.set(null, false);
        // Nor the download managers, which keep this test's Application, nor FileProvider's folders of it.
        for (Class<?> manager : new Class<?>[] {AppDownloadManager.class, ZhikeDownloadManager.class}) {
            Field instance = manager.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field fileProviderPaths = FileProvider.class.getDeclaredField("sCache");
        fileProviderPaths.setAccessible(true);
        ((Map<?, ?>) fileProviderPaths.get(null)).clear();
    }

    /** Starts the launcher and follows it to the activity it opens, as Android would. */
    static MainActivity startApp() {
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Selects the main screen's tab of this title, once the served tabs show, and gives its index. */
    static int selectTab(MainActivity main, String title) throws InterruptedException {
        MainTabView tabs = main.findViewById(R.id.main_tablayout);
        waitFor(() -> tabs.getTabCount() > 0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_name)).getText().toString())) {
                tabs.getTabAt(i).select();
                return i;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Runs the main looper until the condition holds; the app's requests answer on it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Pulls the view down with a finger from near its top, far enough to refresh, and lets the header settle. */
    static void pullToRefresh(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 450; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 450, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The activity the app starts next (ARouter starts it after its interceptors), created and resumed. */
    <T extends Activity> T follow(Class<T> expected) throws InterruptedException {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The web view of a page built on the withdraw pages' WithDrawWebView. */
    static WebView withdrawPage(Activity page) {
        return (WebView) ((ViewGroup) page.findViewById(R.id.with_draw_webview)).getChildAt(0);
    }

    /** Calls the page's JS bridge the way the page does: window.sceneAdSdk.call(method, json). */
    static String callBridge(WebView page, String method, String json) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("sceneAdSdk");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        String result = (String) call.invoke(bridge, method, json);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** The logged-in user's coins, as the app's coin manager loads them from the server. */
    int coins() throws InterruptedException {
        int[] coins = {-1};
        CoinManager.getInstance(app).loadUserInfo(new ResultCallback2<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean info) {
                coins[0] = info.getUserCoin().getCoin();
            }

            @Override
            public void onError(String msg) {
            }
        });
        waitFor(() -> coins[0] >= 0);
        return coins[0];
    }

    /** Logs this phone's user in with WeChat as the login page does (through its presenter) and gives the user coins. */
    String logIn(int coins) throws Exception {
        boolean[] loggedIn = {false};
        new LoginPresenter(app, new LoginView() {
            @Override
            public void showError(String error) {
            }

            @Override
            public void onLoginSuccess() {
                loggedIn[0] = true;
            }

            @Override
            public void showDeviceSelect(SelectDeviceBean bean) {
            }
        }).loginByWechat("wx-test", "", "", "");
        waitFor(() -> loggedIn[0]);
        boolean[] added = {coins == 0};
        if (coins > 0) {
            CoinManager.getInstance(app).addCoin(0, coins, "test", new CoinCallback() {
                @Override
                public void onSuccess(UserInfoBean userInfoBean) {
                    added[0] = true;
                }

                @Override
                public void onFailure(String error) {
                }
            });
        }
        waitFor(() -> added[0]);
        return AccountStore.getToken(app);
    }
}
