/*
 * Measures play time for the current game from touch events and reports it once the player has not
 * touched for ten seconds. startPlay sets the game and resets the counters. Each down or move
 * touch adds the time since the previous touch. Once 5 seconds have built up, each touch replaces
 * the pending report with one holding the latest total. When that report runs it moves the time
 * into accumulatedSeconds and sends it; reportNow runs it at once.
 */
package com.bytedance.bdtracker;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;

/**
 * 游戏时长统计
 */
public class PlayTimeTracker {

    /**
     * A gap between touches of this length or more counts as idle and adds nothing.
     */
    private static final long ONE_MINUTE_MILLIS =
            TimeUnit.MINUTES.toMillis(1);

    /**
     * Uptime of the previous touch. It is 0 after a start or a report, so the next gap is the
     * whole uptime, which counts only if the device has been up for less than a minute.
     */
    private long lastUptime = 0L;
    /**
     * Play time not yet handed to a report.
     */
    private long playedMillis = 0L;

    private String playSource = "";
    private String playId = "";

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable reportTask;

    /**
     * Seconds already moved out of playedMillis for the current game since startPlay.
     */
    private int accumulatedSeconds = 0;

    public static PlayTimeTracker getInstance() {
        return PlayTimeTracker.InstanceHolder.INSTANCE;
    }

    public synchronized void onUserInteraction(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_MOVE) {
            scheduleReport();
        }
    }

    private void scheduleReport() {
        if (TextUtils.isEmpty(this.playId)) {
            Log.e("gamesdk_playstat", "missed info " + this.playId);
            return;
        }

        long uptime = SystemClock.uptimeMillis();
        // Example: touches at 100,000 ms and 103,000 ms add 3,000 ms. A touch 70,000 ms after the
        // last adds nothing but still becomes the new reference.
        long delta = uptime - lastUptime;
        if (delta < ONE_MINUTE_MILLIS) {
            playedMillis += delta;
        }
        lastUptime = uptime;

        // Below 5 s nothing is scheduled, and any earlier pending report is left as it is.
        if (playedMillis < 5000L) {
            return;
        }

        // Cancelling and reposting makes the report fire 10 s after the latest touch, carrying the
        // newest snapshot.
        mainHandler.removeCallbacks(reportTask);
        final PlayTimeTracker.PlayRecord record =
                new PlayTimeTracker.PlayRecord(playSource, playId, (int) (playedMillis / 1000L));

        reportTask = new Runnable() {
            @Override
            public void run() {
                // If startPlay switched games in the meantime, the new game's counters are left
                // alone and only the old record is reported.
                if (TextUtils.equals(playId, record.playId)) {
                    lastUptime = 0L;
                    playedMillis = 0L;
                    accumulatedSeconds += record.durationSeconds;
                }
                // Clears the field only when no newer task has replaced this one.
                if (reportTask == this) {
                    reportTask = null;
                }

                new GamePlayTimeEvent()
                        .setSdkVersion("")
                        .setGameVersion(Md5Util.md5Hex(record.source))
                        .setGameName(record.playId)
                        .setGameTime(record.durationSeconds)
                        .report();
                LastPlayGames.recordPlay(record.playId, record.durationSeconds);
            }
        };
        mainHandler.postDelayed(reportTask, 10000L);
    }

    public synchronized int getPlayedSeconds() {
        // Reported seconds plus the whole seconds still pending: 30 reported and 7,500 ms pending
        // give 37.
        return (int) (accumulatedSeconds + playedMillis / 1000);
    }

    /**
     * 立即触发上报
     */
    public synchronized void reportNow() {
        // Removes the pending task from the handler and runs it on the calling thread, so it is
        // reported only once.
        if (reportTask != null) {
            Log.i("gamesdk_playstat", "report now");
            mainHandler.removeCallbacks(reportTask);
            reportTask.run();
        }
    }

    /**
     * A pending report is not cancelled; it still runs for the previous game.
     */
    public synchronized void startPlay(String source, String newPlayId) {
        Log.i("gamesdk_playstat", "start play " + newPlayId);
        this.playSource = source;
        this.playId = newPlayId;
        this.playedMillis = 0L;
        this.lastUptime = 0L;
        this.accumulatedSeconds = 0;
    }

    /**
     * Holder class: the instance is built on the first getInstance call, and class initialization
     * makes that thread-safe.
     */
    static final class InstanceHolder {

        private static final PlayTimeTracker INSTANCE = new PlayTimeTracker();

        private InstanceHolder() {
        }
    }

    /**
     * Snapshot of source, game id and seconds, taken when a report is scheduled.
     */
    class PlayRecord {
        String source;
        String playId;
        int durationSeconds;

        PlayRecord(String s, String i, int d) {
            source = s;
            playId = i;
            durationSeconds = d;
        }
    }

}
