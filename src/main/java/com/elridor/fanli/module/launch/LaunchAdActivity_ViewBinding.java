/*
 * Binding for LoginActivity's splash counterpart: the constructor looks up R.id.startupview in the
 * given root and stores it in target.mStartupView, and unbind clears that field and the target
 * reference.
 */
package com.elridor.fanli.module.launch;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.elridor.fanli.R;
import com.elridor.fanli.module.main.view.StartupView;

public class LaunchAdActivity_ViewBinding implements Unbinder {
  private LaunchAdActivity target;

  @UiThread
  public LaunchAdActivity_ViewBinding(LaunchAdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchAdActivity_ViewBinding(LaunchAdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or has the wrong type, naming the
    // field in its message.
    target.mStartupView = Utils.findRequiredViewAsType(source, R.id.startupview, "field 'mStartupView'", StartupView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LaunchAdActivity target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartupView = null;
  }
}
