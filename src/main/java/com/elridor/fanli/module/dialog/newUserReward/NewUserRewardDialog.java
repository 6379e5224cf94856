/*
 * Shows a new-user reward dialog in one of three steps chosen by an int type: a first sign-in step
 * with agreement links and a ticking withdraw-people counter, a coin-doubling step tied to a
 * rewarded video, and a continue-sign step that shows money. open packs the arguments into a
 * Bundle, onCreate reads them back, and onViewCreated binds views, picks the visible layout, loads
 * a banner ad into that step's container and fills in the text. Clicks log tracking events and
 * then either finish the host activity or reopen the dialog as the continue-sign step. A
 * background counting loop and the ad loaders share state with onDismiss, which stops the loop and
 * destroys the loaders.
 */
package com.elridor.fanli.module.dialog.newUserReward;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.bdtracker.WebUrls;
import com.bytedance.bdtracker.UrlConfig;
import com.bytedance.bdtracker.NewUserAdState;
import com.bytedance.bdtracker.Preconditions;
import com.bytedance.bdtracker.CoinDoubleHelper;
import com.bytedance.bdtracker.AdListener;
import com.bytedance.bdtracker.PositionAdLoader;
import com.bytedance.bdtracker.AdContainerConfig;
import com.elridor.fanli.R;
import com.obraren.jdd.view.DancingNumberView;
import com.elridor.fanli.module.main.bean.NewUserDialogJumpEvent;

import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class NewUserRewardDialog extends DialogFragment implements View.OnClickListener {
    /**
     * The layout, banner container and radio checks fall to the first-sign branch for any type
     * other than 2 or 3, but refreshContent fills first-sign text only when type is exactly 1.
     */
    public static final int TYPE_FIRST_SIGN = 1;
    public static final int TYPE_DOUBLE =2;
    public static final int TYPE_CONTINUE_SIGN = 3;
    /**
     * Bundle keys that open writes and initArguments reads; both sides must use the same constant.
     */
    private static final String TYPE_KEY = "typeKey";
    private static final String COIN_KEY = "coinKey";
    private static final String REWARD_TIPS_KEY = "rewardTipsKey";
    private static final String MONEY_KEY = "moneyKey";
    private static final String BUSINESS_TYPE = "businessType";
    private static final String COIN_DETAIL_ID = "coinDetailId";
    private static final String COIN_DETAIL_TYPE = "coinDetailType";
    private static final String WITHDRAW_TIPS2 = "withdrawTips2";
    private static final String WITHDRAW_PEOPLE = "withdrawPeople";
    private static final String WITHDRAW_SHOW = "withdrawShow";
    private TextView coinNumText;
    private TextView rewardTipsText;
    private LinearLayout withdrawTipsLayout;
    private LinearLayout adLayout1;
    private TextView withdrawTips2Text;
    private TextView userAgreementText;
    private TextView coinDoubleTipsText;
    private RadioGroup bottomRadioGroup;
    private DancingNumberView doubleCoinNumView;
    private DancingNumberView withdrawPeopleView;
    private LinearLayout adLayout2;
    private LinearLayout adLayout3;
    private TextView moneyNumText3;
    private TextView titleText3;
    private ImageView coinDoubleButton;
    private int type;
    private String coinNum;
    private String money;
    private String rewardTips;
    private String businessType;
    private String coinDetailId;
    private String coinDetailType;
    private String withdrawTips2;
    private int withdrawPeople;
    private boolean withdrawShow;
    private PositionAdLoader bannerAd;
    private PositionAdLoader rewardVideoAd;
    private Activity activity;
    /**
     * Reward-video loader state: adReady means a loaded video can be shown now, and adLoading
     * stops showRewardVideo from starting a second load; both are cleared on close, failure and
     * dismiss.
     */
    private boolean adReady;
    private boolean adLoading;
    /**
     * Set by the double button so that a video still loading is shown as soon as onAdLoaded fires.
     */
    private boolean doubleRequested = false;
    /**
     * Loop condition for the background counter thread; it is written on the UI thread and read on
     * the worker.
     */
    private boolean counting = false;
    private CoinDoubleHelper coinDoubleHelper;
    /**
     * Lets onDismiss tell a confirm via next_btn3 from a plain close, so the close event is
     * tracked only in the second case.
     */
    private boolean continueSignConfirmed;

    public static void open(
            FragmentActivity activity,
            String coinNum,
            String money,
            String rewardTips,
            int type,
            String businessType,
            String coinDetailId,
            String coinDetailType,
            String withdrawTips2,
            int withdrawPeople,
            boolean withdrawShow
    ) {
        // A null activity returns without creating or showing anything.
        if (activity == null) return;
        NewUserRewardDialog dialog = new NewUserRewardDialog();
        // Only the continue-sign step can be closed by back or an outside touch; the other steps
        // must be left through their buttons.
        dialog.setCancelable(type == TYPE_CONTINUE_SIGN);
        Bundle bundle = new Bundle();
        // Null arguments are stored as "" so the text set later in refreshContent is never the
        // string "null".
        bundle.putString(COIN_KEY, coinNum == null ? "" : coinNum);
        bundle.putString(MONEY_KEY, money == null ? "" : money);
        bundle.putString(REWARD_TIPS_KEY, rewardTips == null ? "" : rewardTips);
        bundle.putInt(TYPE_KEY, type);
        bundle.putString(BUSINESS_TYPE, businessType == null ? "" : businessType);
        bundle.putString(COIN_DETAIL_ID, coinDetailId == null ? "" : coinDetailId);
        bundle.putString(COIN_DETAIL_TYPE, coinDetailType == null ? "" : coinDetailType);
        bundle.putString(WITHDRAW_TIPS2, withdrawTips2 == null ? "" : withdrawTips2);
        bundle.putInt(WITHDRAW_PEOPLE, withdrawPeople);
        bundle.putBoolean(WITHDRAW_SHOW, withdrawShow);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initArguments, because the CoinDoubleHelper built there takes this
        // activity.
        activity = getActivity();
        initArguments();
    }

    private void initArguments() {
        coinDoubleHelper = new CoinDoubleHelper(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When no Bundle is present, type stays 0 and the string fields stay null.
            type = bundle.getInt(TYPE_KEY, TYPE_FIRST_SIGN);
            coinNum = bundle.getString(COIN_KEY, "");
            money = bundle.getString(MONEY_KEY, "");
            rewardTips = bundle.getString(REWARD_TIPS_KEY, "");
            businessType = bundle.getString(BUSINESS_TYPE, "");
            coinDetailId = bundle.getString(COIN_DETAIL_ID, "");
            coinDetailType = bundle.getString(COIN_DETAIL_TYPE, "");
            withdrawPeople = bundle.getInt(WITHDRAW_PEOPLE, 0);
            withdrawTips2 = bundle.getString(WITHDRAW_TIPS2, "");
            withdrawShow = bundle.getBoolean(WITHDRAW_SHOW, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The window animation is set here so it is in place before the dialog first appears.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.NewUserRewardDialog;
        }
        return inflater.inflate(R.layout.dialog_new_user_reward_sign_layout, viewGroup);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        if (type == TYPE_FIRST_SIGN) {
            setupAgreementLinks();
        }
    }

    @Override
    public void dismiss() {
        // Goes through dismissAllowingStateLoss so a click that arrives after the host saved its
        // state does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        counting = false;
        if (coinDoubleTipsText != null)
            coinDoubleTipsText.setVisibility(View.GONE);
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            // Nulling the loader and clearing its flags means a later showRewardVideo builds and
            // loads a fresh loader instead of reusing a destroyed one.
            rewardVideoAd = null;
            doubleRequested = false;
            adReady = false;
            adLoading = false;
        }
        // Closing the continue-sign step in any way finishes the host activity and posts
        // NewUserDialogJumpEvent on EventBus; the flag is reset after it is checked.
        if (type == TYPE_CONTINUE_SIGN) {
            activity.finish();
            if (!continueSignConfirmed) {
                Preconditions.trackAppClick("新人引导", "连续签到关闭");
            }
            continueSignConfirmed = false;
            EventBus.getDefault().post(new NewUserDialogJumpEvent());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coin_double_btn2:
                // The flag is set before showRewardVideo so that if the video is still loading,
                // onAdLoaded shows it once it arrives.
                doubleRequested = true;
                showRewardVideo();
                Preconditions.trackAppClick("新人引导", "首次翻倍");
                break;
            case R.id.next_btn:
                Preconditions.trackAppClick("新人引导", "新人奖励确认");
                dismiss();
                activity.finish();
                // Reports the new-user flow as finished after the host activity is told to finish.
                NewUserAdState.notifyNewUserAdFinished(true);
                break;
            case R.id.next_btn2:
                Preconditions.trackAppClick("新人引导", "首次签到确认");
                dismiss();
                // The current dialog is dismissed and a new instance is opened with the same
                // arguments but type TYPE_CONTINUE_SIGN, which makes it cancelable and routes its
                // close through the continue-sign branch of onDismiss.
                open(getActivity(), coinNum, money, rewardTips, TYPE_CONTINUE_SIGN,
                        businessType, coinDetailId, coinDetailType, withdrawTips2, withdrawPeople, withdrawShow);
                break;
            case R.id.next_btn3:
                // Set before dismiss so that onDismiss sees the confirmation and skips the close
                // tracking event.
                continueSignConfirmed = true;
                Preconditions.trackAppClick("新人引导", "连续签到确认");
                dismiss();
                activity.finish();
                break;
        }
    }

    public void bindViews(View view) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // The content layouts are switched first; only the visible one matters for the text and
        // ads filled in below.
        switchContentLayout(view);
        adLayout1 = view.findViewById(R.id.ad_layout1);
        coinNumText = view.findViewById(R.id.coin_num_tv);
        rewardTipsText = view.findViewById(R.id.reward_tips_tv);
        withdrawTipsLayout = view.findViewById(R.id.withdraw_tips_layout1);
        withdrawPeopleView = view.findViewById(R.id.withdraw_people_tv1);
        withdrawTips2Text = view.findViewById(R.id.withdraw_tips2_tv1);
        userAgreementText = view.findViewById(R.id.user_agreement_tv);
        adLayout2 = view.findViewById(R.id.ad_layout2);
        doubleCoinNumView = view.findViewById(R.id.coin_num_tv2);
        coinDoubleButton = view.findViewById(R.id.coin_double_btn2);
        coinDoubleTipsText = view.findViewById(R.id.coin_double_tips_tv2);
        adLayout3 = view.findViewById(R.id.ad_layout3);
        moneyNumText3 = view.findViewById(R.id.money_num_tv3);
        titleText3 = view.findViewById(R.id.title_tv3);
        bottomRadioGroup = view.findViewById(R.id.bottom_rg);

        view.findViewById(R.id.next_btn).setOnClickListener(this);
        view.findViewById(R.id.next_btn2).setOnClickListener(this);
        view.findViewById(R.id.next_btn3).setOnClickListener(this);
        view.findViewById(R.id.coin_double_btn2).setOnClickListener(this);

        // Runs only after the ad layouts are found, because loadBannerAd picks its container from
        // them; refreshContent likewise needs every text view bound.
        loadBannerAd();
        refreshContent();
        // Checks the bottom radio button that matches the current step: rb2 for doubling, rb3 for
        // continue-sign, rb1 otherwise.
        if (type == TYPE_DOUBLE) {
            bottomRadioGroup.check(R.id.rb2);
        } else if (type == TYPE_CONTINUE_SIGN) {
            bottomRadioGroup.check(R.id.rb3);
        } else {
            bottomRadioGroup.check(R.id.rb1);
        }
    }

    private void setupAgreementLinks() {
        // Each title is found by indexOf, and span ends are start plus title length, so editing
        // the text keeps the spans aligned. Every character here is one UTF-16 unit: the first
        // title spans 1 to 5, the second 7 to 11 and the third 14 to 18.
        String content = "《用户协议》《隐私政策》及《提现规则》";
        int userAgreementStart = content.indexOf("用户协议");
        int privacyPolicyStart = content.indexOf("隐私政策");
        int withdrawalRulesStart = content.indexOf("提现规则");
        int userAgreementEnd = userAgreementStart + "用户协议".length();
        int privacyPolicyEnd = privacyPolicyStart + "隐私政策".length();
        int withdrawalRulesEnd = withdrawalRulesStart + "提现规则".length();

        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        spannableString.setSpan(new UserAgreementSpan(), userAgreementStart, userAgreementEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyPolicySpan(), privacyPolicyStart, privacyPolicyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new WithdrawRulesSpan(), withdrawalRulesStart, withdrawalRulesEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        userAgreementText.setText(spannableString);
        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick, and the
        // transparent highlight stops the tapped span from showing a selection tint.
        userAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
        userAgreementText.setHighlightColor(Color.TRANSPARENT);
    }

    private void refreshContent() {
        if (type == TYPE_FIRST_SIGN) {
            coinNumText.setText("" + coinNum);
            // When withdrawShow is false, the withdraw block is hidden and the counter loop never
            // starts.
            if (withdrawShow) {
                withdrawTipsLayout.setVisibility(View.VISIBLE);
                withdrawTips2Text.setText(withdrawTips2);
                // The counter starts from the passed withdrawPeople; startCountUp then raises it
                // by one per tick.
                withdrawPeopleView.setText("" + withdrawPeople);
                withdrawPeopleView.startAnimation();
                startCountUp();
            } else {
                withdrawTipsLayout.setVisibility(View.GONE);
            }
        } else if (type == TYPE_DOUBLE) {
            doubleCoinNumView.setText("+" + coinNum);
            doubleCoinNumView.startAnimation();
            // Starts loading the reward video as soon as the doubling step appears.
            // doubleRequested is still false, so the video is only preloaded, not shown.
            showRewardVideo();
        }
        // Set for every type, though the view belongs to the continue-sign layout.
        moneyNumText3.setText(money);
    }

    private void switchContentLayout(View view) {
        // Exactly one of the three content layouts is visible for any type; 2 and 3 have their own
        // branches and all other values show the first.
        if (type == TYPE_DOUBLE) {
            view.findViewById(R.id.content_layout1).setVisibility(View.GONE);
            view.findViewById(R.id.content_layout2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.content_layout3).setVisibility(View.GONE);
        } else if (type == TYPE_CONTINUE_SIGN) {
            view.findViewById(R.id.content_layout1).setVisibility(View.GONE);
            view.findViewById(R.id.content_layout3).setVisibility(View.VISIBLE);
            view.findViewById(R.id.content_layout2).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.content_layout1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.content_layout2).setVisibility(View.GONE);
            view.findViewById(R.id.content_layout3).setVisibility(View.GONE);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // commitAllowingStateLoss lets open run even after the host activity has saved its state,
        // where a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    // Bumps the withdraw people count every 700 ms until the dialog is dismissed
    private void startCountUp() {
        counting = true;
        // Each call creates a new single-thread executor. counting is checked before each sleep,
        // so after a dismiss at most one more tick can be posted. An interrupt only prints a trace
        // and the loop keeps going.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                while (counting) {
                    try {
                        Thread.sleep(700);
                        incrementCount();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void incrementCount() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The tick can arrive after the view is gone or empty, so it stops here
                    // instead of failing.
                    if (withdrawPeopleView == null ||
                            withdrawPeopleView.getText() == null) return;
                    try {
                        String numText = withdrawPeopleView.getText().toString().trim();
                        // Example: "41" becomes "42"; "999998" becomes 999999, which is shown as
                        // "999999+". After that, the equals check skips every later tick, and text
                        // that fails parseInt is caught and ignored.
                        if (!TextUtils.isEmpty(numText) && !numText.equals("999999+")) {
                            int num = Integer.parseInt(numText);
                            num++;
                            String numStr;
                            if (num >= 999999) {
                                numStr = "999999+";
                            } else {
                                numStr = num + "";
                            }
                            withdrawPeopleView.setText(numStr);
                        }
                    } catch (Exception e) {
                        //ignore
                    }
                }
            });
        }
    }

    private void loadBannerAd() {
        AdContainerConfig adContainerConfig = new AdContainerConfig();
        // The banner goes into the ad layout of the visible step, using the same type branches as
        // switchContentLayout.
        if (type == TYPE_DOUBLE) {
            adContainerConfig.setContainer(adLayout2);
        } else if (type == TYPE_CONTINUE_SIGN) {
            adContainerConfig.setContainer(adLayout3);
        } else {
            adContainerConfig.setContainer(adLayout1);
        }
        bannerAd = new PositionAdLoader(activity, "184", adContainerConfig, new AdListener() {
            @Override
            public void onAdLoaded() {
                // The listener reads the bannerAd field, which is assigned before load() is called
                // below, so the callback can show it.
                bannerAd.show();
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShowed() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailed(String msg) {

            }

            @Override
            public void onVideoFinish() {

            }
        });
        bannerAd.load();
    }

    /**
     * Three paths: a loaded video is shown at once; otherwise a loader is created if none exists,
     * and a load starts unless one is already running. If the user taps during the preload, the
     * tap only sets doubleRequested, and onAdLoaded then shows the video.
     */
    private void showRewardVideo() {
        if (adReady && rewardVideoAd != null) {
            rewardVideoAd.show();
            return;
        }
        if (rewardVideoAd == null) {
            AdContainerConfig adContainerConfig = new AdContainerConfig();
            rewardVideoAd = new PositionAdLoader(activity, "185", adContainerConfig, new AdListener() {
                @Override
                public void onAdLoaded() {
                    adReady = true;
                    adLoading = false;
                    // Without a pending request, for example after the preload from
                    // refreshContent, the video stays ready until the user taps the double button.
                    if (doubleRequested) {
                        rewardVideoAd.show();
                    }
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdShowed() {

                }

                @Override
                public void onAdClosed() {
                    // Clearing both flags on close or failure makes the next tap load a new video,
                    // and that video is shown on load because doubleRequested is still true.
                    adReady = false;
                    adLoading = false;
                }

                @Override
                public void onAdFailed(String msg) {
                    adReady = false;
                    adLoading = false;
                }

                @Override
                public void onVideoFinish() {

                }

                @Override
                public void onRewardFinish() {
                    // The doubled reward is applied only on the reward callback, not on close or
                    // when the video finishes.
                    applyDoubleReward();
                }
            });
        }
        if (!adLoading) {
            adLoading = true;
            rewardVideoAd.load();
        }
    }

    private void applyDoubleReward() {
        // Reports the doubling to the helper with the coin detail ids and business type from the
        // arguments.
        coinDoubleHelper.report(coinDetailId, coinDetailType, businessType);
        coinDoubleButton.setVisibility(View.GONE);
        // The double button is hidden and the number is centered in its RelativeLayout parent, so
        // that layout type is required here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) doubleCoinNumView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        doubleCoinNumView.setLayoutParams(layoutParams);
        coinDoubleTipsText.setVisibility(View.VISIBLE);
        try {
            // Example: coinNum "50" shows "+100". A value that parseInt rejects, such as "" or
            // "1.5", leaves the earlier "+50" text, and the animation still replays.
            int i = Integer.parseInt(coinNum);
            doubleCoinNumView.setText("+" + (i * 2));
        } catch (Exception e) {
            // ignore
        }
        doubleCoinNumView.startAnimation();
    }

    /**
     * Link span for the user agreement title; its constructor is private to this class.
     */
    class UserAgreementSpan extends ClickableSpan {
        private UserAgreementSpan() {}

        @Override
        public void updateDrawState(@NonNull TextPaint paint) {
            super.updateDrawState(paint);
            paint.setUnderlineText(false);
            // All three spans drop the underline and draw the link in the same parsed hex color.
            paint.setColor(Color.parseColor("#f18c05"));
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Opens the common web view route through ARouter, passing the localized title and the
            // URL that UrlConfig gives for this link type.
            String url = UrlConfig.getUrl(WebUrls.Type.USER_AGREEMENT);
            ARouter.getInstance()
                    .build("/web/CommonWebViewPage")
                    .withString("title", getResources().getString(R.string.user_agreement))
                    .withString("html", url)
                    .navigation();
        }
    }

    /**
     * Link span for the privacy policy title, styled and routed the same way as the user agreement
     * span.
     */
    class PrivacyPolicySpan extends ClickableSpan {
        private PrivacyPolicySpan() {}

        @Override
        public void updateDrawState(@NonNull TextPaint paint) {
            super.updateDrawState(paint);
            paint.setUnderlineText(false);
            paint.setColor(Color.parseColor("#f18c05"));
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Only the URL type and the title string differ from the user agreement span.
            String url = UrlConfig.getUrl(WebUrls.Type.PRIVACY_POLICY);
            ARouter.getInstance()
                    .build("/web/CommonWebViewPage")
                    .withString("title", getResources().getString(R.string.privacy_policy))
                    .withString("html", url)
                    .navigation();
        }
    }

    /**
     * Link span for the withdrawal rules title, styled and routed the same way as the other two
     * spans.
     */
    class WithdrawRulesSpan extends ClickableSpan {
        private WithdrawRulesSpan() {}

        @Override
        public void updateDrawState(@NonNull TextPaint paint) {
            super.updateDrawState(paint);
            paint.setUnderlineText(false);
            paint.setColor(Color.parseColor("#f18c05"));
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Uses the withdrawal-rules URL type and the withdrawal_rules title string.
            String url = UrlConfig.getUrl(WebUrls.Type.WITHDRAW_RULES);
            ARouter.getInstance()
                    .build("/web/CommonWebViewPage")
                    .withString("title", getResources().getString(R.string.withdrawal_rules))
                    .withString("html", url)
                    .navigation();
        }
    }
}
