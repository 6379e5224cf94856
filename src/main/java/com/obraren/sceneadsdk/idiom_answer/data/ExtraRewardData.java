package com.obraren.sceneadsdk.idiom_answer.data;

/** The quiz's next extra reward level: its coins, the right answers it needs and whether it can be received now. */
public class ExtraRewardData {
    private int level;
    private int rewardCoin;
    private int needAnswerTimes;
    private int rightAnswerTimes;
    private boolean receivable;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public int getNeedAnswerTimes() {
        return needAnswerTimes;
    }

    public void setNeedAnswerTimes(int needAnswerTimes) {
        this.needAnswerTimes = needAnswerTimes;
    }

    public int getRightAnswerTimes() {
        return rightAnswerTimes;
    }

    public void setRightAnswerTimes(int rightAnswerTimes) {
        this.rightAnswerTimes = rightAnswerTimes;
    }

    public boolean isReceivable() {
        return receivable;
    }

    public void setReceivable(boolean receivable) {
        this.receivable = receivable;
    }
}
