package com.elridor.fanli.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elridor.fanli.R;
import com.elridor.fanli.cache.CacheLoader;
import com.elridor.fanli.cache.CacheManager;
import com.elridor.fanli.dialog.popup.PopupData;
import com.elridor.fanli.dialog.popup.PopupView;
import com.elridor.fanli.fragment.my.MyFragmentAdapter;
import com.elridor.fanli.fragment.my.data.MyFragmentData;
import com.elridor.fanli.fragment.my.view.MeMoneyItemView;
import com.elridor.fanli.fragment.my.view.MyFragmentRecyclerView;
import com.elridor.fanli.image.DisplayOptions;
import com.elridor.fanli.my.MineInfoActivity;
import com.elridor.fanli.my.MyDataManager;
import com.elridor.fanli.my.MyInfo;
import com.elridor.fanli.serviceitem.ServiceItemLauncher;
import com.elridor.fanli.statistics.tracking.Statistics;
import com.elridor.fanli.statistics.tracking.StatisticsManager;
import com.elridor.fanli.statistics.tracking.StatisticsPageEvent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavafen.account.bean.UserInfo;
import com.quavafen.account.manager.AccountManager;
import com.quavafen.carlife.bean.ServiceItemInfo;
import com.quavafen.push.PushManager;
import com.quavafen.push.center.PushCenterActivity;
import com.quavafen.push.data.MessageInfo;
import com.quavafen.push.data.MessageStore;
import com.quavafen.push.data.filter.DefaultMessageFilter;
import com.quavafen.push.data.filter.MessageFilter;
import com.quavafen.push.worker.PushWorker;
import com.quavafen.test.DebugButtonBinder;
import com.quavafen.test.TestSettingActivity;
import com.quavafen.util.display.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我，个人中心
 */

public class MyNewFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG2 = "MyNewFragment";

    private View rootView;
    private MyFragmentRecyclerView recyclerView;
    private MyFragmentAdapter myFragmentAdapter;
    private MeMoneyItemView leftItem;
    private MeMoneyItemView rightItem;
    private TextView msgNumber;
    private MyDataManager.MyDataListener myDataListener;
    private String subscribeUrl;

    private MessageFilter<MessageInfo> mMessageFilter;
    private MyFragmentData myFragmentData;

    private Handler uiHandler;
    private PopupView popupView;
    private MyInfo myInfo;


    public static MyNewFragment newInstance(ServiceItemInfo serviceItemInfo, int serviceItemTabIndex) {
        Bundle args = new Bundle();
        args.putSerializable("extra_service", serviceItemInfo);
        args.putInt("extra_position", serviceItemTabIndex);
        MyNewFragment fragment = new MyNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_new, container, false);
        initViews(rootView);
        initData();
        // 初始填充页面
        updateUserView(rootView, true);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (rootView != null) {
            View statusbar = rootView.findViewById(R.id.status_bar);
            statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(getResources())));
            statusbar.setVisibility(View.VISIBLE);
        }
    }

    private void initViews(View view) {
        if (view != null) {
            if (DebugButtonBinder.isTestMode()) {
                view.findViewById(R.id.iv_mynew_test_button).setVisibility(View.VISIBLE);
            }
            msgNumber = (TextView) view.findViewById(R.id.red_point_number);
            myFragmentAdapter = new MyFragmentAdapter(getContext().getApplicationContext());
            myFragmentAdapter.setHasStableIds(true);
            recyclerView = (MyFragmentRecyclerView) view.findViewById(R.id.rv_mynew_recycler);
            // 禁止原有的动画
            RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
            recyclerView.setItemAnimator(null);
            // 设置 GridLayoutManager
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            recyclerView.setAdapter(myFragmentAdapter);

            // 底部左右2个item块
            leftItem = (MeMoneyItemView) view.findViewById(R.id.memoneyitemview_left_item);
            rightItem = (MeMoneyItemView) view.findViewById(R.id.memoneyitemview_right_item);

            view.findViewById(R.id.fl_mynew_messagecenter).setOnClickListener(this);
            view.findViewById(R.id.rl_mynew_nologin_layout).setOnClickListener(this);
            view.findViewById(R.id.iv_mynew_test_button).setOnClickListener(this);
            view.findViewById(R.id.my_login_info_layout).setOnClickListener(this);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_mynew_nologin_layout:
                AccountManager.getInstance().startLogin();
                break;
            case R.id.my_login_info_layout:
                openActivity(MineInfoActivity.class);
                Statistics.trackClick("\u4e2a\u4eba\u4fe1\u606f");
                break;
            case R.id.fl_mynew_messagecenter: {
                Intent intent = new Intent(getActivity(), PushCenterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("key_message_showtype", 1);
                getActivity().startActivity(intent);
                msgNumber.setVisibility(View.GONE);
                Statistics.trackClick("\u6d88\u606f\u4e2d\u5fc3");
            }
            break;
            case R.id.iv_mynew_test_button:
                openActivity(TestSettingActivity.class);
                break;
        }
    }

    private void initData() {
        mMessageFilter = new DefaultMessageFilter();
        initAccountListener();
        initPushListener();
        WeakReference<MyDataManager.MyDataListener> dataWeakReference = new WeakReference<>(getDataListener());
        MyDataManager.getInstance().registerListener(dataWeakReference.get());

        CacheManager.getInstance(getContext()).setCacheCallback(getCacheCallback());
    }

    @Override
    public void onShow() {
        StatisticsManager.getInstance().reportPageEvent(new StatisticsPageEvent("我的页面", "整个页面"));
        // 刷新数据
        refreshData();
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isCurrentTab()) {
            refreshData();
        }
    }

    private void refreshData() {
        MyDataManager.getInstance().loadData(getDataListener());
    }

    private void initAccountListener() {
        uiHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 11001:
                        refreshCache();
                        refreshData();
                        break;
                    case 11010:
                        hideRedPoint();
                        break;
                    case 11024:
                        updateUserView(rootView, true);
                        break;
                }
            }
        };
        AccountManager accountManager = AccountManager.getInstance();
        accountManager.addHandler(1, uiHandler);
        accountManager.addHandler(3, uiHandler);
        accountManager.addHandler(9, uiHandler);
    }

    private void refreshCache() {
        if (!TextUtils.isEmpty(subscribeUrl)) {
            CacheManager.getInstance(getContext()).refresh(subscribeUrl);
        } else {
            CacheManager.getInstance(getContext()).refreshDefault();
        }
    }

    /**
     * 填充个人中心数据
     */
    private void bindFragmentData(MyFragmentData fragmentData, boolean isNewData) {
        if (fragmentData != null) {
            this.myFragmentData = fragmentData;
            if (fragmentData.getMyInfo() != null) {
                myInfo = fragmentData.getMyInfo();
            }
        }
        if (DebugButtonBinder.isTestMode()) {
            Log.d(TAG2, "isNewData " + isNewData);
        }
        if (myFragmentAdapter != null && isNewData) {
            myFragmentAdapter.setData(fragmentData);
            myFragmentAdapter.notifyDataSetChanged();
        }
        if (recyclerView != null && recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        updateUserView(rootView, isNewData);
    }


    /**
     * 更新用户界面
     */
    private void updateUserView(View rootView, boolean isNewData) {

        if (rootView == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        rootView.findViewById(R.id.rl_mynew_login_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.rl_mynew_nologin_layout).setVisibility(View.VISIBLE);
        if (isUserLoggedIn()) {
            rootView.findViewById(R.id.rl_mynew_login_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rl_mynew_nologin_layout).setVisibility(View.GONE);

            ImageView usericon = (ImageView) rootView.findViewById(R.id.iv_mynew_usericon);
            TextView username = (TextView) rootView.findViewById(R.id.tv_mynew_username);

            UserInfo user = AccountManager.getInstance().getUserInfo();
            if (isNewData && user != null) {
                // 用户头像
                ImageLoader.getInstance().displayImage(user.getAvatarUrl(), usericon, DisplayOptions.avatarOptions());
                // 用户昵称
                username.setText(user.getNickname());
            }

            ImageView userVipIcon = (ImageView) rootView.findViewById(R.id.iv_mynew_vip_level_icon);

            if (myInfo != null && myInfo.getVipIconUrl() != null) {
                ImageLoader.getInstance().displayImage(myInfo.getVipIconUrl(), userVipIcon, DisplayOptions.iconOptions());
            }
            // 赚钱
            if (myFragmentData != null) {
                TextView singInfo = (TextView) rootView.findViewById(R.id.tv_my_sign);
                if (myFragmentData.getSignItem() != null && myFragmentData.getSignItem().getName() != null) {
                    singInfo.setText(myFragmentData.getSignItem().getName());
                }
                FrameLayout signLayout = (FrameLayout) rootView.findViewById(R.id.fl_my_sign_layout);
                signLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ServiceItemLauncher.launch(myFragmentData.getSignItem());
                        Statistics.trackClick("签到有钱");
                    }
                });

                if (leftItem != null) {
                    leftItem.setBottomContent(getString(R.string.my_details_text));
                    if (myFragmentData.getDetailItem() != null && myFragmentData.getDetailItem().getName() != null) {
                        leftItem.setBottomContent(myFragmentData.getDetailItem().getName());
                    }
                    if (myInfo != null) {
                        leftItem.setShowCout(myInfo.getDetailCount());
                    }
                    leftItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != myFragmentData) {
                                ServiceItemLauncher.launch(myFragmentData.getDetailItem());
                            }
                            Statistics.trackClick("明细");
                        }
                    });
                }

                if (rightItem != null) {
                    rightItem.setBottomContent(getString(R.string.my_tixian_text));
                    if (myInfo != null) {
                        rightItem.setShowCout(myInfo.getWithdrawCount());
                    }
                    if (myFragmentData.getWithdrawItem() != null && myFragmentData.getWithdrawItem().getName() != null) {
                        rightItem.setBottomContent(myFragmentData.getWithdrawItem().getName());
                    }
                    rightItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != myFragmentData) {
                                ServiceItemLauncher.launch(myFragmentData.getWithdrawItem());
                            }
                            Statistics.trackClick("提现");
                        }
                    });
                }

                View vipLayout = rootView.findViewById(R.id.ll_member_center_layout);
                vipLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != myFragmentData) {
                            ServiceItemLauncher.launch(myFragmentData.getMemberItem());
                        }
                        Statistics.trackClick("会员标志");
                    }
                });
            }

        }
    }

    /**
     * 个人中心数据监听器
     */
    public MyDataManager.MyDataListener getDataListener() {
        if (myDataListener == null) {
            myDataListener = new MyDataManager.MyDataListener() {

                @Override
                public void onDataLoaded(MyFragmentData fragmentData, boolean isNewData, boolean isSubscribe) {
                    showPopup(fragmentData.getPopupData(), isNewData);
                    bindFragmentData(fragmentData, isSubscribe);
                }

                @Override
                public void onError(String exception) {
                }
            };
        }
        return myDataListener;
    }

    public CacheLoader.CacheCallback getCacheCallback() {
        return new CacheLoader.CacheCallback() {
            @Override
            public void onUrlLoaded(String url) {
                subscribeUrl = url;
            }
        };
    }

    /**
     * 显示半屏
     */
    private void showPopup(PopupData data, boolean force) {
        if (force || data == null) {
            return;
        }
        if (popupView == null) {
            popupView = new PopupView(getActivity());
        }
        popupView.show(rootView, data.getType(), data.getContent());
    }

    private void hideRedPoint() {
        if (msgNumber != null) {
            msgNumber.setVisibility(View.GONE);
        }
    }

    private Handler pushHandler;

    private void initPushListener() {
        pushHandler = new Handler(PushWorker.getInstance().getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                if (isDetached()) {
                    return;
                }
                ArrayList<MessageInfo> msgInfoList = null;
                switch (msg.what) {
                    case 61000:
                    case 62001:
                    case 63001:
                        if (msg.obj != null) {

                            if (msg.obj instanceof HashMap<?, ?>) {
                                HashMap<String, Object> dataMap = (HashMap<String, Object>) msg.obj;

                                if (dataMap != null) {
                                    Object objMsgInfo = dataMap.get("key_all_message_info");
                                    if (objMsgInfo != null) {
                                        if (objMsgInfo instanceof ArrayList<?>) {
                                            msgInfoList = (ArrayList<MessageInfo>) objMsgInfo;
                                        }
                                    }
                                }
                            }
                        }
                        updateRedPoint(msgInfoList);
                        break;
                    case 61002:
                        if (msg.obj != null) {
                            if (msg.obj instanceof ArrayList<?>) {
                                msgInfoList = (ArrayList<MessageInfo>) msg.obj;
                            }
                        }
                        updateRedPoint(msgInfoList);
                        break;
                    default:
                        break;
                }
            }
        };
        PushManager pushManager = PushManager.getInstance(getActivity().getApplicationContext());
        {
            pushManager.addHandler(61002, pushHandler);
            pushManager.addHandler(62001, pushHandler);
            pushManager.addHandler(63001, pushHandler);
            pushManager.addHandler(61000, pushHandler);
        }
        pushManager.loadAllMessages();
    }

    /**
     * 更新红点
     */
    private void updateRedPoint(final ArrayList<MessageInfo> msgInfoList) {
        if (uiHandler != null) {
            ArrayList<MessageInfo> filterList = null;
            if (mMessageFilter != null && msgInfoList != null) {
                // 根据消息里面的某些值进行过滤
                filterList = mMessageFilter.filter(msgInfoList);
            }

            final ArrayList<MessageInfo> filterFinalList = filterList;
            Runnable refreshRedPoint = new Runnable() {

                @Override
                public void run() {

                    if (isDetached()) {
                        return;
                    }

                    boolean isShowRed = false;
                    if (filterFinalList != null) {
                        ArrayList<MessageInfo> finalist = new ArrayList<>();
                        for (MessageInfo info : filterFinalList) {
                            if (info != null && !info.isRead()) {
                                finalist.add(info);
                            }
                        }
                        int count = finalist.size();
                        if (!MessageStore.isEmpty(finalist)) {
                            isShowRed = true;
                            msgNumber.setText(String.valueOf(count));
                        } else {
                            isShowRed = false;
                            msgNumber.setText("");
                        }
                        if (isShowRed) {
                            msgNumber.setVisibility(View.VISIBLE);
                        } else {
                            msgNumber.setVisibility(View.GONE);
                        }
                    }
                }
            };
            uiHandler.post(refreshRedPoint);
        }
    }

    private boolean isUserLoggedIn() {
        return AccountManager.getInstance().isLoggedIn();
    }

    private void openActivity(Class activityClass) {
        try {
            Intent intent = new Intent(getActivity(), activityClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        CacheManager.getInstance(getContext()).cancel();
    }

    @Override
    public void onDestroy() {
        MyDataManager.getInstance().release();
        myDataListener = null;
        AccountManager.getInstance().removeHandler(uiHandler);
        uiHandler = null;
        mMessageFilter = null;
        PushManager.getInstance(getActivity().getApplicationContext()).removeHandler(pushHandler);
        pushHandler = null;
        super.onDestroy();
    }
}
