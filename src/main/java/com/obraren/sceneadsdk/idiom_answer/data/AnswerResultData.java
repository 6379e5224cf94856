package com.obraren.sceneadsdk.idiom_answer.data;

/** Result of one answer: the coins it earned (0 = wrong) and the subject to show next. */
public class AnswerResultData {
    private int awardCoin;
    private IdiomSubject nextIdiomSubject;

    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }

    public IdiomSubject getNextIdiomSubject() {
        return nextIdiomSubject;
    }

    public void setNextIdiomSubject(IdiomSubject nextIdiomSubject) {
        this.nextIdiomSubject = nextIdiomSubject;
    }
}
