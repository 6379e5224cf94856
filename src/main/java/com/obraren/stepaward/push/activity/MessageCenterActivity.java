/*
 * Hosts MessageCenterFragment as the message page reached through the ARouter path
 * "/push/MessagePage". initView puts a new fragment into R.id.fragment. onStart shows the
 * fragment's back button only until the activity has paused once, using the inherited hasPaused
 * flag that onPause sets.
 */
package com.obraren.stepaward.push.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elridor.fanli.business.activity.BaseActivity;
import com.obraren.stepaward.push.R;
import com.obraren.stepaward.push.fragment.MessageCenterFragment;

/**
 * 消息中心Activity
 */
@Route(path = "/push/MessagePage")
public class MessageCenterActivity extends BaseActivity {

    private MessageCenterFragment messageCenterFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initView() {
        messageCenterFragment = new MessageCenterFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, messageCenterFragment).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Needs initView to have set messageCenterFragment before onStart. After the first pause,
        // later starts leave the back button as it is.
        if(!hasPaused){
            messageCenterFragment.showBackButton();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hasPaused = true;
    }
}
