/*
 * Receives the presenter's per-submission outcome: the server's answer result, or notice that
 * submission failed and the state was reset.
 */
package com.bytedance.bdtracker;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.idiom_answer.data.AnswerResultData;

public interface IdiomAnswerListener {
    /**
     * 回答结果回调，getNextIdiomSubject会返回下一题
     *
     * @param answerResult 答题结果
     */
    void onAnswerResult(@NonNull AnswerResultData answerResult);

    /**
     * 答题错误回调，内部会自动Reset状态
     */
    void onAnswerError();
}
