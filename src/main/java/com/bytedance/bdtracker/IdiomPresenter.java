package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.idiom_answer.data.IdiomSubject;

/**
 * The mediator between the idiom views and the answer request; views call back into it after
 * setMediator.
 */
public interface IdiomPresenter {
    /**
     * 重置状态
     */
    void reset();

    /**
     * 加载题目
     *
     * @param subject 题目
     */
    void loadSubject(IdiomSubject subject);

    /**
     * 提交答案
     *
     * @param answer 答案
     */
    void submitAnswer(String answer);

    /**
     * 释放资源
     */
    void release();
}
