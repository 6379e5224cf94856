package com.obraren.sceneadsdk.idiom_answer.data;

/** Quiz home: the subject to answer now and after how many answers an ad shows. */
public class HomeDataBean {
    private int adShowIntervalAnswerTimes;
    private IdiomSubject idiomSubject;

    public int getAdShowIntervalAnswerTimes() {
        return adShowIntervalAnswerTimes;
    }

    public void setAdShowIntervalAnswerTimes(int adShowIntervalAnswerTimes) {
        this.adShowIntervalAnswerTimes = adShowIntervalAnswerTimes;
    }

    public IdiomSubject getIdiomSubject() {
        return idiomSubject;
    }

    public void setIdiomSubject(IdiomSubject idiomSubject) {
        this.idiomSubject = idiomSubject;
    }
}
