/*
 * Result view for an answered question, inflated from the idiom answer result dialog layout.
 * initViews looks up every part and sets a custom font on the number, the reward unit label and
 * the tag animation. The remaining methods are called through ResultView and either toggle
 * visibility with ViewUtils or set texts, with the text setters null-guarded. initViews runs
 * inside the BaseResultView constructor, so any inline initializer added to these fields would run
 * afterwards and overwrite what initViews assigned.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;

public class AnswerResultView extends BaseResultView {

    private TextView rewardNumText;
    private ViewGroup adContainer;
    private View doubleRewardButton;
    private TextView resultTitle;
    private View resultRewardLayout;
    private TextView continueButton;
    private View clickTagLayout;
    private TextView doubleRewardTag;

    public AnswerResultView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        // Called from the superclass constructor right after the layout is inflated, before this
        // class's constructor body runs.
        rewardNumText = this.<TextView>findView(R.id.reward_num);
        adContainer = this.<ViewGroup>findView(R.id.answer_result_dialog_ad_container);
        doubleRewardButton = findView(R.id.double_reward_btn);
        resultTitle = this.<TextView>findView(R.id.answer_result_title);
        resultRewardLayout = findView(R.id.result_reward_layout);
        continueButton = this.<TextView>findView(R.id.continue_play_btn);
        clickTagLayout = findView(R.id.scnesdk_common_dialog_click_tag_layout);
        doubleRewardTag = this.<TextView>findView(R.id.double_reward_btn_tag);

        // If the font asset is missing or unreadable, the exception is swallowed and the default
        // typeface stays.
        try {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/DIN Alternate Bold.ttf");
            rewardNumText.setTypeface(tf);
        } catch (Exception e) {
            //忽略异常
        }

        TextView rewardUnit = findView(R.id.reward_unit);
        // The unit label is read from RewardUnitHelper once, at construction.
        rewardUnit.setText(RewardUnitHelper.getRewardUnit());

        // The tag animation starts as soon as the views are built, and showDoubleTag starts it
        // again later.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_double_btn_tag_anim);
        doubleRewardTag.startAnimation(anim);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scenesdk_idiom_answer_result_dialog_layout;
    }

    @Override
    public void setRewardNum(int num) {
        if (rewardNumText != null) {
            // The plus sign is always added, so 5 shows as "+5" and -5 shows as "+-5".
            rewardNumText.setText(String.format("+%d", num));
        }
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public View getDoubleRewardButton() {
        return doubleRewardButton;
    }

    @Override
    public void hideDoubleReward() {
        ViewUtils.hide(doubleRewardButton);
    }

    @Override
    public void showDoubleReward() {
        ViewUtils.show(doubleRewardButton);
    }

    @Override
    public void setTitle(String title) {
        if (resultTitle != null) {
            resultTitle.setText(title);
        }
    }

    @Override
    public void showRewardLayout() {
        ViewUtils.show(resultRewardLayout);
    }

    @Override
    public void hideRewardLayout() {
        ViewUtils.hide(resultRewardLayout);
    }

    @Override
    public View getContinueButton() {
        return continueButton;
    }

    @Override
    public void setContinueStyle(boolean continueState) {
        // true applies the continue colour resource and the continue background. false applies
        // white text on the double-reward background. In both cases the label is then reset to the
        // fixed continue text, replacing any earlier setContinueText.
        if (continueButton != null) {
            if (continueState) {
                continueButton.setTextColor(getContext().getResources().getColor(R.color.scenesdk_idiom_answer_result_dialog_continue_btn));
                continueButton.setBackgroundResource(R.drawable.scenesdk_idiom_answer_result_dialog_continue_btn_bg);
            } else {
                continueButton.setTextColor(0xffffffff);
                continueButton.setBackgroundResource(R.drawable.scenesdk_idiom_answer_result_dialog_double_reward_btn_bg);
            }

            continueButton.setText("继续答题");
        }
    }

    @Override
    public void showClickTag() {
        ViewUtils.show(clickTagLayout);
    }

    @Override
    public void hideClickTag() {
        ViewUtils.hide(clickTagLayout);
    }

    @Override
    public void hideDoubleTag() {
        ViewUtils.hide(doubleRewardTag);
    }

    @Override
    public void showDoubleTag() {
        ViewUtils.show(doubleRewardTag);
        if (doubleRewardTag != null) {
            // A fresh animation is loaded and started on every call.
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_double_btn_tag_anim);
            doubleRewardTag.startAnimation(anim);
        }
    }

    @Override
    public void setMultiplier(int multiplier) {
        if (doubleRewardTag != null) {
            // Shown as "X" followed by the number, so 2 gives "X2".
            doubleRewardTag.setText(String.format("X%d", multiplier));
        }
    }

    @Override
    public void setContinueText(String text) {
        if (continueButton != null) {
            continueButton.setText(text);
        }
    }

    @Override
    public void setAdVisible(boolean visible) {
        //do nothing
    }
}
