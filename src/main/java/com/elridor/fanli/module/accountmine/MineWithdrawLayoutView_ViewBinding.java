/*
 * Binds a MineWithdrawLayoutView's tip text and item container into its fields, and routes clicks
 * on the withdrawal-rules text to its OnClick method; unbind nulls those fields and detaches the
 * listener. The one-argument constructor searches the view itself, so the layout must already be
 * inflated into it.
 */
package com.elridor.fanli.module.accountmine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;
import com.elridor.fanli.R;

public class MineWithdrawLayoutView_ViewBinding implements Unbinder {
    private MineWithdrawLayoutView target;
    /**
     * Kept so unbind can detach the rules listener, since the target has no field for this view.
     */
    private View viewWithdrawRules;
    @UiThread
    public MineWithdrawLayoutView_ViewBinding(MineWithdrawLayoutView target) {
        this(target, target);
    }

    @UiThread
    public MineWithdrawLayoutView_ViewBinding(final MineWithdrawLayoutView target, View source) {
        this.target = target;

        target.tvWithdrawTip = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_tip, "field 'tvWithdrawTip'", TextView.class);
        target.llWithdrawLayout = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_layout, "field 'llWithdrawLayout'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.withdraw_rules_tv, "method 'OnClick'");
        viewWithdrawRules = view;
        // The debounced listener filters rapid repeated taps before calling OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineWithdrawLayoutView target = this.target;
        // A second unbind throws, since the first sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvWithdrawTip = null;
        target.llWithdrawLayout = null;

        viewWithdrawRules.setOnClickListener(null);
        viewWithdrawRules = null;
    }
}
