package com.elridor.fanli.business.net.bean.tab;

/**
 * One entrance of a mall module, with its 1-based place in the module for the reports.
 */
public class MallEntranceItem {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
