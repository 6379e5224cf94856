/*
 * Shows a prize-wheel screen that also loads an ad for position "18" into the xmSceneAdContainer
 * view, and closes itself when that ad is closed. onCreate wires up the ad loader, a button that
 * opens SecondActivity and the spin button, then registers on the default EventBus and asks
 * WheelController to load the wheel data. WheelEvent results arrive in onWheelEvent on the main
 * thread, which updates the info text and enables or disables spinning. onDestroy unregisters and
 * destroys the ad loader, so each registration made in onCreate has a matching release.
 */
package com.obraren.sceneadsdk.wheel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bytedance.bdtracker.AdContainerConfig;
import com.bytedance.bdtracker.AdImageLoader;
import com.bytedance.bdtracker.AdListener;
import com.bytedance.bdtracker.PositionAdLoader;
import com.bytedance.bdtracker.SceneAd;
import com.bytedance.bdtracker.ToastUtil2;
import com.bytedance.bdtracker.WheelController;
import com.bytedance.bdtracker.WheelEvent;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseActivity;
import com.obraren.sceneadsdk.util.window.WindowHelper;
import com.obraren.sceneadsdk.wheel.data.WheelDataBean;
import com.obraren.sceneadsdk.wheel.data.WheelLotteyDarwBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 转盘界面类
 */
public class WheelActivity extends BaseActivity {

    /**
     * Ad position id passed to PositionAdLoader in onCreate.
     */
    public static final String AD_POSITION_ID = "18";


    /**
     * Set in onCreate and released in onDestroy; onAdLoaded checks it for null before calling
     * show.
     */
    private PositionAdLoader adController;

    private ImageView testImageView;

    private TextView wheelInfo;

    private View spinButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wheel);

        WindowHelper.apply(this);

        testImageView = findViewById(R.id.test_image_view);

        ImageLoader.getInstance().displayImage("https://img.example//alipay_cash_coupon/new_alipay_coupon_info_2.png", testImageView, AdImageLoader.getDisplayOptions());

        SceneAd.dispatchActivity(WheelActivity.this);
        AdContainerConfig adViewContainer = new AdContainerConfig();
        adViewContainer.setContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
        // The ad is shown as soon as it finishes loading, and closing it ends this activity.
        // Failures are only logged, so the wheel stays on screen.
        adController = new PositionAdLoader(WheelActivity.this, AD_POSITION_ID, adViewContainer, new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("Wheel", "onAdLoaded");
                if (adController != null) {
                    adController.show();
                }
            }

            @Override
            public void onAdClicked() {
                Log.i("Wheel", "onAdClicked");
            }

            @Override
            public void onAdShowed() {
                Log.i("Wheel", "onAdShowed");
            }

            @Override
            public void onAdShowFailed() {
                Log.i("Wheel", "onAdShowFailed");
            }

            @Override
            public void onAdClosed() {
                Log.i("Wheel", "onAdClosed");
                finish();
            }

            @Override
            public void onVideoFinish() {
                Log.i("Wheel", "onVideoFinish");
            }

            @Override
            public void onAdFailed(String message) {
                Log.i("Wheel", "onAdFailed " + message);
            }

            @Override
            public void onAdExtraEvent() {

            }
        });
        // Loading starts only after adController is assigned, so an onAdLoaded callback can reach
        // show().
        adController.load();
        ToastUtil2.makeText(this, "广告加载中...", 0).show();

        findViewById(R.id.open).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startActivity(new Intent(WheelActivity.this, SecondActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        doNothing();

        // The wheel itself: its slots and draws come from the server through WheelController.
        wheelInfo = findViewById(R.id.wheel_info);
        spinButton = findViewById(R.id.wheel_spin);
        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startLottery returns nothing here; this screen changes only through
                // onWheelEvent.
                WheelController.getInstance(WheelActivity.this).startLottery();
            }
        });
        // Registered before loadWheelInfo so that events posted for that load can reach
        // onWheelEvent.
        EventBus.getDefault().register(this);
        WheelController.getInstance(this).loadWheelInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWheelEvent(WheelEvent event) {
        // Types not listed are ignored. The casts for types 3 and 6 assume the event carries a
        // WheelDataBean or a WheelLotteyDarwBean respectively; any other data throws
        // ClassCastException.
        switch (event.getType()) {
            case 2:
                wheelInfo.setText(R.string.sceneadsdk_wheel_load_failed);
                break;
            case 3: {
                WheelDataBean data = (WheelDataBean) event.getData();
                wheelInfo.setText(getString(R.string.sceneadsdk_wheel_info, String.valueOf(data.getCoins()), data.getRemainCount()));
                // Spinning stays possible only while the remaining count is positive; a count of 0
                // disables the button.
                spinButton.setEnabled(data.getRemainCount() > 0);
                break;
            }
            case 4:
                // Types 4 and 5 only toggle the spin button and leave the text unchanged.
                spinButton.setEnabled(false);
                break;
            case 5:
                spinButton.setEnabled(true);
                break;
            case 6: {
                WheelLotteyDarwBean data = (WheelLotteyDarwBean) event.getData();
                // The index is shown one-based, so index 0 appears as 1, followed by the coin
                // value and the remaining count as format arguments.
                wheelInfo.setText(getString(R.string.sceneadsdk_wheel_result, data.getIndex() + 1, data.getCoin(), data.getRemainCount()));
                spinButton.setEnabled(data.getRemainCount() > 0);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later WheelEvents from reaching the views of a finished activity.
        EventBus.getDefault().unregister(this);
        adController.destroy();
    }

    private void doNothing() {

    }
}
