// Stand-in for the Tuia "Fox" ad SDK's streamer banner (not served): no ads are served, so a load
// answers "failed to receive" on the main thread.
package com.selbevia.midunovel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class FoxStreamerView extends FrameLayout {
    private FoxListener listener;

    public FoxStreamerView(Context context, FoxSize size) {
        super(context);
    }

    public void setAdListener(FoxListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onFailedToReceiveAd();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
