/*
 * Watches for Home key presses by listening to the system-dialog-close broadcast and calling an
 * OnHomeKeyListener when the broadcast's reason extra is "homekey". register and unregister are a
 * pair around one inner receiver on the given context; the listener may be set at any time, and a
 * null listener is skipped.
 */
package com.bytedance.bdtracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyWatcher {
    private OnHomeKeyListener listener;
    private Context context;
    private InnerReceiver receiver;

    public HomeKeyWatcher(Context context){
        this.context = context;
        this.receiver = new InnerReceiver();
    }

    public void register(){
        // A null context makes both register and unregister do nothing.
        if (context != null){
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.registerReceiver(receiver, filter);
        }
    }

    public void setListener(OnHomeKeyListener listener){
        this.listener = listener;
    }

    public void unregister(){
        if (context != null){
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered, so call this only after register.
            context.unregisterReceiver(receiver);
        }
    }

    private void handleHomeKey(Intent intent){
        if (intent != null){
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)){
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason)){
                    if (listener != null){
                        listener.onHomePressed();
                    }
                }
            }
        }
    }


    public interface OnHomeKeyListener {
        void onHomePressed();
    }

    class InnerReceiver extends BroadcastReceiver {
        private InnerReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            handleHomeKey(intent);
        }
    }
}
