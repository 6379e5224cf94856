/*
 * Contract shared by both result layouts, so callers can bind ads, set texts and show or hide the
 * double-reward, reward, click-tag and multiplier parts without knowing which layout is in use.
 */
package com.bytedance.bdtracker;

import android.view.View;
import android.view.ViewGroup;

public interface ResultView {

    /** 绑定广告数据 */
    void bindData(PositionAdLoader loader);

    /** 设置标题文案*/
    void setTitle(String title);

    /** 设置继续答题按钮风格*/
    void setContinueStyle(boolean continueState);

    /** 设置奖励数量 */
    void setRewardNum(int num);

    /** 设置继续挑战文本 */
    void setContinueText(String text);

    /**
     * A layout may ignore this; one uses it to switch between the reward detail and the title.
     */
    void setAdVisible(boolean visible);

    /** 根View */
    <T extends ViewGroup> T getRootView();

    /** 设置增益倍数 */
    void setMultiplier(int multiplier);

    /** 广告容器 */
    ViewGroup getAdContainer();

    /** 加倍奖励按钮 */
    View getDoubleRewardButton();

    /** 隐藏加倍奖励按钮 */
    void hideDoubleReward();

    /** 显示加倍奖励按钮 */
    void showDoubleReward();

    /** 显示领取布局 */
    void showRewardLayout();

    /** 隐藏领取布局 */
    void hideRewardLayout();

    /** 继续答题按钮 */
    View getContinueButton();

    /** 显示点击标志 */
    void showClickTag();

    /** 隐藏点击标志 */
    void hideClickTag();

    /** 隐藏加倍标志 */
    void hideDoubleTag();

    /** 显示加倍标志 */
    void showDoubleTag();
}
