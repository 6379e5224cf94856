package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.idiom_answer.data.IdiomsBean;

import java.util.List;

public interface IdiomTopicView extends IdiomView{
    /**
     * 设置成语题目组件的内容
     *
     * @param idioms 成语题目组件的内容
     */
    void setTopic(List<IdiomsBean> idioms);

    /**
     * 设置作答结果，用于填充挖空空位
     *
     * @param answerWork 作答结果
     */
    void setAnswerWork(String answerWork);
}
