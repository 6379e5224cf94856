/*
 * Daily sign-in screen for the /main/SignPage route, with a seven-day sign-in strip, a streak tip,
 * a reminder bell and four ad slots. initView draws a blank strip and starts every ad loader. Each
 * onResume asks the SignInPresenter to sign in with entry. The presenter answers through the
 * SignView callbacks, which do nothing once destroyed is set and otherwise move to the UI thread
 * before touching views. reminderOn mirrors the bell on screen and is handed back to the presenter
 * when the bell is tapped. onDestroy destroys the ad loaders and nulls them, and the ad show steps
 * check for that.
 */
package com.elridor.fanli.module.sign;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.bdtracker.AdContainerConfig;
import com.bytedance.bdtracker.AdListener;
import com.bytedance.bdtracker.BasePresenter2;
import com.bytedance.bdtracker.DisplayUtils2;
import com.bytedance.bdtracker.LogUtil;
import com.bytedance.bdtracker.PositionAdLoader;
import com.bytedance.bdtracker.Preconditions;
import com.bytedance.bdtracker.SceneAd;
import com.bytedance.bdtracker.SignInDialogJsonBuilder;
import com.bytedance.bdtracker.SignInPresenter;
import com.bytedance.bdtracker.SignView;
import com.elridor.fanli.R;
import com.elridor.fanli.business.activity.BaseSimpleActivity;
import com.elridor.fanli.business.net.bean.sign.SignDialogRewardResData;
import com.elridor.fanli.business.net.bean.sign.SignResponseData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

//每日签到页面
@Route(path = "/main/SignPage")
public class SignActivity extends BaseSimpleActivity implements SignView {

    /**
     * Log tag for the ad callbacks' debug messages.
     */
    private static final String TAG = "SignActivity";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_sign_7day_layout)
    LinearLayout mLlSign7dayLayout;
    @BindView(R.id.iv_notice)
    ImageView mIvNotice;
    @BindView(R.id.tv_sign_day_count_tip)
    TextView mTvSignDayCountTip; //连续签到天数提示
    @BindView(R.id.fl_hot_acivity_layout)
    FrameLayout mFlHotActivityAdLayout; //hot广告
    @BindView(R.id.tv_hot_acivity_recommend)
    TextView mTvHotActivityRecommend; //hot广告推荐标题
    @BindView(R.id.tv_sign_7day_tip)
    TextView mTvSign7DayTip; //7天奖励文案标题
    @BindView(R.id.fl_flow_acivity_layout1)
    FrameLayout mFlFlowActivityAdLayout1; //flow广告1
    @BindView(R.id.fl_flow_acivity_layout2)
    FrameLayout mFlFlowActivityAdLayout2; //flow广告2
    @BindView(R.id.fl_flow_acivity_layout3)
    FrameLayout mFlFlowActivityAdLayout3; //flow广告3
    @BindView(R.id.ll_activity_award)
    LinearLayout mLlActivityAward; //领取奖励



    /**
     * Filled from the intent's "entry" extra during route injection and passed to signIn on every
     * resume; it is null when the extra was not supplied.
     */
    @Autowired
    String entry;


    /**
     * Written only by setNoticeIcon, so it always matches the bell image; it is false until the
     * first state arrives.
     */
    private boolean reminderOn; //当前提醒是开启的吗？


    /**
     * One loader per ad slot, created and loaded from initView; onDestroy nulls each one, so a
     * show step posted late returns early.
     */
    private PositionAdLoader hotAdHelper;
    private PositionAdLoader flowAdHelper1;
    private PositionAdLoader flowAdHelper2;
    private PositionAdLoader flowAdHelper3;






    @Override
    public int getLayoutId() {
        return R.layout.activity_sign;
    }



    /**
     * Builds a fresh SignInPresenter, with this activity passed as both arguments.
     */
    @Override
    public BasePresenter2 onLoginSuccess() {
        return createPresenter();
    }

    /**
     * Protected, so a subclass may return a different SignInPresenter; onLoginSuccess delegates
     * here.
     */
    protected SignInPresenter createPresenter() {
        return new SignInPresenter(this, this);
    }


    @Override
    public boolean isEventBusEnabled() {
        // Answers false to the base class's event-bus query for this screen.
        return false;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initView() {
        // Sets the fixed title, then draws a zero-day strip with the coupon flag true, so before
        // any result day 7 shows as a grey numbered gift cell with no click handler.
        mTvTitle.setText("每日签到");

        //初始化UI状态
        loadSignDays(0, true);

        // All four slots start loading together, and each slot's views become visible only from
        // its own load callback.
        initHotAd();
        initFlowAd1();
        initFlowAd2();
        initFlowAd3();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onResume() {
        // Signing in again on every resume re-requests the streak whenever the page returns to the
        // foreground, not only when it is created.
        super.onResume();
        ((SignInPresenter) presenter).signIn(entry);
    }


    @OnClick({R.id.img_back, R.id.iv_notice})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Both ids reach here through the debounced listeners set up in SignActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Passes reminderOn, the state currently on screen, to the presenter; the state that
            // results comes back through showSignLoading, which redraws the bell and updates
            // reminderOn.
            case R.id.iv_notice:
                //切换签到提醒
                ((SignInPresenter) presenter).loadSignState(reminderOn);
                // Records the bell tap for analytics under the page and button labels.
                Preconditions.trackAppClick("每日签到", "签到提醒");

                break;
        }
        // Reported for every handled click, the back button included, after the switch has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void showSignResult(SignResponseData data) {
        // Ignores a null result and any result that arrives once destroyed is set, because by then
        // the views may be gone.
        if (data == null || destroyed) {
            return;
        }
        // The callback is not assumed to run on the main thread, so every view change happens
        // inside this posted block.
        runOnUiThread(() -> {
            showSignState(data);
        });
    }

    private void showSignState(SignResponseData data) {
        //签到
        mTvSign7DayTip.setText(data.isReceiveCoupon() ? "连续签到7天得大礼" : "连续签到7天得5元");
        // The same coupon flag picks both the title text above and the style of the day-7 cell.
        loadSignDays(data.getSignCount(), data.isReceiveCoupon());
        showSignCountTip(data);
        //提醒
        setNoticeIcon(data.isSignReminderStatus());
    }

    //显示签到了几天
    private void showSignCountTip(SignResponseData data) {
        // Only a count of exactly 7 gets special text; any other count, including 0 or more than
        // 7, falls to the streak line, e.g. 3 yields the prefix followed by 3天 in the highlight
        // color.
        int signCount = data.getSignCount();
        String signText;
        if (signCount == 7) {
            //假如已经签到7天
            signText = data.isReceiveCoupon() ?
                    "再连续签到7天<font color='#FF420A'>再领大礼</font>" :
                    "<font color='#FF420A'>5元</font>红包已成功激活 >";
        } else {
            //其他天数
            signText = String.format("已经连续签到<font color='#FF420A'>%d天</font>", signCount);
        }
        // Html.fromHtml parses the font tags, so only the wrapped part renders in the highlight
        // color.
        mTvSignDayCountTip.setText(Html.fromHtml(signText));

    }


    @Override
    public void showSignLoading(boolean isSignReminderStatus) {
        // Uses the same teardown guard and UI-thread hop as showSignResult, and passes the flag
        // straight through to the bell.
        if (destroyed) return;
        runOnUiThread(() -> {
            refreshNoticeIcon(isSignReminderStatus);
        });
    }


    /**
     * 设置提醒和取消
     */
    private void refreshNoticeIcon(boolean isSignReminderStatus) {
        // Goes through setNoticeIcon so that reminderOn changes with the image and the next tap
        // sends this state.
        setNoticeIcon(isSignReminderStatus);
    }

    @Override
    public void showRewardDialog(SignDialogRewardResData data) {
        // Skips the dialog once destroyed is set, and otherwise builds it on the UI thread.
        if (destroyed) return;
        runOnUiThread(() -> {
            showRewardDialog2(data);
        });
    }


    /**
     * 显示签到奖励弹窗
     */
    private void showRewardDialog2(SignDialogRewardResData data) {
        // Turns the reward data into a dialog description and passes it to SceneAd with the
        // application context rather than this activity.
        SceneAd.setupWithContext(getApplicationContext(), SignInDialogJsonBuilder.buildSignInDialogJson(data));
    }

    /**
     * 签到提醒图标改变
     */
    private void setNoticeIcon(boolean on) {
        // Every change to the bell goes through here, which keeps the image and reminderOn in
        // step.
        mIvNotice.setBackgroundResource(on ? R.mipmap.sign_notice_open_btn : R.mipmap.sign_notice_close_btn);
        reminderOn = on;
    }


    /**
     * 显示签到7天
     */
    private void loadSignDays(int signCount, boolean isReceiveCoupon) {
        //LinearLayout的孩子节点有多少个
        int childCount = mLlSign7dayLayout.getChildCount();
        // childCount is read now, but the rebuild is queued on the strip view, so calls run in
        // order and the latest call leaves the final state (for example initView's blank strip
        // followed by the first result).
        mLlSign7dayLayout.post(() -> {
            fillSignItems(childCount, signCount, isReceiveCoupon);
        });

    }

    /**
     * 填充下面的七天签到图标
     */
    private void fillSignItems(int childCount, int signCount, boolean isReceiveCoupon) {
        // getChildCount never returns a negative value, so the strip is always cleared first; each
        // call rebuilds all seven cells instead of appending to them.
        if (childCount >= 0) {
            //清除之前全部孩子
            mLlSign7dayLayout.removeAllViews();
        }
        // Always builds seven cells: days 1 to 6 share one style and day 7 is the reward cell.
        for (int day = 1; day <= 7; day++) {
            // Inflated with a null parent, so the item root's own layout params are dropped and
            // addView gives it the LinearLayout's default params.
            View itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_sign_item, null);
            mLlSign7dayLayout.addView(itemView);

            //天数
            TextView tvSignDay = itemView.findViewById(R.id.tv_sign_day);
            //单位
            TextView tvSignUnit = itemView.findViewById(R.id.tv_sign_unit);
            //图标
            ImageView ivSignIcon = itemView.findViewById(R.id.iv_sign_icon);
            //礼盒
            ImageView ivSignGift = itemView.findViewById(R.id.iv_sign_gift);
            //背景
            RelativeLayout rlSingLayoutBg = itemView.findViewById(R.id.rl_sing_layout_bg);

            //先隐藏全部控件
            tvSignDay.setVisibility(View.GONE);
            tvSignUnit.setVisibility(View.GONE);
            ivSignIcon.setVisibility(View.GONE);
            ivSignGift.setVisibility(View.GONE);

            if (day <= 6) {
                //显示天数、单位和图标
                tvSignDay.setVisibility(View.VISIBLE);
                tvSignUnit.setVisibility(View.VISIBLE);
                ivSignIcon.setVisibility(View.VISIBLE);
                tvSignDay.setText(String.valueOf(day));

                // A day counts as signed when its number is within the streak, e.g. signCount 3
                // gives white text and a tick on days 1 to 3 and grey text with a coin on days 4
                // to 6.
                if (day <= signCount) {
                    tvSignDay.setTextColor(Color.parseColor("#FFFFFF"));
                    tvSignUnit.setTextColor(Color.parseColor("#FFFFFF"));
                    ivSignIcon.setBackgroundResource(R.mipmap.sign_finish_sign_tick);
                    rlSingLayoutBg.setBackgroundResource(R.drawable.bg_sign_finish_sign_item_bg);

                } else {
                    tvSignDay.setTextColor(Color.parseColor("#828282"));
                    tvSignUnit.setTextColor(Color.parseColor("#828282"));
                    ivSignIcon.setBackgroundResource(R.mipmap.sign_sign_coin);
                    rlSingLayoutBg.setBackgroundResource(R.drawable.bg_sign_without_sign_item_bg);
                }
            } else if (day == 7) {
                //第7天
                if (signCount < 7) {
                    //7天未签到完成
                    if (isReceiveCoupon) {
                        //显示天数、单位和图标
                        tvSignDay.setVisibility(View.VISIBLE);
                        tvSignUnit.setVisibility(View.VISIBLE);
                        ivSignIcon.setVisibility(View.VISIBLE);
                        tvSignDay.setText(String.valueOf(day));

                        // Under seven days with the coupon flag set, day 7 looks like an unsigned
                        // day except for the gift icon, and it gets no click handler.
                        tvSignDay.setTextColor(Color.parseColor("#828282"));
                        tvSignUnit.setTextColor(Color.parseColor("#828282"));
                        ivSignIcon.setBackgroundResource(R.mipmap.sign_sign_gift);
                        rlSingLayoutBg.setBackgroundResource(R.drawable.bg_sign_without_sign_item_bg);

                    } else {
                        //只显示礼盒
                        ivSignGift.setVisibility(View.VISIBLE);
                        // Under seven days without the coupon, day 7 shows only the unopened red
                        // packet, and that packet still opens the main page when tapped.
                        ivSignGift.setBackgroundResource(R.mipmap.sign_gift_7day_redpack_no_open);
                        rlSingLayoutBg.setBackgroundResource(R.drawable.bg_sign_7day_reward_item_bg);

                        bindRewardClick(ivSignGift);

                    }

                } else {
                    //7天完成了
                    ivSignGift.setVisibility(View.VISIBLE);
                    // At seven or more days the reward background is used; the coupon flag picks
                    // either the gift image with no click or the red packet that links to the main
                    // page.
                    rlSingLayoutBg.setBackgroundResource(R.drawable.bg_sign_7day_reward_item_bg);
                    if (isReceiveCoupon) {
                        ivSignGift.setBackgroundResource(R.mipmap.sign_gift_7day_gift);

                    } else {
                        ivSignGift.setBackgroundResource(R.mipmap.sign_gift_7day_redpack);

                        bindRewardClick(ivSignGift);

                    }
                }


            }
            // The cast holds because addView assigned LinearLayout params; the 11dp left margin
            // goes on every cell except the first, which spaces out the cells.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            if (day != 1) {
                params.setMargins(DisplayUtils2.dp2px(11.0F), 0, 0, 0);
            }
            // Fixes each cell at 37x46dp, converted to pixels; weight 1 shares any spare space
            // along the strip's orientation equally among the seven cells.
            params.width = DisplayUtils2.dp2px(37.0F);
            params.height = DisplayUtils2.dp2px(46.0F);
            params.weight = 1;
            itemView.setLayoutParams(params);


        }
    }

    private void bindRewardClick(ImageView ivSignGift) {
        // openMainPage is static, so the listener keeps no reference to this activity.
        ivSignGift.setOnClickListener(SignActivity::openMainPage);
    }

    //跳转到首页
    @SensorsDataInstrumented
    private static void openMainPage(View v) {
        // Opens the main page on the tab with id 3 through ARouter, then reports the click to
        // analytics.
        ARouter.getInstance().build("/main/MainPage").withInt("tabId", 3).navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Loads ad slot "136" into the hot container; on success the recommend title and container
     * become visible, and on failure only a debug line is logged.
     */
    private void initHotAd() {
        AdContainerConfig adContainerConfig = new AdContainerConfig();
        adContainerConfig.setContainer(mFlHotActivityAdLayout);

        hotAdHelper = new PositionAdLoader(this, "136", adContainerConfig, new AdListener() {
            @Override
            public void onAdLoaded() {
                // Drops a load that finishes after teardown; showAd checks hotAdHelper again,
                // because onDestroy may null it between the post and the run.
                if (destroyed) {
                    return;
                }
                runOnUiThread(this::showAd);
            }

            private void showAd() {
                if (hotAdHelper == null) {
                    return;
                }
                hotAdHelper.show();
                //推荐标题
                mTvHotActivityRecommend.setVisibility(View.VISIBLE);
                //广告
                mFlHotActivityAdLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdFailed(String message) {
                LogUtil.logDebug(TAG, "onAdFailed " + message);
            }


            @Override
            public void onAdShowed() {
                LogUtil.logDebug(TAG, "onAdShowed ");
            }
        });


        hotAdHelper.load();
    }

    /**
     * Loads slot "150" into the first flow container; success also reveals the shared award row,
     * so any one of the three flow ads is enough to show it.
     */
    private void initFlowAd1() {
        AdContainerConfig adContainerConfig = new AdContainerConfig();
        adContainerConfig.setContainer(mFlFlowActivityAdLayout1);

        flowAdHelper1 = new PositionAdLoader(this, "150", adContainerConfig, new AdListener() {
            @Override
            public void onAdLoaded() {
                if (destroyed) {
                    return;
                }
                runOnUiThread(this::showAd);
            }


            private void showAd() {
                if (flowAdHelper1 == null) {
                    return;
                }
                flowAdHelper1.show();
                //flow广告
                mFlFlowActivityAdLayout1.setVisibility(View.VISIBLE);
                //领取奖励
                mLlActivityAward.setVisibility(View.VISIBLE);

            }


            @Override
            public void onAdFailed(String message) {
                // Unlike the hot slot, this calls AdListener's own failure handling before
                // logging.
                super.onAdFailed(message);
                LogUtil.logDebug(TAG, "onAdFailed " + message);
            }
        });


        flowAdHelper1.load();
    }

    private void initFlowAd2() {
        AdContainerConfig adContainerConfig = new AdContainerConfig();
        adContainerConfig.setContainer(mFlFlowActivityAdLayout2);
        // Uses the same slot id and show steps as the first flow loader with the second container,
        // and leaves failure and show events to AdListener's defaults.
        flowAdHelper2 = new PositionAdLoader(this, "150", adContainerConfig, new AdListener() {
            @Override
            public void onAdLoaded() {
                if (destroyed) {
                    return;
                }
                runOnUiThread(this::showAd);
            }

            private void showAd() {
                if (flowAdHelper2 == null) {
                    return;
                }
                flowAdHelper2.show();
                //flow广告
                mFlFlowActivityAdLayout2.setVisibility(View.VISIBLE);
                //领取奖励
                mLlActivityAward.setVisibility(View.VISIBLE);

            }


        });

        flowAdHelper2.load();
    }

    private void initFlowAd3() {
        AdContainerConfig adContainerConfig = new AdContainerConfig();
        adContainerConfig.setContainer(mFlFlowActivityAdLayout3);

        // Third flow slot, again id "150", wired like the second and writing into the third
        // container.
        flowAdHelper3 = new PositionAdLoader(this, "150", adContainerConfig, new AdListener() {
            @Override
            public void onAdLoaded() {
                if (destroyed) {
                    return;
                }
                runOnUiThread(this::showAd);
            }

            private void showAd() {
                if (flowAdHelper3 == null) {
                    return;
                }
                flowAdHelper3.show();
                //flow广告
                mFlFlowActivityAdLayout3.setVisibility(View.VISIBLE);
                //领取奖励
                mLlActivityAward.setVisibility(View.VISIBLE);

            }


        });

        flowAdHelper3.load();
    }


    @Override
    public void onDestroy() {
        // Each loader is destroyed and nulled; the null checks keep a repeat from touching a
        // cleared field, and the nulls stop any show step already posted.
        super.onDestroy();
        if (hotAdHelper != null) {
            hotAdHelper.destroy();
            hotAdHelper = null;
        }


        if (flowAdHelper1 != null) {
            flowAdHelper1.destroy();
            flowAdHelper1 = null;
        }

        if (flowAdHelper2 != null) {
            flowAdHelper2.destroy();
            flowAdHelper2 = null;
        }

        if (flowAdHelper3 != null) {
            flowAdHelper3.destroy();
            flowAdHelper3 = null;
        }


    }
}
