/*
 * Drives a three-step reward page for one download ad: download and install, open, then try the
 * app, each paying one of three entries of coinRewards. The status field moves from 1 to 6:
 * download callbacks set 2, 3 and 4, tapping step two sets 5, and returning after more than a
 * minute away sets 6. Every change goes through updateStepViews, which redraws all three steps
 * from status alone. When needCommitCoin is set, each reward is also submitted through
 * requestCoin, with at most one retry per step on failure.
 */
package coin.download.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import coin.download.sdk.model.AdActionType;
import com.bytedance.bdtracker.df;
import com.bytedance.bdtracker.dzp;
import com.bytedance.bdtracker.dzq;
import com.bytedance.bdtracker.dzr;
import com.bytedance.bdtracker.dzt;
import com.bytedance.bdtracker.ft;
import com.bytedance.bdtracker.fu;
import com.bytedance.bdtracker.gb;
import com.bytedance.bdtracker.gf;
import com.bytedance.bdtracker.gk;
import com.bytedance.bdtracker.gl;
import com.bytedance.bdtracker.gm;
import com.bytedance.bdtracker.go;
import com.lib.tosdk.R;
import com.to.tosdk.ToSdk;
import com.to.tosdk.activity.view.ToCoinDownloadAdActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载类广告的分步领奖页：下载安装、打开、试玩
 */
public class CoinDownloadFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARGS_INDEX = "args_index";
    private static final String ARGS_COIN = "args_coin";
    private static final String ARGS_NEED_COMMIT_COIN = "args_need_commit_coin";
    /**
     * Resolved in onCreate from ToCoinDownloadAdActivity.adList by adIndex. It is null if that
     * lookup fails, and it is set to null again in onDestroy.
     */
    public dzq adInfo;
    /**
     * Current step, 1 to 6; updateStepViews shows what each value draws. It starts at 1, so the
     * first draw in onViewCreated shows the download step.
     */
    public int status = 1;
    /**
     * File path from the download-finished callback, passed to installManager.a when step one is
     * tapped at status 3.
     */
    public String packageName;
    public TextView downloadCountText, adTitleText, installText, coinStep1Text, coinStep2Text, coinStep3Text;
    public TextView step1ActionText, step2ActionText, step3ActionText, step1Text, step2Text, step3Text, tipsText;
    public ImageView coinIconStep1, coinIconStep2, coinIconStep3;
    public LinearLayout step1Layout, step2Layout, step3Layout;
    /**
     * Rewards for steps one, two and three at indices 0, 1 and 2. It must hold at least three
     * entries, since updateStepViews reads all three on every call.
     */
    public List<Integer> coinRewards;
    public int adIndex;
    public ft installManager;

    /**
     * Registered with ToSdk in onViewCreated and removed in onDestroy. Callbacks are filtered by
     * comparing f() of the event with f() of this page's ad, so events for other ads change
     * nothing here.
     */
    public dzt adListener = new dzt() {

        @Override
        public void a(long downloadLength, dzp event) {

            // Moves the page to status 2 and reports to the activity's listener and to gl with ad
            // type 4.
            if(event != null && getAd() != null && event.f().equals(getAd().f())) {
                updateStepViews(2);
                dzr.a_2 adListener = ToCoinDownloadAdActivity.adListener;
                if (adListener != null) {
                    adListener.c(getAd());
                }
                gl.b_2.a.a(4);
            }

        }

        @Override
        public void a(long downloadLength, float v, dzp event) {

        }

        @Override
        public void a(long downloadLength, dzp event, String path) {
            // At status 3 step one shows the install action, and the path is kept for that tap.
            if(event != null && getAd() != null && event.f().equals(getAd().f())) {
                updateStepViews(3);
                packageName = path;
                df.h(String.format("%s 已经下载完成", getAd().c()));
                dzr.a_2 adListener = ToCoinDownloadAdActivity.adListener;
                if (adListener != null) {
                    adListener.a(getAd(), path);
                }
                gl.b_2.a.b(4);
            }

        }

        @Override
        public void b(long downloadLength, dzp event) {

        }

        @Override
        public void a(dzp event) {
            // The step-one reward coinRewards[0] is shown and passed to onCoinReceived before any
            // server request. A server answer with code -1 only triggers onCoinLimitReached and a
            // notice.
            if(event != null && getAd() != null && event.f().equals(getAd().f())) {
                updateStepViews(4);
                df.h(String.format("成功领取%d现金豆", coinRewards.get(0)));
                ToCoinDownloadAdActivity.onCoinReceived(getAd(), coinRewards.get(0));
                dzr.a_2 adListener = ToCoinDownloadAdActivity.adListener;
                if (adListener != null) {
                    adListener.d(getAd());
                }
                gl.b_2.a.c(4);
                //如果需要提交金币
                if (needCommitCoin) {
                    requestCoin(coinRewards.get(0), AdActionType.APP_DOWNLOAD, new go() {
                        @Override
                        public void a(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optInt returns 0 when code is missing, so only an explicit -1
                                // counts as the limit. A response that is not JSON is printed and
                                // still logged below.
                                int code = jsonObject.optInt("code");
                                // 超出金币限制
                                if (code == -1) {
                                    ToCoinDownloadAdActivity.onCoinLimitReached(getAd());
                                    df.h("今天现金豆已领取完，请明天再来");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            gf.b("test_config", "commit coin onSuccess:" + response);
                        }

                        @Override
                        public void b(String errMsg) {
                            gf.b("test_config", "commit coin failed:" + errMsg);
                            // retryDownloadCount starts at 1 and is never reset, so a failed
                            // commit is retried at most once for this step. Passing this reuses
                            // the same callback for the retry's result.
                            if (retryDownloadCount > 0) {
                                retryDownloadCount--;
                                requestCoin(coinRewards.get(0), AdActionType.APP_DOWNLOAD, this);
                                gf.b("test_config", "下载安装重试");
                            } else {
                                gf.b("test_config", "下载安装重试次数用完");
                            }
                        }
                    });
                }
            }

        }

    };
    public boolean needCommitCoin;
    /**
     * Retry budgets, one per step, each allowing a single extra commit attempt over the fragment's
     * life.
     */
    public int retryDownloadCount = 1;
    public int retryOpenCount = 1;
    public int retryTryPlayCount = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance or with the same arguments.
        adIndex = getArguments().getInt(ARGS_INDEX);
        coinRewards = getArguments().getIntegerArrayList(ARGS_COIN);
        needCommitCoin = getArguments().getBoolean(ARGS_NEED_COMMIT_COIN, false);
        // A bad index makes adList.get throw. The exception is printed and adInfo stays null,
        // which finishes the host activity.
        try{
            adInfo = ToCoinDownloadAdActivity.adList.get(adIndex);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(adInfo == null) {
            getActivity().finish();
        }
        installManager = ft.b_2.a;
        // Reports the ad when the page is already visible at creation. Later visibility changes
        // are reported by setUserVisibleHint.
        if(getUserVisibleHint()) {
            ToCoinDownloadAdActivity.onAdVisible(adInfo);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_coin_download, container, false);
    }

    /**
     * Stores the index into adList, the reward list and the commit flag as arguments, which
     * onCreate reads back.
     */
    public static CoinDownloadFragment newInstance(int adIndex, ArrayList<Integer> coinRewards, boolean needCommitCoin) {
        CoinDownloadFragment instance = new CoinDownloadFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_INDEX, adIndex);
        args.putIntegerArrayList(ARGS_COIN, coinRewards);
        args.putBoolean(ARGS_NEED_COMMIT_COIN, needCommitCoin);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adInfo = null;
        // Pairs with the registration in onViewCreated.
        ToSdk.unregisterDownloadListener(adListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rootView = getView();
        ToSdk.registerDownloadListener(adListener);
        downloadCountText = rootView.findViewById(R.id.tv_download_count);
        adTitleText = rootView.findViewById(R.id.tv_ad_title);
        installText = rootView.findViewById(R.id.tv_install);
        coinStep1Text = rootView.findViewById(R.id.tv_coin_step_1);
        coinStep2Text = rootView.findViewById(R.id.tv_coin_step_2);
        coinStep3Text = rootView.findViewById(R.id.tv_coin_step_3);
        step1ActionText = rootView.findViewById(R.id.tv_step_1_action);
        step2ActionText = rootView.findViewById(R.id.tv_step_2_action);
        step3ActionText = rootView.findViewById(R.id.tv_step_3_action);
        step1Text = rootView.findViewById(R.id.tv_step_1);
        step2Text = rootView.findViewById(R.id.tv_step_2);
        step3Text = rootView.findViewById(R.id.tv_step_3);
        tipsText = rootView.findViewById(R.id.tv_tips);
        coinIconStep1 = rootView.findViewById(R.id.iv_step1_coin);
        coinIconStep2 = rootView.findViewById(R.id.iv_step_2_coin);
        coinIconStep3 = rootView.findViewById(R.id.iv_step_3_coin);
        step1Layout = rootView.findViewById(R.id.ll_step_1_action);
        step2Layout = rootView.findViewById(R.id.ll_step_2_action);
        step3Layout = rootView.findViewById(R.id.ll_step_3_action);
        step1Layout.setOnClickListener(this);
        step2Layout.setOnClickListener(this);
        step3Layout.setOnClickListener(this);
        downloadCountText.setText(gb.a(50000, 200000) + "人已下载");
        adTitleText.setText(adInfo.b());
        installText.setText(new StringBuilder("下载并安装\n").append(adInfo.c()).toString());
        // Redraws from the current status. That is 1 on a new instance, or the last step reached
        // if the view is recreated while the fragment lives.
        updateStepViews(status);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Try-play completes only if the page left status 5 for over 60,000 ms. For example,
        // pausing at elapsedRealtime 100,000 and resuming at 170,000 gives 70,000, which pays
        // coinRewards[2] and sets status 6. Resuming at 150,000 gives 50,000 and changes nothing.
        // A pauseTime of 0 means the page was never paused at status 5.
        if(pauseTime != 0 && status == 5 && SystemClock.elapsedRealtime() - pauseTime > 60 * 1000) {
            updateStepViews(6);
            dzr.a_2 adListener = ToCoinDownloadAdActivity.adListener;
            if (adListener != null) {
                adListener.a(getAd());
            }
            df.h(String.format("成功领取%d现金豆", coinRewards.get(2)));
            ToCoinDownloadAdActivity.onCoinReceived(adInfo, coinRewards.get(2));
            //如果需要提交金币
            if (needCommitCoin) {
                // Same commit flow as step one, using retryTryPlayCount and action APP_TRY_PLAY.
                requestCoin(coinRewards.get(2), AdActionType.APP_TRY_PLAY, new go() {
                    @Override
                    public void a(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            // 超出金币限制
                            if (code == -1) {
                                ToCoinDownloadAdActivity.onCoinLimitReached(getAd());
                                df.h("今天现金豆已领取完，请明天再来");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        gf.b("test_config", "commit coin onSuccess:" + response);
                    }

                    @Override
                    public void b(String errMsg) {
                        gf.b("test_config", "commit coin failed:" + errMsg);
                        if (retryTryPlayCount > 0) {
                            retryTryPlayCount--;
                            requestCoin(coinRewards.get(2), AdActionType.APP_TRY_PLAY, this);
                            gf.b("test_config", "下载试玩重试");
                        } else {
                            gf.b("test_config", "下载试玩重试次数用完");
                        }
                    }
                });
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page during earlier steps never starts the try-play timer.
        if(status == 5) {
            pauseTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onClick(View v) {
        // Each step acts by status: step one only at 1 (start the download) or 3 (install), step
        // two from 4 on, step three from 5 on. Earlier taps on steps two or three show a hint
        // instead.
        int id = v.getId();
        if (id == R.id.ll_step_1_action) {
            if(status == 1) {
                installManager.a(getActivity(), adInfo);
                dzr.a_2 adListener = ToCoinDownloadAdActivity.adListener;
                if (adListener != null) {
                    adListener.b(adInfo);
                }
                // Click reporting through g().onAdClick needs both h() and g() to be present.
                if (adInfo != null && adInfo.h() != null && adInfo.g() != null) {
                    adInfo.g().onAdClick(adInfo.h());
                }
                gl statsManager = gl.b_2.a;
                // d(4) may return null. The click counter b is only bumped when a record exists,
                // but e(4) is called either way.
                gk adStat = statsManager.d(4);
                if (adStat != null) {
                    adStat.b++;
                }
                statsManager.e(4);
            }else if(status == 3) {
                installManager.a(packageName);
                fu.a(adInfo.h(), "AD_APP_INSTALL_START", 4);
            }
        } else if (id == R.id.ll_step_2_action) {
            if(status < 4) {
                df.h("请先完成下载并安装应用");
            }else {
                // Opening the installed app at once pays step two and moves to status 5, which
                // also arms the try-play timer in onPause.
                installManager.a(adInfo);
                dzr.a_2 adListener = ToCoinDownloadAdActivity.adListener;
                if (adListener != null) {
                    adListener.e(adInfo);
                }
                gl statsManager = gl.b_2.a;
                gk adStat = statsManager.d(4);
                if (adStat != null) {
                    adStat.f++;
                }
                statsManager.e(4);
                updateStepViews(5);
                df.h(String.format("成功领取%d现金豆", coinRewards.get(1)));
                ToCoinDownloadAdActivity.onCoinReceived(adInfo, coinRewards.get(1));
                //如果需要提交金币
                if (needCommitCoin) {
                    // Same commit flow as step one, using retryOpenCount and action APP_OPEN.
                    requestCoin(coinRewards.get(1), AdActionType.APP_OPEN, new go() {
                        @Override
                        public void a(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int code = jsonObject.optInt("code");
                                // 超出金币限制
                                if (code == -1) {
                                    ToCoinDownloadAdActivity.onCoinLimitReached(getAd());
                                    df.h("今天现金豆已领取完，请明天再来");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            gf.b("test_config", "commit coin onSuccess:" + response);
                        }

                        @Override
                        public void b(String errMsg) {
                            gf.b("test_config", "commit coin failed:" + errMsg);
                            if (retryOpenCount > 0) {
                                retryOpenCount--;
                                requestCoin(coinRewards.get(1), AdActionType.APP_OPEN, this);
                                gf.b("test_config", "下载激活重试");
                            } else {
                                gf.b("test_config", "下载激活重试次数用完");
                            }
                        }
                    });
                }
                if(adInfo != null && adInfo.g() != null && adInfo.h() != null) {
                    // ft.b_2.a is the same object as installManager, assigned in onCreate.
                    ft.b_2.a.a(adInfo.h());
                }
            }
        } else if (id == R.id.ll_step_3_action) {
            if(status < 5) {
                df.h("请先完成下载安装并试玩应用");
            }else {
                // Calls installManager.a(adInfo) as step two does. The step-three reward is
                // decided later in onResume by elapsed time.
                installManager.a(adInfo);
                fu.a(adInfo.h(), "AD_APP_CLICK_TRY_PLAY", 4);
            }
        }
    }

    /**
     * elapsedRealtime at the last pause taken while at status 5; 0 until then.
     */
    public long pauseTime;

    /**
     * Redraws all three steps from one status value. Step one is highlighted below 4, step two at
     * exactly 4 and step three above 4. Each step's reward turns into a claimed label once status
     * reaches 4, 5 and 6 in turn. For example, status 5 shows steps one and two as claimed and
     * step three as try-play with its reward still pending.
     */
    public final synchronized void updateStepViews(int currentStatus) {
        boolean step1Selected = currentStatus < 4;
        boolean step2Selected = currentStatus == 4;
        boolean step3Selected = currentStatus > 4;
        step1Text.setSelected(step1Selected);
        step2Text.setSelected(step2Selected);
        step3Text.setSelected(step3Selected);
        step1Layout.setEnabled(step1Selected);
        step2Layout.setEnabled(currentStatus < 5);
        step3Layout.setEnabled(currentStatus < 6);
        step1ActionText.setText(currentStatus == 1 ? "下载" : currentStatus == 2 ? "下载中" : currentStatus == 3 ? "安装" : "已领取");
        step1ActionText.setTypeface(Typeface.defaultFromStyle(step1Selected ? Typeface.BOLD : Typeface.NORMAL));
        step2ActionText.setText(currentStatus < 5 ? "打开" : "已领取");
        step2ActionText.setTypeface(Typeface.defaultFromStyle(currentStatus < 5 ? Typeface.BOLD : Typeface.NORMAL));
        step3ActionText.setText(currentStatus < 6 ? "试玩" : "已领取");
        step3ActionText.setTypeface(Typeface.defaultFromStyle(currentStatus < 6 ? Typeface.BOLD : Typeface.NORMAL));
        coinStep1Text.setText(currentStatus < 4 ? new StringBuilder("+").append(coinRewards.get(0)).append("现金豆").toString() : "已获取");
        coinStep1Text.setTypeface(Typeface.defaultFromStyle(step1Selected ? Typeface.BOLD : Typeface.NORMAL));
        coinStep2Text.setText(currentStatus < 5 ? new StringBuilder("+").append(coinRewards.get(1)).append("现金豆").toString() : "已获取");
        coinStep2Text.setTypeface(Typeface.defaultFromStyle(currentStatus < 5 ? Typeface.BOLD : Typeface.NORMAL));
        coinStep3Text.setText(currentStatus < 6 ? new StringBuilder("+").append(coinRewards.get(2)).append("现金豆").toString() : "已获取");
        coinStep3Text.setTypeface(Typeface.defaultFromStyle(currentStatus < 6 ? Typeface.BOLD : Typeface.NORMAL));
        coinIconStep1.setVisibility(currentStatus < 4 ? View.VISIBLE : View.GONE);
        coinIconStep2.setVisibility(currentStatus < 5 ? View.VISIBLE : View.GONE);
        coinIconStep3.setVisibility(currentStatus < 6 ? View.VISIBLE : View.GONE);
        tipsText.setText(currentStatus < 4 ? "还差三步就能领取完奖励哦" : currentStatus < 5 ? "还差两步就能领取完奖励哦" : currentStatus < 6 ? "还差一步就能领取完奖励哦" : "奖励已经领取完了");
       // status changes only after the redraw, so onPause and onResume see the new step right
       // after this call.
       status = currentStatus;
        // At the final status the host activity is cast to ToCoinDownloadAdActivity, so the cast
        // fails under any other host, and asked to select the tab at adIndex.
        if(status == 6) {
            ((ToCoinDownloadAdActivity)getActivity()).selectTab(adIndex);
        }
    }

    public final void requestCoin(int coin, AdActionType adActionType, go coinCallback) {
        // Each call, including each retry, sends a fresh random UUID string together with ad type
        // 4 and the user id from ToSdk.
        gm.a(4, adActionType, coin, ToSdk.userId, UUID.randomUUID().toString(), "", coinCallback);
    }

    private dzq getAd() {
        return adInfo;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            // Guards against a null ad. The hint can change before onCreate has run, or after
            // onCreate found no ad.
            if(getAd() != null) {
                ToCoinDownloadAdActivity.onAdVisible(getAd());
            }
        }
    }
}
