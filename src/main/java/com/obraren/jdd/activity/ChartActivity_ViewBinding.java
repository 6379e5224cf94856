/*
 * Binds ChartActivity's single chartGrayLayout view and clears it on unbind; no click listeners
 * are involved.
 */
package com.obraren.jdd.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elridor.fanli.R;

public class ChartActivity_ViewBinding implements Unbinder {
  private ChartActivity target;

  @UiThread
  public ChartActivity_ViewBinding(ChartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChartActivity_ViewBinding(ChartActivity target, View source) {
    this.target = target;

    // Kept as a plain View; ChartActivity casts its layout params to FrameLayout.LayoutParams
    // itself.
    target.chartGrayLayout = Utils.findRequiredView(source, R.id.chart_gray_layout, "field 'chartGrayLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartActivity target = this.target;
    // Throws on a second unbind, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartGrayLayout = null;
  }
}
