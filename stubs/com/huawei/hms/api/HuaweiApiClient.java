// Stand-in for Huawei Mobile Services (not served): the client connects at once and reports it.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiClient {
    private final Context context;
    private ConnectionCallbacks connectionCallbacks;
    private boolean connected;

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Object api) {
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(context);
        }
    }

    private HuaweiApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setConnectionCallbacks(ConnectionCallbacks callbacks) {
        connectionCallbacks = callbacks;
    }

    public void setConnectionFailedListener(OnConnectionFailedListener listener) {
    }

    public void connect() {
        connected = true;
        if (connectionCallbacks != null) {
            connectionCallbacks.onConnected();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }
}
