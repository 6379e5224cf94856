/*
 * Alternative result layout with a reward detail line, a title, a double button, a multiplier tag,
 * a continue button and an ad container. Unlike AnswerResultView, setAdVisible swaps the reward
 * detail and the title, and the click tag calls are ignored. bindData renders most ads itself
 * through a template native style instead of the loader's own display. Fields are assigned in
 * initViews, which the base constructor calls.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;

/**
 * 答题结果容器
 */
public class ResultContainerView extends BaseResultView{

    private TextView rewardDetailText;
    private View doubleButton;
    private TextView numAnimText;
    private TextView moreButton;
    private ViewGroup adContainer;
    private TextView titleText;

    public ResultContainerView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        rewardDetailText = this.<TextView>findView(R.id.reward_detail);
        doubleButton = findView(R.id.sceneAdSd_double_btn);
        numAnimText = this.<TextView>findView(R.id.sceneAdSd_num_anim);
        moreButton = this.<TextView>findView(R.id.sceneAdSd_more_btn);
        adContainer = this.<ViewGroup>findView(R.id.xmSceneAdContainer);
        titleText = this.<TextView>findView(R.id.title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scenesdk_idiom_result_dialog_container_2;
    }

    @Override
    public void setRewardNum(int num) {

        if (rewardDetailText != null) {
            // The number is followed directly by the unit from RewardUnitHelper, with no space.
            rewardDetailText.setText(String.format("恭喜获得%d%s", num, RewardUnitHelper.getRewardUnit()));
        }
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public View getDoubleRewardButton() {
        return doubleButton;
    }

    @Override
    public void hideDoubleReward() {
        ViewUtils.hide(doubleButton);
    }

    @Override
    public void showDoubleReward() {
        ViewUtils.show(doubleButton);
    }

    @Override
    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    @Override
    public void showRewardLayout() {
        // In this layout the reward layout is just the detail text view.
        ViewUtils.show(rewardDetailText);
    }

    @Override
    public void hideRewardLayout() {
        ViewUtils.hide(rewardDetailText);
    }

    @Override
    public View getContinueButton() {
        return moreButton;
    }

    @Override
    public void setContinueStyle(boolean continueState) {
        // The state flag has no effect here; only the label is reset to the fixed continue text.
        if (moreButton != null) {
            moreButton.setText("继续答题");
        }
    }

    @Override
    public void hideClickTag() {
        //do nothing
    }

    @Override
    public void showClickTag() {
        //do nothing
    }

    @Override
    public void hideDoubleTag() {
        ViewUtils.hide(numAnimText);
    }

    @Override
    public void showDoubleTag() {
        ViewUtils.show(numAnimText);
        if (numAnimText != null) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_double_btn_tag_anim);
            numAnimText.startAnimation(anim);
        }

    }

    @Override
    public void setMultiplier(int multiplier) {
        if (numAnimText != null) {
            numAnimText.setText(String.format("X%d", multiplier));
        }
    }

    @Override
    public void setContinueText(String text) {
        if (moreButton != null) {
            moreButton.setText(text);
        }
    }

    @Override
    public void setAdVisible(boolean visible) {
        // The reward detail and the title are exclusive: true shows the detail and hides the
        // title, and false does the reverse.
        if (visible) {
            showRewardLayout();
            ViewUtils.hide(titleText);
        }else {
            hideRewardLayout();
            ViewUtils.show(titleText);
        }
    }

    @Override
    public void bindData(PositionAdLoader loader) {
        if (loader == null) {
            return;
        }

        // The ad material picks the path. With no material, or with the one special-cased source
        // name, the base bindData clears the container and calls loader.show().
        BaseAdItem adReal = loader.getAdMaterial();

        //统玩特殊处理
        if (adReal == null || TextUtils.equals(adReal.getSourceName(), "TongWan")) {
            super.bindData(loader);
        } else {
            //掺杂在此广告位的模板广告样式。
            AdViewInterface nativeAd = new MarqueeNativeAdStyle(getContext(), getRootView());
            // The template style is built around this view's root and given the material. Its own
            // root then goes into the cleared container at MATCH_PARENT width (-1) and
            // WRAP_CONTENT height (-2).
            nativeAd.onAdLoaded(adReal);
            adContainer.removeAllViews();
            adContainer.addView(nativeAd.getRootView(), -1, -2);
        }
    }
}
