/*
 * Static entry points that turn timings, counters and errors into createStat records and add them
 * to StatsCollector. Timed stats need a pair of calls: markStatStart stores a start time under a
 * key, and reportStatEnd later reads and removes it to record the elapsed milliseconds. An end
 * without a matching start only logs a warning. buildUploadBytes serializes the collector's upload
 * request and returns null when there is nothing to send.
 */
package com.bytedance.bdtracker;

import com.xiaomi.push.service.XMPushService;

import java.util.Hashtable;

public class StatsReporter {
    private static final int pingRttKey = com.xiaomi.push.thrift.a_2.PING_RTT.a();
    public static void reportPing(){
        markStatStart(0, pingRttKey);
    }

    public static void reportPingEnd(){
        reportStatEnd(0, pingRttKey, null, -1);
    }

    public static void reportCounter(int count){
        com.xiaomi.push.thrift.b_2 stat = StatsCollector.getInstance().createStat();
        stat.a(com.xiaomi.push.thrift.a_2.CHANNEL_STATS_COUNTER.a());
        stat.c(count);
        StatsCollector.getInstance().addStat(stat);
    }

    public static void reportStat(int channel, int type, int value, String annotation, int count){
        com.xiaomi.push.thrift.b_2 stat = StatsCollector.getInstance().createStat();
        stat.a((byte) channel);
        stat.a(type);
        stat.b(value);
        stat.b(annotation);
        stat.c(count);
        StatsCollector.getInstance().addStat(stat);
    }

    public static synchronized void markStatStart(int type, int operation){
        if (operation < 16777215) {
            // The key puts the type in the top byte and the operation in the low 24 bits; for
            // example, type 1 with operation 5 gives 0x01000005. Operations of 16777215 or more
            // are refused and only logged.
            StartTimeHolder.startTimes.put((type << 24) | operation, System.currentTimeMillis());
        } else {
            Logger4.warn("stats key should less than 16777215");
        }
    }

    public static synchronized void reportStatEnd(int type, int operation, String name, int count){
        long endTime = System.currentTimeMillis();
        int key = (type << 24) | operation;
        // A second start overwrites the earlier time, and the end removes the key, so each start
        // is matched with at most one end.
        if(StartTimeHolder.startTimes.containsKey(key)){
            com.xiaomi.push.thrift.b_2 stat = StatsCollector.getInstance().createStat();
            stat.a(operation);
            stat.b((int) (endTime - StartTimeHolder.startTimes.get(key)));
            stat.b(name);
            // Passing -1 leaves the count unset, as reportPingEnd does.
            if(count > -1)
                stat.c(count);
            StatsCollector.getInstance().addStat(stat);
            StartTimeHolder.startTimes.remove(key);
        } else {
            Logger4.warn("stats key not found");
        }
    }

    public static void startConnectionCheck(XMPushService service, com.xiaomi.push.service.ap.b_2 host) {
        ConnectionChecker checker = new ConnectionChecker(service, host);
        checker.execute();
    }

    public static void reportGslb(String host, int elapsedTime, Exception e){
        com.xiaomi.push.thrift.b_2 stat = StatsCollector.getInstance().createStat();
        // A positive elapsed time is recorded as a GSLB success. Zero or a negative value counts
        // as a failure and records the type and code parsed from the exception.
        if(elapsedTime > 0) {
            stat.a(com.xiaomi.push.thrift.a_2.GSLB_REQUEST_SUCCESS.a());
            stat.b(host);
            stat.b(elapsedTime);
            StatsCollector.getInstance().addStat(stat);
        } else {
            // If the parsed info or its type is null, the resulting NullPointerException drops the
            // record silently.
            try {
                ExceptionUtils.ErrorInfo info = ExceptionUtils.parse(e);
                stat.a(info.type.a());
                stat.c(info.code);
                stat.b(host);
                StatsCollector.getInstance().addStat(stat);
            } catch (NullPointerException e1){
            }
        }
    }

    public static void reportError(String host, Exception e){
        // Follows the same pattern with parseThrowable: a null parse result ends with no record
        // added.
        try {
            ExceptionUtils.ErrorInfo info = ExceptionUtils.parseThrowable(e);
            com.xiaomi.push.thrift.b_2 stat = StatsCollector.getInstance().createStat();
            stat.a(info.type.a());
            stat.c(info.code);
            stat.b(host);
            StatsCollector.getInstance().addStat(stat);
        } catch (NullPointerException e1){
        }
    }

    public static void reportSocketError(String host, Exception e){
        try {
            ExceptionUtils.ErrorInfo info = ExceptionUtils.parseSocket(e);
            com.xiaomi.push.thrift.b_2 stat = StatsCollector.getInstance().createStat();
            stat.a(info.type.a());
            stat.c(info.code);
            stat.b(host);
            StatsCollector.getInstance().addStat(stat);
        } catch (NullPointerException e1){
        }
    }

    public static byte[] buildUploadBytes() {
        com.xiaomi.push.thrift.c request = StatsCollector.getInstance().createUploadRequest();
        if(request != null){
            return PacketUtils.serialize(request);
        }
        return null;
    }

    static class StartTimeHolder {
        /**
         * Start times are keyed by the packed type and operation value. The Hashtable is
         * synchronized, and both methods that use it also hold the class lock.
         */
        static Hashtable<Integer, Long> startTimes = new Hashtable<>();
    }
}
