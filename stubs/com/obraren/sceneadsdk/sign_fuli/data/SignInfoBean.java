// Stand-in for the scene ad SDK's sign-in data (com.obraren.sceneadsdk, not in the tree): today's
// sign-in state and the time left until the next coin reward.
package com.obraren.sceneadsdk.sign_fuli.data;

public class SignInfoBean {
    private boolean alreadySignIn;
    private int receiveCoinTimeMillis;

    public boolean isAlreadySignIn() {
        return alreadySignIn;
    }

    public void setAlreadySignIn(boolean alreadySignIn) {
        this.alreadySignIn = alreadySignIn;
    }

    public int getReceiveCoinTimeMillis() {
        return receiveCoinTimeMillis;
    }

    public void setReceiveCoinTimeMillis(int receiveCoinTimeMillis) {
        this.receiveCoinTimeMillis = receiveCoinTimeMillis;
    }
}
