/*
 * Binds BillStatementActivity's annotated view fields to views found under a root view and wires
 * the year label's clicks to onStatementYearClick; unbind reverses both. The one-argument
 * constructor binds against the activity's window decor view. The two-argument one accepts any
 * root view that holds the required ids.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;
import com.elridor.fanli.R;

public class BillStatementActivity_ViewBinding implements Unbinder {
  private BillStatementActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View viewToolbarYear;

  @UiThread
  public BillStatementActivity_ViewBinding(BillStatementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillStatementActivity_ViewBinding(final BillStatementActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so binding fails at
    // once when the layout lacks a view.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'mToolbar'", Toolbar.class);
    // The year label is both a bound field and a click target, so it is looked up once and then
    // cast separately.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_year, "field 'tvToolbarYear' and method 'onStatementYearClick'");
    target.tvToolbarYear = Utils.castView(view, R.id.tv_toolbar_year, "field 'tvToolbarYear'", TextView.class);
    viewToolbarYear = view;
    // Clicks go through ButterKnife's debouncing listener, which ignores repeated clicks arriving
    // in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStatementYearClick(v);
      }
    });
    target.tvRemainderText = Utils.findRequiredViewAsType(source, R.id.tv_year_statement_remainder_text, "field 'tvRemainderText'", TextView.class);
    target.tvRemainder = Utils.findRequiredViewAsType(source, R.id.tv_year_statement_remainder, "field 'tvRemainder'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_year_statement_income, "field 'tvIncome'", TextView.class);
    target.tvExpenses = Utils.findRequiredViewAsType(source, R.id.tv_year_statement_expenses, "field 'tvExpenses'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_bill_statement, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillStatementActivity target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvToolbarYear = null;
    target.tvRemainderText = null;
    target.tvRemainder = null;
    target.tvIncome = null;
    target.tvExpenses = null;
    target.mRecyclerView = null;

    // The listener is removed as well as the fields so the view no longer calls back into the
    // activity.
    viewToolbarYear.setOnClickListener(null);
    viewToolbarYear = null;
  }
}
