// Stand-in for the Tuia "Fox" ad SDK's custom (self-rendered) ad (not served): no ads are served,
// so a load answers "failed to receive" on the main thread.
package com.selbevia.midunovel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FoxCustomerTm {
    private FoxNsTmListener listener;

    public FoxCustomerTm(Context context) {
    }

    public void setAdListener(FoxNsTmListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId, String userId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onFailedToReceiveAd();
            }
        });
    }
}
