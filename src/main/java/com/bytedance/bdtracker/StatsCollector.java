/*
 * Singleton that collects stat records in StatsStore and, while a time-limited dot window is open,
 * packs the newest of them into an upload request sized for the network. init must run first: it
 * stores the PushServiceHelper whose context and connection later calls read, and it registers a
 * StatsListener. createUploadRequest first closes an expired window, then fills a request from the
 * newest entries up to 750 bytes on Wi-Fi or 375 otherwise. It removes each entry it uses from the
 * store.
 */
package com.bytedance.bdtracker;

import com.xiaomi.push.service.XMPushService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

public class StatsCollector {
    private boolean enabled = false;
    private long dotStartTime;
    private int dotDuration;
    private StatsStore statsStore = StatsStore.getInstance();
    private String host;
    private PushServiceHelper pushService;

    public static StatsCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void enableDot(int durationSec) {
        if (durationSec > 0) {
            // Seconds are converted to milliseconds as a long and capped at seven days (604800000
            // ms), which fits in an int. For example, 3600 gives 3600000.
            int duration = (int) Math.min(durationSec * 1000L, 7 * 24 * 3600 * 1000L);
            if (duration > 7 * 24 * 3600 * 1000) {
                duration = 7 * 24 * 3600 * 1000;
            }
            // A repeated call with the same duration while the window is enabled keeps the old
            // start time, so the call does not extend the window.
            if (this.dotDuration != duration || !enabled) {
                this.enabled = true;
                this.dotStartTime = System.currentTimeMillis();
                this.dotDuration = duration;
                Logger4.debug("enable dot duration = " + duration + " start = " + this.dotStartTime);
            }
        }
    }

    public synchronized void init(XMPushService service) {
        this.pushService = new PushServiceHelper(service);
        this.host = "";

        ConnectionEvents.getInstance().addListener(new StatsListener(this));
    }

    synchronized void addStat(com.xiaomi.push.thrift.b_2 stat) {
        statsStore.add(stat);
    }

    public boolean isEnabled() {
        return enabled;
    }

    boolean shouldUpload(){
        expireIfNeeded();
        // Expiry is checked first, so an elapsed window blocks upload even when records are
        // stored.
        return enabled && statsStore.size() > 0;
    }

    synchronized com.xiaomi.push.thrift.c createUploadRequest(){
        if(shouldUpload()){
            int maxSize = DeviceUtils.isWifiConnected(pushService.context) ? 750 : 375;
            return buildRequest(maxSize);
        }
        return null;
    }

    synchronized com.xiaomi.push.thrift.b_2 createStat(){
        com.xiaomi.push.thrift.b_2 stat = new com.xiaomi.push.thrift.b_2();
        stat.a(DeviceUtils.getNetworkType(pushService.context));
        stat.a = 0;
        stat.c = 1;
        stat.d((int)(System.currentTimeMillis() / 1000));

        if (pushService.connection != null) {
            stat.e(pushService.connection.getHost());
        }
        return stat;
    }

    private void expireIfNeeded(){
        // For example, with a 3600000 ms window, a check made 3600001 ms after the start disables
        // it and resets the start time.
        if(enabled && System.currentTimeMillis() - dotStartTime > dotDuration){
            enabled = false;
            dotStartTime = 0;
        }
    }

    public static PushServiceHelper getService(){
        synchronized (InstanceHolder.INSTANCE) {
            return InstanceHolder.INSTANCE.pushService;
        }
    }

    private com.xiaomi.push.thrift.c buildRequest(int maxSize){
        List<com.xiaomi.push.thrift.b_2> statList = new ArrayList<>();
        com.xiaomi.push.thrift.c request = new com.xiaomi.push.thrift.c(host, statList);
        if (!DeviceUtils.isWifiConnected(pushService.context)) {
            request.a(SettingsUtils.getNetworkInfo(pushService.context));
        }
        // The request header is written into this buffer first, so its bytes count toward maxSize
        // before any stat is added.
        org.apache.thrift.transport.b_2 mediumBuffer = new org.apache.thrift.transport.b_2(maxSize);
        org.apache.thrift.protocol.e buffered = new org.apache.thrift.protocol.k.a_2().a(mediumBuffer);
        try {
            request.b(buffered);
        } catch (org.apache.thrift.f e) {
        }

        LinkedList<StatsStore.StatsEntry> entries = statsStore.getEntries();
        try {
            // add stats from the newest one until the buffer exceeds maxSize
            while (entries.size() > 0) {
                // Entries are taken from the tail, so the newest are sent first. An entry is
                // removed only after it fits, so the one that overflows stays stored for the next
                // upload. Entries that convert to null are removed without being sent.
                com.xiaomi.push.thrift.b_2 stat = toThriftStat(entries.getLast());
                if (stat != null) {
                    stat.b(buffered);
                }
                if (mediumBuffer.a_() > maxSize) {
                    break;
                }
                if (stat != null) {
                    statList.add(stat);
                }
                entries.removeLast();
            }
        }catch (NoSuchElementException | org.apache.thrift.f e) {
        }

        return request;
    }

    /**
     * A type-0 entry yields its data when that is already a b_2, and null otherwise. Any other
     * type becomes a new createStat record marked CHANNEL_STATS_COUNTER that carries the entry's
     * type and count.
     */
    private com.xiaomi.push.thrift.b_2 toThriftStat(StatsStore.StatsEntry entry){
        com.xiaomi.push.thrift.b_2 stat;
        if (entry.type == 0) {
            stat = entry.data instanceof com.xiaomi.push.thrift.b_2 ? (com.xiaomi.push.thrift.b_2) entry.data : null;
        } else {
            stat = createStat();
            stat.a(com.xiaomi.push.thrift.a_2.CHANNEL_STATS_COUNTER.a());
            stat.c(entry.type);
            stat.c(entry.count);
        }
        return stat;
    }

    /**
     * The JVM creates the instance lazily on first access through class initialization, which
     * needs no explicit locking.
     */
    static class InstanceHolder {
        static final StatsCollector INSTANCE = new StatsCollector();
    }

}
