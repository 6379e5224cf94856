/*
 * Binds a DiscoveryFragment's fields to views in its layout by id, and routes clicks on four views
 * to the fragment's single onViewClick handler, which tells them apart by view id. The budget card
 * and the set-budget button are both fields and click sources. The calculator icon and the
 * statement row are kept only here, so their listeners can be removed later. unbind nulls all
 * eighteen view fields, detaches the four listeners and drops the target; a second call throws
 * IllegalStateException.
 */
package com.obraren.jdd.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import butterknife.internal.Utils;
import com.elridor.fanli.R;
import com.obraren.jdd.widget.CircleProgressBar;

public class DiscoveryFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as cleared.
     */
    private DiscoveryFragment target;

    /**
     * Each of these views has a click listener and is held so unbind can detach it.
     */
    private View budgetLayoutView;
    private View setBudgetView;
    private View calculatorView;
    private View statementView;

    @UiThread
    public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, so the
        // layout must contain every id bound here.
        target.mAdBanner = Utils.findRequiredViewAsType(source, R.id.banner_discovery, "field 'mAdBanner'", ConvenientBanner.class);
        target.llIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.ll_banner_indicator, "field 'llIndicatorLayout'", LinearLayout.class);
        target.tvStatementYear = Utils.findRequiredViewAsType(source, R.id.tv_discovery_statement_year, "field 'tvStatementYear'", TextView.class);
        target.tvStatementMonth = Utils.findRequiredViewAsType(source, R.id.tv_discovery_statement_month, "field 'tvStatementMonth'", TextView.class);
        target.tvStatementIncomes = Utils.findRequiredViewAsType(source, R.id.tv_discovery_statement_incomes, "field 'tvStatementIncomes'", TextView.class);
        target.tvStatementExpenses = Utils.findRequiredViewAsType(source, R.id.tv_discovery_statement_expenses, "field 'tvStatementExpenses'", TextView.class);
        target.tvStatementRemainder = Utils.findRequiredViewAsType(source, R.id.tv_discovery_statement_remainder, "field 'tvStatementRemainder'", TextView.class);
        // One lookup fills the field and registers the click. refreshData toggles this card's
        // clickability, which decides whether the listener receives taps.
        view = Utils.findRequiredView(source, R.id.ll_discovery_budget, "field 'llBudgetLayout' and method 'onViewClick'");
        target.llBudgetLayout = Utils.castView(view, R.id.ll_discovery_budget, "field 'llBudgetLayout'", LinearLayout.class);
        budgetLayoutView = view;
        // The clicked view is passed through so onViewClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tvEditBudget = Utils.findRequiredViewAsType(source, R.id.tv_discovery_edit_budget, "field 'tvEditBudget'", TextView.class);
        // Same pattern for the set-budget button, which onViewClick answers by opening the budget
        // dialog with no prefill.
        view = Utils.findRequiredView(source, R.id.btn_discovery_set_budget, "field 'btnSetBudget' and method 'onViewClick'");
        target.btnSetBudget = Utils.castView(view, R.id.btn_discovery_set_budget, "field 'btnSetBudget'", Button.class);
        setBudgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.flBudgetPercentLayout = Utils.findRequiredViewAsType(source, R.id.fl_discovery_budget_percent, "field 'flBudgetPercentLayout'", FrameLayout.class);
        target.llBudgetContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_discovery_budget_content, "field 'llBudgetContentLayout'", LinearLayout.class);
        target.pbBudget = Utils.findRequiredViewAsType(source, R.id.pb_discovery_budget, "field 'pbBudget'", CircleProgressBar.class);
        target.tvCostOverrun = Utils.findRequiredViewAsType(source, R.id.tv_discovery_budget_cost_overrun, "field 'tvCostOverrun'", TextView.class);
        target.tvRemainderBudget = Utils.findRequiredViewAsType(source, R.id.tv_discovery_remainder_budget, "field 'tvRemainderBudget'", TextView.class);
        target.tvAllBudget = Utils.findRequiredViewAsType(source, R.id.tv_discovery_all_budget, "field 'tvAllBudget'", TextView.class);
        target.tvAllExpenses = Utils.findRequiredViewAsType(source, R.id.tv_discovery_all_expenses, "field 'tvAllExpenses'", TextView.class);
        target.rvDiscoveryAd = Utils.findRequiredViewAsType(source, R.id.rv_discovery_ad, "field 'rvDiscoveryAd'", RecyclerView.class);
        // Click-only views: the fragment has no field for them, so this class holds the only
        // reference.
        view = Utils.findRequiredView(source, R.id.iv_discovery_calculator, "method 'onViewClick'");
        calculatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_discovery_statement, "method 'onViewClick'");
        statementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoveryFragment target = this.target;
        // Prevents unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no views, so a later refreshData call would hit these
        // nulls.
        target.mAdBanner = null;
        target.llIndicatorLayout = null;
        target.tvStatementYear = null;
        target.tvStatementMonth = null;
        target.tvStatementIncomes = null;
        target.tvStatementExpenses = null;
        target.tvStatementRemainder = null;
        target.llBudgetLayout = null;
        target.tvEditBudget = null;
        target.btnSetBudget = null;
        target.flBudgetPercentLayout = null;
        target.llBudgetContentLayout = null;
        target.pbBudget = null;
        target.tvCostOverrun = null;
        target.tvRemainderBudget = null;
        target.tvAllBudget = null;
        target.tvAllExpenses = null;
        target.rvDiscoveryAd = null;

        // Each listener is removed before its reference is dropped, so the old views can no longer
        // call onViewClick on the fragment.
        budgetLayoutView.setOnClickListener(null);
        budgetLayoutView = null;
        setBudgetView.setOnClickListener(null);
        setBudgetView = null;
        calculatorView.setOnClickListener(null);
        calculatorView = null;
        statementView.setOnClickListener(null);
        statementView = null;
    }
}
