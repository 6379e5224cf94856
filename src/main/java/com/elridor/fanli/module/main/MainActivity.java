/*
 * Main tabbed screen: initView shows the loading layout, wires the ViewPager page listener and
 * asks MainTabPresenter for tabs, and showTabs turns the tab list into fragments, an adapter,
 * guideline positions and a first tab. currentPosition, fragments and pagerAdapter are shared by
 * the page listener, selectTab, getFragment and the back/finish handling. The startup view calls
 * back into onRefresh, which refreshes every page and reports a page view once. Permission results
 * chain the phone-state request into a storage request and may refresh tabs. Leaving takes two
 * finish calls within 2000 ms, and EventBus events can move the pager.
 */
package com.elridor.fanli.module.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.bdtracker.LaunchAdState;
import com.bytedance.bdtracker.NewUserAdState;
import com.bytedance.bdtracker.Preconditions;
import com.bytedance.bdtracker.DebugChannelReader;
import com.bytedance.bdtracker.DebugFlags;
import com.bytedance.bdtracker.MainTabPresenter;
import com.bytedance.bdtracker.Refreshable;
import com.bytedance.bdtracker.MainTabView2;
import com.bytedance.bdtracker.PermissionUtils2;
import com.bytedance.bdtracker.PageStatistics;
import com.elridor.fanli.R;
import com.elridor.fanli.business.activity.BaseActivity;
import com.elridor.fanli.business.fragment.BaseFragment;
import com.elridor.fanli.module.main.adapter.MainSectionsPagerAdapter;
import com.elridor.fanli.module.main.bean.MainTabBean;
import com.elridor.fanli.module.main.bean.NewUserDialogJumpEvent;
import com.elridor.fanli.module.main.view.MainTabView;
import com.elridor.fanli.module.main.view.StartupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/MainPage")
public class MainActivity extends BaseActivity implements Refreshable, MainTabView2 {

    public static final String KEY_TAB_ID = "tabId";
    public static final String KEY_SUB_TAB_ID = "subTabId";

    /**
     * Read by reselectTabFromIntent and matched against each fragment's "key_tab_id" argument, not
     * against a pager index.
     */
    @Autowired(name = KEY_TAB_ID)
    protected int selectedTabId;
    @Autowired(name = KEY_SUB_TAB_ID)
    protected int selectedSubTabId;
    /**
     * Limits the debug-mode tab refresh after a storage-permission result to once per activity
     * instance.
     */
    private boolean storagePermissionHandled = false;
    private boolean hasNoData = false;
    @BindView(R.id.main_fragment_container)
    ViewPager mViewPager;
    @BindView(R.id.main_tablayout)
    MainTabView mTabView;
    @BindView(R.id.iv_float)
    ImageView ivMoneyFloat;
    @BindView(R.id.left_guideline)
    Guideline leftGuideline;
    @BindView(R.id.right_guideline)
    Guideline rightGuideline;
    @BindView(R.id.activity_main_startupview)
    StartupView mStartupView;
    @BindView(R.id.layout_loading)
    FrameLayout mLoadingLayout;
    @BindView(R.id.layout_no_network)
    FrameLayout mErrorLayout;
    @BindView(R.id.container_main)
    ConstraintLayout mRlContainerMain;
    /**
     * Indexed by pager position in getFragment, so it must stay in the same order as the adapter's
     * pages.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * 页面统计只需要上报一次
     */
    private boolean pageViewReported;
    private MainSectionsPagerAdapter pagerAdapter;
    private MainTabPresenter presenter;
    // 上次点击退出的时间
    private long lastBackPressTime;

    /**
     * Last page the user was allowed to land on; onPageSelected reverts to it when the presenter
     * takes over a tab.
     */
    private int currentPosition = 0;

    //底部按钮的Index
    private int guidelineTabIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; keep the two calls together.
        EventBus.getDefault().register(this);
        // If this returns false, the storage pair is requested at once; the READ_PHONE_STATE
        // branch of onRequestPermissionsResult also requests it after a phone-state result.
        if (!PermissionUtils2.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
            PermissionUtils2.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    @Override
    public boolean isImmersiveStatusBar(){
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        mStartupView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mStartupView.onPause();
    }

    @Override
    public void initView() {
        // Starts in the loading state; showTabs later hides it, or swaps it for the error layout
        // when a non-cached result is empty.
        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        fragments = new ArrayList<>();
        if (mViewPager != null) {
            mTabView.setupWithViewPager(mViewPager);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // With no bean at this index, tabType stays -1, which updateWindowInsets
                    // treats like any tab other than 6.
                    MainTabBean tabBean = mTabView.getTabBean(i);
                    int tabType = -1;
                    if (tabBean != null) {
                        tabType = tabBean.getId();
                    }
                    presenter.setFunTabSelected(i);
                    updateWindowInsets(tabType);
                    // When the presenter opens the tab its own way or handles it as special, the
                    // pager is sent back to currentPosition, which fires onPageSelected again for
                    // the old page. Example: on page 1, picking page 3 that openTabStyle handles
                    // returns to page 1 and leaves currentPosition at 1.
                    if ((tabBean != null && presenter.openTabStyle(tabBean, MainActivity.this))
                            || presenter.handleSpecialTab(MainActivity.this, tabType)){
                        mViewPager.setCurrentItem(currentPosition);
                    } else {
                        currentPosition = i;
                    }
                    if (tabBean != null) {
                        // Tab id 4 marks the launch ad ready, as showTabs does when the id-4 tab
                        // sits at index 0.
                        if (tabBean.getId() == 4) {
                            LaunchAdState.setLaunchAdReady(true);
                        }
                        // 埋点
                        PageStatistics.trackTabClick(tabBean.getTitle());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        // The listener above reads presenter without a null check; pages can only be selected once
        // showTabs has set an adapter, after this line has run.
        presenter = new MainTabPresenter(this, this);
        // The presenter was given this activity as its MainTabView2, the interface whose showTabs
        // builds the pages.
        presenter.refreshTabs(false);
        // Registers this activity as the Refreshable the startup view calls back, which leads to
        // onRefresh.
        mStartupView.setOnFinishLaunchCallback(this);
        mStartupView.show(this);
        presenter.fetchFloatConfig();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        reselectTabFromIntent();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static ad state that finish() also clears, so it does not carry over from
        // this instance.
        LaunchAdState.reset();
        NewUserAdState.reset();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 根据传入的tabId, 设置当前的展示的tab页
     */
    private void reselectTabFromIntent() {
        selectTab(selectedTabId);
    }

    /**
     * Scans the adapter's pages for the fragment whose "key_tab_id" argument equals tabId.
     * Example: pages with tab ids [1, 4, 3] and tabId 4 select index 1. It does nothing before
     * showTabs creates the adapter, or when no page matches.
     */
    private void selectTab(int tabId) {
        if (mViewPager == null || pagerAdapter == null) {
            return;
        }

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment fragment = pagerAdapter.getItem(i);
            if (fragment.getArguments().getInt("key_tab_id") == tabId) {
                if (presenter != null) {
                    presenter.setFunTabSelected(i);
                }
                // A change of page here also runs the onPageSelected listener, including its
                // presenter checks.
                mViewPager.setCurrentItem(i, true);
                break;
            }
        }
    }


    @Override
    public void showTabs(List<MainTabBean> tabs, boolean isCache) {
        // mViewPager is null after the binding is cleared, so late callbacks stop here.
        if (mViewPager == null)
            return;
        // A cached empty result keeps the loading layout up; only a non-cached empty result shows
        // the error layout, whose retry button calls loadTabsRemote(true).
        if (tabs == null || tabs.size() < 1) {
            hasNoData = true;
            if (isCache == false) {
                mErrorLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.GONE);
            }
            return;
        }
        mTabView.preloadIcons(tabs);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);

        // Each non-empty call builds new fragments and a new adapter, so a later result replaces
        // all pages.
        fragments = presenter.buildTabFragments(tabs);
        pagerAdapter = new MainSectionsPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mTabView.setFragmentAdapter(pagerAdapter);
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so every page stays alive when not shown.
        mViewPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter.notifyDataSetChanged();
        mTabView.setTabs(tabs);
        // Insets follow the first tab because a fresh adapter starts the pager at page 0.
        updateWindowInsets(tabs.get(0).getId());

        // Each tab gets an equal share of the width. Example: with 5 tabs the share is 0.2, and an
        // id-3 tab at index 2 puts the guidelines at 0.4 and 0.6. If several tabs have id 3, the
        // last one wins.
        float tabWidthPercent = 1.0f / tabs.size();
        int moneyBtnIndex = -1;
        for (int i = 0; i < tabs.size(); i++) {
            MainTabBean tabBean = tabs.get(i);
            // 左右参考线对齐 id 为 3 的 tab
            if (tabBean.getId() == 3) {
                ConstraintLayout.LayoutParams leftParam = (ConstraintLayout.LayoutParams) leftGuideline.getLayoutParams();
                leftParam.guidePercent = i * tabWidthPercent;
                leftGuideline.setLayoutParams(leftParam);
                ConstraintLayout.LayoutParams rightParam = (ConstraintLayout.LayoutParams) rightGuideline.getLayoutParams();
                rightParam.guidePercent = (i + 1) * tabWidthPercent;
                rightGuideline.setLayoutParams(rightParam);
                guidelineTabIndex = i;
            }

            // Records the index of the last tab with id 4, for the launch-ad check below.
            if (tabBean.getId() == 4) {
                moneyBtnIndex = i;
            }
        }

        if (presenter != null) {
            presenter.setFunTabSelected(0);
            // selectTab takes a tab id, so this selects the page whose tab id is 4, not index 4.
            // markMainKeyUsed runs after the check on every non-empty call.
            if (presenter.isFirstMainKey(this)){
                selectTab(4);
                LaunchAdState.setLaunchAdReady(true);
            } else if (moneyBtnIndex == 0) {
                LaunchAdState.setLaunchAdReady(true);
            }
            presenter.markMainKeyUsed(this);
        }
    }

    /**
     * 设置全面屏样式
     */
    private void updateWindowInsets(int tabType){
        // Below KITKAT the window layout is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // Tab type 6 lets the root view fit system windows. Every other type zeroes the top
        // padding that fitting added and turns fitting off, so content reaches the top edge.
        // requestApplyInsets makes either change take effect.
        if (tabType == 6){
            ViewGroup contentFrameLayout = (ViewGroup) getWindow().findViewById(Window.ID_ANDROID_CONTENT);
            View parentView = contentFrameLayout.getChildAt(0);
            if (parentView != null) {
                parentView.setFitsSystemWindows(true);
                ViewCompat.requestApplyInsets(parentView);
            }
        } else {
            ViewGroup contentFrameLayout = (ViewGroup) getWindow().findViewById(Window.ID_ANDROID_CONTENT);
            View parentView = contentFrameLayout.getChildAt(0);
            if (parentView != null) {
                parentView.setPadding(parentView.getPaddingLeft(), 0, parentView.getPaddingRight(), parentView.getPaddingBottom());
                parentView.setFitsSystemWindows(false);
                ViewCompat.requestApplyInsets(parentView);
            }
        }
    }

    /**
     * 启动页结束后的回调，只执行一次
     */
    @Override
    public void onRefresh() {
        // The startup view may end more than once; this flag keeps the page refresh and the
        // page_view report to one run.
        if (pageViewReported) return;
        pageViewReported = true;
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if (getFragment(i) != null) {
                    getFragment(i).onRefresh();
                }
            }
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_name", "主页面");
            Preconditions.track2("page_view", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both ad-card flags are raised only after the pages have been refreshed.
        LaunchAdState.setCardLaunchAdFinished(true);
        LaunchAdState.setCardAdReady(true);

    }

    /**
     * Returns the fragment at currentPosition, or null when there is none; onBackPressed and
     * finish use it to ask the visible page.
     */
    public BaseFragment onLoginSuccess() {
        return getFragment(currentPosition);
    }

    private BaseFragment getFragment(int position) {
        if (fragments == null || fragments.size() <= 0) return null;

        // Out-of-range positions give null. Example: 3 fragments and position 3 gives 3 < 4, so
        // null.
        return (position < 0 || fragments.size() < position + 1) ? null : fragments.get(position);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only results for request code 1 are handled.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    boolean storageStatus = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    trackUserPermission("is_storage_permission", storageStatus);
                    // In debug mode the tabs refresh after the storage result, at most once.
                    // Otherwise they refresh after every phone-state result.
                    if (DebugFlags.isEnabled() && !storagePermissionHandled && presenter != null) {
                        presenter.refreshTabs(true);
                        storagePermissionHandled = true;
                    }
                } else if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                    if (!DebugFlags.isEnabled() && presenter != null) {
                        presenter.refreshTabs(true);
                    }
                    boolean deviceStatus = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    trackUserPermission("is_user_permission", deviceStatus);

                    //请求读写权限
                    PermissionUtils2.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
                // Runs once for each permission in the result, so a result carrying both storage
                // permissions calls it twice.
                DebugChannelReader.init();
            }
        }
    }

    /**
     * 上报权限授予结果
     *
     * @param key 上传的权限Key （包括 is_ 前缀）
     */
    private void trackUserPermission(String key, boolean status) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(key, status);
            Preconditions.track2("user_permission", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI so share flows started here receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        BaseFragment fragment = onLoginSuccess();
        // A page that reports needsToolbar swallows the back press and the activity stays.
        if (fragment != null && fragment.needsToolbar()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {

        BaseFragment fragment = onLoginSuccess();
        // A page with statistics disabled blocks finishing altogether.
        if (fragment != null && !fragment.isStatisticsEnabled()) {
            return;
        }

        // lastBackPressTime starts at 0, so the first call always shows the toast. Example: a call
        // at 10000 ms shows the toast and stores 10000; a call at 11500 ms differs by 1500 and
        // finishes.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            //两次击间隔大于2000ms则提示
            String quitString = "\u518d\u6309\u4e00\u6b21\u9000\u51fa" + this.getResources().getString(R.string.app_name);
            Toast.makeText(this, quitString, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else
        {
            super.finish();
            LaunchAdState.reset();
            NewUserAdState.reset();
        }
    }

    @OnClick({R.id.no_network_retry_view})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_network_retry_view:
                // Retry goes straight to the remote tab load; a non-empty result comes back
                // through showTabs.
                presenter.loadTabsRemote(true);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * 控制Tab 是否可见
     *
     * @param visible
     */
    public void setTabVisible(boolean visible) {
        // mTabView is null after unbind, so calls made then are ignored.
        if (mTabView != null) {
            mTabView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /***
     * 新用户弹窗跳转事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newUserDialogJumpTab(NewUserDialogJumpEvent event) {
        // A jump index of -1 means there is no target. The presenter is told of the selection
        // before the pager moves, the same order selectTab uses.
        if (presenter != null && presenter.getJumpTabIndex() != -1) {
            if (mViewPager != null) {
                presenter.setFunTabSelected(presenter.getJumpTabIndex());
                mViewPager.setCurrentItem(presenter.getJumpTabIndex());
            }
        }
    }
}
