/*
 * Listens for incoming SMS broadcasts only while the activity is started and passes each sender
 * and body to the subclass's onSmsReceived. A new receiver is registered on the application
 * context in onStart and unregistered in onStop, so the two calls must stay paired. The listener
 * object is reused across restarts and released in onDestroy.
 */
package com.quavafen.base.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.sms.SMSBroadcastReceiver;

public abstract class SmsReceiveActivity extends AppCompatActivity {

    private SMSBroadcastReceiver smsReceiver;
    private SMSBroadcastReceiver.MessageListener smsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onStart() {
        super.onStart();
        registerSmsReceiver();
    }


    @Override
    protected void onStop() {
        super.onStop();
        unregisterSmsReceiver();
    }


    private void registerSmsReceiver() {
        smsReceiver = new SMSBroadcastReceiver();
        if (smsListener == null) {
            smsListener = new SMSBroadcastReceiver.MessageListener() {

                @Override
                public void onSmsReceived(String from, String content) {
                    SmsReceiveActivity.this.onSmsReceived(from, content);
                }
            };
        }
        smsReceiver.setListener(smsListener);

        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Maximum priority puts this receiver ahead of lower-priority receivers when the SMS
        // broadcast is delivered in order.
        filter.setPriority(Integer.MAX_VALUE);
        getApplicationContext().registerReceiver(smsReceiver, filter);
    }


    private void unregisterSmsReceiver() {
        // The null check makes onStop a no-op when nothing is registered, and clearing smsReceiver
        // lets the next onStart build a fresh one.
        if (smsReceiver != null) {
            smsReceiver.setListener(null);
            getApplicationContext().unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }


    protected abstract void onSmsReceived(String from, String content);


    @Override
    protected void onDestroy() {
        super.onDestroy();
        smsListener = null;
    }
}
