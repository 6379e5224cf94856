/*
 * Settings screen with a title, a back button, and entries for feedback, common questions and
 * about us. Back is bound through the view binding and finishes the activity. onClick compares the
 * view id with the three entries. The two help entries open the /web/CommonWebViewPage route with
 * a title string and a URL built by UrlConfig.getFullUrl, and about us opens /main/AboutusPage.
 * Each match also records a click event under 设置中心.
 */
package com.elridor.fanli.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.bdtracker.UrlConfig;
import com.bytedance.bdtracker.Preconditions;
import com.elridor.fanli.R;
import com.elridor.fanli.business.activity.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Route(path = "/main/SettingPage")
public  class SettingActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;


    @Override
    public boolean isImmersiveStatusBar() {
        return false;
    }

    @OnClick({ R.id.img_back })
    public void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        mTvTitle.setText(getText(R.string.setting_center));
    }



    /**
     * The three id checks are separate ifs, but the ids differ, so at most one branch runs; every
     * click, matched or not, is passed to SensorsDataAutoTrackHelper at the end.
     */
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId()==R.id.activity_setting_feedback){

            String url =  UrlConfig.getFullUrl("scenead_frontend_service/common?funid=11&appid=1");
            ARouter.getInstance()
                    .build("/web/CommonWebViewPage")
                    .withString("title", getString(R.string.setting_feedback))
                    .withString("html", url)
                    .navigation();
            Preconditions.trackAppClick("设置中心", "意见反馈");


        }
        if (view.getId()==R.id.activity_setting_question){

            String url = UrlConfig.getFullUrl("scenead_frontend_service/common?funid=10&appid=1");
            ARouter.getInstance()
                    .build("/web/CommonWebViewPage")
                    .withString("title", getString(R.string.setting_question))
                    .withString("html", url)
                    .navigation();
            Preconditions.trackAppClick("设置中心", "常见问题");


        }
        if (view.getId()==R.id.activity_setting_aboutus){

            ARouter.getInstance()
                    .build("/main/AboutusPage")
                    .navigation();
            Preconditions.trackAppClick("设置中心", "关于我们");

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
