/*
 * Provides a debug settings screen that changes the app's channel, edits the last-channel value
 * and switches the X5 web engine flag. onCreate wires each view in turn. Channel changes made
 * through a list or a typed number go through applyChannel, which stores the value via
 * ChannelManager and then refreshes every channel label still held. The channel manager and
 * channel list are created lazily on first use and cached, and onDestroy clears them along with
 * the view references. Turning the X5 box on or off saves the flag and then relaunches the whole
 * process after a short delay.
 */
package com.quavafen.test;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elridor.fanli.R;
import com.elridor.fanli.web.config.WebEngineConfig;
import com.quavafen.channel.Channel;
import com.quavafen.channel.ChannelConfig;
import com.quavafen.channel.ChannelManager;

import java.util.ArrayList;

public class TestSettingActivity extends Activity {
    private ChannelManager channelManager;
    private AlertDialog channelDialog;
    private TextView lastChannelView;
    private TextView channelView;
    private TextView channelNameView;
    private TextView tipView;
    /**
     * Cached result of getChannels. The dialog's labels and its click handler both index into this
     * same list, so a tapped position always maps back to the right entry.
     */
    private ArrayList<Channel> channels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_button);
        findViewById(R.id.text_button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // setupChannelSelect runs after setupChannelChange and setupLastChannel, so by the time
        // any selection is applied, all three labels refreshed by applyChannel have already been
        // assigned.
        setupButtons();
        setupChannelChange();
        setupLastChannel();
        setupChannelSelect();
        setupRevertChannel();
        setupX5Setting();
    }

    private void setupX5Setting() {
        final CheckBox checkBox = (CheckBox) findViewById(R.id.cb_setting_x5);

        // The box starts from the stored flag. The change listener is attached afterwards, so this
        // initial setChecked does not trigger a restart.
        checkBox.setChecked(WebEngineConfig.getInstance(getApplicationContext()).isX5Enabled());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WebEngineConfig.getInstance(getApplicationContext()).setX5Enabled(isChecked);
                Toast.makeText(TestSettingActivity.this,"设置成功，正在重启APP...", Toast.LENGTH_SHORT).show();

                // The 2000 ms delay leaves time for the toast to show before restartApp ends the
                // process.
                checkBox.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        restartApp();
                    }
                }, 2000);
            }
        });

    }

    /**
     * A one-shot PendingIntent for the launcher activity is scheduled with an RTC alarm 1000 ms
     * ahead, and only then does System.exit end the process. The alarm belongs to the system's
     * AlarmManager rather than the process, so it still fires after the exit and starts the app
     * again. Calling exit first would prevent the alarm from ever being set.
     */
    private void restartApp() {
        Context mContext = getApplicationContext();
        Intent mStartActivity = getApplicationContext().getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
        System.exit(0);
    }

    private void setupRevertChannel() {
        TextView revertView = (TextView) findViewById(R.id.text_revert_channel);
        revertView.setText(getString(R.string.test_debug_current_revert));
        revertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TestSettingActivity.this, getString(R.string.test_debug_revert), Toast.LENGTH_SHORT).show();
                // The toast appears on every tap, but the channel is written only when the current
                // value differs from the default, so tapping again while already on the default
                // changes nothing.
                if (ChannelConfig.currentChannel != ChannelConfig.DEFAULT_CHANNEL) {
                    applyChannel(ChannelConfig.DEFAULT_CHANNEL);
                }
            }
        });
    }

    private void setupChannelSelect() {
        channelNameView = (TextView) findViewById(R.id.text_select_channel);
        channelNameView.setText(getString(R.string.test_debug_current_channel) + getChannelName());
        channelNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChannelDialog();
            }
        });
    }

    /**
     * Labels take the form "name (id)", so a channel named Store with id 12 shows as "Store (12)".
     * The dialog is built only on the first call and reused after that, which means the builder
     * made on later calls is thrown away. This is consistent because the cached channel list does
     * not change.
     */
    private void showChannelDialog() {
        ArrayList<Channel> channels = getChannels();
        String[] items = new String[channels.size()];
        for (int i = 0; i < channels.size(); i++) {
            Channel channel = channels.get(i);
            items[i] = String.format("%s (%d)", channel.getName(), channel.getId());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.test_debug_channel_input));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (channelDialog != null) {
                    channelDialog.dismiss();
                }
                Channel channel = getChannels().get(which);
                // If the list holds a null entry at the tapped position, the default channel is
                // applied instead.
                applyChannel(channel != null ? channel.getId() : ChannelConfig.DEFAULT_CHANNEL);
            }
        });

        if (channelDialog == null) {
            channelDialog = builder.create();
        }
        channelDialog.show();
    }

    /**
     * The last channel is read after the new channel is set, so the label shows the value the
     * manager reports after the change. Each view is checked for null because onDestroy clears
     * these references.
     */
    private void applyChannel(int channel) {
        getChannelManager().setChannel(channel);
        int last = getLastChannel();
        if (channelNameView != null) {
            channelNameView.setText(getString(R.string.test_debug_current_channel) + getChannelName());
        }
        if (lastChannelView != null) {
            lastChannelView.setText(getString(R.string.test_debug_channel_last_tip) + last);
        }
        if (channelView != null) {
            channelView.setText(getString(R.string.test_debug_channel_tip) + ChannelConfig.currentChannel);
        }
    }

    private void setupButtons() {
        View container = findViewById(R.id.text_button_container);
        DebugButtonBinder.bind((ViewGroup) container, getApplicationContext());
    }

    private void setupLastChannel() {
        int lastChannel = getLastChannel();
        lastChannelView = (TextView) findViewById(R.id.text_change_last_channel);
        lastChannelView.setText(getString(R.string.test_debug_channel_last_tip) + lastChannel);
        lastChannelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(new InputDialog.OnInputListener() {
                    @Override
                    public void onInput(String src) {
                        if (!TextUtils.isEmpty(src)) {
                            // Non-numeric or out-of-range input is ignored. Empty input is ignored.
                            int channel;
                            try {
                                // Integer.valueOf throws for text that is not an integer and for
                                // values outside the int range, such as "3000000000", and both
                                // cases end up in the catch. A valid input such as "25" applies
                                // channel 25 through the normal path.
                                channel = Integer.valueOf(src);
                            } catch (NumberFormatException e) {
                                return;
                            }
                            applyChannel(channel);
                        }
                    }
                });
            }
        });
    }

    private void setupChannelChange() {
        channelView = (TextView) findViewById(R.id.text_change_channel);
        channelView.setText(getString(R.string.test_debug_channel_tip) + ChannelConfig.currentChannel);
        channelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(new InputDialog.OnInputListener() {
                    @Override
                    public void onInput(String src) {
                        if (!TextUtils.isEmpty(src)) {
                            Integer channel;
                            try {
                                channel = Integer.valueOf(src);
                            } catch (NumberFormatException e) {
                                return;
                            }
                            // Unlike the other channel controls, this writes the static
                            // ChannelConfig.currentChannel directly, bypassing ChannelManager.
                            // Because applyChannel is not called, only this label is refreshed.
                            ChannelConfig.currentChannel = channel;
                            if (channelView != null) {
                                channelView.setText(getString(R.string.test_debug_channel_tip) + ChannelConfig.currentChannel);
                            }
                            Toast.makeText(TestSettingActivity.this, R.string.test_debug_change_channel_success,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * The dialog is shown before its listener is attached, so any result is delivered to the
     * listener set here.
     */
    private void showInputDialog(InputDialog.OnInputListener listener) {
        InputDialog dialog = new InputDialog(this);
        dialog.show();
        dialog.setOnInputListener(listener);
    }

    private String getChannelName() {
        return getChannelManager().getChannelName();
    }

    private int getLastChannel() {
        return getChannelManager().getLastChannel();
    }

    private ArrayList<Channel> getChannels() {
        if (channels == null) {
            channels = getChannelManager().getChannelList();
        }
        return channels;
    }

    /**
     * Created on first use with the application context and then reused. After onDestroy clears
     * the field, a later call would build a new instance.
     */
    private ChannelManager getChannelManager() {
        if (channelManager == null) {
            channelManager = new ChannelManager(getApplicationContext());
        }
        return channelManager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed from each held view and the reference is set to null. Callbacks
        // that are still queued then find null fields and skip their label updates.
        channelManager = null;
        channelDialog = null;
        channels = null;
        if (lastChannelView != null) {
            lastChannelView.setOnClickListener(null);
            lastChannelView = null;
        }
        if (channelView != null) {
            channelView.setOnClickListener(null);
            channelView = null;
        }
        if (channelNameView != null) {
            channelNameView.setOnClickListener(null);
            channelNameView = null;
        }
        if (tipView != null) {
            tipView.setOnClickListener(null);
            tipView = null;
        }
    }
}
