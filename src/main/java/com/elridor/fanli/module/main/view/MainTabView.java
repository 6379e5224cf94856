/*
 * Decorates the tabs of a TabLayout with MainTabBean data and keeps their look in step with
 * selection. setTabs sets each bean as the tag of the tab at the same index, inflates a custom
 * icon-and-title view and paints index 0 as selected. It also installs a listener that, on each
 * selection, repaints every tab as unselected and then highlights the chosen one. currentTabId,
 * messageCount and messageTabIndex are shared by these paths and by handlePushEvent, which counts
 * push events for the message tab (id 3) and shows its badge. Reselection and click tracking need
 * the adapter from setFragmentAdapter, and a static flag can block all touches.
 */
package com.elridor.fanli.module.main.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bytedance.bdtracker.GlideImageLoader;
import com.bytedance.bdtracker.ImageDisplayOptions;
import com.bytedance.bdtracker.PushMessageEvent;
import com.google.android.material.tabs.TabLayout;
import com.elridor.fanli.R;
import com.elridor.fanli.business.fragment.BaseFragment;
import com.elridor.fanli.module.main.adapter.MainSectionsPagerAdapter;
import com.elridor.fanli.module.main.bean.MainTabBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * 类 {@link MainTabView} 用于首页底部tab菜单项的处理
 */

public class MainTabView extends TabLayout {

    /**
     * Holds a bean id, not a tab index. setTabs sets it to the first bean's id, highlightTab sets
     * it to the chosen bean's id, and getCurrentTabPosition maps it back to an index.
     */
    private int currentTabId;

    private MainSectionsPagerAdapter fragmentAdapter;

    private int normalColor;
    private int selectedColor;

    private List<MainTabBean> tabBeans;

    private OnTabSelectedListener tabSelectedListener;

    private ImageDisplayOptions imageOptions = new ImageDisplayOptions.Builder()
            .b(5)
            .d();

    /**
     * Rises by one for each matching push event while another tab is selected, and is zeroed when
     * the message tab is highlighted; resetTabIcons only tests whether it is above zero.
     */
    private int messageCount = 0;
    /**
     * Index of the bean with id 3, or -1 when setTabs found none, in which case showMessageBadge
     * does nothing.
     */
    private int messageTabIndex = -1;

    /**
     * Static, so setStopTabClick blocks or unblocks touches on every MainTabView at once.
     */
    private static boolean stopTabClick;

    public MainTabView(@NonNull Context context) {
        super(context);
        initColors(context);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors(context);
    }

    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColors(context);
    }

    private void initColors(Context context) {
        normalColor = getResources().getColor(R.color.main_tab_color_normal);
        selectedColor = getResources().getColor(R.color.main_tab_color_selected);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow; handlePushEvent is this view's
        // @Subscribe method.
        EventBus.getDefault().register(this);
    }

    public void setTabs(List<MainTabBean> tabBeans) {
        this.tabBeans = tabBeans;
        // Reset before the scan so that a new tab list without a message tab leaves -1. If several
        // beans have id 3 the last index wins; for example, ids [1,3,3] give 2.
        messageTabIndex = -1;
        for (int i = 0; i < tabBeans.size(); i++) {
            MainTabBean tabBean = tabBeans.get(i);
            if (tabBean.getId() == 3) {
                messageTabIndex = i;
            }
            // getTabAt returns null for indexes past the existing tabs, so extra beans are scanned
            // for the message tab but get no view or tag.
            Tab tab = getTabAt(i);
            if (tab != null) {
                tab.setTag(tabBean);
                tab.setCustomView(R.layout.view_main_tab);
                View view = tab.getCustomView();
                if (view != null) {
                    updateTabView(i, tabBean, view);
                }
            }
        }


        // The previous call's listener is replaced, so each selection runs its handler once.
        removeOnTabSelectedListener(tabSelectedListener);
        addOnTabSelectedListener(tabSelectedListener = new OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(Tab tab) {
                // Order matters: resetTabIcons paints every tab unselected and may bring the badge
                // back, then highlightTab paints the chosen tab and hides the badge if it is the
                // message tab. Swapping the two would leave the chosen tab drawn as unselected.
                resetTabIcons();
                highlightTab(tab);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {

            }

            @Override
            public void onTabReselected(Tab tab) {
                // The position comes from currentTabId rather than from the tab argument, and
                // fragmentAdapter must already have been set by setFragmentAdapter.
                BaseFragment fragment = (BaseFragment) fragmentAdapter.getItem(getCurrentTabPosition());
                if (fragment != null) {
                    fragment.onTabReselected();
                }
            }
        });

    }

    private void updateTabView(int index, MainTabBean tabBean, View view) {
        GifImageView imageView = (GifImageView) view.findViewById(R.id.tab_icon);
        TextView textView = (TextView) view.findViewById(R.id.tab_name);

        if (tabBean == null || imageView == null || textView == null) {
            return;
        }
        Context context = getContext().getApplicationContext();

        int tabId = tabBean.getId();

        // Index 0 is painted as the initially selected tab and its id becomes currentTabId; every
        // other index gets the unselected icon and colour.
        if (index == 0) {
            if (context instanceof Activity) {
                ((Activity) context).setTitle(tabBean.getTitle());
            }
            currentTabId = tabBean.getId();
            loadTabIcon(context, imageView, tabBean.getIconSelected(), tabId);
            textView.setTextColor(selectedColor);
        }
        if (index != 0) {
            loadTabIcon(context, imageView, tabBean.getIconUnSelect(), tabId);
            textView.setTextColor(normalColor);
        }
        textView.setText(tabBean.getTitle());
    }

    private void resetTabIcons() {
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab == null) {
                continue;
            }
            View view = tab.getCustomView();
            if (view == null) {
                continue;
            }

            // Tabs whose tag or icon view is missing are skipped, so only tabs decorated by
            // setTabs are repainted.
            MainTabBean tabBean = (MainTabBean) tab.getTag();

            final GifImageView imageView = view.findViewById(R.id.tab_icon);

            if (tabBean == null || imageView == null) {
                continue;
            }
            int tabId = tabBean.getId();

            imageView.setVisibility(VISIBLE);
            loadTabIcon(imageView.getContext(), imageView, tabBean.getIconUnSelect(), tabId);
            ((TextView) view.findViewById(R.id.tab_name)).setTextColor(normalColor);

            // Brings the badge back while messages are pending; highlightTab hides it again if the
            // message tab is the one chosen.
            if (tabId == 3 && messageCount > 0) {
                view.findViewById(R.id.tv_message).setVisibility(VISIBLE);
            }
        }
    }


    private void highlightTab(@NonNull Tab tab) {
        MainTabBean tabBean = (MainTabBean) tab.getTag();

        if (tabBean == null) {
            return;
        }
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setTitle(tabBean.getTitle());
        }
        currentTabId = tabBean.getId();

        View view = tab.getCustomView();
        if (view == null) {
            return;
        }
        final GifImageView imageView = view.findViewById(R.id.tab_icon);

        if (imageView == null) {
            return;
        }
        int tabId = tabBean.getId();

        loadTabIcon(imageView.getContext(), imageView, tabBean.getIconSelected(), tabId);
        ((TextView) view.findViewById(R.id.tab_name)).setTextColor(selectedColor);

        // Clearing only changes the bean; nothing here redraws a red dot.
        if (tabBean.isShowRedPoint()) {
            tabBean.clearRedPoint();
        }

        // Choosing the message tab hides its badge and zeroes the count, so later events count up
        // from zero again.
        if (tabId == 3) {
            view.findViewById(R.id.tv_message).setVisibility(INVISIBLE);
            messageCount = 0;
        }

    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // After detaching, setTabs and setFragmentAdapter have to be called again before tab
        // positions, reselection or click tracking can be used.
        fragmentAdapter = null;
        tabBeans = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * A url ending in ".gif", in any case, goes through GlideImageLoader.b and anything else through GlideImageLoader.a. Any
     * exception, including one from a null url, is swallowed and the old icon stays.
     */
    private void loadTabIcon(final Context context, final GifImageView imageView, String url, int tabId) {
        try {
            if (url.toLowerCase().endsWith(".gif")) {
                GlideImageLoader.b(context, imageView, url, imageOptions);
            } else {
                GlideImageLoader.a(context, imageView, url, imageOptions);
            }
        } catch (Exception e) {
        }
    }

    public void setFragmentAdapter(MainSectionsPagerAdapter fragmentAdapter) {
        this.fragmentAdapter = fragmentAdapter;
    }

    public int getCurrentTabPosition() {
        // Returns the index of the first bean whose id equals currentTabId, or 0 when none does;
        // for example, ids [1,3,5] with currentTabId 5 give 2.
        for (int i = 0; i < tabBeans.size(); i++) {
            MainTabBean tabBean = tabBeans.get(i);
            if (tabBean.getId() == currentTabId) {
                return i;
            }
        }
        return 0;
    }

    public MainTabBean getTabBean(int position) {
        // Out-of-range positions, including -1, and a list that is not yet set or was dropped on
        // detach all give null.
        if (tabBeans != null && position > -1 && position < tabBeans.size()) {
            return tabBeans.get(position);
        }
        return null;
    }

    /**
     * Runs on the main thread. Only message id 4 is acted on, and it is not counted while the
     * message tab (currentTabId 3) is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePushEvent(PushMessageEvent event) {
        if (event == null) {
            return;
        }
        int messageId = event.a();
        event.b();

        switch (messageId) {
            case 4:
                if (currentTabId == 3) {
                    break;
                }
                messageCount++;
                showMessageBadge();

                break;
        }
    }

    private void showMessageBadge() {
        // Only makes the badge view visible; the count itself is not written to it here.
        if (messageTabIndex < 0) {
            return;
        }
        Tab tab = getTabAt(messageTabIndex);
        if (tab == null) {
            return;
        }
        View view = tab.getCustomView();
        if (view == null) {
            return;
        }
        view.findViewById(R.id.tv_message).setVisibility(VISIBLE);
    }

    public void trackTabClick(int position) {
        int tabId = -1;
        String tabName = "";
        // tabId stays -1, and nothing is tracked, when no adapter is set or the position is past
        // its page count. Otherwise the id and name come from the fragment's arguments under
        // key_tab_id and key_tab_name.
        if (fragmentAdapter != null && position < fragmentAdapter.getCount()) {
            Fragment fragment = fragmentAdapter.getItem(position);
            tabId = fragment.getArguments().getInt("key_tab_id");
            tabName = fragment.getArguments().getString("key_tab_name");
        }
        if (tabId == -1) {
            return;
        }

        JSONObject data = new JSONObject();
        try {
            data.put("title", "tab");
            data.put("element_content", tabName);
            data.put("activity_id", tabId);
            data.put("activity_name", "底部tab");
            data.put("activity_type", "专题");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event is sent even if a put above threw, carrying whatever fields were added before
        // it.
        SensorsDataAPI.sharedInstance().track("all_click", data);
    }

    public void preloadIcons(List<MainTabBean> tabBeanList) {
        if (tabBeanList == null || tabBeanList.size() == 0) {
            return;
        }
        // The application context lets icons be requested before any tab view exists. Both urls of
        // every non-null bean are passed with the shared display options.
        Context context = getContext().getApplicationContext();

        for (MainTabBean tabBean : tabBeanList) {
            if (tabBean != null) {
                GlideImageLoader.a(context, tabBean.getIconUnSelect(), imageOptions);
                GlideImageLoader.a(context, tabBean.getIconSelected(), imageOptions);
            }
        }
    }

    /**
     * stopTabClick 为 true 时拦截触摸事件，禁止点击tab
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return stopTabClick || super.onInterceptTouchEvent(ev);
    }

    /**
     * Returning true while blocked consumes the touch here, so neither the tabs nor the parent act
     * on it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return stopTabClick || super.onTouchEvent(ev);
    }

    public static void setStopTabClick(boolean stopTabClick) {
        MainTabView.stopTabClick = stopTabClick;
    }
}
