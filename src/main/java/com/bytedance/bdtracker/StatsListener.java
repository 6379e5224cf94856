/*
 * Listener that forwards each event flagged as a stat to the shared StatsCollector and ignores all
 * other events.
 */
package com.bytedance.bdtracker;

class StatsListener extends ConnectionEvents.StateListener {
    final StatsCollector collector;

    StatsListener(StatsCollector statsCollector){
        super();
        this.collector = statsCollector;
    }

    @Override
    public void onStateChanged(MessageModel.MessageInfo info) {
        if(info.isStat()) {
            StatsCollector.getInstance().addStat(info.getStat());
        }
    }
}
