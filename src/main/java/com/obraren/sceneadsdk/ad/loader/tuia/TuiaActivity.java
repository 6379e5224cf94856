/*
 * Hosts a full-screen ad from the Ad library for a slot id passed in the launching intent.
 * onCreate finishes at once if the config, its app key or the slot id is missing. Otherwise it
 * starts the ad with callbacks that forward show and click events to a static AdStateListener and
 * report them to AdStatistics, using the position extra. finish() posts an AdCloseEvent and
 * notifies the listener. onDestroy releases the ad and clears the static listener, and the back
 * key goes to the ad first.
 */
package com.obraren.sceneadsdk.ad.loader.tuia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.bdtracker.AdCloseEvent;
import com.bytedance.bdtracker.AdStatistics;
import com.bytedance.bdtracker.SceneAd;
import com.bytedance.bdtracker.SceneAdParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pririlor.ad.Ad;
import com.pririlor.ad.DefaultAdCallBack;
import com.obraren.sceneadsdk.R;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 推啊的广告展示窗口
 * </p>
 *
 */
public class TuiaActivity extends AppCompatActivity {

    public static final String SLOT_ID_EXTRA = "slot_id";
    /**
     * Read with getIntExtra, so a missing extra gives position 0.
     */
    public static final String POSITION_ID_EXTRA = "position_id";

    private Ad ad;
    private String slotId;
    private int position = 0;

    public interface AdStateListener {
        // 广告展示
        void onShow();

        // 关闭广告
        void onClose();

        // 广告点击
        void onClick();
    }

    /**
     * Static, so a listener set through any instance is the one every instance calls, and any
     * instance's onDestroy clears it; it must be set before the ad callbacks fire to receive them.
     */
    private static AdStateListener adStateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Zero animation resources make the activity open and close without a transition; finish()
        // does the same on the way out.
        overridePendingTransition(0, 0);

        SceneAdParams config = SceneAd.getConfig();
        // Any of these failures finishes the activity before a layout is set, leaving ad null.
        if (getIntent() == null || config == null || TextUtils.isEmpty(config.getTuiaAppKey())) {
            // 参数错误，直接关闭
            finish();
            return;
        }
        Intent intent = getIntent();
        slotId = intent.getStringExtra(SLOT_ID_EXTRA);
        position = intent.getIntExtra(POSITION_ID_EXTRA, 0);
        if (TextUtils.isEmpty(slotId)) {
            finish();
            return;
        }

        setContentView(R.layout.scenesdk_activity_tuia);
        FrameLayout adContainer = findViewById(R.id.tuia_ad_container);

        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The Ad is built from the configured app key and the slot id checked above.
        ad = new Ad(config.getTuiaAppKey(), slotId);
        ad.init(this, null, new DefaultAdCallBack() {
            @Override
            public void onActivityClose() {
                // 广告关闭之后，直接关闭
                finish();
            }

            @Override
            public void onActivityShow() {
                // 广告展示监听
                if (adStateListener != null) {
                    adStateListener.onShow();
                }
                AdStatistics.getInstance(getApplicationContext()).reportAdShow(position, "tuia2", slotId, 1, null);
            }

            // This callback is reported as a click, both to the listener and to
            // AdStatistics.reportAdClick.
            @Override
            public void onRewardShow() {
                // 广告点击监听
                if (adStateListener != null) {
                    adStateListener.onClick();
                }
                AdStatistics.getInstance(getApplicationContext()).reportAdClick(position, "tuia2", slotId, 1, null);
            }
        });
        ad.show();

        // 关闭按钮
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void finish() {
        // No guard here. Each call posts AdCloseEvent(0) and calls onClose, including the early exits in
        // onCreate and both the close button and ad-close paths.
        super.finish();
        EventBus.getDefault().post(new AdCloseEvent(0));
        overridePendingTransition(0, 0);
        // 关闭监听
        if (adStateListener != null) {
            adStateListener.onClose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ad is null when onCreate finished early, so it is only destroyed when it was created.
        if (ad != null) {
            ad.destroy();
        }
        adStateListener = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (ad != null){
            // When the ad handles the key it returns true and the activity's default handling is
            // skipped.
            if (ad.onKeyBack(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * This sets the shared static field, not per-instance state.
     */
    public void setAdStateListener(AdStateListener stateListener) {
        adStateListener = stateListener;
    }
}
