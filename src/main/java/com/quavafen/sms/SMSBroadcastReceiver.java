/*
 * Collects an incoming SMS broadcast into a sender and a message text and passes them to a single
 * registered listener. The text is built from all of the PDUs in the broadcast, and the listener
 * is called only when that text is not empty.
 */
package com.quavafen.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class SMSBroadcastReceiver extends BroadcastReceiver {
    private final boolean debug = false;
    private final String tag = "SMSBroadcastReceiver";
    /**
     * Only one listener is kept. It is null until setListener is called, and while it is null
     * incoming messages are read and then dropped.
     */
    private MessageListener listener;

    public interface MessageListener {
        public void onSmsReceived(String sender, String message);
    }

    public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                // A long message can arrive as several PDUs. Their bodies are appended in order,
                // so parts "Hello " and "world" give "Hello world".
                StringBuffer buff = new StringBuffer();
                String sender = null;

                String action = intent.getAction();
                if (action != null && action.equals(SMS_RECEIVED_ACTION)) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        Object objs[] = (Object[]) bundle.get("pdus");
                        if (objs != null) {
                            for (Object obj : objs) {
                                byte[] pdu = (byte[]) obj;
                                SmsMessage message = SmsMessage.createFromPdu(pdu);
                                // The sender is overwritten on every PDU, so the value passed on
                                // comes from the last one.
                                sender = message.getDisplayOriginatingAddress();
                                buff.append(message.getDisplayMessageBody());
                            }
                        }
                    }
                }

                // An action other than SMS_RECEIVED, missing extras or a missing pdus entry all
                // leave the buffer empty, which suppresses the callback.
                if(listener != null && buff.length() > 0) {
                    listener.onSmsReceived(sender, buff.toString());
                }
            } catch (Exception e) {
                // malformed messages are ignored
            }
        }
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }
}
