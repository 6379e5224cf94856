/*
 * Splash page routed at /launch/LaunchAdActivity. onCreate injects ARouter fields, inflates the
 * layout, binds mStartupView through ButterKnife, registers this page as the view's finish
 * callback and starts the view with show. Resume and pause are passed on to the view and back
 * presses do nothing. The page closes when the view calls onRefresh, which also sets
 * LaunchAdLifecycleCallbacks.d to false.
 */
package com.elridor.fanli.module.launch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.bdtracker.LaunchAdLifecycleCallbacks;
import com.bytedance.bdtracker.Refreshable;
import com.elridor.fanli.R;
import com.elridor.fanli.module.main.view.StartupView;

/**
 * 闪屏启动页
 */
@Route(path = "/launch/LaunchAdActivity")
public class LaunchAdActivity extends AppCompatActivity implements Refreshable {
    @BindView(R.id.startupview)
    StartupView mStartupView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_launch_ad);
        // bind must follow setContentView, because the binding looks up R.id.startupview in the
        // window's decor view; mStartupView stays null until then.
        ButterKnife.bind(this);

        mStartupView.setOnFinishLaunchCallback(this);
        mStartupView.show(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mStartupView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mStartupView.onPause();
    }

    @Override
    public void onBackPressed() {
        // back press is ignored on this page
    }

    /**
     * Called through Refreshable when the startup view is done. It clears LaunchAdLifecycleCallbacks.d before closing this page.
     */
    @Override
    public void onRefresh() {
        LaunchAdLifecycleCallbacks.d = false;
        finish();
    }
}
