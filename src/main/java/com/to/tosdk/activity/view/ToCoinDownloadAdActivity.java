/*
 * Shows a pager of four coin-download fragments built from the intent's coin counts, under a tab
 * strip filled from the static adList and above a text switcher that cycles a reward line. Callers
 * set the static adList and adListener before starting the page. The static report and notify
 * methods forward ad events to adListener only while it is non-null. onDestroy always stops the
 * ticker, and only when finishing calls the listener's no-argument a() and clears both statics.
 */
package com.to.tosdk.activity.view;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import coin.download.ui.CoinDownloadFragment;

import com.bytedance.bdtracker.dzq;
import com.bytedance.bdtracker.dzr;
import com.bytedance.bdtracker.fg;
import com.bytedance.bdtracker.fu;
import com.bytedance.bdtracker.gb;
import com.bytedance.bdtracker.gk;
import com.bytedance.bdtracker.gl;
import com.lib.tosdk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.tosdk.widget.AdTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ToCoinDownloadAdActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each run reposts itself on the switcher, so it keeps going until onDestroy removes it. It
     * needs coinCounts to hold at least three entries and adList to be non-null. Example: counts
     * 10, 20 and 30 with 4 ads give (10 + 20 + 30) * 4 = 240 in the formatted message.
     */
    public Runnable rewardTicker = new Runnable() {
        @Override
        public void run() {
            // Random masked prefix and number followed by the total coins, refreshed every two seconds
            rewardSwitcher.setText(gb.a[gb.a(0, gb.a.length - 1)]
                    + "****" + gb.a(1000, 9999) +
                    String.format("已获取%d现金豆", (coinCounts.get(0) + coinCounts.get(1) + coinCounts.get(2)) * adList.size()));
            rewardSwitcher.postDelayed(this, 2000L);
        }
    };
    public ArrayList<Integer> coinCounts;

    /**
     * Static, so it has to be set before this activity starts; onDestroy clears it to null when the
     * page finishes, so a second launch without resetting it fails when the ticker reads
     * adList.size().
     */
    public static List<dzq> adList;
    public AdTabLayout tabLayout;

    public TextSwitcher rewardSwitcher;
    public boolean needCommitCoin;
    /**
     * Static listener shared by the static notify methods below; every call checks it for null
     * because it is cleared in onDestroy when the page finishes.
     */
    public static dzr.a_2 adListener;


    /**
     * Forwards the ad to adListener if one is set, then logs AD_DISPLAY with type 4. It calls the
     * ad's own onAdDisplay only when both h() and g() are non-null. Finally it increments field a
     * of the object that gl returns for type 4, if any, and calls e(4).
     */
    public static void reportAdDisplay(dzq ad) {
        if (adListener != null) {
            adListener.a(ad);
        }
        if (ad != null) {
            fu.a(ad.h(), "AD_DISPLAY", 4);
            if (ad.h() != null && ad.g() != null) {
                ad.g().onAdDisplay(ad.h());
            }
        }
        gk stats = gl.b_2.a.d(4);
        if (stats != null) {
            stats.a++;
        }

        gl.b_2.a.e(4);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_coin_download_ad_activtiy);
        // getIntegerArrayListExtra returns null when the extra is absent, and the ticker reads
        // entries 0 to 2. Launchers must therefore supply at least three counts.
        coinCounts = getIntent().getIntegerArrayListExtra("intent_key_coin_count");
        needCommitCoin = getIntent().getBooleanExtra("intent_key_need_commit_coin", false);
        ViewPager viewPager = findViewById(R.id.view_pager);
        AdTabLayout adTabLayout = findViewById(R.id.tab_layout);
        // The same tab layout is looked up again into the tabLayout field below, and selectTab
        // uses that field.
        adTabLayout.setupViewPager(viewPager);
        viewPager.setAdapter(new CoinPagerAdapter(getSupportFragmentManager(), coinCounts, needCommitCoin));

        // Reads the static list set by the launcher before the page starts.
        adTabLayout.setAds(adList);
        rewardSwitcher = findViewById(R.id.tv_random_reward);
        tabLayout = findViewById(R.id.tab_layout);
        findViewById(R.id.iv_back).setOnClickListener(this);

        Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.to_anim_ad_random_reward_in);
        Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.to_anim_ad_random_reward_out);
        rewardSwitcher.setInAnimation(animationIn);
        rewardSwitcher.setOutAnimation(animationOut);
        rewardSwitcher.setFactory(new fg(this));

        // Posting the ticker sets the first line on the next main-loop pass, after the animations
        // and factory above are in place.
        rewardSwitcher.post(rewardTicker);

        fu.a(null, "AD_SHOW_COIN_DOWNLOAD_PAGE", 4);
    }

    /**
     * Creates all four fragments up front with indices 0 to 3, all sharing the same coin list and
     * commit flag. getItem returns them by position, so any position outside 0 to 3 throws
     * IndexOutOfBoundsException.
     */
    public class CoinPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments = new ArrayList<>();

        public CoinPagerAdapter(FragmentManager fm, ArrayList<Integer> coinCounts, boolean needCommitCoin) {
            super(fm);
            fragments.add(CoinDownloadFragment.newInstance(0, coinCounts, needCommitCoin));
            fragments.add(CoinDownloadFragment.newInstance(1, coinCounts, needCommitCoin));
            fragments.add(CoinDownloadFragment.newInstance(2, coinCounts, needCommitCoin));
            fragments.add(CoinDownloadFragment.newInstance(3, coinCounts, needCommitCoin));
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A configuration change recreates the page, which reads adList and adListener again, so
        // both are dropped only when the page finishes.
        if (isFinishing()) {
            adList = null;
        }
        // Runs on every destroy, including recreation, so the self-reposting ticker never outlives
        // this instance's switcher.
        rewardSwitcher.removeCallbacks(rewardTicker);
        if (isFinishing()) {
            if (adListener != null) {
                // Called once when the page finishes, just before the listener is dropped.
                adListener.a();
            }
            adListener = null;
        }
    }

    public static ArrayList getCoinCounts(ToCoinDownloadAdActivity activity) {
        return activity.coinCounts;
    }

    public static TextSwitcher getRewardSwitcher(ToCoinDownloadAdActivity activity) {
        return activity.rewardSwitcher;
    }

    /**
     * Marks the tab at the given position as done in the tab strip.
     */
    public void selectTab(int position) {
        tabLayout.showDoneMark(position);
    }

    /**
     * Passes the ad and event code to the listener while the page is alive; after onDestroy clears
     * the listener, the call does nothing.
     */
    public static void notifyAdEvent(dzq ext, int event) {
        if (adListener != null) {
            adListener.a(ext, event);
        }
    }

    public static void notifyAdClicked(dzq item) {
        if (adListener != null) {
            adListener.b(item);
        }
    }

    /**
     * Left empty so the back key does nothing; the back icon handled in onClick is the way to
     * leave.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
        // Records the click with the analytics helper for every view, after the back check.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
