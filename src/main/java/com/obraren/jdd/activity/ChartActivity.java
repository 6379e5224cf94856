/*
 * Hosts ChartFragment inside the chart layout, with the title 图表. initData adds a new fragment to
 * the char_root container, and start launches the screen from any context. Below KitKat,
 * initStatusBarColor pushes the gray layout down by the status bar height.
 */
package com.obraren.jdd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bytedance.bdtracker.CommonUtils2;
import com.elridor.fanli.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.fragment.ChartFragment;

@SensorsDataIgnoreTrackAppViewScreen
public class ChartActivity extends BaseActivity {
    @BindView(R.id.chart_gray_layout)
    View chartGrayLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initStatusBarColor() {
        super.initStatusBarColor();
        // Below KitKat the gray layout's top margin grows by the status bar height; the height is
        // added to the existing margin, so each call pushes the layout further down.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) chartGrayLayout.getLayoutParams();
            params.topMargin += CommonUtils2.getStatusBarHeight(this);
            chartGrayLayout.setLayoutParams(params);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A new ChartFragment is added on each initData call; commitAllowingStateLoss avoids the
        // exception a plain commit throws once state has been saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.char_root, ChartFragment.newInstance());
        transaction.commitAllowingStateLoss();
    }


    public static void start(Context context) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a context that is not an activity, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, ChartActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chart;
    }

    @Override
    public String getTitleText() {
        return "图表";
    }

    @Override
    public String getPageTitle() {
        return "图表";
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
