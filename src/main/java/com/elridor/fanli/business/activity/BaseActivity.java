/*
 * Base activity that runs a fixed onCreate sequence for subclasses (routing injection, optional
 * layout, view binding, status bar, event bus, then initView) and reads title and page content
 * from Intent extras. onResume stamps the server clock, onPause adds the elapsed span to
 * durationMillis, and onDestroy reports that total with the screen URL and title as a
 * "PageDuration" event. As a ScreenAutoTracker it supplies a URL built from page content or title,
 * plus the previous screen's title. Activity results are passed down the whole fragment tree.
 */
package com.elridor.fanli.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.bdtracker.ActivityStackManager;
import com.bytedance.bdtracker.NumberUtils2;
import com.bytedance.bdtracker.Preconditions;
import com.bytedance.bdtracker.ServerTimeClock;
import com.bytedance.bdtracker.InputMethodLeakFixer;
import com.bytedance.bdtracker.ImmersiveStatusBar;
import com.bytedance.bdtracker.ProductIdConstants;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * activity基类
 */

public abstract class BaseActivity extends AppCompatActivity implements
        ScreenAutoTracker {

    /**
     * True between onPause and the next onResume.
     */
    protected boolean paused;
    /** Set by screens that act differently once they were left. */
    protected boolean hasPaused;

    /**
     * Set first in onDestroy, before any teardown.
     */
    public boolean destroyed;
    /**
     * Visible time in ms, summed over resume/pause spans.
     */
    private long durationMillis;
    /**
     * Server-clock time of the last onResume, or -1 once that span has been added to
     * durationMillis.
     */
    private long resumeTime;
    private boolean eventBusEnabled;
    private boolean contentViewEnabled = true;


    /**
     * Filled from the "title" and "html" extras; sourcePage holds the previous screen's title from
     * ActivityStackManager.
     */
    String title;
    String htmlContent;
    String sourcePage;

    /** -------------------- methods related to onCreate ---------------------------*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before setContentView and initView, so routed fields are filled when
        // subclasses build their views.
        ARouter.getInstance().inject(this);
        if (hasCustomTransition()) {
            overridePendingTransition(0, 0);
        }
        // A subclass that sets its own content calls setContentViewEnabled(false) before
        // super.onCreate, and getLayoutId is then not used.
        if (isContentViewEnabled()) {
            setContentView(getLayoutId());
        }
        // Binding must follow setContentView so the bound views exist.
        ButterKnife.bind(this);

        if (isImmersiveStatusBar()) {
            ImmersiveStatusBar.a(this, false);
        }

        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }

        // 初始化View
        initView();
        // The title field is still null while initView runs; it is filled here.
        initTitleFromIntent();
        sourcePage = ActivityStackManager.getInstance().getPreviousTitle();
    }

    protected void setContentViewEnabled(boolean contentViewEnabled) {
        this.contentViewEnabled = contentViewEnabled;
    }


    protected boolean isContentViewEnabled() {
        return contentViewEnabled;
    }


    // 是否注册事件总线，子类可重写
    protected boolean isEventBusEnabled() {
        // Defaults to false; subclasses override it to register, and the same result decides
        // unregistration in onDestroy.
        return eventBusEnabled;
    }

    // 是否设置沉浸式状态栏，子类可重写
    protected boolean isImmersiveStatusBar() {
        return true;
    }

    // 从Intent中读取标题和页面地址
    private void initTitleFromIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            title = bundle.getString("title");
            htmlContent = bundle.getString("html");

            setTitle(title);
        }

        // For this one class name the title is forced to "主页", replacing any extra.
        if (getClass().getName().equals("com.obraren.xmaili.MainActivity")) {
            title = "主页";
            setTitle(title);
        }


    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return the new intent, and re-injecting
        // refreshes routed fields from its extras; the title is not re-read.
        setIntent(intent);
        ARouter.getInstance().inject(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /** ----------------------- methods related to life cycle ---------------------------*/

    @Override
    public void onResume() {
        super.onResume();
        paused = false;

        MobclickAgent.onResume(this);

        resumeTime = ServerTimeClock.getInstance().getCurrentTime();

    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;

        MobclickAgent.onPause(this);

        // The -1 check keeps a span from being added twice. Example: resume at 10000 ms and pause
        // at 13500 ms add 3500, so getDurationSeconds gives 3 and getPreciseDurationSeconds works
        // from 3.5.
        if (resumeTime != -1) {
            durationMillis += ServerTimeClock.getInstance().getCurrentTime() - resumeTime;
            resumeTime = -1;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the zero animations replace the default exit transition.
        if (hasCustomTransition()) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;

        try {
            // The event is sent before the final span below is added, so it carries the time from
            // completed resume/pause spans.
            JSONObject properties = new JSONObject();
            properties.put("$url", getScreenUrl());
            properties.put("$title", this.title);
            properties.put("event_duration", getPreciseDurationSeconds());
            Preconditions.track2("PageDuration", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        InputMethodLeakFixer.a(this);

        super.onDestroy();
        if (resumeTime != -1) {
            durationMillis += ServerTimeClock.getInstance().getCurrentTime() - resumeTime;

        }

        // Unregisters using isEventBusEnabled(), the same check that registered in onCreate.
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected boolean hasCustomTransition() {
        return false;
    }

    public int getDurationSeconds() {
        // Integer division truncates: 3999 ms gives 3.
        return (int) (durationMillis / 1000);
    }


    public double getPreciseDurationSeconds() {
        return NumberUtils2.roundOneDecimal(durationMillis * 1.0f / 1000);
    }

    /**
     * iml ScreenAutoTracker
     */
    @Override
    public String getScreenUrl() {
        // Example: htmlContent "h" gives "xmaili" + ProductIdConstants.b + "://page_url=h"; the
        // html extra wins over the title, and with neither the URL ends at "://".
        String productMode = "xmaili" + ProductIdConstants.b + "://";
        if (!TextUtils.isEmpty(htmlContent)) {
            productMode += String.format("page_url=%s", htmlContent);
        } else if (!TextUtils.isEmpty(title)) {
            productMode += String.format("page_title=%s", title);
        }
        return productMode;
    }

    @Override
    public JSONObject getTrackProperties() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source_page", ActivityStackManager.getInstance().getPreviousTitle());
            return jsonObject;
        } catch (Exception e) {
            // Any failure yields null rather than properties.
            return null;
        }
    }

    /**
     * 将结果分发给所有fragment及其子fragment
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (null == fragmentManager) return;

        if (getSupportFragmentManager().getFragments() == null) return;

        // Each top-level fragment gets the result and dispatchActivityResult recurses into its
        // children, so nested fragments receive it too; null entries are skipped.
        for (int index = 0; index < fragmentManager.getFragments().size(); index++) {
            Fragment fragment = fragmentManager.getFragments().get(index);
            if (null != fragment) {
                dispatchActivityResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    private void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);

        List<Fragment> childFragements = fragment.getChildFragmentManager().getFragments();
        if (childFragements != null) {
            for (Fragment childFragment : childFragements) {
                if (null != childFragment) {
                    dispatchActivityResult(childFragment, requestCode, resultCode, data);
                }
            }
        }
    }
}
