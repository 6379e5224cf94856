package com.elridor.fanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elridor.fanli.module.main.MainActivity;
import com.elridor.fanli.module.main.bean.MainTabBean;
import com.elridor.fanli.module.main.view.MainTabView;
import com.google.android.material.tabs.TabLayout;
import com.obraren.sceneadsdk.web.CommonWebViewActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** The app's start: the launcher opens the main screen, whose tab bar shows the server's tabs. */
public class MainScreenTest extends AppTestCase {
    @Test
    public void startsToTheMainScreenWithTheServedTabsAndOpensEachPage() throws Exception {
        MainActivity main = startApp();
        MainTabView tabs = main.findViewById(R.id.main_tablayout);
        waitFor(() -> tabs.getTabCount() > 0);
        // No ad fills the splash's position, so the splash has closed.
        waitFor(() -> main.findViewById(R.id.activity_main_startupview).getVisibility() == View.GONE);

        List<Map<String, Object>> served = new ArrayList<>(server.getTabs());
        served.removeIf(tab -> (int) tab.get("type") == 3);
        served.sort(Comparator.comparingInt(tab -> (int) tab.get("index")));
        assertEquals(served.size(), tabs.getTabCount());
        ViewPager pager = main.findViewById(R.id.main_fragment_container);
        for (int i = 0; i < served.size(); i++) {
            View tabView = tabs.getTabAt(i).getCustomView();
            assertEquals(served.get(i).get("title"), ((TextView) tabView.findViewById(R.id.tab_name)).getText().toString());
            while (shadowOf(main).getNextStartedActivity() != null) {
                // activities started before (the permission request)
            }
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started == null) {
                assertEquals(i, pager.getCurrentItem());
                assertNotNull(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView());
            } else {
                assertEquals(main.getPackageName(), started.getComponent().getPackageName());
            }
        }
    }

    @Test
    public void tabsShownAgainAfterThePermissionAnswersKeepOneSelectionHandler() throws Exception {
        MainActivity main = startApp();
        MainTabView tabs = main.findViewById(R.id.main_tablayout);
        waitFor(() -> tabs.getTabCount() > 0);
        Field listeners = TabLayout.class.getDeclaredField("selectedListeners");
        listeners.setAccessible(true);
        int handlers = ((List<?>) listeners.get(tabs)).size();
        MainTabBean shown = tabs.getTabBean(0);
        // The user answers the phone-state request, then the storage one; the tabs load again.
        main.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_DENIED});
        main.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        waitFor(() -> tabs.getTabBean(0) != null && tabs.getTabBean(0) != shown);
        assertEquals(handlers, ((List<?>) listeners.get(tabs)).size());
    }

    @Test
    public void aLaterStartShowsTheCachedTabsWhenTheServerFails() throws Exception {
        MainTabView first = startApp().findViewById(R.id.main_tablayout);
        waitFor(() -> first.getTabCount() > 0);
        server.failTabs(500, "busy");
        MainActivity main = startApp();
        MainTabView tabs = main.findViewById(R.id.main_tablayout);
        waitFor(() -> tabs.getTabCount() == first.getTabCount());
        assertEquals(View.GONE, main.findViewById(R.id.layout_no_network).getVisibility());
    }

    @Test
    public void anErrorEnvelopeShowsTheNoNetworkLayout() throws Exception {
        server.failTabs(500, "busy");
        MainActivity main = startApp();
        waitFor(() -> main.findViewById(R.id.layout_no_network).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.layout_loading).getVisibility());
    }

    @Test
    public void anEmptyTabListShowsTheNoNetworkLayout() throws Exception {
        server.setTabs(Collections.emptyList());
        MainActivity main = startApp();
        waitFor(() -> main.findViewById(R.id.layout_no_network).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTabPageCallsTheSdkBridgeWhoseLaunchCommandOpensItsPage() throws Exception {
        MainActivity main = startApp();
        int tab = selectTab(main, "活动");
        ViewPager pager = main.findViewById(R.id.main_fragment_container);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup frame = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.fl_fragment);
        waitFor(() -> frame.getChildCount() > 0);
        WebView page = (WebView) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
        assertEquals(server.baseUrl() + "web/activity.html", shadowOf(page).getLastLoadedUrl());
        assertNotNull(shadowOf(page).getLastAdditionalHttpHeaders().get("phead"));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // activities started before (the permission request)
        }
        callBridge(page, "launchSceneSdkPage", "{\"type\":\"webview\",\"param\":{\"title\":\"规则\",\"htmlUrl\":\""
                + server.baseUrl() + "web/rule.html\",\"withHead\":false}}");
        CommonWebViewActivity opened = follow(CommonWebViewActivity.class);
        WebView rule = (WebView) ((ViewGroup) ((ViewGroup) opened.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(server.baseUrl() + "web/rule.html", shadowOf(rule).getLastLoadedUrl());
        assertNull(shadowOf(rule).getLastAdditionalHttpHeaders());
    }
}
