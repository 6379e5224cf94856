/*
 * Mediates between the topic view, the options view and IdiomAnswerManager for one quiz screen.
 * loadSubject fills both views and stores the subject id. submitAnswer shows the chosen answer,
 * sends it to the server and locks further submissions. A successful result goes to the listener,
 * then the next subject is loaded, which unlocks. A failed one resets the lock and answer display
 * before telling the listener.
 */
package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.idiom_answer.data.AnswerResultData;
import com.obraren.sceneadsdk.idiom_answer.data.IdiomSubject;

public class IdiomAnswerPresenter implements IdiomPresenter {

    private IdiomTopicView topicView;
    private IdiomOptionsView optionsView;

    private int currentSubjectId;
    private IdiomAnswerListener resultListener;
    /**
     * 是否答题中
     * 每加载一次题目代表开始答题
     * 答完一个题目后，代表结束答题
     */
    private boolean answering;

    /**
     * Any null argument leaves its field null, and the later methods skip it. Each non-null view
     * gets this presenter as its mediator.
     */
    public IdiomAnswerPresenter(IdiomTopicView topicView, IdiomOptionsView optionsView, IdiomAnswerListener resultListener) {

        if (null != topicView) {
            this.topicView = topicView;
            this.topicView.setMediator(this);
        }

        if (null != optionsView) {
            this.optionsView = optionsView;
            this.optionsView.setMediator(this);
        }

        if (null != resultListener) {
            this.resultListener = resultListener;
        }
    }

    @Override
    public void loadSubject(IdiomSubject subject) {
        // Subjects missing idioms or options are ignored, and the current subject and lock stay as
        // they were.
        if (null == subject || subject.getIdioms() == null || subject.getOptions() == null) {
            return;
        }

        // Loading a subject clears the answering lock, which is how a successful submission
        // unlocks.
        this.answering = false;

        this.currentSubjectId = subject.getIdiomSubjectId();

        if (null != topicView) {
            topicView.setTopic(subject.getIdioms());
        }

        if (null != optionsView) {
            optionsView.setOptions(subject.getOptions());
        }
    }

    @Override
    public void submitAnswer(String answer) {
        // Blocks a second submission while one is in flight, and blocks any submission before a
        // subject with a nonzero id has loaded.
        if (this.answering || this.currentSubjectId == 0) {
            return;
        }

        if (null != topicView) {
            topicView.setAnswerWork(answer);
        }

        IdiomAnswerManager
                .getInstance(SceneAd.getApplication())
                .submitAnswer(this.currentSubjectId, answer, new ResultCallback2<AnswerResultData>() {
                    @Override
                    public void onSuccess(AnswerResultData result) {
                        if (null == result) {
                            return;
                        }

                        if (null != resultListener) {
                            resultListener.onAnswerResult(result);
                        }

                        // 继续加载下一题
                        loadSubject(result.getNextIdiomSubject());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // 本次提交答题失败，重置状态
                        reset();

                        if (null != resultListener) {
                            resultListener.onAnswerError();
                        }
                    }
                });

        // 开始答题，直到答题结束或者出错
        this.answering = true;
    }

    @Override
    public void reset() {
        // Clears the lock and blanks the answer slot in the topic view.
        this.answering = false;

        if (null != topicView) {
            topicView.setAnswerWork("");
        }
    }

    @Override
    public void release() {
        // Views and listener are nulled after destroy, so callbacks arriving later from a pending
        // submission reach nothing.
        if (null != topicView) {
            topicView.destroy();
            topicView = null;
        }

        if (null != optionsView) {
            optionsView.destroy();
            optionsView = null;
        }

        this.resultListener = null;
    }
}
