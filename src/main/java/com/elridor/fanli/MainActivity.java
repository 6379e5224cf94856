/*
 * Hosts the main screen: a ViewPager of tab pages and a row of icon tabs, both built from the
 * serviceItems list, plus a guide or launch fragment added to a separate content container at
 * start. onCreate wires the pager and tab row while serviceItems is still null, so both start
 * empty, and issues the tab request last with this activity passed to its callback. Each item's
 * JSON value decides which page its position gets. The same JSON shape in an intent extra picks
 * the tab to jump to. Page changes, tab selection and back handling all rely on tab view i
 * matching page i.
 */
package com.elridor.fanli;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.elridor.fanli.fragment.BaseFragment;
import com.elridor.fanli.fragment.GuideFragment;
import com.elridor.fanli.fragment.LaunchFragment;
import com.elridor.fanli.fragment.MyFragment;
import com.elridor.fanli.fragment.WebFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavafen.analytics.AnalyticsConfig;
import com.quavafen.carlife.badge.BadgeInfo;
import com.quavafen.carlife.badge.BadgeManager;
import com.quavafen.carlife.bean.ServiceItemInfo;
import com.quavafen.common.AppLaunchHelper;
import com.quavafen.global.prefs.GlobalPrefs;
import com.quavafen.location.controller.LocationController;
import com.quavafen.quavafen.MainService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * Holds a JSON string with the same launch/launchParams shape as an item's value; only
     * findJumpTabIndex reads it.
     */
    public static final String EXTRA_JUMP_STRING = "extra_jump_string";

    /**
     * Pager adapter that reads the activity's serviceItems list and remembers the page shown, so
     * back presses can reach that page first.
     */
    public class ServicePagerAdapter extends FragmentPagerAdapter {
        /**
         * Fragment of the primary page, or null when that page is a placeholder; read by
         * onBackPressed.
         */
        BaseFragment currentFragment;

        public ServicePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Only a launch_main_tab item whose tab is "web" or "my" produces a content page here.
         * Any other item gets an empty placeholder fragment.
         */
        @Override
        public Fragment getItem(int position) {
            ServiceItemInfo item = serviceItems.get(position);

            try {
                // The value is expected as JSON like
                // {"launch":"launch_main_tab","launchParams":{"tab":"web"}}; unparsable JSON is
                // logged and falls through to the placeholder.
                JSONObject jsonObject = new JSONObject(item.getValue());
                if (jsonObject.optString("launch").equals("launch_main_tab")) {
                    JSONObject launchParams = jsonObject.optJSONObject("launchParams");
                    String tabName = launchParams.optString("tab");
                    if (tabName != null) {
                        switch (tabName) {
                            case "web":
                                return WebFragment.newInstance(item, position);
                            case "my":
                                return MyFragment.newInstance(item, position);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A plain Fragment, not a BaseFragment, so getItemPosition always drops it and
            // setPrimaryItem records null for it.
            return new Fragment();
        }

        @Override
        public int getCount() {
            // Zero until the tab list is assigned, which keeps the pager empty right after
            // onCreate.
            return serviceItems != null ? serviceItems.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "财迷之家";
        }

        /**
         * On notifyDataSetChanged, a BaseFragment whose stored index still points at equal data
         * keeps its page; anything else returns POSITION_NONE, so the pager destroys it and calls
         * getItem again.
         */
        @Override
        public int getItemPosition(Object object) {
            if (object instanceof BaseFragment) {
                BaseFragment fragment = (BaseFragment) object;
                ServiceItemInfo itemInfo = serviceItems.get(fragment.getIndex());
                if (fragment.isSameData(itemInfo)) {
                    return POSITION_UNCHANGED;
                }
            }

            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Updated on every call, so the back handler always sees the fragment of the visible
            // page.
            currentFragment = object instanceof BaseFragment ? ((BaseFragment) object) : null;
        }
    }

    ServicePagerAdapter pagerAdapter;
    ViewPager viewPager;
    /**
     * One entry per tab and page, in display order; the adapter, the tab row and the jump lookup
     * all index into it by the same position.
     */
    ArrayList<ServiceItemInfo> serviceItems;
    private LinearLayout tabLayout;
    private long lastBackPressTime; // 上次按下back键的时间


    /**
     * Shared by every tab icon loaded in addTab, with the default icon resource set for the
     * builder's fallback images.
     */
    private DisplayImageOptions iconOptions = new DisplayImageOptions.Builder()
            .d(true)
            .b(true)
            .d(R.drawable.default_icon)
            .c(R.drawable.default_icon)
            .b(R.drawable.default_icon)
            .d();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Preferences must be loaded before shouldShowGuide reads them just below.
        GlobalPrefs.getInstance(getApplicationContext()).load();
        pagerAdapter = new ServicePagerAdapter(getSupportFragmentManager());

        Fragment fragContent;
        if (GlobalPrefs.getInstance(this).shouldShowGuide()) {
            fragContent = new GuideFragment();
        } else {
            fragContent = new LaunchFragment();
        }
        // commitNow adds the start fragment synchronously, so it is attached before the rest of
        // onCreate runs.
        getSupportFragmentManager().beginTransaction().add(R.id.main_content, fragContent).commitNow();

        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so nearby tabs are not
        // rebuilt on each swipe.
        viewPager.setOffscreenPageLimit(2);
        // The activity itself updates tab selection in onPageSelected.
        viewPager.addOnPageChangeListener(this);

        tabLayout = (LinearLayout) findViewById(R.id.tabs);

        PushManager.getInstance().initialize(getApplicationContext());
        // 定位
        LocationController.getInstance(MainActivity.this).requestLocation(new MainLocationListener(this));
        MobclickAgent.f(AnalyticsConfig.getMobclickSetting());
        AppLaunchHelper.onMainActivityCreate(this);

        startMainService();

        // Issued last, once the pager and tab row exist; the callback is given this activity.
        MainTabManager.getInstance().requestTabs(new MainTabCallback(this));
    }

    /**
     * Moves the pager to the tab named by the current intent's jump extra; with no match (-1) the
     * current page stays.
     */
    final void selectTabFromIntent() {
        final int jumpTabIndex = findJumpTabIndex();
        if (jumpTabIndex >= 0) {
            viewPager.setCurrentItem(jumpTabIndex);
        }
    }

    /**
     * Rebuilds the whole tab row from serviceItems, marking the tab at the pager's current index
     * selected; a null list leaves the row empty. Tab i becomes child i, which onPageSelected
     * depends on.
     */
    final void refreshTabs() {
        final View.OnClickListener listener = new TabClickListener(this);

        tabLayout.removeAllViews();
        if (serviceItems != null) {
            for (int i = 0; i < serviceItems.size(); i++) {
                addTab(tabLayout, serviceItems.get(i), viewPager.getCurrentItem() == i, listener);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which findJumpTabIndex reads; without
        // it the first launch intent would be searched again.
        setIntent(intent);
        selectTabFromIntent();
    }

    /**
     * Returns the first item index whose launch_main_tab entry matches the jump extra, or -1. Tabs
     * must be equal; for "web" the htmlUrls must be equal or the item's must start with the
     * jump's, and any other tab matches on the tab alone. Example: jump {tab "web", htmlUrl "a/b"}
     * against items [my], [web "a/c"], [web "a/b/list"] returns 2.
     */
    private int findJumpTabIndex() {
        Intent intent = getIntent();
        if (intent != null) {
            String jumpTab = null;
            String jumpHtmlUrl = null;

            String intentString = intent.getStringExtra(MainActivity.EXTRA_JUMP_STRING);
            if (!TextUtils.isEmpty(intentString)) {
                try {
                    JSONObject jsonObject = new JSONObject(intentString);
                    if (jsonObject.optString("launch").equals("launch_main_tab")) {
                        JSONObject params = jsonObject.optJSONObject("launchParams");
                        // If the extra is not launch_main_tab, jumpTab stays null, and since
                        // optString gives "" rather than null for items, no item can match.
                        jumpTab = params.optString("tab");
                        jumpHtmlUrl = params.optString("htmlUrl");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(intentString) && serviceItems != null) {
                for (int i = 0; i < serviceItems.size(); i++) {
                    ServiceItemInfo item = serviceItems.get(i);
                    // Null entries are skipped so the indexes of the other items still line up
                    // with the pages.
                    if (item == null)
                        continue;

                    try {
                        JSONObject jsonObject = new JSONObject(item.getValue());
                        if (jsonObject.optString("launch").equals("launch_main_tab")) {
                            JSONObject launchParams = jsonObject.optJSONObject("launchParams");
                            String itemHtmlUrl = launchParams.optString("htmlUrl");

                            String itemTab = launchParams.optString("tab");
                            if (TextUtils.equals(jumpTab, itemTab)) {
                                boolean hit;
                                switch (itemTab) {
                                    case "web":
                                        // Two missing htmlUrls both read as "", so they count as
                                        // equal and such a web item matches.
                                        if (TextUtils.equals(jumpHtmlUrl, itemHtmlUrl)) {
                                            hit = true;
                                        } else {
                                            // The prefix rule needs both urls non-empty, so an
                                            // empty jump url never matches an item with a url.
                                            hit = !TextUtils.isEmpty(jumpHtmlUrl) && !TextUtils.isEmpty(itemHtmlUrl) && itemHtmlUrl.startsWith(jumpHtmlUrl);
                                        }
                                        break;
                                    case "my":
                                    default:
                                        hit = true;
                                        break;
                                }
                                if (hit) {
                                    return i;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Starts the same service as the application start, with an action that marks the main
     * screen's creation.
     */
    private void startMainService() {
        Intent intent = new Intent(getApplicationContext(), MainService.class);
        intent.setAction("action_main_activity_create");
        intent.addCategory("category_main");
        startService(intent);
    }

    /**
     * Inflates one tab, loads its icon and title, attaches the badge found for this item's action
     * and value, and uses zero width with weight 1 so all tabs share the row equally.
     */
    private void addTab(LinearLayout layout, ServiceItemInfo item, boolean selected, View.OnClickListener clickHandler) {
        ViewGroup group = (ViewGroup) getLayoutInflater().inflate(R.layout.item_main_icon_tab, null);
        ImageView imageView = (ImageView) group.findViewById(R.id.icon);
        ImageLoader.getInstance().displayImage(item.getIcon(), imageView, iconOptions);
        ((TextView) group.findViewById(R.id.title)).setText(item.getName());

        BadgeInfo badge = BadgeManager.getInstance().getBadge(BadgeManager.BadgeType.MAIN_TAB, item.getAction(), item.getValue());
        bindBadge(group, badge);
        group.setOnClickListener(clickHandler);
        group.setSelected(selected);

        layout.addView(group, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
    }

    final void bindBadge(ViewGroup tab, BadgeInfo badge) {
        View redPoint = tab.findViewById(R.id.red_point);
        TextView redPointNum = (TextView) tab.findViewById(R.id.red_point_number);
        // The badge is stored as the tab's tag, so it can be read back from the view later.
        tab.setTag(badge);
        applyBadge(redPoint, redPointNum, badge);
    }

    /**
     * Type 1 shows only the dot, type 2 only the number with its text; a null badge counts as type
     * 0 and, like any other type, hides both. INVISIBLE rather than GONE keeps the tab's layout
     * from shifting.
     */
    public void applyBadge(View redPoint, TextView redPointNum, BadgeInfo badge) {
        int type = badge != null ? badge.getType() : 0;
        String num = null;

        if (badge != null) {
            num = badge.getText();
        }

        switch (type) {
            case 1:
                redPoint.setVisibility(View.VISIBLE);
                redPointNum.setVisibility(View.INVISIBLE);
                break;
            case 2:
                redPoint.setVisibility(View.INVISIBLE);
                redPointNum.setVisibility(View.VISIBLE);
                redPointNum.setText(num);
                break;
            default:
                redPoint.setVisibility(View.INVISIBLE);
                redPointNum.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The current page gets the back press first; if it handles it, nothing else happens.
        final BaseFragment fragment = pagerAdapter.currentFragment;
        if (fragment != null && fragment.handleBackPressed()) {
            return;
        }

        // Two presses within one second exit: a press at t=0 shows the toast (lastBackPressTime
        // starts at 0), a second at t=600 ms passes 600 <= 1000 and exits, while one at t=1500 ms
        // shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 1000) {
            Toast.makeText(this, "再次点击退出应用", Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }

        // Updated on every press the page did not handle, including the one that shows the toast.
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Relies on tab child i matching page i, as built by refreshTabs.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View child = tabLayout.getChildAt(i);
            child.setSelected(position == i);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
