/*
 * Builds the "mine" screen: a header that switches between a user card and a login prompt, four
 * asset tiles, a four-column grid of service shortcuts, and a message icon with a new-message
 * badge. refreshUserInfo redraws the header from AccountCenter's current user and then calls
 * refreshAssets for the tiles. It is rerun by MineDataManager change callbacks and by account
 * events delivered to loginHandler. loadData fills serviceItems whenever the tab becomes visible.
 * Push events are handled on the push thread's looper, filtered by messageProcessor, and show the
 * badge through a task posted to loginHandler. onDestroy unregisters both handlers.
 */
package com.elridor.fanli.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elridor.fanli.R;
import com.elridor.fanli.my.MineDataManager;
import com.elridor.fanli.my.MineInfoActivity;
import com.elridor.fanli.my.MyAssets;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavafen.account.bean.UserInfo;
import com.quavafen.account.center.AccountCenter;
import com.quavafen.base.net.NetConfig;
import com.quavafen.carlife.ServiceLauncher;
import com.quavafen.carlife.bean.ServiceItemInfo;
import com.quavafen.launch.LaunchUtils;
import com.quavafen.push.PushCenter;
import com.quavafen.push.center.PushCenterActivity;
import com.quavafen.push.data.MessageInfo;
import com.quavafen.push.data.processor.DefaultMessageProcessor;
import com.quavafen.push.data.processor.MessageProcessor;
import com.quavafen.push.thread.PushThread;
import com.quavafen.statistics.StatisticsUtils;
import com.quavafen.utils.WebPageUtils;
import com.quavafen.widget.ExtraViewHelper;

import java.util.ArrayList;

public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created while onCreateView runs, so it is tied to that thread's looper, and set to null in
     * onDestroy. updateMessages treats a non-null value as the sign that the fragment is still
     * registered and uses it to post badge updates.
     */
    private Handler loginHandler;
    private ImageView avatarView;
    private TextView nameView;
    private TextView phoneView;
    private TextView balanceView;
    private View loginTipsView;
    private TextView welfareCountView;
    private View welfareIconView;
    private TextView inviteCountView;
    private View inviteIconView;
    private TextView redCountView;
    private View redIconView;
    String balanceAmount, welfareAmount, inviteAmount, redAmount;
    /**
     * Both option sets are built once per fragment and reused for every image this fragment loads.
     */
    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .d(true)
            .d(R.drawable.default_avatar)
            .b(R.drawable.default_avatar)
            .c(R.drawable.default_avatar)
            .a(new com.nostra13.universalimageloader.core.b.b())
            .d();

    private DisplayImageOptions iconOptions = new DisplayImageOptions.Builder()
            .d(true)
            .b(true)
            .d(R.drawable.default_icon)
            .b(R.drawable.default_icon)
            .c(R.drawable.default_icon)
            .d();

    private View userLayout;
    private View loginLayout;
    TextView redPointView;
    private RecyclerView recyclerView;
    //服务项
    ArrayList<ServiceItemInfo> serviceItems;
    private MessageProcessor<MessageInfo> messageProcessor;
    /**
     * Set on the main thread when filtered pushes are non-empty, read on the push looper, and
     * cleared when the message icon is tapped.
     */
    boolean hasNewMessage = false;//是否有新消息

    /**
     * Puts the service item under "extra_service" and the sub-service index under "extra_position"
     * in the arguments Bundle. For this reason ServiceItemInfo has to be Serializable.
     */
    public static MyFragment newInstance(ServiceItemInfo item, int subserviceindex) {
        Bundle args = new Bundle();
        args.putSerializable("extra_service", item);
        args.putInt("extra_position", subserviceindex);
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my, container, false);

        View messageView = root.findViewById(R.id.message);
        messageView.setOnClickListener(this);

        userLayout = root.findViewById(R.id.user_layout);
        userLayout.setOnClickListener(this);
        loginLayout = root.findViewById(R.id.login_layout);
        loginLayout.setOnClickListener(this);

        redPointView = (TextView) root.findViewById(R.id.red_point_number);
        avatarView = (ImageView) root.findViewById(R.id.avatar);


        nameView = (TextView) root.findViewById(R.id.name);
        phoneView = (TextView) root.findViewById(R.id.phone);
        balanceView = (TextView) root.findViewById(R.id.balance);
        loginTipsView = root.findViewById(R.id.login_tips);

        root.findViewById(R.id.balance_layout).setOnClickListener(this);
        root.findViewById(R.id.welfare_layout).setOnClickListener(this);
        root.findViewById(R.id.invite_layout).setOnClickListener(this);
        root.findViewById(R.id.red_layout).setOnClickListener(this);

        welfareCountView = (TextView) root.findViewById(R.id.welfare_count);
        welfareIconView = root.findViewById(R.id.welfare_icon);
        inviteCountView = (TextView) root.findViewById(R.id.invite_count);
        inviteIconView = root.findViewById(R.id.invite_icon);
        redCountView = (TextView) root.findViewById(R.id.red_count);
        redIconView = root.findViewById(R.id.red_icon);

        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        // The grid has four columns and vertical scrolling is turned off, so it does not scroll on
        // its own. For example, six services fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_service, parent, false);
                return new ServiceViewHolder(root);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (getItemCount() < position) {
                    return;
                }
                // A null list, an empty list or a null entry binds null. The cell then keeps
                // whatever icon and title it showed before, and tapping it does nothing.
                boolean valid = serviceItems != null && !serviceItems.isEmpty() && serviceItems.get(position) != null;
                if (valid) {
                    ((ServiceViewHolder) holder).bind(serviceItems.get(position));
                } else {
                    ((ServiceViewHolder) holder).bind(null);
                }
            }

            @Override
            public int getItemCount() {
                return serviceItems == null ? 0 : serviceItems.size();
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The insets are raw pixels, not dp: 3 on the left and right and 30 below every
                // cell.
                outRect.set(3, 0, 3, 30);
            }
        });

        // Draws the header once from the current account state, before any change callback can
        // fire.
        refreshUserInfo();

        // Refreshes the header on every MineDataManager change. The isAdded check in
        // refreshUserInfo makes calls that arrive after detach return early.
        MineDataManager.getInstance().addOnChangedListener(new Runnable() {
            @Override
            public void run() {
                refreshUserInfo();
            }
        });

        if (ExtraViewHelper.isEnabled()) {
            ExtraViewHelper.attach((ViewGroup) root.findViewById(R.id.container), getContext());
        }

        // Created before the push listener is registered because updateMessages runs every push
        // result through it.
        messageProcessor = new DefaultMessageProcessor();
        registerAccountListener();
        registerPushListener();

        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the service data every time the tab becomes visible to the user.
        if (isVisibleToUser) {
            loadData();
        }
    }

    /**
     * Replaces serviceItems with the fetched list and redraws the grid. The MyAssets argument is
     * not read here.
     */
    final void loadData() {
        MineDataManager.getInstance().loadData(new com.elridor.fanli.my.Callback() {
            @Override
            public void onSuccess(MyAssets myAssets, ArrayList<ServiceItemInfo> serviceListInfo) {
                serviceItems = serviceListInfo;
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    private void registerAccountListener() {
        // Both account event codes lead to the same full header refresh.
        loginHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 1:
                        refreshUserInfo();
                        break;
                    case 9:
                        refreshUserInfo();
                        break;
                }
            }
        };
        AccountCenter accountCenter = AccountCenter.getInstance();

        // Registered once per event code. onDestroy removes the handler with a single call.
        accountCenter.addCallbackHandler(1, loginHandler);
        accountCenter.addCallbackHandler(9, loginHandler);
    }

    private Handler pushHandler;

    private void registerPushListener() {
        // Bound to the push thread's looper, so this handleMessage and updateMessages run off the
        // main thread.
        pushHandler = new Handler(PushThread.getInstance().getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Once a new message has been flagged, later pushes are ignored until the flag is
                // reset when the message center is opened.
                if (hasNewMessage) {
                    return;
                }
                // Checked first so that pushes arriving while the badge is already up are skipped
                // without filtering.
                super.handleMessage(msg);
                // runs on the push looper; UI updates are posted to the main thread in updateMessages
                if (msg.obj instanceof ArrayList) {
                    updateMessages((ArrayList<MessageInfo>) msg.obj);
                }
            }

        };

        // The same handler is registered for four push event codes, and only then is the push
        // center started.
        PushCenter pushCenter = PushCenter.getInstance(getActivity().getApplicationContext());
        pushCenter.addCallbackHandler(61002, pushHandler);
        pushCenter.addCallbackHandler(62001, pushHandler);
        pushCenter.addCallbackHandler(63001, pushHandler);
        pushCenter.addCallbackHandler(61000, pushHandler);
        pushCenter.start();
    }

    /**
     * Filters messages on the push looper and posts only the badge change to the main thread. A
     * null processor or a null list yields null, and the posted task then changes nothing. A
     * non-empty result sets hasNewMessage and shows the badge with the fixed text "1", however
     * many messages survived the filter.
     */
    private void updateMessages(ArrayList<MessageInfo> messages) {
        // A null loginHandler means onDestroy has already run, so the push result is dropped.
        if (loginHandler != null) {
            // drop expired messages before showing the new-message hint
            final ArrayList<MessageInfo> messagesNew = messageProcessor != null && messages != null ?
                    messageProcessor.process(messages) : null;
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (messagesNew != null && !messagesNew.isEmpty()) {
                        hasNewMessage = true;
                        redPointView.setText("1");
                        redPointView.setVisibility(View.VISIBLE);
                    }
                }
            };
            if (loginHandler != null) {
                loginHandler.post(task);
            }
        }
    }

    /**
     * With a user, it shows the user card with avatar, nickname and "TEL:" plus the phone number,
     * and hides the login layout. Without a user, it shows only the login layout. In both cases it
     * ends with refreshAssets so the tiles match the same login state.
     */
    final void refreshUserInfo() {
        // Account and data callbacks can arrive after the fragment is detached. Returning here
        // keeps them from touching views or resources.
        if (!isAdded()) {
            return;
        }
        UserInfo userInfo = AccountCenter.getInstance().getUserInfo();
        if (userInfo != null) {
            userLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);

            ImageLoader.getInstance().displayImage(userInfo.getAvatarUrl(), avatarView, avatarOptions);
            // Sets the name size back to 24sp every time the user card is drawn.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            nameView.setText(userInfo.getNickname());
            phoneView.setText("TEL:" + userInfo.getPhone());

        } else {
            userLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }

        refreshAssets();
    }

    /**
     * Each logged-in tile shows its amount followed by 元, and a RelativeSizeSpan over the last
     * character shrinks the 元 to 60%. For example, "12.5" becomes "12.5元", length 5, with the span
     * covering index 4 to 5.
     */
    final void refreshAssets() {
        if (!isAdded()) {
            return;
        }
        if (AccountCenter.getInstance().getUserInfo() != null) {
            SpannableString balanceText = new SpannableString(balanceAmount + "元");
            balanceText.setSpan(new RelativeSizeSpan(0.6f), balanceText.length() - 1, balanceText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            balanceView.setText(balanceText);
            balanceView.setVisibility(View.VISIBLE);

            loginTipsView.setVisibility(View.GONE);
            SpannableString welfareText = new SpannableString(welfareAmount + "元");
            welfareText.setSpan(new RelativeSizeSpan(0.6f), welfareText.length() - 1, welfareText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            welfareCountView.setText(welfareText);
            welfareCountView.setVisibility(View.VISIBLE);
            welfareIconView.setVisibility(View.GONE);
            SpannableString inviteText = new SpannableString(inviteAmount + "元");
            inviteText.setSpan(new RelativeSizeSpan(0.6f), inviteText.length() - 1, inviteText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            inviteCountView.setText(inviteText);
            inviteCountView.setVisibility(View.VISIBLE);
            inviteIconView.setVisibility(View.GONE);

            // Null or non-numeric text leaves the count at 0, because Integer.valueOf throws
            // NumberFormatException for both. For example, "3" gives 0xFFFF6132 as the text color,
            // while "0" or "2.5" keep R.color.text.
            int redPacketNumber = 0;
            try {
                redPacketNumber = Integer.valueOf(redAmount);
            } catch (NumberFormatException e) {
            }
            redCountView.setTextColor(redPacketNumber > 0 ? 0xFFFF6132 : getResources().getColor(R.color.text));

            SpannableString redText = new SpannableString(redAmount + "元");
            redText.setSpan(new RelativeSizeSpan(0.6f), redText.length() - 1, redText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            redCountView.setText(redText);
            redCountView.setVisibility(View.VISIBLE);
            redIconView.setVisibility(View.GONE);


        } else {
            // Logged out: the balance tile shows the login tips, and each of the other tiles hides
            // its amount and shows its icon.
            balanceView.setVisibility(View.GONE);
            loginTipsView.setVisibility(View.VISIBLE);

            welfareCountView.setVisibility(View.GONE);
            welfareIconView.setVisibility(View.VISIBLE);

            inviteCountView.setVisibility(View.GONE);
            inviteIconView.setVisibility(View.VISIBLE);

            redCountView.setVisibility(View.GONE);
            redIconView.setVisibility(View.VISIBLE);
        }
        // Rebinds every service cell after each header refresh.
        recyclerView.getAdapter().notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handlers are removed before their fields are set to null. A later updateMessages
        // then finds a null loginHandler and posts nothing.
        AccountCenter.getInstance().removeCallbackHandler(loginHandler);
        loginHandler = null;
        // Goes through the application context to reach the same PushCenter instance the handler
        // was added to.
        PushCenter.getInstance(getActivity().getApplicationContext()).removeCallbackHandler(pushHandler);
        pushHandler = null;
        messageProcessor = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_layout:
                openMineInfo();
                StatisticsUtils.onEvent(getContext(), "mine_info_click");
                break;
            case R.id.login_layout:
                AccountCenter.getInstance().login();
                break;
            case R.id.message:
                Intent intent = new Intent(getActivity(), PushCenterActivity.class);
                // The activity is started with FLAG_ACTIVITY_NEW_TASK and message show type 1. The
                // badge is hidden immediately, whether or not new messages were pending.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("key_message_showtype", 1);
                getActivity().startActivity(intent);
                redPointView.setVisibility(View.GONE);
                // Logged before the flag is reset, so it records whether the badge was up: 100 if
                // it was, 101 if not.
                StatisticsUtils.onEvent(getContext(), "mine_news_click", hasNewMessage ? 100 : 101);
                // Clearing the flag lets the push handler process incoming messages again, so a
                // later push can show the badge.
                hasNewMessage = false;
                break;
            case R.id.balance_layout:
                // A logged-in user opens the page at once. Otherwise login starts and the page
                // opens as the follow-up action. The welfare and red tiles use the same pattern.
                if (AccountCenter.getInstance().isLogin()) {
                    openCashbackPage();
                } else {
                    AccountCenter.getInstance().loginAndRun(new Runnable() {
                        @Override
                        public void run() {
                            openCashbackPage();
                        }
                    });
                }
                // Counted on every tap, whether or not login was needed first.
                StatisticsUtils.onEvent(getContext(), "mine_money_click");
                break;
            case R.id.welfare_layout:
                if (AccountCenter.getInstance().isLogin()) {
                    openRecordPage();
                } else {
                    AccountCenter.getInstance().loginAndRun(new Runnable() {
                        @Override
                        public void run() {
                            openRecordPage();
                        }
                    });
                }
                break;
            case R.id.invite_layout:
                // Opens without a login check, unlike the balance, welfare and red tiles.
                openInvitePage();
                break;
            case R.id.red_layout:
                if (AccountCenter.getInstance().isLogin()) {
                    openRedPacketPage();
                } else {
                    AccountCenter.getInstance().loginAndRun(new Runnable() {
                        @Override
                        public void run() {
                            openRedPacketPage();
                        }
                    });
                }
                break;
        }
    }

    final void openCashbackPage() {
        // The URL is the configured server host plus a fixed path. The last argument is the page
        // title.
        WebPageUtils.openWebPage(getContext(), NetConfig.getServerHost() + "fanli_service/pages/cashback/index.jsp", "我的返利");
    }

    final void openRecordPage() {
        WebPageUtils.openWebPage(getContext(), NetConfig.getServerHost() + "fanli_service/pages/cashback/record.jsp", "兑换记录");
    }

    private void openInvitePage() {
        // Passes a JSON launch description that opens the main "web" tab with a title, a title
        // image and a page URL built from the server host.
        LaunchUtils.launch(getContext(), "{ " +
                "\"launch\": \"launch_main_tab\"," +
                " \"launchParams\": { " +
                "\"tab\": \"web\"," + " " +
                "\"title\": \"邀请有奖\"," + " " +
                "\"titleUrl\": \"http://img.assets.example/fanli/title_invite.png\"," + " " +
                "\"htmlUrl\": \"" + NetConfig.getServerHost() + "fanli_service/common?funid=25\" } " +
                "}");
    }


    final void openRedPacketPage() {
        WebPageUtils.openWebPage(getContext(), NetConfig.getServerHost() + "weixin_service/pages/wechat-cash-coupon/coupon-in.jsp", "我的红包");
    }

    private void openMineInfo() {
        startActivity(new Intent(getActivity(), MineInfoActivity.class));
    }

    //我的中的服务按钮
    class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iconView;
        private TextView titleView;
        /**
         * The item from the last bind call. When it is null, clicks do nothing.
         */
        ServiceItemInfo serviceItem;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(R.id.icon);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
        }

        /**
         * The click listener is set even for null. In that case the icon and title keep whatever
         * an earlier bind drew.
         */
        public void bind(ServiceItemInfo service) {
            serviceItem = service;
            itemView.setOnClickListener(this);
            if (service != null) {
                ImageLoader.getInstance().displayImage(service.getIcon(), iconView, iconOptions);
                titleView.setText(service.getName());
            }
        }

        @Override
        public void onClick(View v) {
            if (serviceItem != null) {
                // A service that requires login launches only after login for a logged-out user.
                // Any other service launches directly.
                if (serviceItem.getMustLogin()) {
                    AccountCenter accountCenter = AccountCenter.getInstance();
                    if (!accountCenter.isLogin()) {
                        accountCenter.loginAndRun(new Runnable() {
                            @Override
                            public void run() {
                                ServiceLauncher.launch(serviceItem, itemView.getContext());
                            }
                        });
                    } else {
                        ServiceLauncher.launch(serviceItem, itemView.getContext());
                    }
                } else {
                    ServiceLauncher.launch(serviceItem, itemView.getContext());
                }
                // The adapter position is logged as soon as the click is handled, even when the
                // launch is still waiting for login.
                StatisticsUtils.onEvent(getContext(), "mine_list_click", getAdapterPosition());
            }
        }
    }
}
