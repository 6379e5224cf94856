/*
 * A one-shot listener for a connection's RSA key update. On the callback it removes itself from
 * the connection's key service, if there is one, and then passes the error code to the
 * connection's onRsaKeyUpdated.
 */
package com.bytedance.bdtracker;

import shark.RsaKeyServiceImpl;

public class RsaKeyCallback implements SharkNetwork.IRsaKeyListener {
    public final SharkNetwork connection;

    public void onRsaKeyUpdated2(int errCode, SharkProtocol.Request request) {
        SharkLog.log(4, "SharkNetwork", "[rsa_key] IRsaKeyListener.onCallback(), isSemiSendProcess, unregRsaKeyListener(this) and call onRsaKeyUpdated(errCode)");

        SharkNetwork.RsaKeyService keyListener = connection.rsaKeyService;
        if (keyListener != null) {
            // The cast throws ClassCastException if the service is not a RsaKeyServiceImpl.
            RsaKeyServiceImpl keyUpdater = (RsaKeyServiceImpl) keyListener;
            keyUpdater.unregRsaKeyListener(this);
        }

        connection.onRsaKeyUpdated(errCode);
    }

    public RsaKeyCallback(SharkNetwork connection) {
        this.connection = connection;
    }
}
