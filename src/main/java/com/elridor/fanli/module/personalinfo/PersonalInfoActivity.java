/*
 * Shows the user's profile and handles back and logout. initView creates a UserInfoPresenter with
 * this activity as both context and view, and asks it to load the user. Results come back through
 * the UserInfoView callbacks showUserInfo and showLogOutResult, which fill the bound views,
 * finish, or show a toast.
 */
package com.elridor.fanli.module.personalinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.bdtracker.ChannelUtils;
import com.bytedance.bdtracker.ToastUtils2;
import com.bytedance.bdtracker.UserInfoPresenter;
import com.bytedance.bdtracker.UserInfoView;
import com.bytedance.bdtracker.GlideImageLoader;
import com.elridor.fanli.R;
import com.elridor.fanli.business.activity.BaseActivity;
import com.elridor.fanli.module.personalinfo.bean.UserInfo;

/**
 * 个人信息页
 */
@Route(path = "/personal/personalInfoActivity")
public class PersonalInfoActivity extends BaseActivity implements UserInfoView {

    @BindView(R.id.bar_status_bar)
    View mStatusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_mine_headimg)
    ImageView mHeadimgIv;
    @BindView(R.id.nickname_tv)
    TextView mNicknameTv;
    @BindView(R.id.sex_tv)
    TextView mSexTv;
    @BindView(R.id.wechat_num_tv)
    TextView mWechatNumTv;

    /**
     * Set in onDestroy; both callbacks check it first, so a late result touches no views and does
     * not call finish.
     */
    private boolean destroyed2 = false;
    private UserInfoPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }


    @Override
    public void initView() {
        ChannelUtils.fitStatusBar(this, mStatusBar);
        mTvTitle.setText(R.string.personal_info_title);

        presenter = new UserInfoPresenter(this, this);
        presenter.loadUserInfo();
    }

    /**
     * Logout only starts the request; the activity closes later in showLogOutResult, and only when
     * success is true.
     */
    @OnClick({ R.id.img_back,R.id.logout_btn })
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.logout_btn:
                presenter.logOutUser();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed2 = true;
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        if (destroyed2) {
            return;
        }
        // A null user is treated as a failed load: the fields keep their current text and a toast
        // is shown.
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getAvatarUrl())) {
                GlideImageLoader.a(this, mHeadimgIv, userInfo.getAvatarUrl());
            }
            // A null nickname shows as empty; the WeChat row shows only whether an openid is
            // present, not the id itself.
            mNicknameTv.setText(userInfo.getNickName() == null ? "" : userInfo.getNickName());
            mSexTv.setText(getGenderText(userInfo.getGender()));
            mWechatNumTv.setText(TextUtils.isEmpty(userInfo.getWxOpenid()) ? "未绑定" : "已绑定");
        } else {
            ToastUtils2.showToast(PersonalInfoActivity.this, "获取用户信息失败");
        }
    }

    @Override
    public void showLogOutResult(boolean success) {
        if (destroyed2) {
            return;
        }
        if (success) {
            finish();
        } else {
            ToastUtils2.showToast(PersonalInfoActivity.this, "退出登录失败");
        }
    }

    /**
     * 1 gives 男, 2 gives 女, and any other value, such as 0, gives 未知.
     */
    private String getGenderText(int gender) {
        if (gender == 1) {
            return "男";
        }
        if (gender == 2) {
            return "女";
        }
        return "未知";
    }
}
