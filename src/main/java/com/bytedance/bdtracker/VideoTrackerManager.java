/*
 * Sends video lifecycle callbacks to a set of VideoEventListener instances. The constructor fills
 * the set with a single SigmobVideoEventTracker and does not use its context. The results the
 * listeners return are ignored. A null view or null event is rejected by Preconditions before any
 * listener sees it.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sigmob.sdk.base.common.a_2;
import com.sigmob.sdk.base.models.BaseAdUnit;

import java.util.HashSet;
import java.util.Set;

public class VideoTrackerManager {
    /**
     * A HashSet, so the order in which listeners are called is not defined.
     */
    @NonNull
    private final Set<VideoEventListener> listeners = new HashSet<>();

    public VideoTrackerManager(Context context) {
        listeners.add(new SigmobVideoEventTracker());
    }

    /**
     *  通知所有监听器结束视频会话
     */
    public void endSession() {
        Logger2.debug("endVideoSession() called");
        for (VideoEventListener listener : listeners) {
            listener.endVideoSession();
        }
    }

    /**
     * 视频回调
     */
    public void notifyVideoPrepared(ViewGroup video, int duration) {
        Logger2.debug("onVideoPrepared() called with: layout = [" + video + "], mDuration = [" + duration + "]");
        // The check comes after the log line, so a null view is still logged first.
        Preconditions.checkNotNull(video, "layout can't null");
        for (VideoEventListener listener : listeners) {
            listener.onVideoPrepared(video, duration);
        }
    }

    /**
     * 视频进度回调等
     */
    public void dispatchVideoEvent(a_2 event, int progress) {
        Logger2.debug("recordVideoEvent() called with: event = [" + event + "], currentPosition = [" + progress + "]");
        Preconditions.checkNotNull(event, "event can't null");
        for (VideoEventListener listener : listeners) {
            listener.recordVideoEvent(event, progress);
        }
    }


    /**
     * 将广告单元传给所有监听器
     */
    public void dispatchAdUnit(@NonNull BaseAdUnit adUnit, String s) {
        // s goes through unchanged as the placement, and each tracker keeps its old placement when
        // s is null.
        for (VideoEventListener listener : listeners) {
            listener.setAdUnit(adUnit, s);
        }
    }
}
