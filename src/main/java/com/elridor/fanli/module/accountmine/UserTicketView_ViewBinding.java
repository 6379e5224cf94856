/*
 * Binds the UserTicketView's eight view fields and sends clicks on the ll_ticket_box view to the
 * view's OnClick method; unbind undoes both. The one-argument constructor searches the view
 * itself, so its layout must be inflated first. A missing id or a view of the wrong type throws
 * while binding.
 */
package com.elridor.fanli.module.accountmine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;
import com.elridor.fanli.R;

public class UserTicketView_ViewBinding implements Unbinder {
    private UserTicketView target;

    /**
     * Kept only so unbind can detach the listener, since the target has no field for this view.
     */
    private View viewTicketBox;

    @UiThread
    public UserTicketView_ViewBinding(UserTicketView target) {
        // The view is both target and search root, because it inflated its layout into itself.
        this(target, target);
    }

    @UiThread
    public UserTicketView_ViewBinding(final UserTicketView target, View source) {
        this.target = target;

        target.tvExchangeBtn = Utils.findRequiredViewAsType(source, R.id.tv_ticket_exchange_btn, "field 'tvExchangeBtn'", TextView.class);
        target.ivUsedTip = Utils.findRequiredViewAsType(source, R.id.iv_used_tip, "field 'ivUsedTip'", ImageView.class);
        target.ivRedpackDescr = Utils.findRequiredViewAsType(source, R.id.iv_ticket_descr, "field 'ivRedpackDescr'", ImageView.class);
        target.rlTicketBox = Utils.findRequiredViewAsType(source, R.id.rl_ticket_box, "field 'rlTicketBox'", RelativeLayout.class);
        target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_ticket_symbol, "field 'tvSymbol'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_ticket_value, "field 'tvValue'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_ticket_description, "field 'tvDescription'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'tvName'", TextView.class);
        // The debounced listener filters rapid repeated taps before calling OnClick.
        View view = Utils.findRequiredView(source, R.id.ll_ticket_box, "method 'OnClick'");
        viewTicketBox = view;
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
        UserTicketView target = this.target;
        // A second call throws because the first one nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After these fields are cleared, a setData call that reaches the view fields would hit
        // nulls.
        target.tvExchangeBtn = null;
        target.ivUsedTip = null;
        target.ivRedpackDescr = null;
        target.rlTicketBox = null;
        target.tvSymbol = null;
        target.tvValue = null;
        target.tvDescription = null;
        target.tvName = null;

        viewTicketBox.setOnClickListener(null);
        viewTicketBox = null;
    }
}
