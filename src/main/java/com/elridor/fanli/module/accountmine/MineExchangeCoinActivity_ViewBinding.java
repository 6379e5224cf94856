/*
 * Wires a MineExchangeCoinActivity to its layout. The constructor looks up five views by id,
 * stores four of them in the activity's fields and attaches click listeners to the withdraw and
 * close buttons, and unbind reverses this. Both the withdraw button and the close button forward
 * their clicks to target.onClose. The binding must be created on the UI thread after the layout is
 * set, and unbind may run only once per binding.
 */
package com.elridor.fanli.module.accountmine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elridor.fanli.R;

public class MineExchangeCoinActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the activity's fields; unbind sets it to null, which is how a
     * second unbind is detected.
     */
    private MineExchangeCoinActivity target;
    private View viewWithDrawBtn;
    /**
     * Kept only so unbind can detach the close listener, since the activity has no field for this
     * button.
     */
    private View viewCloseBtn;

    @UiThread
    public MineExchangeCoinActivity_ViewBinding(MineExchangeCoinActivity target) {
        // Uses the decor view so the whole window is searched, which means setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineExchangeCoinActivity_ViewBinding(final MineExchangeCoinActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // description names the field in the message.
        target.mTotalCoinTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_total_coin_tv, "field 'mTotalCoinTv'", TextView.class);
        target.mTodayRewardTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_today_reward_tv, "field 'mTodayRewardTv'", TextView.class);
        target.mCanWithdrawTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_dialog_can_withdraw_tv, "field 'mCanWithdrawTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mine_withdraw_dialog_withdraw_btn, "field 'mWithDrawBtn' and method 'onClose'");
        target.mWithDrawBtn = view;
        viewWithDrawBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose(v);
            }
        });
        target.mMyCoinTv = Utils.findRequiredViewAsType(source, R.id.withdraw_dialog_my_coin_title, "field 'mMyCoinTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mine_withdraw_dialog_close_btn, "method 'onClose'");
        viewCloseBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineExchangeCoinActivity target = this.target;
        // A second call throws because the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTotalCoinTv = null;
        target.mTodayRewardTv = null;
        target.mCanWithdrawTv = null;
        target.mWithDrawBtn = null;
        target.mMyCoinTv = null;

        viewWithDrawBtn.setOnClickListener(null);
        viewWithDrawBtn = null;
        viewCloseBtn.setOnClickListener(null);
        viewCloseBtn = null;
    }
}
