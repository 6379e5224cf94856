/*
 * Shows one bound ad with an action button that steps through states 1 to 5, plus a coin button
 * that pays a second reward. bindAd must run first: it stores the ad and the reward list, where
 * index 0 is the activation reward and index 1 the coin reward. Download, install and open events
 * arrive through adCallback, which is registered with ToSdk on inflation, and they move
 * actionState. Clicks and performAction call the fc presenter and advance the state. Reaching
 * state 5, or claiming the coin, records the reward through fn and, when video is enabled, reports
 * it through gm with one retry.
 */
package com.to.tosdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.AdActionType;

import com.bytedance.bdtracker.df;
import com.bytedance.bdtracker.dzp;
import com.bytedance.bdtracker.dzs;
import com.bytedance.bdtracker.dzt;
import com.bytedance.bdtracker.fb;
import com.bytedance.bdtracker.fc;
import com.bytedance.bdtracker.fl;
import com.bytedance.bdtracker.fn;
import com.bytedance.bdtracker.fu;
import com.bytedance.bdtracker.gc;
import com.bytedance.bdtracker.gf;
import com.bytedance.bdtracker.gm;
import com.bytedance.bdtracker.go;
import com.bytedance.bdtracker.gt;
import com.bytedance.bdtracker.gu;
import com.bytedance.bdtracker.gv;
import com.lib.tosdk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.tosdk.ToSdk;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinBottomAdView extends FrameLayout implements View.OnClickListener, gv {
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public FrameLayout actionLayout;
    public TextView actionTitle;
    public TextView actionSubTitle;
    public View actionBg;
    public View progressBar;

    public CircleProgressView circleProgress;
    public ImageView coinIcon;
    public TextView coinText;
    public ImageView coinOverlay;

    public ImageView flashView;

    /**
     * Full width in pixels of the progress bar at 100 %. The constructor reads it from a dimension
     * resource, and updateProgress scales it.
     */
    public int coinActionWidth;



    /**
     * Set by bindAd. When true, activation and coin rewards are also reported through
     * requestVideoReward.
     */
    public boolean videoEnabled;


    public fc presenter;
    public gt cc;

    public dzs adData;

    public List<Integer> coinRewards;

    /**
     * Current button state. It is 0 until bindAd sets 1; the state values are listed above
     * setActionState.
     */
    public int actionState;
    /**
     * File path from the download-complete callback, passed to presenter.a on an install click.
     */
    public String targetUrl;

    public AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

    public CoinBottomAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coinActionWidth = getContext().getResources().getDimensionPixelSize(R.dimen.to_ad_coin_action_with);
    }

    /**
     * Retries left for a failed coin report and a failed activation report. Each starts at 1 and
     * is shared by every request from this view, so after one retry any further failure only logs.
     */
    public int coinRetries = 1;
    public int installRetries = 1;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.ll_ad_action && adData != null) {

            // Download click: the state becomes 2 when adData.a() is true and otherwise goes
            // straight to 5, where setActionState records the activation reward.
            if (actionState == 1) {
                presenter.c();
                setActionState(adData.a() ? 2 : 5);
                if (!adData.a()) {
                    df.h(String.format("成功领取%d现金豆",coinRewards.get(0)));
                }
            } else if (actionState == 3) {
                // The install starts only once the download callback has supplied a path.
                if (targetUrl != null) {
                    presenter.a(targetUrl);
                    fu.a(adData.h(), "AD_APP_INSTALL_START", 3);
                }
            } else if (actionState == 4) {
                presenter.a(adData);
                setActionState(5);
            }
        } else if (v.getId() == R.id.iv_ad_coin) {
            // Coin claim: the icon is marked selected and disabled and the blinking overlay is
            // stopped, so no further click reaches this branch while the icon stays disabled.
            coinIcon.setSelected(true);
            coinOverlay.clearAnimation();
            coinOverlay.setVisibility(INVISIBLE);
            coinText.setText("已领取");
            df.h(String.format("成功领取%d现金豆",coinRewards.get(1)));

            fn.b_2.a.a(adData, coinRewards.get(1));
            fu.a(adData.h(), "AD_CLICK_COIN",3);

            coinIcon.setEnabled(false);

            if (videoEnabled) {
                requestVideoReward(coinRewards.get(1), AdActionType.VIDEO_COIN, new go() {
                    @Override
                    public void a(String msg) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            final int code = jsonObject.optInt("code");
                            // optInt returns 0 when "code" is missing, so only an explicit -1
                            // takes this branch. On -1, if fn returns an entry for the ad, that
                            // entry's a field, cast to dzs.a_2, receives c(adData) before the
                            // message is shown.
                            if (code == -1) {
                                //达到上限。
                                fl adPair = fn.b_2.a.b(adData);
                                if (adPair != null){
                                    ((dzs.a_2)adPair.a).c(adData);
                                }
                                df.h("今天现金豆已领取完，请明天再来");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        gf.b("test_config", fb.a("commit coin onSuccess:", msg));
                    }

                    @Override
                    public void b(String msg) {
                        gf.b("test_config", fb.a("commit coin onFailure:", msg));
                        // With coinRetries at 1, the first failure sends one more request and
                        // drops the count to 0; a second failure only logs.
                        if (coinRetries > 0) {
                            requestVideoReward(coinRewards.get(1), AdActionType.VIDEO_COIN, this);
                            coinRetries--;
                            gf.b("test_config", "视频金币重试请求");
                        } else {
                            gf.b("test_config", "视频金币重试次数用完");
                        }
                    }
                });
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each call, retries included, sends a new random UUID string together with the fixed 3, the
     * action type, the reward and ToSdk.appId.
     */
    public final void requestVideoReward(int reward, AdActionType actionType, go callback) {
        gm.a(3, actionType, reward, ToSdk.appId, UUID.randomUUID().toString(), "", callback);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.to_coin_ad_bottom_layout, this);
        iconView = findViewById(R.id.iv_ad_icon);
        coinIcon = findViewById(R.id.iv_ad_coin);
        titleView = findViewById(R.id.tv_ad_title);
        subtitleView = findViewById(R.id.tv_ad_subtitle);
        actionLayout = findViewById(R.id.ll_ad_action);
        actionTitle = findViewById(R.id.tv_action_title);
        actionSubTitle = findViewById(R.id.tv_action_sub_title);
        actionBg = findViewById(R.id.v_action_bg);
        progressBar = findViewById(R.id.v_progress_bar);
        circleProgress = findViewById(R.id.circle_progress_view);
        coinText = findViewById(R.id.tv_get_coin);
        coinOverlay = findViewById(R.id.iv_ad_coin_overlay);
        flashView = findViewById(R.id.iv_action_flash);
        actionLayout.setOnClickListener(this);
        coinIcon.setOnClickListener(this);

        // The listener registered here is removed only by unregisterAdCallback.
        ToSdk.registerListener(adCallback);

        // After 3 s the countdown starts: the circle runs for 15 s, and gu is created with 15000
        // and 1000 and started with b().
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startCountdown();
            }
        }, 3000);

        // Moves the flash from one of its own widths to the left of its position to five widths to
        // the right, every 2.5 s, until state 5 clears it.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 5, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(2500);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        flashView.startAnimation(translateAnimation);

        // The coin button starts disabled, and nothing in this class enables it again.
        coinIcon.setEnabled(false);
    }

    private void startCountdown() {
        circleProgress.animateProgress(15000);
        cc = new gu(this,15000,1000);
        cc.b();
    }

    public static TextView getCoinText(CoinBottomAdView view) {
        return view.coinText;
    }

    public static void blinkCoin(CoinBottomAdView view) {
        view.startCoinBlink();
    }

    public static ImageView getCoinIcon(CoinBottomAdView view) {
        return view.coinIcon;
    }

    public final void startCoinBlink() {

        // Fades the overlay from 0 to 1 and back, 500 ms each way, so one full blink takes 1 s; it
        // runs until a coin click clears it.
        AlphaAnimation blink = new AlphaAnimation(0f, 1);
        blink.setDuration(500L);
        blink.setRepeatMode(AlphaAnimation.REVERSE);
        blink.setRepeatCount(AlphaAnimation.INFINITE);
        blink.setInterpolator(interpolator);
        coinOverlay.startAnimation(blink);
    }


    private void updateProgress(float value) {
        // value is a fraction: 0.42 shows "42%" and, with coinActionWidth 300, sets the bar to 126
        // px.
        actionTitle.setText((int) (value * 100) + "%");
        ViewGroup.LayoutParams lp = progressBar.getLayoutParams();
        lp.width = (int) (value * coinActionWidth);
        progressBar.requestLayout();
    }

    // 1: download, 2: downloading, 3: install, 4: open, 5: activated
    public final void setActionState(int state) {

        // Repeating a state does nothing, so repeated progress events in state 2 do not redo the
        // styling, and state 5 does not record its reward twice.
        if (state == actionState) {
            return;
        }
        actionState = state;

        // When a() is false the title gets a plain label and the subtitle is hidden; the state
        // branches below then apply their own texts and visibility.
        if (!adData.a()) {
            actionTitle.setText("立即查看");
            actionSubTitle.setVisibility(GONE);
        }

        if (state == 1) {
            actionSubTitle.setVisibility(VISIBLE);
            actionTitle.setText(R.string.to_ad_download_now);
            actionBg.setBackgroundResource(R.drawable.to_bg_ad_action_progress_bar);
        } else if (state == 2) {
            actionSubTitle.setVisibility(GONE);
            actionBg.setBackgroundResource(R.drawable.to_bg_ad_action_progress);
            progressBar.setVisibility(VISIBLE);
            progressBar.setBackgroundResource(R.drawable.to_bg_ad_action_progress_bar);
        } else if (state == 3) {
            progressBar.setVisibility(GONE);
            actionTitle.setText(R.string.to_ad_install_now);
            actionSubTitle.setVisibility(VISIBLE);
            actionBg.setBackgroundResource(R.drawable.to_bg_ad_action_normal);
        } else if (state == 4) {
            actionTitle.setText(R.string.to_open_now);
        } else if (state == 5) {
            actionSubTitle.setVisibility(GONE);
            actionTitle.setText(R.string.to_ad_activated);
            actionBg.setBackgroundResource(R.drawable.to_bg_ad_action_done);
            actionTitle.setTextColor(0xFF666666);
            // The activation reward, coinRewards index 0, is recorded once for each entry into
            // state 5, and the flash sweep stops here.
            df.h(String.format("成功领取%d现金豆",coinRewards.get(0)));

            fn.b_2.a.a(adData, coinRewards.get(0));
            flashView.clearAnimation();
            flashView.setVisibility(INVISIBLE);

            if (videoEnabled) {
                requestVideoReward(coinRewards.get(0), AdActionType.VIDEO_INSTALL, new go() {
                    @Override
                    public void a(String msg) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            final int code = jsonObject.optInt("code");
                            if (code == -1) {
                                //达到上限。
                                fl adPair = fn.b_2.a.b(adData);
                                if (adPair != null){
                                    ((dzs.a_2)adPair.a).c(adData);
                                }
                                df.h("今天现金豆已领取完，请明天再来");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        gf.b("test_config", fb.a("commit coin onSuccess:", msg));
                    }

                    @Override
                    public void b(String msg) {
                        gf.b("test_config", fb.a("commit coin onFailure:", msg));
                        if (installRetries > 0) {
                            requestVideoReward(coinRewards.get(0), AdActionType.VIDEO_INSTALL, this);
                            installRetries--;
                            gf.b("test_config", "视频激活重试请求");
                        } else {
                            gf.b("test_config", "视频激活重试次数用完");
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs the same transitions as an action-button click, without the message, the install
     * tracking event or click tracking.
     */
    public void performAction() {
        if (actionState == 1) {
            presenter.c();
            setActionState(adData.a() ? 2 : 5);
        } else if (actionState == 3) {
            presenter.a(targetUrl);
        } else if (actionState == 4) {
            presenter.a(adData);
            setActionState(5);
        }
    }

    public void bindAd(dzs adItem, List<Integer> coinRewards,
                       boolean videoEnabled) {
        this.coinRewards = coinRewards;
        adData = adItem;
        // h() must be non-null for the titles. The reward list needs at least two entries, because
        // indexes 0 and 1 are read later.
        titleView.setText(adItem.h().mMainTitle);
        subtitleView.setText(adItem.h().mSubTitle);
        gc loader = new gc();
        loader.b(iconView,adItem.d());
        // actionState starts at 0, so the first bind always applies state 1; binding again while
        // already in state 1 leaves the styling alone.
        setActionState(1);
        actionSubTitle.setText(String.format("安装并打开试玩应用，额外奖励%d现金豆",this.coinRewards.get(0)));
        this.videoEnabled = videoEnabled;
    }
    public boolean isActivated() {
        return actionState == 5;
    }

    /**
     * The three callbacks that act do so only when the event's f() equals the bound ad's f(); the
     * two with empty bodies ignore their events.
     */
    public dzt adCallback = new dzt() {
        @Override
        public void a(long adId, float progress, dzp adData) {
            if (adData != null && CoinBottomAdView.this.adData != null && adData.f().equals(CoinBottomAdView.this.adData.f())) {
                // The state change runs only on the first event, but the bar update runs on every
                // event; 0.5 shows 50 %.
                setActionState(2);
                updateProgress(progress);
            }
        }

        @Override
        public void a(long adId, dzp adData) {

        }

        @Override
        public void a(long adId, dzp adData, String savedPath) {
            if (adData != null && CoinBottomAdView.this.adData != null && adData.f().equals(CoinBottomAdView.this.adData.f())) {
                targetUrl = savedPath;
                setActionState(3);
            }
        }

        @Override
        public void b(long adId, dzp adData) {

        }

        @Override
        public void a(dzp adEvent) {
            if (adEvent != null && CoinBottomAdView.this.adData != null && adEvent.f().equals(CoinBottomAdView.this.adData.f())) {

                setActionState(4);
                // adData here is the view's field, because the parameter is named adEvent.
                presenter.b(adData);
            }
        }
    };

    public void unregisterAdCallback() {

        ToSdk.unregisterListener(adCallback);
    }

    /**
     * The parameter name shadows the adCallback field; only presenter changes.
     */
    public void setPresenter(fc adCallback) {
        presenter = adCallback;
    }
}
